package cn.tormerio.base.views;

import android.app.Dialog;
import android.content.Context;

/**
 * The add-to-cart sheet of a product list row.
 */
public class AppsProductAddCarDialog extends Dialog {
	public AppsProductAddCarDialog(Context context) {
		// Uses the context's default dialog theme, unlike ConfirmDialog2 and ItemsDialog.
		super(context);
	}
}
