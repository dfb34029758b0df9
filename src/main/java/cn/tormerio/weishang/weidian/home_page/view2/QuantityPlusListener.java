/*
 * Raises the dialog amount by one and also writes the parsed value into adapter.amount. The
 * selected model's stock caps it when that stock is known; with no model or an empty stock string
 * there is no cap.
 */
package cn.tormerio.weishang.weidian.home_page.view2;

import android.text.TextUtils;
import android.view.View;
import android.widget.Toast;

final class QuantityPlusListener implements View.OnClickListener {
	final LynxHome_PageLayoutBaseAdpter_2 adapter;

	@Override
	public final void onClick(View view) {
		// 数量加
		int stock = 0;
		try {
			if (adapter.selectedModel != null
					&& !TextUtils.isEmpty(adapter.selectedModel.getStock())) {
				stock = Integer.parseInt(adapter.selectedModel
						.getStock());
			}
			adapter.amount = Integer.parseInt(adapter.amountView.getText()
					.toString().trim());
			if (adapter.selectedModel != null
					&& !TextUtils.isEmpty(adapter.selectedModel.getStock())) {
				// The strict comparison keeps the amount at or below the stock. With stock 5, an
				// amount of 4 becomes 5, and an amount of 5 gets the low-stock toast.
				if (stock > adapter.amount) {
					adapter.amount++;
					adapter.amountView.setText(adapter.amount + "");
				} else {
					Toast.makeText(adapter.activity, "库存不足！",
							Toast.LENGTH_SHORT).show();
				}
			} else {
				adapter.amount++;
				adapter.amountView.setText(adapter.amount + "");
			}
		} catch (NumberFormatException e) {
			// A stock or amount that is not a number is only logged, and the shown amount stays
			// the same.
			e.printStackTrace();
		}

	}

	QuantityPlusListener(
			LynxHome_PageLayoutBaseAdpter_2 adapter) {
		this.adapter = adapter;
	}
}
