package cn.tormerio.weishang.weidian.seckkill;

import android.os.Handler;

/**
 * The sale list page's UI thread handler; the page's script posts its navigation here.
 */
final class FragmentHandler extends Handler {
    /**
     * There is no handleMessage override, so only posted runnables run.
     */
    final SelkkillListConnFragment fragment;

    FragmentHandler(SelkkillListConnFragment fragment) {
        this.fragment = fragment;
    }
}
