/*
 * Image click handler for the product detail fragment: it records the tapped index as
 * currentImageIndex and opens an image detail screen for that image's URL through the navigation
 * fragment's pushNext.
 */
package cn.tormerio.weishang.weidian.groupshop;

import android.os.Bundle;

import cn.tormerio.weishang.weidian.product.ImageItemClickListener;
import cn.tormerio.weishang.weidian.product.Product_ImageDetailFragment;

final class ProductImageNextListener implements ImageItemClickListener {
    final GroupShop_ProductDetailFragment fragment;
    
    ProductImageNextListener(GroupShop_ProductDetailFragment fragment) {
		super();
		this.fragment = fragment;
	}
    
    @Override
    public final void click(int position) {
	fragment.currentImageIndex = position;
	Product_ImageDetailFragment nextFragment = new Product_ImageDetailFragment();
	Bundle b = new Bundle();
	// position must be a valid index into the product's image list, and productDetail must already
	// be loaded.
	b.putString("imageUrl",
		fragment.productDetail.getProductImageList().get(position)
			.getImageUrl());
	nextFragment.setArguments(b);
	fragment.navigationFragment.pushNext(nextFragment, true);
    }
}
