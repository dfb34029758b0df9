/*
 * It casts the activity's parent to the home tab host, so it only works while the fragment's
 * activity is hosted inside that tab activity.
 */
package cn.tormerio.weishang.weidian.groupshop;

import cn.tormerio.weishang.home_page.Home_PageLayoutHomeFragmentActivity;

/**
 * Switches the parent tab host to the cart tab (3) when run.
 */
final class SelectShopCarTabRunnable implements Runnable {
        
        final GroupShop_ProductDetailFragment fragment;
        
        SelectShopCarTabRunnable(GroupShop_ProductDetailFragment fragment) {
            super();
            this.fragment = fragment;
        }
        
        @Override
        public final void run() {
            ((Home_PageLayoutHomeFragmentActivity) fragment.activity
                    .getParent()).selectTab(3);
        }
    }
