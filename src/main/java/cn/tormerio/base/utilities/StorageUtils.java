package cn.tormerio.base.utilities;

import android.os.Environment;

/**
 * Whether the shared storage (where the camera writes) is there.
 */
public class StorageUtils {
	public static boolean isHasSdcard() {
		// Only a read-write mount counts; MEDIA_MOUNTED_READ_ONLY gives false.
		return Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState());
	}
}
