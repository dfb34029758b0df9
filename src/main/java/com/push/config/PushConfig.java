package com.push.config;

import cn.tormerio.apn.client.Util;
import cn.tormerio.base.vo.AppsDataInfo;
import cn.tormerio.base.vo.AppsProjectInfo;

/**
 * The push settings: the action that kicks the push service (push.kickAction) and the app's id.
 */
public class PushConfig {
	private static final PushConfig instance = new PushConfig();

	public static PushConfig getInstance() {
		return instance;
	}

	/**
	 * "appID" is read from the project info. Every other key is looked up as the setting "push." +
	 * key.
	 */
	public String getValue(String key, String defaultValue) {
		if ("appID".equals(key)) {
			return AppsProjectInfo.getInstance(Util.getHostContext()).getAppID();
		}
		String value = AppsDataInfo.getInstance(Util.getHostContext()).getSetting("push." + key);
		// An empty setting counts as unset and gives defaultValue.
		return value.isEmpty() ? defaultValue : value;
	}
}
