package com.baidu.location;

/**
 * Stand-in for the Baidu location SDK's proximity notification listener.
 */
public abstract class BDNotifyListener {
	public abstract void onNotify(BDLocation location, float distance);
}
