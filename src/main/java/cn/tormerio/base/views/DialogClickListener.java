package cn.tormerio.base.views;

/**
 * Button callbacks of ConfirmDialog2: the one button of a one-button dialog, the left and the right
 * button of a two-button dialog, and callBack when the dialog is cancelled.
 */
public interface DialogClickListener {
	/**
	 * Every implementer must supply all four; AppUtils leaves the unused ones empty.
	 */
	void callBack();

	void DialogLeftBTOnClick();

	void DialogRigtBTOnClick();

	void DialogOneButton();
}
