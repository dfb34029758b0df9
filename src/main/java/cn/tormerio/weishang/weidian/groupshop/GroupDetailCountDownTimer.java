/*
 * Ticks once a second for the detail fragment, lowering its remainTime by one and showing hours,
 * minutes and seconds. When the time runs out it hides the action row and cancels the timer. A
 * display of 00:00:00 sets the group order status to 3 and refreshes the views.
 */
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
		fragment.countDownTimer.cancel();
	}

	@Override
	public final void onTick(long millisUntilFinished) {
		// remainTime counts seconds, one per 1000 ms tick.
		fragment.remainTime--;
		if (fragment.remainTime <= 0) {
			fragment.actionRow.setVisibility(View.GONE);
			fragment.countDownTimer.cancel();
		}
		fragment.timeParts = AppUtils.getTimeSpacingSecond(0, fragment.remainTime);
		fragment.hoursView.setText(fragment.timeParts[0] + "");
		fragment.minutesView.setText(fragment.timeParts[1] + "");
		fragment.secondsView.setText(fragment.timeParts[2] + "");
		// Checked after the views are updated, so the tick that shows 00:00:00 also changes the
		// status.
		if (fragment.timeParts[0].equals("00") && fragment.timeParts[1].equals("00") && fragment.timeParts[2].equals("00")) {
			fragment.groupOrder.setActivityStatus(3);
			fragment.updateViews();
		}
	}
}
