/*
 * Answers the delete-confirmation dialog for one message row: both buttons close the dialog, and
 * only the right button goes on to run the fragment's delete animation for the row captured at
 * construction.
 */
package cn.tormerio.base.tabs.message_center;

import android.view.View;

import cn.tormerio.apn.client.NotificationMessage;
import cn.tormerio.base.views.ConfirmDialog2;
import cn.tormerio.base.views.DialogClickListener;

/**
 * The delete question: OK (right) slides the message out and deletes it, cancel (left) keeps it.
 */
final class DeleteDialogListener implements DialogClickListener {
	final Message_CenterLayoutBaseFragment fragment;
	private final View view;
	private final int position;
	private final NotificationMessage message;
	private final ConfirmDialog2 dialog;

	DeleteDialogListener(Message_CenterLayoutBaseFragment fragment, View view, int position, NotificationMessage message,
			ConfirmDialog2 dialog) {
		this.fragment = fragment;
		this.view = view;
		this.position = position;
		this.message = message;
		this.dialog = dialog;
	}

	@Override
	public final void callBack() {
	}

	@Override
	public final void DialogLeftBTOnClick() {
		// Cancel only closes the dialog; the message stays.
		dialog.DialgCancel();
	}

	@Override
	public final void DialogRigtBTOnClick() {
		// The dialog is closed before the slide-out starts; view, position and message, captured
		// when the dialog was built, say which row goes.
		dialog.DialgCancel();
		fragment.deleteItemAnimation2(view, position, message);
	}

	@Override
	public final void DialogOneButton() {
	}
}
