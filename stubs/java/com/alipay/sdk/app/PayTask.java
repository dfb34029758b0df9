package com.alipay.sdk.app;

import android.app.Activity;

import java.util.HashMap;
import java.util.Map;

/**
 * Stand-in for the Alipay payment service (a billing service that cannot be had here). It takes the
 * order and answers unpaid; only a test's own call to answerForTests may make it answer otherwise.
 */
public class PayTask {
	/** The result status every payment gets: "6001", the payer did not pay. */
	private static String resultStatus = "6001";

	public PayTask(Activity activity) {
	}

	/** For tests only: the result status the next payments get ("9000" paid). */
	public static void answerForTests(String status) {
		resultStatus = status;
	}

	/**
	 * Unlike Alipay's SDK, opens no payment page; ignores orderInfo.
	 */
	public Map<String, String> payV2(String orderInfo, boolean showLoading) {
		Map<String, String> result = new HashMap<String, String>();
		result.put("resultStatus", resultStatus);
		result.put("result", "");
		result.put("memo", "9000".equals(resultStatus) ? "" : "支付未完成");
		return result;
	}
}
