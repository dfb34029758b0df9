package cn.tormerio.weishang.weidian.seckkill;

import android.content.Intent;
import android.support.v4.content.LocalBroadcastManager;

/**
 * Tells the home page that a sale has ended, so it reloads.
 */
final class DelayedRefreshTask implements Runnable {
    final SeckillCountDownTimer timer;

    DelayedRefreshTask(SeckillCountDownTimer timer) {
        this.timer = timer;
    }

    @Override
    public final void run() {
        // This uses the timer view's context; both search fragments register for this action.
        LocalBroadcastManager.getInstance(timer.view.getContext())
                .sendBroadcast(new Intent("LynxSeckillViewPageView_finished"));
    }
}
