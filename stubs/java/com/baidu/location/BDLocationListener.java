package com.baidu.location;

/**
 * Stand-in for the Baidu location SDK's result listener: the two callbacks the app implements.
 */
public interface BDLocationListener {
	void onReceiveLocation(BDLocation location);

	void onReceivePoi(BDLocation poiLocation);
}
