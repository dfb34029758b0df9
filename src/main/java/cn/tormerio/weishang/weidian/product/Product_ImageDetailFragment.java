/*
 * Loads the image named by the "imageUrl" argument without a scale type. The inflated layout's
 * root is the ImageView itself, so it is returned as the fragment's view. The navigation bar is
 * hidden while resumed and shown again when the view is destroyed.
 */
package cn.tormerio.weishang.weidian.product;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import cn.tormerio.base.AppsNormalFragment;
import cn.tormerio.base.utilities.ImageLoader2;
import cn.tormerio.weishang.R;

/**
 * An image full size; a tap goes back.
 */
public class Product_ImageDetailFragment extends AppsNormalFragment implements View.OnClickListener {
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		ImageView image = (ImageView) inflater.inflate(R.layout.product_image_detail, container, false);
		ImageLoader2.imageloadNoScaleType(getActivity(), image, getArguments().getString("imageUrl"));
		image.setOnClickListener(this);
		return image;
	}

	@Override
	public void onResume() {
		super.onResume();
		showNavigationBar(false);
		setShowBottomTabbar(false);
	}

	@Override
	public void onDestroyView() {
		showNavigationBar(true);
		super.onDestroyView();
	}

	@Override
	public void onClick(View v) {
		// Goes back through the activity, which pops this page.
		getActivity().onBackPressed();
	}
}
