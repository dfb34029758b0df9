package cn.tormerio.base.vo;

import android.content.Context;

import java.io.InputStream;
import java.io.InputStreamReader;
import java.util.Properties;

/**
 * The app's settings, read once from assets/settings.properties: the backend base URL (no trailing
 * slash), the project's app id, the home template, the signed-in member (empty for a guest) and the
 * push server.
 */
public class AppsDataInfo {
	private static AppsDataInfo instance;
	public final Properties settings = new Properties();

	private AppsDataInfo(Context context) {
		try {
			InputStream in = context.getAssets().open("settings.properties");
			// Properties.load(InputStream) reads ISO-8859-1, so the reader is what keeps UTF-8
			// values intact.
			settings.load(new InputStreamReader(in, "UTF-8"));
			in.close();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	public static synchronized AppsDataInfo getInstance(Context context) {
		if (instance == null) {
			// The application context keeps the singleton from holding an activity.
			instance = new AppsDataInfo(context.getApplicationContext());
		}
		return instance;
	}

	public String getSetting(String key) {
		// Missing keys read as "" and values lose surrounding whitespace, so callers test
		// emptiness, not null.
		return settings.getProperty(key, "").trim();
	}

	public String getServer() {
		return getSetting("server");
	}
}
