/*
 * Extends the Baidu SDK's notify listener and keeps the application; onNotify receives a location
 * and its distance and takes no action on them.
 */
package cn.tormerio.base.tabs.maps;

import com.baidu.location.BDLocation;
import com.baidu.location.BDNotifyListener;

public final class MapNotifyListener extends BDNotifyListener {
	final AppsMapApplication application;

	public MapNotifyListener(AppsMapApplication application) {
		this.application = application;
	}

	@Override
	public final void onNotify(BDLocation location, float distance) {
	}
}
