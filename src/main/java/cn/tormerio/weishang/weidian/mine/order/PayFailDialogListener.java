/*
 * Handles the payment-failure dialog. Only the DialogOneButton callback acts, closing the dialog
 * without reloading the orders; the left, right and callBack handlers are empty.
 */
package cn.tormerio.weishang.weidian.mine.order;

import cn.tormerio.base.views.ConfirmDialog2;
import cn.tormerio.base.views.DialogClickListener;

/**
 * The payment failure message.
 */
final class PayFailDialogListener implements DialogClickListener {
	final Mine_MyOrderFragment fragment;
	private final ConfirmDialog2 dialog;

	PayFailDialogListener(Mine_MyOrderFragment fragment, ConfirmDialog2 dialog) {
		this.fragment = fragment;
		this.dialog = dialog;
	}

	@Override
	public final void callBack() {
	}

	@Override
	public final void DialogLeftBTOnClick() {
	}

	@Override
	public final void DialogRigtBTOnClick() {
	}

	@Override
	public final void DialogOneButton() {
		dialog.DialgCancel();
	}
}
