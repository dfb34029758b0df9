/*
 * Shows one order's detail. The list view gets a header for the order fields and the detail
 * adapter for its product lines. It then asks appOrder_getAppOrderDetail for the order named by
 * the "id" argument. fastjson parses the reply into an OrderBean, which fills the header and hands
 * its product lines to the adapter. A failed request leaves the page empty.
 */
package cn.tormerio.weishang.weidian.mine.order;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import cn.tormerio.base.AppsNormalFragment;
import cn.tormerio.base.utilities.AppUtils;
import cn.tormerio.base.utilities.HttpCallback;
import cn.tormerio.base.utilities.HttpRequest;
import cn.tormerio.base.vo.AppsDataInfo;
import cn.tormerio.base.vo.OrderBean;
import cn.tormerio.base.vo.OrderChildBean;
import cn.tormerio.weishang.R;

import com.alibaba.fastjson.JSON;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

/**
 * 订单详情: the order's number, status, receiver and total over its lines.
 */
public class Mine_OrderManageDetailFragment extends AppsNormalFragment implements HttpCallback {
	/**
	 * Created in onCreate with an empty list, so the ListView has an adapter before the reply
	 * arrives.
	 */
	Mine_OrderManageDetailAdapter adapter;
	OrderBean order;
	private View header;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		adapter = new Mine_OrderManageDetailAdapter(new ArrayList<OrderChildBean>(), getActivity());
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		ListView list = (ListView) inflater.inflate(R.layout.order_detail, container, false);
		header = inflater.inflate(R.layout.order_detail_header, list, false);
		// Added before setAdapter, which older Android versions require for header views; the
		// false flag keeps the header from being selectable.
		list.addHeaderView(header, null, false);
		list.setAdapter(adapter);
		Map<String, String> params = new HashMap<String, String>();
		params.put("jsoncallback", "appjsoncallback");
		// getSerializable takes whatever type the caller stored. String.valueOf turns it into
		// text, and a missing id into "null".
		params.put("id", String.valueOf(getArguments().getSerializable("id")));
		new HttpRequest(getActivity()).post(this,
				AppsDataInfo.getInstance(getActivity()).getServer() + "/EPlus/appOrder_getAppOrderDetail.action", params);
		return list;
	}

	@Override
	public void onResume() {
		super.onResume();
		setTitle(getString(R.string.order_detail));
		showNavigationBar(true);
		setShowBottomTabbar(false);
	}

	static String statusText(String status) {
		// Maps the server's status words: "waitPay" to 待付款, "waitDeal" to 待收货, "finish" to 已完成,
		// and any other value, null included, to 已取消.
		return "waitPay".equals(status) ? "待付款" : "waitDeal".equals(status) ? "待收货" : "finish".equals(status) ? "已完成" : "已取消";
	}

	@Override
	public void httpRequestDidFinish(HttpRequest request, String url, String result) {
		order = JSON.parseObject(AppUtils.subStringToString(result), OrderBean.class);
		// getView() is null once the view is gone, so a late reply changes no views, though the
		// parsed order is still kept in the field.
		if (order == null || getView() == null) {
			return;
		}
		((TextView) header.findViewById(R.id.order_detail_number)).setText("订单号：" + order.getOrderNO());
		((TextView) header.findViewById(R.id.order_detail_status)).setText(statusText(order.getStatus()));
		((TextView) header.findViewById(R.id.order_detail_receiver)).setText(order.getReceiver() + " " + order.getMobilePhone()
				+ "\n" + order.getAddress());
		((TextView) header.findViewById(R.id.order_detail_total)).setText("合计：￥" + AppUtils.getDoubleDigit(order.getTotalMoney() + ""));
		adapter.setCount(order.getProductOrderList());
	}

	@Override
	public void httpRequestDidFail(HttpRequest request, String url) {
	}
}
