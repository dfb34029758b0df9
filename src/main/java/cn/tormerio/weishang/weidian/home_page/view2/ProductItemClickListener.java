/*
 * Opens a detail screen for a tapped recommended product in the home list. The product's id goes
 * in as the "Id" argument, and the detail fragment is chosen by the product's act type before
 * being pushed onto the navigation stack.
 */
package cn.tormerio.weishang.weidian.home_page.view2;

import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;

import cn.tormerio.base.views.ItemClickListener;
import cn.tormerio.weishang.weidian.groupshop.GroupShop_ProductDetailFragment;
import cn.tormerio.weishang.weidian.product.ProductDetail_PageFragment;

final class ProductItemClickListener implements ItemClickListener {
	final Home_PageFragment_2 fragment;

	@Override
	public final void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {
		// 打开商品详情
		Bundle bundle = new Bundle();
		// Recommended products begin at list position 7. Position 7 reads entry 0 and position 9
		// reads entry 2; a position below 7 gives a negative index.
		bundle.putString("Id", fragment.homeData.getRecommendAppProducts().get(position - 7).getId());
		// Type 5 opens GroupShop_ProductDetailFragment. Types 6, 7 and every other value open
		// ProductDetail_PageFragment.
		switch (fragment.homeData.getRecommendAppProducts().get(position - 7).getActType()) {
		case 5:
			GroupShop_ProductDetailFragment groupShopFragment = new GroupShop_ProductDetailFragment();
			groupShopFragment.setArguments(bundle);
			fragment.navigationFragment.pushNext(groupShopFragment, true);
			break;
		case 6:
		case 7:
		default:
			ProductDetail_PageFragment detailFragment = new ProductDetail_PageFragment();
			detailFragment.setArguments(bundle);
			fragment.navigationFragment.pushNext(detailFragment, true);
			break;
		}
	}

	ProductItemClickListener(Home_PageFragment_2 fragment) {
		this.fragment = fragment;
	}
}
