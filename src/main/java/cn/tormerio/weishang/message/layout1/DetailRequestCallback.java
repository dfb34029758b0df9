/*
 * Fetches the long push's detail text and shows it. The reply's "content" field is stored on the
 * detail fragment, and the fragment then loads it into its view.
 */
package cn.tormerio.weishang.message.layout1;

import cn.tormerio.base.utilities.AppUtils;
import cn.tormerio.base.utilities.HttpCallback;
import cn.tormerio.base.utilities.HttpRequest;

import org.json.JSONObject;

/**
 * The long push's HTML from the server, shown once it came.
 */
final class DetailRequestCallback implements HttpCallback {
	final LongPushLayout1FragmentDetail fragment;

	DetailRequestCallback(LongPushLayout1FragmentDetail fragment) {
		this.fragment = fragment;
	}

	@Override
	public final void httpRequestDidFinish(HttpRequest request, String url, String result) {
		// The loading dialog is closed on success and failure alike.
		fragment.onCancelLoadingDialog();
		JSONObject detail = AppUtils.subStringToJSONObject(result);
		// If the reply does not parse, or the fragment's view is already gone, nothing is stored
		// and the content is not loaded.
		if (detail != null && fragment.getView() != null) {
			fragment.bodyHtml = detail.optString("content");
			fragment.loadContent();
		}
	}

	@Override
	public final void httpRequestDidFail(HttpRequest request, String url) {
		fragment.onCancelLoadingDialog();
	}
}
