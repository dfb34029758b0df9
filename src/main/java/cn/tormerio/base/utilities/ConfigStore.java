package cn.tormerio.base.utilities;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * Key/value store, one SharedPreferences file a name. The mode callers pass (5, world readable and
 * multi-process) is refused by current systems, so only the private mode is used.
 */
public class ConfigStore {
	public static Object readConfig(Context context, String file, String key, Object defaultValue, int mode) {
		SharedPreferences preferences = context.getSharedPreferences(file, Context.MODE_PRIVATE);
		// The stored value comes back with the type it was saved under, so a caller's cast must
		// match. The default is used only when the key is absent.
		return preferences.contains(key) ? preferences.getAll().get(key) : defaultValue;
	}

	public static void saveConfig(Context context, String file, String key, String value, int mode, boolean commit) {
		SharedPreferences.Editor editor = context.getSharedPreferences(file, Context.MODE_PRIVATE).edit().putString(key, value);
		// commit writes before returning and blocks the caller. apply returns at once and writes
		// in the background.
		if (commit) {
			editor.commit();
		} else {
			editor.apply();
		}
	}
}
