package com.baidu.location;

/**
 * Stand-in for the Baidu location SDK's fix: a plain value object holding what the app reads.
 */
public class BDLocation {
	public static final int TypeGpsLocation = 61;
	public static final int TypeNetWorkLocation = 161;

	String time;
	int locType;
	double latitude;
	double longitude;
	float radius;
	float speed;
	int satelliteNumber;
	String cityCode;
	String city;
	String district;
	String addrStr;
	String poi;

	public String getTime() {
		return time;
	}

	public int getLocType() {
		return locType;
	}

	public double getLatitude() {
		return latitude;
	}

	public double getLongitude() {
		return longitude;
	}

	public float getRadius() {
		return radius;
	}

	public float getSpeed() {
		return speed;
	}

	public int getSatelliteNumber() {
		return satelliteNumber;
	}

	public String getCityCode() {
		return cityCode;
	}

	public String getCity() {
		return city;
	}

	public String getDistrict() {
		return district;
	}

	public String getAddrStr() {
		return addrStr;
	}

	public String getPoi() {
		return poi;
	}

	public String getDerect() {
		return "";
	}

	public boolean isCellChangeFlag() {
		return false;
	}

	public boolean hasPoi() {
		return poi != null;
	}
}
