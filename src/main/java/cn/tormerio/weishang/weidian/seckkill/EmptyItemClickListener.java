package cn.tormerio.weishang.weidian.seckkill;

import android.view.View;

/**
 * The click of a placeholder card: there is no product behind it.
 */
final class EmptyItemClickListener implements View.OnClickListener {
    final SeckillViewPagerAdapter adapter;

    EmptyItemClickListener(SeckillViewPagerAdapter adapter) {
        this.adapter = adapter;
    }

    /**
     * The method is empty, so tapping a placeholder card opens nothing.
     */
    @Override
    public final void onClick(View v) {
    }
}
