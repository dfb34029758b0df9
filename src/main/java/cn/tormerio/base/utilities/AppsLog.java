/*
 * Passes each message to the Android log at info, debug or error level; String.valueOf turns a
 * null message into the text "null".
 */
package cn.tormerio.base.utilities;

import android.util.Log;

/**
 * The app's log, tagged by the caller.
 */
public class AppsLog {
	public static void i(String tag, String msg) {
		Log.i(tag, String.valueOf(msg));
	}

	public static void d(String tag, String msg) {
		Log.d(tag, String.valueOf(msg));
	}

	public static void e(String tag, String msg) {
		Log.e(tag, String.valueOf(msg));
	}
}
