package cn.tormerio.weishang.weidian.mine.order;

import android.widget.ImageView;
import android.widget.TextView;

/**
 * The views of one line of an order's detail.
 */
final class OrderChildViewHolder {
	TextView nameText, modelText, typeText, amountText, priceText;
	ImageView iconImage, refundImage;
	final Mine_OrderManageDetailAdapter adapter;

	/**
	 * The adapter is fixed at construction; the views are set on the holder afterwards.
	 */
	OrderChildViewHolder(Mine_OrderManageDetailAdapter adapter) {
		this.adapter = adapter;
	}
}
