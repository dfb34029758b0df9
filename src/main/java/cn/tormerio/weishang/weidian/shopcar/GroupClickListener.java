package cn.tormerio.weishang.weidian.shopcar;

import android.view.View;

/**
 * Takes the tap on a shop header, so the group does not collapse.
 */
final class GroupClickListener implements View.OnClickListener {
	final ShopCar_ListViewAdapter adapter;

	GroupClickListener(ShopCar_ListViewAdapter adapter) {
		this.adapter = adapter;
	}

	@Override
	public final void onClick(View v) {
	}
}
