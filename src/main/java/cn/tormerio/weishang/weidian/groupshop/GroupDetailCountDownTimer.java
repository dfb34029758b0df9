package cn.tormerio.weishang.weidian.groupshop;

import android.os.CountDownTimer;
import android.view.View;

import cn.tormerio.base.utilities.AppUtils;

/**
 * 刷新倒计时的CountDownTimer
 * 
 */
final class GroupDetailCountDownTimer extends CountDownTimer {
	private final GroupShopDetailFragment fragment;

	GroupDetailCountDownTimer(GroupShopDetailFragment fragment) {
		super(1400000000000L, 1000);
		this.fragment = fragment;
	}

	@Override
	public final void onFinish() {
		// Stops the timer if its long duration ever runs out.
		fragment.countDownTimer.cancel();
	}

	@Override
	public final void onTick(long millisUntilFinished) {
		// Counts down one second per tick; at zero or below the action row is hidden and the timer
		// stops.
		fragment.remainTime--;
		if (fragment.remainTime <= 0) {
			fragment.actionRow.setVisibility(View.GONE);
			fragment.countDownTimer.cancel();
		}
		// Splits the remaining seconds into three display parts, shown in the three text views.
		fragment.stringArray = AppUtils.getTimeSpacingSecond(0, fragment.remainTime);
		fragment.textView1.setText(fragment.stringArray[0] + "");
		fragment.textView2.setText(fragment.stringArray[1] + "");
		fragment.textView3.setText(fragment.stringArray[2] + "");
		// When all three parts read "00" the order is marked status 3 and the views are rebuilt.
		if (fragment.stringArray[0].equals("00") && fragment.stringArray[1].equals("00") && fragment.stringArray[2].equals("00")) {
			fragment.groupOrder.setActivityStatus(3);
			fragment.updateViews();
		}
	}
}
