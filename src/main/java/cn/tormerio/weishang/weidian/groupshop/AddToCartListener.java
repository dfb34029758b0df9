/*
 * Handles the add-to-cart button in a dialog that edits the shared GroupShopDetailFragment. It
 * records the pending action, reads the typed quantity and refuses it if it exceeds the selected
 * model's stock. It then dismisses the dialog and calls the fragment's product check only when the
 * attribute selection is complete.
 */
package cn.tormerio.weishang.weidian.groupshop;

import android.app.Dialog;
import android.text.TextUtils;
import android.view.View;
import android.widget.Toast;

/**
 * 【加入购物车】按钮的点击事件
 * 
 */
final class AddToCartListener implements View.OnClickListener {
	private final Dialog dialog;
	private final GroupShopDetailFragment fragment;

	AddToCartListener(GroupShopDetailFragment fragment, Dialog dialog) {
		this.fragment = fragment;
		this.dialog = dialog;
	}

	@Override
	public final void onClick(final View v) {
		// Set before any check, so pendingAction is R.id.buy_action even when the click is later
		// refused.
		fragment.pendingAction = R.id.buy_action;
		int stock = 0;
		try {
			if (fragment.selectedModel != null && !TextUtils.isEmpty(fragment.selectedModel.getStock())) {
				stock = Integer.parseInt(fragment.selectedModel.getStock());
			}
			// A non-numeric stock or quantity jumps to the catch, which skips the stock check and
			// falls through to the selection check below.
			fragment.quantity = Integer.parseInt(fragment.quantityView.getText().toString().trim());
			if (fragment.selectedModel != null && !TextUtils.isEmpty(fragment.selectedModel.getStock()) && (stock < fragment.quantity)) {
				Toast.makeText(fragment.activity, "库存不足！", Toast.LENGTH_SHORT).show();
				return;
			}
		} catch (NumberFormatException e) {
			e.printStackTrace();
		}
		// Proceeds when attributes exist and a model was resolved, or when there are no attributes
		// and no model; e.g. two attribute slots with no model yet shows the "choose attributes"
		// prompt.
		if ((fragment.selectedAttrIndexes.size() > 0 && fragment.selectedModel != null) || (fragment.selectedAttrIndexes.size() == 0 && fragment.selectedModel == null)) {
			dialog.dismiss();
			fragment.checkProduct();
		} else {
			Toast.makeText(fragment.activity, "请先选择产品属性", Toast.LENGTH_SHORT).show();
		}
	}
}
