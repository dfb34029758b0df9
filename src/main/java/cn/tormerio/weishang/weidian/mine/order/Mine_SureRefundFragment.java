/*
 * Shows where an order's refund stands. It fetches the same order-detail action as the detail
 * page, for the "id" argument, and reads only the refund status and reason from the parsed
 * OrderBean. A failed request leaves both texts as the layout has them.
 */
package cn.tormerio.weishang.weidian.mine.order;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import cn.tormerio.base.AppsNormalFragment;
import cn.tormerio.base.utilities.AppUtils;
import cn.tormerio.base.utilities.HttpCallback;
import cn.tormerio.base.utilities.HttpRequest;
import cn.tormerio.base.vo.AppsDataInfo;
import cn.tormerio.base.vo.OrderBean;
import cn.tormerio.weishang.R;

import com.alibaba.fastjson.JSON;

import java.util.HashMap;
import java.util.Map;

/**
 * 退款详情: the state of an order's refund (1 applied, 2 refused, 3 refunded) and its reason.
 */
public class Mine_SureRefundFragment extends AppsNormalFragment implements HttpCallback {
	private TextView stateView;
	private TextView reasonView;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.sure_refund, container, false);
		stateView = (TextView) view.findViewById(R.id.refund_state);
		reasonView = (TextView) view.findViewById(R.id.refund_reason_text);
		Map<String, String> params = new HashMap<String, String>();
		params.put("jsoncallback", "appjsoncallback");
		// String.valueOf turns a missing id into the text "null" rather than throwing.
		params.put("id", String.valueOf(getArguments().getSerializable("id")));
		new HttpRequest(getActivity()).post(this,
				AppsDataInfo.getInstance(getActivity()).getServer() + "/EPlus/appOrder_getAppOrderDetail.action", params);
		return view;
	}

	@Override
	public void onResume() {
		super.onResume();
		setTitle(getString(R.string.refund_detail));
		showNavigationBar(true);
		setShowBottomTabbar(false);
	}

	@Override
	public void httpRequestDidFinish(HttpRequest request, String url, String result) {
		OrderBean order = JSON.parseObject(AppUtils.subStringToString(result), OrderBean.class);
		// A reply that arrives after the view is gone, or one that does not parse into an order,
		// is dropped.
		if (order == null || getView() == null) {
			return;
		}
		String state = order.getRefundStatus();
		// Any status other than "1", "2" or "3", null included, reads as no refund applied for.
		stateView.setText("1".equals(state) ? "退款申请处理中" : "2".equals(state) ? "退款申请被拒绝" : "3".equals(state) ? "已退款" : "未申请退款");
		// A missing reason clears the text instead of showing the label alone.
		reasonView.setText(order.getRefundReason() == null ? "" : "退款原因：" + order.getRefundReason());
	}

	@Override
	public void httpRequestDidFail(HttpRequest request, String url) {
	}
}
