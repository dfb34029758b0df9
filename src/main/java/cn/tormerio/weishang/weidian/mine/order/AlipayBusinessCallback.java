/*
 * Checks the merchant's Alipay setup before paying. If a partner is configured, the order at the
 * given position is paid; otherwise the member is told. A failed request shows the fragment's
 * pay-failure dialog.
 */
package cn.tormerio.weishang.weidian.mine.order;

import cn.tormerio.base.utilities.AppUtils;
import cn.tormerio.base.utilities.HttpCallback;
import cn.tormerio.base.utilities.HttpRequest;

import org.json.JSONObject;

/**
 * The project's Alipay merchant: with one, the order is paid through Alipay.
 */
final class AlipayBusinessCallback implements HttpCallback {
	final Mine_MyOrderFragment fragment;
	/**
	 * This is the index of the order in the fragment's list, and it is handed to payNow.
	 */
	private final int position;

	AlipayBusinessCallback(Mine_MyOrderFragment fragment, int position) {
		this.fragment = fragment;
		this.position = position;
	}

	@Override
	public final void httpRequestDidFinish(HttpRequest request, String url, String result) {
		JSONObject merchant = AppUtils.subStringToJSONObject(result);
		// A missing reply, or one with an empty "partner", counts as no Alipay setup.
		if (merchant != null && merchant.optString("partner").length() > 0) {
			fragment.payNow(position);
		} else {
			AppUtils.showDialog(fragment.activity, "商家暂未开通支付宝支付");
		}
	}

	@Override
	public final void httpRequestDidFail(HttpRequest request, String url) {
		fragment.showPayFailDialog();
	}
}
