package cn.tormerio.base.vo;

import android.content.Context;

/**
 * The project this app is built for; its id comes from the settings.
 */
public class AppsProjectInfo {
	private static AppsProjectInfo instance;
	public String appID;

	public static synchronized AppsProjectInfo getInstance(Context context) {
		if (instance == null) {
			instance = new AppsProjectInfo();
			// Read once, so the id stays as first read for the life of the process; "" when
			// absent.
			instance.appID = AppsDataInfo.getInstance(context).getSetting("appId");
		}
		return instance;
	}

	public String getAppID() {
		return appID;
	}
}
