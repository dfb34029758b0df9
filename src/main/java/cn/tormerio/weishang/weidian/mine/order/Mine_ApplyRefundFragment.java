/*
 * Lets the user ask for a refund of an order whose "id" and "money" arrive as arguments; the
 * amount is shown to two digits. The submit button posts id, money and the typed reason to
 * appOrder_applyRefund. On success the page toasts, broadcasts "reFresh" for any receiver of that
 * action, such as OrderRefreshReceiver, and leaves. On failure it only toasts and keeps the typed
 * reason for another try.
 */
package cn.tormerio.weishang.weidian.mine.order;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import cn.tormerio.base.AppsNormalFragment;
import cn.tormerio.base.utilities.AppUtils;
import cn.tormerio.base.utilities.HttpCallback;
import cn.tormerio.base.utilities.HttpRequest;
import cn.tormerio.base.vo.AppsDataInfo;
import cn.tormerio.weishang.R;

import java.util.HashMap;
import java.util.Map;

/**
 * 申请退款: the refund of an order's amount, with a reason.
 */
public class Mine_ApplyRefundFragment extends AppsNormalFragment implements HttpCallback, View.OnClickListener {
	private EditText reasonText;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.apply_refund, container, false);
		((TextView) view.findViewById(R.id.refund_money)).setText("退款金额：￥" + AppUtils.getDoubleDigit(getArguments().getString("money")));
		reasonText = (EditText) view.findViewById(R.id.refund_reason);
		view.findViewById(R.id.refund_submit).setOnClickListener(this);
		return view;
	}

	@Override
	public void onResume() {
		super.onResume();
		setTitle(getString(R.string.apply_refund));
		showNavigationBar(true);
		setShowBottomTabbar(false);
	}

	@Override
	public void onClick(View v) {
		String reason = reasonText.getText().toString().trim();
		// The reason is trimmed first, so one made only of spaces is refused here and no request
		// is sent.
		if (TextUtils.isEmpty(reason)) {
			Toast.makeText(getActivity(), "请填写退款原因", Toast.LENGTH_SHORT).show();
			return;
		}
		Map<String, String> params = new HashMap<String, String>();
		params.put("jsoncallback", "appjsoncallback");
		params.put("id", getArguments().getString("id"));
		params.put("money", getArguments().getString("money"));
		params.put("reason", reason);
		new HttpRequest(getActivity()).post(this,
				AppsDataInfo.getInstance(getActivity()).getServer() + "/EPlus/appOrder_applyRefund.action", params);
	}

	@Override
	public void httpRequestDidFinish(HttpRequest request, String url, String result) {
		if ("1".equals(AppUtils.subStringToJSONObject(result).optString("isSuccess"))) {
			Toast.makeText(getActivity(), "退款申请已提交", Toast.LENGTH_SHORT).show();
			// Sent before onBackPressed, while getActivity() is still attached to this fragment.
			getActivity().sendBroadcast(new Intent("reFresh"));
			getActivity().onBackPressed();
		} else {
			Toast.makeText(getActivity(), "退款申请失败", Toast.LENGTH_SHORT).show();
		}
	}

	@Override
	public void httpRequestDidFail(HttpRequest request, String url) {
		// A network failure leaves the page and the typed reason as they are.
		Toast.makeText(getActivity(), "网络连接失败", Toast.LENGTH_SHORT).show();
	}
}
