/*
 * Click listener for the notice ImagePickerHandler shows on message 10. Only the one-button click
 * acts, closing that dialog; the other three callbacks are empty, so those clicks change nothing.
 */
package cn.tormerio.base.utilities;

import cn.tormerio.base.views.ConfirmDialog2;
import cn.tormerio.base.views.DialogClickListener;

final class ImageHandlerDialogCallback implements DialogClickListener {

	final ImagePickerHandler handler;
	private final ConfirmDialog2 dialog;

	ImageHandlerDialogCallback(ImagePickerHandler imagePickerHandler,
			ConfirmDialog2 confirmDialog) {
		super();
		handler = imagePickerHandler;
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
