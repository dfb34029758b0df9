package cn.tormerio.weishang.weidian.home_page.view2;

import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;

import cn.tormerio.base.views.ItemClickListener;
import cn.tormerio.base.vo.ws.WShopNameListBean;
import cn.tormerio.weishang.weidian.groupshop.GroupShop_ProductDetailFragment;
import cn.tormerio.weishang.weidian.product.ProductDetail_PageFragment;

/**
 * Opens the detail page for a recommended product tapped in the list.
 */
final class ProductItemClickListener implements ItemClickListener {
	final Home_PageFragment_2 fragment;

	@Override
	public final void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {
		// 打开商品详情
		String sldtype = ((WShopNameListBean) fragment.homeData.getRecommendAppProducts().get(position - 7)).getActType() + "";
		Bundle bundle = new Bundle();
		bundle.putString("Id", ((WShopNameListBean) fragment.homeData.getRecommendAppProducts().get(position - 7)).getId());
		// Type 5 opens the group-buy detail page; every other type opens the normal product page.
		switch (Integer.valueOf(sldtype).intValue()) {
		case 5:
			GroupShop_ProductDetailFragment groupShop_ProductDetailFragment = new GroupShop_ProductDetailFragment();
			groupShop_ProductDetailFragment.setArguments(bundle);
			fragment.navigationFragment.pushNext(groupShop_ProductDetailFragment, true);
			break;
		case 6:
		case 7:
		default:
			ProductDetail_PageFragment productDetail_pagefragment = new ProductDetail_PageFragment();
			productDetail_pagefragment.setArguments(bundle);
			fragment.navigationFragment.pushNext(productDetail_pagefragment, true);
			break;
		}
	}

	ProductItemClickListener(Home_PageFragment_2 fragment) {
		this.fragment = fragment;
	}
}
