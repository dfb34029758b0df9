/*
 * Handles the buy-now button of a product option dialog. It reads the typed amount into the shared
 * adapter and refuses it with a toast when the selected model's known stock is lower. It then
 * marks buy-now as pending and either asks for attributes or closes the dialog and calls
 * checkOrder.
 */
package cn.tormerio.weishang.weidian.home_page.view2;

import android.app.Dialog;
import android.text.TextUtils;
import android.view.View;
import android.widget.Toast;

import cn.tormerio.weishang.R;

final class BuyNowClickListener implements View.OnClickListener {
	final LynxHome_PageLayoutBaseAdpter_2 adapter;
	private final Dialog dialog;

	@Override
	public final void onClick(View view) {
		// 立即购买
		int stock = 0;
		try {
			if (adapter.selectedModel != null
					&& !TextUtils.isEmpty(adapter.selectedModel
							.getStock())) {
				stock = Integer.parseInt(adapter.selectedModel
						.getStock());
			}
			// A stock or amount that fails to parse is only logged, and the code falls through to
			// the attribute check.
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
		// This is set after the stock check, so a refused amount leaves the earlier pendingAction
		// unchanged.
		adapter.pendingAction = R.id.buyNow;
		// Same exactly-one rule: 2 slots with no model, or 0 slots with a model, shows the prompt;
		// any other case proceeds.
		if ((adapter.selectedIndices.size() <= 0 || adapter.selectedModel == null)
				&& (adapter.selectedIndices.size() != 0 || adapter.selectedModel != null))
			Toast.makeText(adapter.activity, "请先选择产品属性",
					Toast.LENGTH_SHORT).show();
		else {
			dialog.dismiss();
			adapter.checkOrder();
		}

	}

	BuyNowClickListener(
			LynxHome_PageLayoutBaseAdpter_2 adapter, Dialog dialog) {
		this.adapter = adapter;
		this.dialog = dialog;
	}
}
