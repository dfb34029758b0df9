/*
 * Click listener that closes the product detail fragment's more-menu popup and does nothing else.
 */
package cn.tormerio.weishang.weidian.groupshop;

import android.view.View;

final class DismissDialogClickListener implements View.OnClickListener {
    
    final GroupShop_ProductDetailFragment fragment;
    
    DismissDialogClickListener(GroupShop_ProductDetailFragment fragment) {
		super();
		this.fragment = fragment;
	}
    
    @Override
    public final void onClick(View v) {
	fragment.moreMenuPopup.dismiss();
    }
}
