package cn.tormerio.base.views;

/**
 * Told when a loading dialog is cancelled by the user.
 */
public interface BackListener {
	/**
	 * Called on a cancel, as by the back key, and not when code dismisses the dialog.
	 */
	void onCancelLoadingDialog();
}
