/*
 * Receives location and POI results from the Baidu location SDK, logs them, and copies coordinates
 * and address parts into static fields of CityConfig. After each non-null result it sends a local
 * "gps" broadcast through AppsMapApplication.getInstance(); the intent carries no data, so the new
 * values are available only through CityConfig.
 */
package cn.tormerio.base.tabs.maps;

import android.content.Intent;
import android.support.v4.content.LocalBroadcastManager;

import cn.tormerio.base.location.CityConfig;
import cn.tormerio.base.utilities.AppsLog;

import com.baidu.location.BDLocation;
import com.baidu.location.BDLocationListener;

public final class MapLocationListener implements BDLocationListener {
	/**
	 * Used only to read the SDK version from its locationClient for the log.
	 */
	final AppsMapApplication application;

	public MapLocationListener(AppsMapApplication application) {
		this.application = application;
	}

	@Override
	public final void onReceiveLocation(BDLocation location) {
		// A null result is dropped without logging or broadcasting.
		if (location == null) {
			return;
		}
		StringBuffer sb = new StringBuffer(256);
		sb.append("time : ");
		sb.append(location.getTime());
		sb.append("\nerror code : ");
		sb.append(location.getLocType());
		sb.append("\nlatitude : ");// 纬度
		sb.append(location.getLatitude());
		// Latitude and longitude are written only for a GPS or network fix; a failed request keeps
		// the last ones.
		boolean located = location.getLocType() == BDLocation.TypeGpsLocation
				|| location.getLocType() == BDLocation.TypeNetWorkLocation;
		if (located)
			CityConfig.latitude=location.getLatitude()+"";
		sb.append("\nlontitude : ");// 经度
		sb.append(location.getLongitude());
		if (located)
			CityConfig.longitude=location.getLongitude()+"";
		sb.append("\nradius : ");// 半径
		sb.append(location.getRadius());
		// A GPS fix adds speed and satellite count to the log but leaves CityConfig's address,
		// district and city unchanged; only the network branch below writes them.
		if (location.getLocType() == BDLocation.TypeGpsLocation) {// GPS定位结果
			sb.append("\nspeed : ");
			sb.append(location.getSpeed());// 速度
			sb.append("\nsatellite : ");
			sb.append(location.getSatelliteNumber());// 卫星数目
		} else if (location.getLocType() == BDLocation.TypeNetWorkLocation) {// 网络定位结果
			sb.append("\naddr : ");
			sb.append(location.getCityCode());// 城市编码
			AppsLog.i("", location.getCityCode()+"---"+
            		location.getCity()+"---"+
            		location.getDistrict()+"----"+
            		location.getDerect());
			CityConfig.address=location.getAddrStr();
			CityConfig.district=location.getDistrict();
			CityConfig.city=location.getCity();
		}
		sb.append("\nsdk version : ");
		// locationClient is non-null here because AppsMapApplication.onCreate creates the client
		// and registers this listener with it in the same step.
		sb.append(application.locationClient.getVersion());
		sb.append("\nisCellChangeFlag : ");
		sb.append(location.isCellChangeFlag());
		AppsLog.i("location", sb.toString());
		
        // Sent for every non-null result, including failed ones whose coordinates were not stored,
        // so a receiver cannot assume the values changed.
        LocalBroadcastManager.getInstance(AppsMapApplication.getInstance()).sendBroadcast(new Intent("gps"));
	}

	@Override
	public final void onReceivePoi(BDLocation poiLocation) {
		if (poiLocation == null) {
			return;
		}
		StringBuffer sb = new StringBuffer(256);
		sb.append("Poi time : ");
		sb.append(poiLocation.getTime());
		sb.append("\nerror code : ");
		sb.append(poiLocation.getLocType());
		sb.append("\nlatitude : ");// 纬度
		sb.append(poiLocation.getLatitude());
		sb.append("\nlontitude : ");// 经度
		sb.append(poiLocation.getLongitude());
		sb.append("\nradius : ");// 半径
		sb.append(poiLocation.getRadius());
		// Unlike onReceiveLocation, a POI result never updates CityConfig.latitude or longitude;
		// only a network-type result writes the address fields.
		if (poiLocation.getLocType() == BDLocation.TypeNetWorkLocation) {// 网络定位结果
			sb.append("\naddr : ");
			sb.append(poiLocation.getAddrStr());
			CityConfig.address=poiLocation.getAddrStr();
			CityConfig.district=poiLocation.getDistrict();
			CityConfig.city=poiLocation.getCity();
			AppsLog.i("", poiLocation.getCityCode()+"---"+
            		poiLocation.getCity()+"---"+
            		poiLocation.getDistrict()+"----"+
            		poiLocation.getDerect());
		}
		if (poiLocation.hasPoi()) {
			sb.append("\nPoi:");
			sb.append(poiLocation.getPoi());
		} else {
			sb.append("noPoi information");
		}
		LocalBroadcastManager.getInstance(AppsMapApplication.getInstance()).sendBroadcast(new Intent("gps"));
	}
}
