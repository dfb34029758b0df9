/*
 * Handles the payment-success dialog opened by AlipayPayListener. Its DialogOneButton callback
 * closes the dialog and then reloads the orders; the left, right and callBack handlers do nothing.
 */
package cn.tormerio.weishang.weidian.mine.order;

import cn.tormerio.base.views.ConfirmDialog2;
import cn.tormerio.base.views.DialogClickListener;

/**
 * The paid message: closing it reloads the orders.
 */
final class PaySuccessDialogListener implements DialogClickListener {
	final Mine_MyOrderFragment fragment;
	private final ConfirmDialog2 dialog;

	PaySuccessDialogListener(Mine_MyOrderFragment fragment, ConfirmDialog2 dialog) {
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
		Mine_MyOrderFragment.reloadOrders(fragment);
	}
}
