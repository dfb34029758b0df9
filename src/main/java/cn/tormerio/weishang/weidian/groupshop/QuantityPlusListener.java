/*
 * Raises the quantity field by one unless the selected model's stock would be exceeded, in which
 * case it shows the out-of-stock toast. With no selected model or an empty stock string, there is
 * no limit.
 */
package cn.tormerio.weishang.weidian.groupshop;

import android.text.TextUtils;
import android.view.View;
import android.widget.Toast;

/**
 * 【+】按钮的点击事件
 * 
 */
final class QuantityPlusListener implements View.OnClickListener {
	private final GroupShopDetailFragment fragment;

	QuantityPlusListener(GroupShopDetailFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public final void onClick(View v) {
		int stock = 0;
		try {
			if (fragment.selectedModel != null && !TextUtils.isEmpty(fragment.selectedModel.getStock())) {
				stock = Integer.parseInt(fragment.selectedModel.getStock());
			}
			fragment.quantity = Integer.parseInt(fragment.quantityView.getText().toString().trim());
			// Uses <= because the check comes before the increment: with stock 5, quantity 5 is
			// refused while 4 goes to 5.
			if (fragment.selectedModel != null && !TextUtils.isEmpty(fragment.selectedModel.getStock()) && (stock <= fragment.quantity)) {
				Toast.makeText(fragment.activity, "库存不足！", Toast.LENGTH_SHORT).show();
			} else {
				fragment.quantity++;
				fragment.quantityView.setText(fragment.quantity + "");
			}
		} catch (NumberFormatException e) {
			e.printStackTrace();
		}
	}
}
