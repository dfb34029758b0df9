package cn.tormerio.apn.client;

/**
 * Log tags of the push client.
 */
public class LogUtil {
	public static String makeLogTag(Class<?> cls) {
		// For XmppManager this gives the tag "weishang_XmppManager".
		return "weishang_" + cls.getSimpleName();
	}
}
