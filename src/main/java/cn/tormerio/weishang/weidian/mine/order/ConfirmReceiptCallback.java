/*
 * Handles the server's answer to a confirm-receipt request. The loading dialog closes, a toast
 * says whether isSuccess was "1", and the order list is reloaded either way.
 */
package cn.tormerio.weishang.weidian.mine.order;

import android.widget.Toast;

import cn.tormerio.base.utilities.AppUtils;
import cn.tormerio.base.utilities.HttpCallback;
import cn.tormerio.base.utilities.HttpRequest;

import org.json.JSONObject;

/**
 * The receipt was confirmed: the orders are read again.
 */
final class ConfirmReceiptCallback implements HttpCallback {
	final Mine_MyOrderFragment fragment;

	ConfirmReceiptCallback(Mine_MyOrderFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public final void httpRequestDidFinish(HttpRequest request, String url, String result) {
		// Closed first on both the finish and the fail path, so the loading dialog never stays up
		// after the request ends.
		fragment.onCancelLoadingDialog();
		JSONObject reply = AppUtils.subStringToJSONObject(result);
		boolean done = reply != null && "1".equals(reply.optString("isSuccess"));
		Toast.makeText(fragment.activity, done ? "确认收货成功" : "确认收货失败", Toast.LENGTH_SHORT).show();
		// Runs after a failure too, so the list shows the order's state as the server now has it.
		Mine_MyOrderFragment.reloadOrders(fragment);
	}

	@Override
	public final void httpRequestDidFail(HttpRequest request, String url) {
		fragment.onCancelLoadingDialog();
	}
}
