/*
 * Callback that, when fired, has the product detail fragment recompute its shipping text; it keeps
 * no state of its own.
 */
package cn.tormerio.weishang.weidian.groupshop;

import cn.tormerio.base.utilities.CallBackListener;

final class RefreshCallbackListener implements CallBackListener {
    final GroupShop_ProductDetailFragment fragment;
    
    RefreshCallbackListener(GroupShop_ProductDetailFragment fragment) {
		super();
		this.fragment = fragment;
	}
    
    @Override
    public final void CallBackListen() {
	fragment.updateShippingText();
    }

}
