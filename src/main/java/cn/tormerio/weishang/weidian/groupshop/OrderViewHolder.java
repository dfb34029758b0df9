package cn.tormerio.weishang.weidian.groupshop;

import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * Holds one order row's views for the adapter and keeps a reference to that adapter; it looks up
 * and binds nothing itself.
 */
final class OrderViewHolder {
	final MyGroupShopOrderAdapter adapter;
	TextView statusText, countText, totalText;
	LinearLayout actionLayout;

	TextView titleText, dateText, remarkText, priceText;
	ImageView picture;
	TextView timeText;

	OrderViewHolder(MyGroupShopOrderAdapter adapter) {
		this.adapter = adapter;
	}
}
