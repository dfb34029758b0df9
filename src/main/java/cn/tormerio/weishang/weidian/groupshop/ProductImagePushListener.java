/*
 * Image click handler for the product detail fragment: it records the tapped index as
 * currentImageIndex and opens an image detail screen for that image's URL through the navigation
 * fragment's push.
 */
package cn.tormerio.weishang.weidian.groupshop;

import android.os.Bundle;

import cn.tormerio.weishang.weidian.product.ImageItemClickListener;
import cn.tormerio.weishang.weidian.product.Product_ImageDetailFragment;

final class ProductImagePushListener implements ImageItemClickListener {
    
    final GroupShop_ProductDetailFragment fragment;
    
    ProductImagePushListener(GroupShop_ProductDetailFragment fragment) {
		super();
		this.fragment = fragment;
	}
    
    @Override
    public final void click(int position) {
	fragment.currentImageIndex = position;
	Product_ImageDetailFragment nextFragment = new Product_ImageDetailFragment();
	Bundle b = new Bundle();
	b.putString("imageUrl",
		fragment.productDetail.getProductImageList().get(position)
			.getImageUrl());
	nextFragment.setArguments(b);
	fragment.navigationFragment.push(nextFragment, true);
    }
}
