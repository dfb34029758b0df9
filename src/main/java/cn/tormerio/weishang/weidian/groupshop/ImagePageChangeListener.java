/*
 * Keeps the detail fragment's page indicator in step with the image pager: each selected index
 * goes to pageControl, and scroll events are ignored.
 */
package cn.tormerio.weishang.weidian.groupshop;

import android.support.v4.view.ViewPager;

final class ImagePageChangeListener implements ViewPager.OnPageChangeListener {
    
    final GroupShop_ProductDetailFragment fragment;
    
    ImagePageChangeListener(GroupShop_ProductDetailFragment fragment) {
	super();
	this.fragment = fragment;
    }
    
    @Override
    public final void onPageSelected(int position) {
	fragment.pageControl.setCurrentPage(position);
    }

    @Override
    public final void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

    }

    @Override
    public final void onPageScrollStateChanged(int state) {

    }

}
