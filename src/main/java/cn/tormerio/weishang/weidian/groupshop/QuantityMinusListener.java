/*
 * Lowers the number in the fragment's quantity field by one, stopping at 1, and keeps the
 * fragment's quantity in step with the field.
 */
package cn.tormerio.weishang.weidian.groupshop;

import android.view.View;

/**
 * 【-】按钮的点击事件
 * 
 */
final class QuantityMinusListener implements View.OnClickListener {
	private final GroupShopDetailFragment fragment;

	QuantityMinusListener(GroupShopDetailFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public final void onClick(View v) {
		try {
			fragment.quantity = Integer.parseInt(fragment.quantityView.getText().toString().trim());
			// A field showing 1 is left as is; non-numeric text goes to the catch and changes
			// nothing.
			if (fragment.quantity != 1) {
				fragment.quantity--;
				fragment.quantityView.setText(fragment.quantity + "");
			}
		} catch (NumberFormatException e) {
			e.printStackTrace();
		}

	}
}
