/*
 * Runs the carousel's auto-play. Each MSG_SCROLL moves the owning view's pager and indicator one
 * page on, then posts the next MSG_SCROLL 4000 ms later, so the loop runs until the view removes
 * the pending message.
 */
package cn.tormerio.weishang.weidian.home_page.view;

import android.os.Handler;
import android.os.Message;

final class AutoPlayHandler extends Handler {
    final TOPAutoPlayViewpage2 autoPlayView;

    AutoPlayHandler(TOPAutoPlayViewpage2 autoPlayView) {
        super();
        this.autoPlayView = autoPlayView;
    }

    @Override
    public final void handleMessage(Message msg) {
        switch (msg.what) {
            case TOPAutoPlayViewpage2.MSG_SCROLL:
                int pager = autoPlayView.viewPager.getCurrentItem();
                // Wraps to 0 after the last page: with 3 pages, item 1 goes to 2 and item 2 goes
                // to 0.
                pager = (pager >= autoPlayView.adapter.getCount() - 1) ? 0 : ++pager;
                autoPlayView.viewPager.setCurrentItem(pager);
                autoPlayView.pageControl.setCurrentPage(pager);
                // 前一个轮播
                autoPlayView.handler.removeMessages(autoPlayView.MSG_SCROLL);
                autoPlayView.handler.sendEmptyMessageDelayed(autoPlayView.MSG_SCROLL, 4000);
                break;
            default:
                break;
        }
    }
}
