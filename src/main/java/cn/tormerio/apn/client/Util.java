package cn.tormerio.apn.client;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.BitmapFactory;

/**
 * The push client's helpers around the host app; the last one created is the shared one.
 */
public class Util {
	private static Util instance;
	private final Context context;

	/**
	 * Every new Util becomes the shared one, keeping the application context of the one passed in.
	 */
	public Util(Context context) {
		this.context = context.getApplicationContext();
		instance = this;
	}

	public static Util getInstance() {
		return instance;
	}

	/**
	 * Needs a Util to have been created first; until then instance is null.
	 */
	public static Context getHostContext() {
		return instance.context;
	}

	public Object bitmapDecodeResource(Resources resources, int id) {
		return BitmapFactory.decodeResource(resources, id);
	}

	/**
	 * The app's name, the sender of a message that names none.
	 */
	public String getPackageDisplayName() {
		return context.getApplicationInfo().loadLabel(context.getPackageManager()).toString();
	}
}
