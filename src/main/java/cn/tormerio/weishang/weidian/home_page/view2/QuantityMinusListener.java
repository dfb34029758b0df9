/*
 * Lowers the dialog amount by one and copies it into adapter.amount. Text that is not a number is
 * logged and leaves both as they were.
 */
package cn.tormerio.weishang.weidian.home_page.view2;

import android.view.View;

final class QuantityMinusListener implements View.OnClickListener {
	final LynxHome_PageLayoutBaseAdpter_2 adapter;

	@Override
	public final void onClick(View view) {
		// 数量减
		try {
			adapter.amount = Integer.parseInt(adapter.amountView.getText().toString()
					.trim());
			// A value of 1 is held as it is: 3 becomes 2, but 1 stays 1.
			if (adapter.amount != 1) {
				adapter.amount--;
				adapter.amountView.setText(adapter.amount + "");
			}
		} catch (NumberFormatException e) {
			e.printStackTrace();
		}

	}

	QuantityMinusListener(
			LynxHome_PageLayoutBaseAdpter_2 adapter) {
		this.adapter = adapter;
	}
}
