/*
 * Binds each order to a row showing its number, its first product's name and image, and its total.
 * The adapter's tab type and the order's refund status decide which of the two buttons show and
 * which state each carries. A button's tag holds the row position and the numeric state, so the
 * shared onClick can pass both to the AppsSureOrOutListener without looking up the row.
 */
package cn.tormerio.weishang.weidian.mine.order;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import cn.tormerio.base.AppsBaseAdapter;
import cn.tormerio.base.utilities.AppUtils;
import cn.tormerio.base.utilities.ImageLoader2;
import cn.tormerio.base.vo.OrderBean;
import cn.tormerio.weishang.R;

import java.util.List;

/**
 * My orders of one status tab (type 1 waiting for payment, 2 waiting for delivery, 3 finished, 4
 * cancelled), each row with the buttons that status allows.
 */
public class Mine_MyOrderAdapter extends AppsBaseAdapter<OrderBean> implements View.OnClickListener {
	/**
	 * Defaults to the waiting-for-payment tab; setType changes it and redraws every row.
	 */
	private int type = 1;
	private AppsSureOrOutListener listener;

	public Mine_MyOrderAdapter(List<OrderBean> list, Context context) {
		super(list, context);
	}

	public void setType(int type) {
		this.type = type;
		notifyDataSetChanged();
	}

	public void setAppsSureOrOutListener(AppsSureOrOutListener listener) {
		this.listener = listener;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		if (convertView == null) {
			convertView = LayoutInflater.from(context).inflate(R.layout.item_my_order, parent, false);
		}
		OrderBean order = list.get(position);
		((TextView) convertView.findViewById(R.id.my_order_number)).setText("订单号：" + order.getOrderNO());
		((TextView) convertView.findViewById(R.id.my_order_name)).setText(order.getProductOrderList().get(0).getProductName());
		((TextView) convertView.findViewById(R.id.my_order_total)).setText("￥" + AppUtils.getDoubleDigit(order.getTotalMoney() + ""));
		ImageLoader2.imageloadDefultImg(context, (ImageView) convertView.findViewById(R.id.my_order_image),
				order.getProductOrderList().get(0).getImageUrl(), R.drawable.ic_stub);
		Button left = (Button) convertView.findViewById(R.id.my_order_left);
		Button right = (Button) convertView.findViewById(R.id.my_order_right);
		// Refund status "1" (applied) or "3" (refunded) replaces "apply for refund" with "see the
		// refund".
		boolean refunding = "1".equals(order.getRefundStatus()) || "3".equals(order.getRefundStatus());
		// the states each tab's buttons lead to: the left button, then the right one
		String[] states = type == 1 ? new String[] { null, "1" } : type == 2 ? new String[] { refunding ? "4" : "2", "3" }
				: type == 3 && refunding ? new String[] { null, "4" } : new String[] { null, null };
		// Example: type 2 with refund status "3" gives {"4", "3"}, so the left button shows 查看退款
		// and the right one 确认收货. Type 3 without a refund gives {null, null}, and both buttons
		// hide.
		bind(left, states[0], position);
		bind(right, states[1], position);
		return convertView;
	}

	private void bind(Button button, String state, int position) {
		button.setVisibility(state == null ? View.GONE : View.VISIBLE);
		if (state != null) {
			button.setText(state.equals("1") ? "付款" : state.equals("2") ? "申请退款" : state.equals("3") ? "确认收货" : "查看退款");
			// Recycled rows reuse the same buttons, so the tag and the listener are written again
			// on each bind. A GONE button keeps its old tag but cannot be tapped.
			button.setTag(new int[] { position, Integer.parseInt(state) });
			button.setOnClickListener(this);
		}
	}

	@Override
	public void onClick(View v) {
		int[] tag = (int[]) v.getTag();
		if (listener != null) {
			// The state goes back as the string "1" to "4". With no listener set, taps do nothing.
			listener.sure_or_tui(tag[0], String.valueOf(tag[1]));
		}
	}
}
