package cn.tormerio.base.utilities;

/**
 * Answer of the dialogs of AppUtils: 1 for the left (or only) button, 2 for the right one.
 */
public interface DialogCallback {
	/**
	 * AppUtils sends 1 from the one-button dialog and 2 from the cart dialog's right button.
	 */
	void Back(int which);
}
