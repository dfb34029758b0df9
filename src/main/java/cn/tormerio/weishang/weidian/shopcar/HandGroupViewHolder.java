package cn.tormerio.weishang.weidian.shopcar;

import android.widget.TextView;

/**
 * The header of one shop on the order confirmation.
 */
final class HandGroupViewHolder {
	/**
	 * The shop's name, shown above its order lines.
	 */
	TextView nameView;
	final ShopCar_HandListViewAdapter adapter;

	HandGroupViewHolder(ShopCar_HandListViewAdapter adapter) {
		this.adapter = adapter;
	}
}
