/*
 * Opens a product detail page for LynxProductListView2. The message's what is the product's
 * actType and its obj is a Bundle holding the product Id. Type 5 pushes the group-buy detail
 * fragment and any other value pushes the normal detail fragment, each with the Bundle as
 * arguments. The view is held weakly, so a message arriving after the view is collected is
 * dropped.
 */
package cn.tormerio.weishang.weidian.home_page.view;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;

import cn.tormerio.weishang.weidian.groupshop.GroupShop_ProductDetailFragment;
import cn.tormerio.weishang.weidian.product.ProductDetail_PageFragment;

import java.lang.ref.WeakReference;

final class ProductDetailHandler extends Handler {
	WeakReference<LynxProductListView2> activityRef = null;

	public ProductDetailHandler(LynxProductListView2 activity) {
		activityRef = new WeakReference<LynxProductListView2>(activity);
	}

	@Override
	public final void handleMessage(Message msg) {
		if (null != activityRef && activityRef.get() != null) {
			Bundle bundle = (Bundle) msg.obj;
			switch (msg.what) {
			case 5:// 团购详情页
				GroupShop_ProductDetailFragment groupShop = new GroupShop_ProductDetailFragment();
				groupShop.setArguments(bundle);
				activityRef.get().rootFragment.navigationFragment.pushNext(groupShop, true);
				break;
			default:// 普通商品详情页
				ProductDetail_PageFragment prdFragment = new ProductDetail_PageFragment();
				prdFragment.setArguments(bundle);
				activityRef.get().rootFragment.navigationFragment.pushNext(prdFragment, true);
				break;
			}
		}
	}
}
