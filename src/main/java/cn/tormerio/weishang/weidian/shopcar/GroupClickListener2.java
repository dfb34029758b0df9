package cn.tormerio.weishang.weidian.shopcar;

import android.view.View;

/**
 * Takes the tap on a shop header of the order confirmation, so the group does not collapse.
 */
final class GroupClickListener2 implements View.OnClickListener {
	final ShopCar_HandListViewAdapter adapter;

	GroupClickListener2(ShopCar_HandListViewAdapter adapter) {
		this.adapter = adapter;
	}

	@Override
	public final void onClick(View v) {
	}
}
