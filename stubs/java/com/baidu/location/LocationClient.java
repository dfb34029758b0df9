package com.baidu.location;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import java.io.InputStream;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.Properties;

/**
 * Stand-in for the Baidu location client (a device service). There is no positioning here: start()
 * and requestLocation() deliver one fix built from the app's settings file (assets/settings.properties,
 * keys location.*) to every registered listener on the main thread.
 */
public class LocationClient {
	private final Context context;
	private final List<BDLocationListener> listeners = new ArrayList<BDLocationListener>();

	public LocationClient(Context context) {
		this.context = context;
	}

	public void registerLocationListener(BDLocationListener listener) {
		listeners.add(listener);
	}

	public String getVersion() {
		return "stand-in";
	}

	public void start() {
		requestLocation();
	}

	/**
	 * Returns 0 even before start() or with no listener; the Baidu client answers 1 when not
	 * started, 2 without a listener.
	 */
	public int requestLocation() {
		final BDLocation location = readFix();
		new Handler(Looper.getMainLooper()).post(new Runnable() {
			@Override
			public void run() {
				for (BDLocationListener listener : new ArrayList<BDLocationListener>(listeners)) {
					listener.onReceiveLocation(location);
				}
			}
		});
		return 0;
	}

	private BDLocation readFix() {
		Properties settings = new Properties();
		try {
			InputStream in = context.getAssets().open("settings.properties");
			settings.load(new java.io.InputStreamReader(in, "UTF-8"));
			in.close();
		} catch (Exception e) {
			// no settings: an empty fix
		}
		BDLocation location = new BDLocation();
		location.time = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.US).format(new Date());
		location.locType = Integer.parseInt(settings.getProperty("location.type", String.valueOf(BDLocation.TypeNetWorkLocation)));
		location.latitude = Double.parseDouble(settings.getProperty("location.latitude", "0"));
		location.longitude = Double.parseDouble(settings.getProperty("location.longitude", "0"));
		location.cityCode = settings.getProperty("location.cityCode");
		location.city = settings.getProperty("location.city");
		location.district = settings.getProperty("location.district");
		location.addrStr = settings.getProperty("location.address");
		return location;
	}
}
