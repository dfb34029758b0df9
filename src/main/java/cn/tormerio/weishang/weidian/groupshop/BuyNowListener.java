/*
 * Handles the buy-now button in the same way as the cart button, working on the shared
 * GroupShopDetailFragment. It checks the typed quantity against the selected model's stock,
 * records the forward action and then either dismisses the dialog and runs the fragment's product
 * check, or asks the user to pick attributes first.
 */
package cn.tormerio.weishang.weidian.groupshop;

import android.app.Dialog;
import android.text.TextUtils;
import android.view.View;
import android.widget.Toast;

/**
 * 【立即购买】按钮的点击事件
 * 
 */
final class BuyNowListener implements View.OnClickListener {
	private final Dialog dialog;
	private final GroupShopDetailFragment fragment;

	BuyNowListener(GroupShopDetailFragment fragment, Dialog dialog) {
		this.fragment = fragment;
		this.dialog = dialog;
	}

	@Override
	public final void onClick(final View v) {
		int stock = 0;
		try {
			if (fragment.selectedModel != null && !TextUtils.isEmpty(fragment.selectedModel.getStock())) {
				stock = Integer.parseInt(fragment.selectedModel.getStock());
			}
			// Stays in the try, so a non-numeric quantity or stock skips the stock check below and
			// goes on to the selection check.
			fragment.quantity = Integer.parseInt(fragment.quantityView.getText().toString().trim());
			// Refuses when the quantity is more than the stock, as the cart button does.
			if (fragment.selectedModel != null && !TextUtils.isEmpty(fragment.selectedModel.getStock()) && (stock < fragment.quantity)) {
				Toast.makeText(fragment.activity, "库存不足！", Toast.LENGTH_SHORT).show();
				return;
			}
		} catch (NumberFormatException e) {
			e.printStackTrace();
		}
		// Unlike the cart button, this is set only after the stock check passes, so a stock
		// refusal leaves the earlier pending action in place.
		fragment.pendingAction = R.id.forwardButton;

		// Same rule as the cart button: a resolved model with attributes, or neither attributes
		// nor a model.
		if ((fragment.selectedAttrIndexes.size() > 0 && fragment.selectedModel != null) || (fragment.selectedAttrIndexes.size() == 0 && fragment.selectedModel == null)) {
			dialog.dismiss();
			fragment.checkProduct();
		} else {
			Toast.makeText(fragment.activity, "请先选择产品属性", Toast.LENGTH_SHORT).show();
		}
	}
}
