/*
 * Runnable posted from the tab-4 branch of the home-nav click; it pops the navigation stack of
 * whichever activity the parent tab host reports as current.
 */
package cn.tormerio.weishang.weidian.groupshop;

import cn.tormerio.weishang.home_page.Home_PageLayoutHomeFragmentActivity;

final class PopToRootDelayedOne implements Runnable {
    final HomeNavClickListener parentListener;
    PopToRootDelayedOne(HomeNavClickListener parentListener) {
        this.parentListener = parentListener;
    }
	@Override
	public final void run() {
		((Home_PageLayoutHomeFragmentActivity) parentListener.fragment.activity
				.getParent()).getCurrentActivity().navigationFragment.popToRoot();
	}
}
