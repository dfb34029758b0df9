/*
 * Handler that only holds its product detail fragment; it overrides no message handling.
 */
package cn.tormerio.weishang.weidian.groupshop;

import android.os.Handler;

final class GroupShopDetailHandler extends Handler {
    
    final GroupShop_ProductDetailFragment fragment;
    
    GroupShopDetailHandler(GroupShop_ProductDetailFragment fragment) {
	super();
	this.fragment = fragment;
    }
    
}
