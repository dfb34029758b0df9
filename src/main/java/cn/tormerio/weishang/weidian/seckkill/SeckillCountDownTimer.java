/*
 * Drives the header of LynxSeckillViewPageView, ticking once a second while it runs. Each tick
 * compares the current time with the bean's begin and end times, given in epoch milliseconds.
 * Before the start it shows the start time; during the activity it shows the remaining time; after
 * the end it hides the block. On expiry it cancels the view's timer, sets view.expired and posts a
 * delayed task to view.uiHandler. view.mainBean must be set before start().
 */
package cn.tormerio.weishang.weidian.seckkill;

import android.os.CountDownTimer;
import android.text.TextUtils;
import android.view.View;

import cn.tormerio.base.utilities.AppUtils;

import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.Calendar;

final class SeckillCountDownTimer extends CountDownTimer {
    final LynxSeckillViewPageView view;

    SeckillCountDownTimer(LynxSeckillViewPageView view) {
        // Ticks every 1000 ms. The very long total keeps onFinish out of reach, so ticking lasts
        // until cancel().
        super(1400000000000L, 1000L);
        this.view = view;
    }

    @Override
    public final void onFinish() {
    }

    @Override
    public final void onTick(long millisUntilFinished) {

        // A tick with either time missing changes nothing.
        if (TextUtils.isEmpty(view.mainBean.getBeginTime()) || TextUtils.isEmpty(view.mainBean.getEndTime())) {
            return;
        }

        //结束时间
        long endTime = 0l;
        long startTime = 0l;
        // If either value fails to parse, endTime is set to the current time. startTime keeps
        // whatever value it had parsed, or 0.
        try {
            endTime = Long.parseLong(view.mainBean.getEndTime());
            startTime = Long.parseLong(view.mainBean.getBeginTime());
        } catch (Exception e) {
            e.printStackTrace();
            endTime = System.currentTimeMillis();
        }

        // There are three phases: now <= start, start < now <= end, and now > end. Example: a
        // start one hour ahead lands in this first branch, which shows the start time instead of a
        // countdown.
        if (System.currentTimeMillis() <= startTime) {
//           在开始时间之前
            view.rootView.setVisibility(View.VISIBLE);
            try {
                //判断时间
                DateFormat format = new SimpleDateFormat("yyyy:MM:dd:HH:mm");
                //设置初始时间
                Calendar c = Calendar.getInstance();
                c.setTimeInMillis(startTime);
                String string = format.format(c.getTime());
                String[] str = string.split(":");

                String month = str[1];
                String day = str[2];
                String hour = str[3];
                String min = str[4];

                view.countdownTitle.setText(month + "月" + day + "日" + hour + ":" + min + "准时开抢");
                view.countdownValue0.setVisibility(View.GONE);
                view.countdownSep0.setVisibility(View.GONE);
                view.countdownValue1.setVisibility(View.GONE);
                view.countdownSep1.setVisibility(View.GONE);
                view.countdownValue2.setVisibility(View.GONE);
                view.countdownSep2.setVisibility(View.GONE);
                view.countdownValue3.setVisibility(View.GONE);
                view.countdownSep3.setVisibility(View.GONE);
            } catch (Exception e) {
                e.printStackTrace();
            }
        } else if (System.currentTimeMillis() > startTime && System.currentTimeMillis() <= endTime) {
//           在开始时间结束时间之间
            view.rootView.setVisibility(View.VISIBLE);
            // The four counters take AppUtils.getTimeSpacing's entries in order. They are updated
            // only when it returns more than three entries, but they are made visible either way.
            Long[] times = AppUtils.getTimeSpacing(System.currentTimeMillis(), endTime);

            if (times != null && times.length > 3) {
                view.countdownTitle.setText("距结束");
                view.countdownValue0.setText(times[0] + "");
                view.countdownValue1.setText(times[1] + "");
                view.countdownValue2.setText(times[2] + "");
                view.countdownValue3.setText(times[3] + "");
            }

            view.countdownValue0.setVisibility(View.VISIBLE);
            view.countdownSep0.setVisibility(View.VISIBLE);
            view.countdownValue1.setVisibility(View.VISIBLE);
            view.countdownSep1.setVisibility(View.VISIBLE);
            view.countdownValue2.setVisibility(View.VISIBLE);
            view.countdownSep2.setVisibility(View.VISIBLE);
            view.countdownValue3.setVisibility(View.VISIBLE);
            view.countdownSep3.setVisibility(View.VISIBLE);
        } else {
            //在活动时间结束之后
            try {
                // Stopping the timer ends further ticks. showUi restarts it only after a new
                // activity id clears expired.
                if (view.countDownTimer != null) {
                    view.countDownTimer.cancel();
                }
                // expired lets the 10-second delayed task be posted once per activity. It is
                // posted only if the block was still visible when the end was reached.
                if (!view.expired) {
                    view.expired = true;

                    if (view.rootView.getVisibility() == View.VISIBLE) {
                        view.uiHandler.postDelayed(new DelayedRefreshTask(this), 10000);
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
            // Once the end has passed the block is always hidden. The "ended" text below is set on
            // the hidden header.
            view.rootView.setVisibility(View.GONE);

            view.countdownTitle.setText("秒杀活动已结束");
            view.countdownValue0.setVisibility(View.GONE);
            view.countdownSep0.setVisibility(View.GONE);
            view.countdownValue1.setVisibility(View.GONE);
            view.countdownSep1.setVisibility(View.GONE);
            view.countdownValue2.setVisibility(View.GONE);
            view.countdownSep2.setVisibility(View.GONE);
            view.countdownValue3.setVisibility(View.GONE);
            view.countdownSep3.setVisibility(View.GONE);
        }
    }
}
