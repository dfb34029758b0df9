package cn.tormerio.weishang.weidian.seckkill;

import android.os.Handler;

/**
 * The sale block's UI thread handler; the countdown posts its delayed refresh here.
 */
final class SeckillViewHandler extends Handler {
    /**
     * There is no handleMessage override, so only posted runnables run.
     */
    final LynxSeckillViewPageView view;

    SeckillViewHandler(LynxSeckillViewPageView view) {
        this.view = view;
    }
}
