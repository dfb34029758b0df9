/*
 * Runnable posted from the fallback branch of the home-nav click; it pops the navigation stack of
 * whichever activity the parent tab host reports as current.
 */
package cn.tormerio.weishang.weidian.groupshop;

import cn.tormerio.weishang.home_page.Home_PageLayoutHomeFragmentActivity;

final class PopToRootDelayedThree implements Runnable {
    
	final HomeNavClickListener parentListener;
    PopToRootDelayedThree(HomeNavClickListener parentListener) {
        this.parentListener = parentListener;
    }
    
	@Override
	public final void run() {
		((Home_PageLayoutHomeFragmentActivity) parentListener.fragment.activity
				.getParent()).getCurrentActivity().navigationFragment.popToRoot();
	}
}
