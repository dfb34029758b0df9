/*
 * Answers the confirm-receipt prompt for one order row. The left button closes the prompt and
 * starts the confirmation through the fragment, the right one only closes it, and the other two
 * callbacks do nothing.
 */
package cn.tormerio.weishang.weidian.mine.order;

import cn.tormerio.base.views.ConfirmDialog2;
import cn.tormerio.base.views.DialogClickListener;

/**
 * "是否确认收货": the left button confirms the receipt, the right one cancels.
 */
final class ConfirmReceiptDialogListener implements DialogClickListener {
	final Mine_MyOrderFragment fragment;
	private final ConfirmDialog2 dialog;
	/**
	 * Position of the order in the fragment's list, passed on unchanged.
	 */
	private final int index;

	ConfirmReceiptDialogListener(Mine_MyOrderFragment fragment, ConfirmDialog2 dialog, int index) {
		this.fragment = fragment;
		this.dialog = dialog;
		this.index = index;
	}

	@Override
	public final void callBack() {
	}

	@Override
	public final void DialogLeftBTOnClick() {
		dialog.DialgCancel();
		Mine_MyOrderFragment.confirmReceipt(fragment, index);
	}

	@Override
	public final void DialogRigtBTOnClick() {
		dialog.DialgCancel();
	}

	@Override
	public final void DialogOneButton() {
	}
}
