/*
 * Two small helpers: reading a string resource, and hiding the soft keyboard for a window.
 */
package cn.tormerio.base.utilities;

import android.content.Context;
import android.os.IBinder;
import android.view.inputmethod.InputMethodManager;

public class ResourceHelper {
	public static String getString(Context context, int id) {
		return context.getResources().getString(id);
	}

	public static void hideKeyboard(Context context, IBinder token) {
		InputMethodManager imm = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
		// A null window token or a missing input method service makes hiding do nothing.
		if (imm != null && token != null) {
			imm.hideSoftInputFromWindow(token, 0);
		}
	}
}
