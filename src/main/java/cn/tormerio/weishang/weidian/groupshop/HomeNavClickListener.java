/*
 * Home entry of the detail more-menu: it closes the popup and pops the fragment's navigation stack
 * to its root. If the parent tab host shows any tab other than 0, it also switches to tab 0 and
 * posts a runnable on the fragment's refreshHandler that later pops the then-current tab
 * activity's stack to its root.
 */
package cn.tormerio.weishang.weidian.groupshop;

import android.view.View;

import cn.tormerio.weishang.home_page.Home_PageLayoutHomeFragmentActivity;

final class HomeNavClickListener implements View.OnClickListener {

    final GroupShop_ProductDetailFragment fragment;
    
    HomeNavClickListener(GroupShop_ProductDetailFragment fragment) {
	super();
	this.fragment = fragment;
    }
    
    @Override
    public final void onClick(View v) {
	fragment.moreMenuPopup.dismiss();
	// On tab 0 the single pop is enough, and no tab switch or delayed work follows.
	if (((Home_PageLayoutHomeFragmentActivity) fragment.activity
		.getParent()).getCurrentIndex() == 0)
	    fragment.navigationFragment.popToRoot();
	else if (((Home_PageLayoutHomeFragmentActivity) fragment.activity
		.getParent()).getCurrentIndex() == 4) {
	    fragment.navigationFragment.popToRoot();
	    ((Home_PageLayoutHomeFragmentActivity) fragment.activity
		    .getParent()).selectTab(0);
	    // Runs 500 ms after the switch, so it pops whichever activity the host reports as current
	    // by then.
	    fragment.refreshHandler.postDelayed(new PopToRootDelayedOne(this), 500);
	    
	} else if (((Home_PageLayoutHomeFragmentActivity) fragment.activity
		.getParent()).getCurrentIndex() == 3) {
	    fragment.navigationFragment.popToRoot();
	    ((Home_PageLayoutHomeFragmentActivity) fragment.activity
		    .getParent()).selectTab(0);
	    fragment.refreshHandler.postDelayed(new PopToRootDelayedTwo(this), 500);
	    
	} else {// 现在是其他
	    fragment.navigationFragment.popToRoot();
	    ((Home_PageLayoutHomeFragmentActivity) fragment.activity
		    .getParent()).selectTab(0);
	    fragment.refreshHandler.postDelayed(new PopToRootDelayedThree(this), 500);
	}
    }
}
