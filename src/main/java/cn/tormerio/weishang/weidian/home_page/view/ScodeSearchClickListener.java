/*
 * Click handler for LynxScodeView2's search field: each click builds a new product search fragment
 * and pushes it through the navigation fragment of the view's rootFragment.
 */
package cn.tormerio.weishang.weidian.home_page.view;

import android.view.View;

import cn.tormerio.weishang.weidian.product.Product_SearchFragment;

final class ScodeSearchClickListener implements View.OnClickListener {
    final LynxScodeView2 scodeView;

    ScodeSearchClickListener(LynxScodeView2 scodeView) {
        this.scodeView = scodeView;
    }

    @Override
    public final void onClick(View v) {
        Product_SearchFragment search = new Product_SearchFragment();
        scodeView.rootFragment.navigationFragment.pushNext(search, true);
    }
}
