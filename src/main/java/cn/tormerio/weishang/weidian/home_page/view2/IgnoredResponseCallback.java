package cn.tormerio.weishang.weidian.home_page.view2;

import cn.tormerio.base.utilities.HttpCallback;
import cn.tormerio.base.utilities.HttpRequest;

/**
 * An HTTP callback that drops both success and failure, so a request can be sent with its outcome
 * discarded. The fragment is stored but never read.
 */
final class IgnoredResponseCallback implements HttpCallback {
	final Home_PageFragment_2 fragment;

	@Override
	public final void httpRequestDidFail(HttpRequest request, String url) {
	}

	@Override
	public final void httpRequestDidFinish(HttpRequest request, String url, String result) {
	}
	IgnoredResponseCallback(Home_PageFragment_2 fragment) {
		this.fragment = fragment;
	}
}
