/*
 * Closes its dialog on click. The adapter is stored, but onClick never reads it.
 */
package cn.tormerio.weishang.weidian.home_page.view2;

import android.app.Dialog;
import android.view.View;

final class DialogDismissClickListener implements View.OnClickListener {
	private final Dialog dialog;
	final LynxHome_PageLayoutBaseAdpter_2 adapter;

	@Override
	public final void onClick(View view) {
		dialog.dismiss();
	}

	DialogDismissClickListener(LynxHome_PageLayoutBaseAdpter_2 adapter, Dialog dialog) {
		this.adapter = adapter;
		this.dialog = dialog;
	}
}
