/*
 * Ticks once a second for the order list. It lowers remainTime by one for each order whose
 * activity status is 1 and removes such an order once its time is zero, then passes the list to
 * the adapter. When the list is null or empty, the timer cancels itself.
 */
package cn.tormerio.weishang.weidian.groupshop;

import android.os.CountDownTimer;

import cn.tormerio.base.vo.groupshop.GSOrderBean;

/**
 * 刷新倒计时的CountDownTimer
 * 
 */
final class OrderCountDownTimer extends CountDownTimer {
	private final MyGroupShopOrderFragment fragment;

	OrderCountDownTimer(MyGroupShopOrderFragment fragment) {
		super(1400000000000L, 1000);
		this.fragment = fragment;
	}

	@Override
	public final void onFinish() {}

	@Override
	public final void onTick(long millisUntilFinished) {
		if (fragment.orders != null && fragment.orders.size() > 0) {
			long remainTime;
			for (int i = 0; i < fragment.orders.size(); i++) {
				remainTime = fragment.orders.get(i).getRemainTime();
				if (fragment.orders.get(i).getActivityStatus() == 1) {
					if (remainTime > 0) {
						// E.g. 2 goes to 1, then 0, and the tick after that removes the order.
						fragment.orders.get(i).setRemainTime(remainTime - 1);
					} else {
						// The index steps back, so the next order is still counted down this tick.
						fragment.orders.remove(i--);
					}
				}
			}
			fragment.adapter.setCount(fragment.orders);
		} else
			fragment.refreshTimer.cancel();
	}

}
