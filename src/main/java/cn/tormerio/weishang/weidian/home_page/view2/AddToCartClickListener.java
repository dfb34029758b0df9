/*
 * Handles the add-to-cart button of a product option dialog, using state kept on the shared
 * adapter. It marks add-to-cart as the pending action and reads the typed amount. It refuses the
 * amount when the selected model has a known stock that is lower. Otherwise it either asks for
 * attributes or closes the dialog and calls the adapter's checkOrder.
 */
package cn.tormerio.weishang.weidian.home_page.view2;

import android.app.Dialog;
import android.text.TextUtils;
import android.view.View;
import android.widget.Toast;

import cn.tormerio.weishang.R;

final class AddToCartClickListener implements View.OnClickListener {
	final LynxHome_PageLayoutBaseAdpter_2 adapter;
	private final Dialog dialog;

	@Override
	public final void onClick(View view) {
		// 加入购物车
		adapter.pendingAction = R.id.addCart;
		int stock = 0;
		// If the stock or the amount text is not a number, the exception is only logged and the
		// code goes on to the attribute check.
		try {
			if (adapter.selectedModel != null
					&& !TextUtils.isEmpty(adapter.selectedModel
							.getStock())) {
				stock = Integer.parseInt(adapter.selectedModel
						.getStock());
			}
			adapter.amount = Integer.parseInt(adapter.amountView.getText()
					.toString().trim());
			if (adapter.selectedModel != null
					&& !TextUtils.isEmpty(adapter.selectedModel
							.getStock())) {
				// Needs stock for the requested amount; an equal amount goes through.
				if (stock >= adapter.amount) {
				} else {
					Toast.makeText(adapter.activity, "库存不足！",
							Toast.LENGTH_SHORT).show();
					return;
				}
			}
		} catch (NumberFormatException e) {
			e.printStackTrace();
		}
		// The prompt shows only when exactly one of these holds: some attribute slots exist, or a
		// model is selected. With no slots and no model, or with both, the order goes ahead.
		if ((adapter.selectedIndices.size() <= 0 || adapter.selectedModel == null)
				&& (adapter.selectedIndices.size() != 0 || adapter.selectedModel != null)) {
			Toast.makeText(adapter.activity, "请先选择产品属性",
					Toast.LENGTH_SHORT).show();
		} else {
			dialog.dismiss();
			adapter.checkOrder();
		}
	}

	AddToCartClickListener(
			LynxHome_PageLayoutBaseAdpter_2 adapter, Dialog dialog) {
		this.adapter = adapter;
		this.dialog = dialog;
	}
}
