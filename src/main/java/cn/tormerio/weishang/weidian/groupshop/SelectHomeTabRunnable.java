package cn.tormerio.weishang.weidian.groupshop;

import cn.tormerio.weishang.home_page.Home_PageLayoutHomeFragmentActivity;

/**
 * Switches the parent tab host to tab index 3 when run.
 */
final class SelectHomeTabRunnable implements Runnable {
        
        final GroupShop_ProductDetailFragment fragment;
        
        SelectHomeTabRunnable(GroupShop_ProductDetailFragment fragment) {
            super();
            this.fragment = fragment;
        }
        
        @Override
        public final void run() {
            ((Home_PageLayoutHomeFragmentActivity) fragment.activity
                    .getParent()).selectTab(3);
        }
    }
