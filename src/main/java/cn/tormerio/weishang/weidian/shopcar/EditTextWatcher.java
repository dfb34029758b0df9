/*
 * Only afterTextChanged acts. It stores the whole text in the adapter's editTexts, indexed by
 * group and then child, then tells the listener if one is set. The array must have a slot for
 * every position, or the store throws.
 */
package cn.tormerio.weishang.weidian.shopcar;

import android.text.Editable;
import android.text.TextWatcher;

/**
 * Keeps what is typed into an order line's remark between binds and passes it on.
 */
final class EditTextWatcher implements TextWatcher {
	final ShopCar_HandListViewAdapter adapter;
	private final int group;
	private final int child;

	EditTextWatcher(ShopCar_HandListViewAdapter adapter, int group, int child) {
		this.adapter = adapter;
		this.group = group;
		this.child = child;
	}

	@Override
	public final void beforeTextChanged(CharSequence s, int start, int count, int after) {
	}

	@Override
	public final void onTextChanged(CharSequence s, int start, int before, int count) {
	}

	@Override
	public final void afterTextChanged(Editable s) {
		adapter.editTexts[group][child] = s.toString();
		if (adapter.editTextListener != null) {
			adapter.editTextListener.onTextChanged(group, child, s.toString());
		}
	}
}
