package cn.tormerio.weishang.weidian.mine.order;

import cn.tormerio.base.utilities.AppUtils;
import cn.tormerio.base.utilities.HttpCallback;
import cn.tormerio.base.utilities.HttpRequest;

import org.json.JSONObject;

/**
 * The check of an order's products before paying: the payment menu opens, or a group order that
 * can no longer be bought opens its group, or the reason shows.
 */
final class CheckProductCallback implements HttpCallback {
	final Mine_MyOrderFragment fragment;
	private final int index;

	CheckProductCallback(Mine_MyOrderFragment fragment, int index) {
		this.fragment = fragment;
		this.index = index;
	}

	@Override
	public final void httpRequestDidFinish(HttpRequest request, String url, String result) {
		JSONObject reply = AppUtils.subStringToJSONObject(result);
		if (reply != null && "1".equals(reply.optString("isSuccess"))) {
			// The row is stored before the payment menu shows.
			fragment.unusedIndex = index;
			fragment.dialogMenu.show();
		} else if (fragment.isGroupOrder) {
			Mine_MyOrderFragment.showGroupShopDetail(fragment);
		} else if (reply != null) {
			String code = reply.optString("code");
			// Code 1 means out of stock, 2 or 3 taken down, and any other code expired.
			AppUtils.showDialog(fragment.activity, code.equals("1") ? "库存不足" : code.equals("2") || code.equals("3") ? "已下架" : "已失效");
		}
	}

	@Override
	public final void httpRequestDidFail(HttpRequest request, String url) {
		// A failed check only closes the loading dialog; no message shows.
		fragment.onCancelLoadingDialog();
	}
}
