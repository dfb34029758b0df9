/*
 * Ticks once per second for the detail fragment's open groups: each tick takes one from every
 * group's remaining time, drops groups already at zero and refreshes the adapter. When no groups
 * remain, it cancels the fragment's countdownTimer and hides the group list and its bottom text.
 */
package cn.tormerio.weishang.weidian.groupshop;

import android.os.CountDownTimer;
import android.view.View;

final class RemainTimeCountDown extends CountDownTimer {

    final GroupShop_ProductDetailFragment fragment;
    
    RemainTimeCountDown(GroupShop_ProductDetailFragment fragment) {
	// The huge total duration means the timer runs until it is cancelled rather than until it
	// finishes.
	super(1400000000000L, 1000L);
	this.fragment = fragment;
    }

    @Override
    public final void onTick(long millisUntilFinished) {
        if (fragment.groupList != null
	    && fragment.groupList.size() > 0) {
	    for (int i = 0; i < fragment.groupList.size(); i++) {
		long time = fragment.groupList.get(i).getRemainTime();
		if (time > 0) {
		    time--;
		    fragment.groupList.get(i).setRemainTime(time);	
		} else {
		    fragment.groupList.remove(i);
		    // 删除后下一项移到当前索引
		    i--;
		}
	    }
	    fragment.groupAdapter.setData(fragment.groupList);
	} else {
	    fragment.countdownTimer.cancel();
	    fragment.bottomText.setVisibility(View.GONE);
	    fragment.groupRecycler.setVisibility(View.GONE);
	}
    }

    @Override
    public final void onFinish() {
	
    }

}
