/*
 * Reloads the order list as soon as the notification request finishes, whatever its reply says. A
 * failed request does nothing and leaves the list as it was.
 */
package cn.tormerio.weishang.weidian.mine.order;

import cn.tormerio.base.utilities.HttpCallback;
import cn.tormerio.base.utilities.HttpRequest;

/**
 * After the faked payment notification: the orders are read again.
 */
final class PayNotifyTestCallback implements HttpCallback {
	final Mine_MyOrderFragment fragment;

	PayNotifyTestCallback(Mine_MyOrderFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public final void httpRequestDidFinish(HttpRequest request, String url, String result) {
		Mine_MyOrderFragment.reloadOrders(fragment);
	}

	@Override
	public final void httpRequestDidFail(HttpRequest request, String url) {
	}
}
