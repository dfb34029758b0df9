package cn.tormerio.weishang.weidian.shopcar;

import android.view.View;

/**
 * Minus: one less, never below 1, on an order line; the stock is checked for the new amount.
 */
final class HandDecreaseClickListener implements View.OnClickListener {
	final ShopCar_HandListViewAdapter adapter;
	private final int group;
	private final int child;

	HandDecreaseClickListener(ShopCar_HandListViewAdapter adapter, int group, int child) {
		this.adapter = adapter;
		this.group = group;
		this.child = child;
	}

	@Override
	public final void onClick(View v) {
		// Example: a stored amount of 1 gives 0, which fails the check below, so the line stays at
		// 1.
		int amount = Integer.parseInt(adapter.groups.get(group).getShoppingCartList().get(child).getAmount()) + (-1);
		if (amount >= 1) {
			adapter.changeAmount(group, child, amount);
		}
	}
}
