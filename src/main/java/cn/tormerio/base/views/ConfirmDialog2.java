/*
 * Builds a dialog from the dialog_confirm layout with a message and left and right buttons; type 1
 * hides the right button. Clicks go to the DialogClickListener set through
 * setDialogBtClickinterfaceListen, and a cancel reaches its callBack. Once a listener is set,
 * closing the dialog after a click is up to that listener.
 */
package cn.tormerio.base.views;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import cn.tormerio.base.R;

/**
 * A message with one button (type 1) or two (type 2), answering through DialogClickListener.
 */
public class ConfirmDialog2 extends Dialog implements View.OnClickListener {
	private final TextView messageView;
	private final Button leftButton;
	private final Button rightButton;
	private final int type;
	private DialogClickListener listener;

	public ConfirmDialog2(Context context, int type) {
		super(context, R.style.DialogTheme);
		this.type = type;
		setContentView(R.layout.dialog_confirm);
		messageView = (TextView) findViewById(R.id.dialog_message);
		leftButton = (Button) findViewById(R.id.dialog_left);
		rightButton = (Button) findViewById(R.id.dialog_right);
		// Any type other than 1 shows both buttons.
		rightButton.setVisibility(type == 1 ? View.GONE : View.VISIBLE);
		leftButton.setOnClickListener(this);
		rightButton.setOnClickListener(this);
		// Runs only on a cancel, not on a plain dismiss, so DialgCancel after a button press never
		// triggers callBack.
		setOnCancelListener(new DialogInterface.OnCancelListener() {
			@Override
			public void onCancel(DialogInterface dialog) {
				if (listener != null) {
					listener.callBack();
				}
			}
		});
	}

	@Override
	public void onClick(View v) {
		// Without a listener, either button just closes the dialog.
		if (listener == null) {
			DialgCancel();
		} else if (v == rightButton) {
			listener.DialogRigtBTOnClick();
		} else if (type == 1) {
			listener.DialogOneButton();
		} else {
			listener.DialogLeftBTOnClick();
		}
	}

	public void setDialogBtClickinterfaceListen(DialogClickListener listener) {
		this.listener = listener;
	}

	public void setDialogMessage(int id) {
		messageView.setText(id);
	}

	public void setDialogMessage(String message) {
		messageView.setText(message);
	}

	public void setDialogLeftButText(int id) {
		leftButton.setText(id);
	}

	public void setDialogLeftButText(String text) {
		leftButton.setText(text);
	}

	public void setDialogRightButText(int id) {
		rightButton.setText(id);
	}

	public void setDialogRightButText(String text) {
		rightButton.setText(text);
	}

	/**
	 * The text of the one button of a one-button dialog.
	 */
	public void setDialogSumitButText(int id) {
		// Sets the left button, which is the single visible button when type is 1.
		leftButton.setText(id);
	}

	public void DialgCancel() {
		dismiss();
	}
}
