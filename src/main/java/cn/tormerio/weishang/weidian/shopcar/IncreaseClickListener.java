/*
 * Handles the plus button of one cart line by reading that line's current amount and handing the
 * adapter's changeAmount the same line with that amount raised by one.
 */
package cn.tormerio.weishang.weidian.shopcar;

import android.view.View;

/**
 * Plus on a cart line: one more, if the stock allows.
 */
final class IncreaseClickListener implements View.OnClickListener {
	final ShopCar_ListViewAdapter adapter;
	private final int group;
	private final int child;

	IncreaseClickListener(ShopCar_ListViewAdapter adapter, int group, int child) {
		this.adapter = adapter;
		this.group = group;
		this.child = child;
	}

	@Override
	public final void onClick(View v) {
		// The amount is kept as text, so it is parsed before adding; group and child are the
		// positions captured when the listener was built, so they must still index the adapter's
		// carGroups.
		int amount = Integer.parseInt(adapter.carGroups.get(group).getShoppingCartList().get(child).getAmount());
		adapter.changeAmount(group, child, amount + 1);
	}
}
