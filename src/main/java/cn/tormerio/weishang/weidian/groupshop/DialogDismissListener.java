/*
 * Click handler that dismisses the dialog passed to its constructor; each click calls dismiss() on
 * that same dialog.
 */
package cn.tormerio.weishang.weidian.groupshop;

import android.app.Dialog;
import android.view.View;

/**
 * 关闭对话框的点击事件
 * 
 */
final class DialogDismissListener implements View.OnClickListener {
	private final Dialog dialog;
	private final GroupShopDetailFragment fragment;

	DialogDismissListener(GroupShopDetailFragment fragment, Dialog dialog) {
		this.fragment = fragment;
		this.dialog = dialog;
	}

	@Override
	public final void onClick(View v) {
		dialog.dismiss();
	}
}
