package cn.tormerio.weishang.weidian.shopcar;

import android.view.View;

/**
 * Takes the tap on a shop header of the order confirmation, so the group does not collapse.
 */
final class HandGroupClickListener implements View.OnClickListener {
	final ShopCar_HandListViewAdapter adapter;

	HandGroupClickListener(ShopCar_HandListViewAdapter adapter) {
		this.adapter = adapter;
	}

	@Override
	public final void onClick(View v) {
	}
}
