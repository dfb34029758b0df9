/*
 * Reads the line's stored amount and passes one less to changeAmount. An amount of 3 becomes 2,
 * while an amount of 1 is left unchanged.
 */
package cn.tormerio.weishang.weidian.shopcar;

import android.view.View;

/**
 * Minus on a cart line: one less, never below 1.
 */
final class DecreaseClickListener implements View.OnClickListener {
	final ShopCar_ListViewAdapter adapter;
	private final int group;
	private final int child;

	DecreaseClickListener(ShopCar_ListViewAdapter adapter, int group, int child) {
		this.adapter = adapter;
		this.group = group;
		this.child = child;
	}

	@Override
	public final void onClick(View v) {
		int amount = Integer.parseInt(adapter.carGroups.get(group).getShoppingCartList().get(child).getAmount());
		if (amount > 1) {
			adapter.changeAmount(group, child, amount - 1);
		}
	}
}
