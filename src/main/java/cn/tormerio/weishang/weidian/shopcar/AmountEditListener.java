/*
 * Connects a cart line's amount text to the prompt. The position captured at bind time and the
 * entered amount go to the list adapter's changeAmount.
 */
package cn.tormerio.weishang.weidian.shopcar;

import android.view.View;

/**
 * A tap on a cart line's amount: asks for the new amount.
 */
final class AmountEditListener extends AmountPrompt implements View.OnClickListener {
	final ShopCar_ListViewAdapter adapter;
	private final ChildViewHolder holder;
	private final int group;
	private final int child;

	AmountEditListener(ShopCar_ListViewAdapter adapter, ChildViewHolder holder, int group, int child) {
		this.adapter = adapter;
		this.holder = holder;
		this.group = group;
		this.child = child;
	}

	@Override
	public final void onClick(View v) {
		// The prompt opens with the amount shown in the row, not the stored value.
		ask(adapter.activity, holder.amountText.getText());
	}

	@Override
	final void changed(int amount) {
		adapter.changeAmount(group, child, amount);
	}
}
