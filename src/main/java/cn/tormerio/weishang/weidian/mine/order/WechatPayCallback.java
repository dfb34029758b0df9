/*
 * Turns the server's prepay reply into a WeChat PayReq. The loading dialog closes, and each field
 * is copied from the reply's keys into the fragment's wxPayApi. The reply's app id is then
 * registered with the fragment's wxApi, and the request is sent. An unreadable reply or a failed
 * request shows the failure dialog instead.
 */
package cn.tormerio.weishang.weidian.mine.order;

import cn.tormerio.base.utilities.AppUtils;
import cn.tormerio.base.utilities.HttpCallback;
import cn.tormerio.base.utilities.HttpRequest;

import com.tencent.mm.opensdk.modelpay.PayReq;

import org.json.JSONObject;

/**
 * The payment gateway's prepay order goes to WeChat; without the WeChat app it is not sent and the
 * payment fails.
 */
final class WechatPayCallback implements HttpCallback {
	final Mine_MyOrderFragment fragment;

	WechatPayCallback(Mine_MyOrderFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public final void httpRequestDidFinish(HttpRequest request, String url, String result) {
		fragment.onCancelLoadingDialog();
		JSONObject prepay = AppUtils.subStringToJSONObject(result);
		if (prepay == null) {
			fragment.showPayFailDialog();
			return;
		}
		// A new request object replaces any earlier one kept on the fragment.
		fragment.wxPayApi = new PayReq();
		fragment.wxPayApi.appId = prepay.optString("appid");
		fragment.wxPayApi.partnerId = prepay.optString("partnerid");
		fragment.wxPayApi.prepayId = prepay.optString("prepayid");
		fragment.wxPayApi.nonceStr = prepay.optString("noncestr");
		fragment.wxPayApi.timeStamp = prepay.optString("timestamp");
		fragment.wxPayApi.packageValue = prepay.optString("package");
		fragment.wxPayApi.sign = prepay.optString("sign");
		// The WeChat SDK needs the app id registered before it will send a request for that app.
		fragment.wxApi.registerApp(fragment.wxPayApi.appId);
		// The check short-circuits, so sendReq is not called when WeChat is not installed. Either
		// a missing app or a refused send shows the failure dialog.
		if (!fragment.wxApi.isWXAppInstalled() || !fragment.wxApi.sendReq(fragment.wxPayApi)) {
			fragment.showPayFailDialog();
		}
	}

	@Override
	public final void httpRequestDidFail(HttpRequest request, String url) {
		fragment.onCancelLoadingDialog();
		fragment.showPayFailDialog();
	}
}
