package cn.tormerio.weishang.home_page;

import cn.tormerio.base.utilities.HttpCallback;
import cn.tormerio.base.utilities.HttpRequest;

/**
 * The branch info the home page (template 1) asks for after each ad reply; the page needs nothing
 * from it, so only its loading message closes.
 */
final class HttpResponseHandler implements HttpCallback {
	final Home_PageFragment fragment;

	HttpResponseHandler(Home_PageFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public final void httpRequestDidFinish(HttpRequest request, String url, String result) {
		// Both outcomes close the loading dialog, so a failed request never leaves it open; the
		// result is not read.
		fragment.onCancelLoadingDialog();
	}

	@Override
	public final void httpRequestDidFail(HttpRequest request, String url) {
		fragment.onCancelLoadingDialog();
	}
}
