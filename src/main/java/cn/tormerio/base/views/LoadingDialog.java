/*
 * A progress dialog built from dialog_loading; show(String) sets the message and then shows it.
 */
package cn.tormerio.base.views;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.widget.TextView;

import cn.tormerio.base.R;

/**
 * A small progress dialog with a message; cancelling it tells the listener.
 */
public class LoadingDialog extends Dialog {
	private final TextView messageView;

	public LoadingDialog(Context context, int style, final BackListener listener) {
		super(context, style);
		setContentView(R.layout.dialog_loading);
		messageView = (TextView) findViewById(R.id.loading_message);
		// A touch outside does not cancel it, but the back key still can, and that cancel reaches
		// the listener.
		setCanceledOnTouchOutside(false);
		setOnCancelListener(new DialogInterface.OnCancelListener() {
			@Override
			public void onCancel(DialogInterface dialog) {
				if (listener != null) {
					listener.onCancelLoadingDialog();
				}
			}
		});
	}

	public void show(String message) {
		messageView.setText(message);
		show();
	}
}
