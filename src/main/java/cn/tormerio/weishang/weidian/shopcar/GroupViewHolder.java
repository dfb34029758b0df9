package cn.tormerio.weishang.weidian.shopcar;

import android.widget.TextView;

/**
 * The header of one shop in the cart.
 */
final class GroupViewHolder {
	TextView groupNameText;
	/**
	 * A shop header shows one view, the shop's name.
	 */
	final ShopCar_ListViewAdapter adapter;

	GroupViewHolder(ShopCar_ListViewAdapter adapter) {
		this.adapter = adapter;
	}
}
