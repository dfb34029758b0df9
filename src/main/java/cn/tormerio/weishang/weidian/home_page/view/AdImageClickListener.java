/*
 * Opens the ad's image full size in the image detail screen, pushed onto the root fragment's
 * navigation.
 */
package cn.tormerio.weishang.weidian.home_page.view;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import cn.tormerio.weishang.weidian.product.Product_ImageDetailFragment;

/**
 * A tap on the home page's ad image shows it full size.
 */
final class AdImageClickListener implements View.OnClickListener {
	final LynxImgView2 view;

	AdImageClickListener(LynxImgView2 view) {
		this.view = view;
	}

	@Override
	public final void onClick(View v) {
		// Without a bean or an image address, the tap does nothing.
		if (view.mainBean == null || TextUtils.isEmpty(view.mainBean.getAdvertisementUrl())) {
			return;
		}
		Product_ImageDetailFragment image = new Product_ImageDetailFragment();
		Bundle bundle = new Bundle();
		bundle.putString("imageUrl", view.mainBean.getAdvertisementUrl());
		image.setArguments(bundle);
		view.rootFragment.navigationFragment.pushNext(image, true);
	}
}
