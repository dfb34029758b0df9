package cn.tormerio.weishang.weidian.shopcar;

import android.view.View;

/**
 * A tap on an order line's amount: asks for the new amount, then checks the stock.
 */
final class AmountClickListener extends AmountPrompt implements View.OnClickListener {
	final ShopCar_HandListViewAdapter adapter;
	private final HandChildViewHolder holder;
	private final int group;
	private final int child;

	AmountClickListener(ShopCar_HandListViewAdapter adapter, HandChildViewHolder holder, int group, int child) {
		this.adapter = adapter;
		this.holder = holder;
		this.group = group;
		this.child = child;
	}

	@Override
	public final void onClick(View v) {
		// The prompt starts from the amount shown in the row, and only a whole answer of 1 or more
		// reaches changed.
		ask(adapter.context, holder.amountView.getText());
	}

	@Override
	final void changed(int amount) {
		adapter.changeAmount(group, child, amount);
	}
}
