/*
 * Opens a dialog with a number field prefilled with the current amount. On confirm the trimmed
 * text is parsed and passed to changed only if at least 1: " 3 " gives changed(3), while "0" is
 * ignored. Empty or too-large input throws NumberFormatException, which is logged and changes
 * nothing.
 */
package cn.tormerio.weishang.weidian.shopcar;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.text.InputType;
import android.widget.EditText;

/**
 * Asks for a line's new amount (at least 1); the answer goes to changed.
 */
abstract class AmountPrompt {
	abstract void changed(int amount);

	final void ask(Context context, CharSequence current) {
		final EditText input = new EditText(context);
		input.setInputType(InputType.TYPE_CLASS_NUMBER);
		input.setText(current);
		new AlertDialog.Builder(context).setTitle("修改数量").setView(input).setNegativeButton("取消", null)
				.setPositiveButton("确定", new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int which) {
						try {
							int amount = Integer.parseInt(input.getText().toString().trim());
							if (amount >= 1) {
								changed(amount);
							}
						} catch (NumberFormatException e) {
							e.printStackTrace();
						}
					}
				}).show();
	}
}
