package cn.tormerio.weishang.weidian.shopcar;

import android.widget.TextView;

/**
 * The header of one shop on the order confirmation.
 */
final class GroupViewHolder2 {
	TextView nameView;
	final ShopCar_HandListViewAdapter adapter;

	GroupViewHolder2(ShopCar_HandListViewAdapter adapter) {
		this.adapter = adapter;
	}
}
