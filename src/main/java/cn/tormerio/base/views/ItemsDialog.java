/*
 * Shows the dialog_items layout with three tappable views and reports the chosen payment way to
 * the listener as an index.
 */
package cn.tormerio.base.views;

import android.app.Dialog;
import android.content.Context;
import android.view.View;

import cn.tormerio.base.R;

/**
 * A menu of the payment ways: Alipay (item 0) or WeChat (item 1), or cancel.
 */
public class ItemsDialog extends Dialog implements View.OnClickListener {
	/**
	 * Told which item was picked.
	 */
	public interface OnItemsClickListener {
		void onItemClick(int index);
	}

	private OnItemsClickListener listener;

	public ItemsDialog(Context context) {
		super(context, R.style.DialogTheme);
		setContentView(R.layout.dialog_items);
		findViewById(R.id.items_alipay).setOnClickListener(this);
		findViewById(R.id.items_wechat).setOnClickListener(this);
		findViewById(R.id.items_cancel).setOnClickListener(this);
	}

	public void setDialogItemsBtClickinterfaceListen(OnItemsClickListener listener) {
		this.listener = listener;
	}

	@Override
	public void onClick(View v) {
		// Every click closes the dialog first, the cancel view included, before the listener is
		// told.
		dismiss();
		if (listener != null && v.getId() != R.id.items_cancel) {
			// Any view other than the Alipay one maps to 1, so the WeChat view gives 1; the check
			// above has already ruled out cancel.
			listener.onItemClick(v.getId() == R.id.items_alipay ? 0 : 1);
		}
	}
}
