/*
 * Click listener for the single-button notice ImagePicker.setImag shows when the camera left no
 * capture path. Only the one-button click acts, closing that dialog; the other callbacks do
 * nothing.
 */
package cn.tormerio.base.utilities;

import cn.tormerio.base.views.ConfirmDialog2;
import cn.tormerio.base.views.DialogClickListener;

final class EmptyFileDialogCallback implements DialogClickListener {

	final ImagePicker picker;
	private final ConfirmDialog2 dialog;

	EmptyFileDialogCallback(ImagePicker imagePicker,
			ConfirmDialog2 confirmDialog) {
		super();
		picker = imagePicker;
		dialog = confirmDialog;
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
