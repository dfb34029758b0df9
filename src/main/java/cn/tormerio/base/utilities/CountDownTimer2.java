package cn.tormerio.base.utilities;

import android.os.CountDownTimer;

/**
 * The countdowns of the sale and group screens: android.os.CountDownTimer.
 */
public abstract class CountDownTimer2 extends CountDownTimer {
	public CountDownTimer2(long millisInFuture, long countDownInterval) {
		super(millisInFuture, countDownInterval);
	}
}
