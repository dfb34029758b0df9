/*
 * A single shared client keeps the last Activity handed to defaultClient and the last listener
 * set. payOrder encodes the order map into a query string, runs the blocking payment call on a new
 * thread, and posts the outcome through a main-looper Handler, so listener calls land on the UI
 * thread. Activity and listener are captured when payOrder is called, so later changes do not
 * affect a payment already under way.
 */
package cn.tormerio.weishang.base.alipay;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.alipay.sdk.app.PayTask;

import java.net.URLEncoder;
import java.util.Map;

/**
 * Pays an order through Alipay and tells the listener, on the UI thread, whether it was paid
 * (result status "9000").
 */
public class AlipayClientService {
	/**
	 * The answer of a payment.
	 */
	public interface AlipayClientListener {
		void onPaySuccess(String resultStatus);

		void onPayFail(String resultStatus);
	}

	private static AlipayClientService client;
	private Activity activity;
	private AlipayClientListener listener;
	private final Handler handler = new Handler(Looper.getMainLooper());

	public static synchronized AlipayClientService defaultClient(Context context) {
		if (client == null) {
			client = new AlipayClientService();
		}
		// The cast throws ClassCastException unless context is an Activity; each call replaces the
		// Activity used by later payments.
		client.activity = (Activity) context;
		return client;
	}

	public void setAlipayClientListener(AlipayClientListener listener) {
		this.listener = listener;
	}

	/**
	 * Pays the order (keys orderNo, orderTitle, orderDesc, orderPrice, notifyURL).
	 */
	public void payOrder(Map<String, String> order) {
		// Each value is URL-encoded as UTF-8, and a missing key becomes an empty value, e.g. a
		// null orderDesc gives "body=".
		final String orderInfo = "out_trade_no=" + encode(order.get("orderNo")) + "&subject=" + encode(order.get("orderTitle"))
				+ "&body=" + encode(order.get("orderDesc")) + "&total_fee=" + encode(order.get("orderPrice"))
				+ "&notify_url=" + encode(order.get("notifyURL"));
		final Activity payer = activity;
		final AlipayClientListener answer = listener;
		new Thread() {
			@Override
			public void run() {
				// payV2 blocks until the payment flow ends, which is why it runs off the UI
				// thread.
				final String status = new PayTask(payer).payV2(orderInfo, true).get("resultStatus");
				handler.post(new Runnable() {
					@Override
					public void run() {
						if (answer == null) {
							return;
						}
						if ("9000".equals(status)) {
							answer.onPaySuccess(status);
						} else {
							answer.onPayFail(status);
						}
					}
				});
			}
		}.start();
	}

	private static String encode(String value) {
		try {
			return URLEncoder.encode(value == null ? "" : value, "UTF-8");
		} catch (Exception e) {
			return "";
		}
	}
}
