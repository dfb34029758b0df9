/*
 * Shows an advertisement passed in the arguments under "bean", loading its image with a default
 * placeholder and its title. The image and the open button share one click handler, which pushes a
 * product detail page built from the ad. While visible the bottom tab bar is hidden, and it is
 * shown again when the view is destroyed.
 */
package cn.tormerio.weishang.weidian.product;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import cn.tormerio.base.AppsNormalFragment;
import cn.tormerio.base.utilities.ImageLoader2;
import cn.tormerio.base.vo.ws.WAdvertisementBean;
import cn.tormerio.weishang.R;

/**
 * 广告详情: the ad's image and title; a tap opens the product it links to.
 */
public class Product_AdDetailFragment extends AppsNormalFragment implements View.OnClickListener {
	WAdvertisementBean bean;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		// The arguments must hold a WAdvertisementBean under "bean"; every later step reads this
		// field.
		bean = (WAdvertisementBean) getArguments().getSerializable("bean");
		View view = inflater.inflate(R.layout.product_ad_detail, container, false);
		ImageView image = (ImageView) view.findViewById(R.id.ad_detail_image);
		ImageLoader2.imageloadDefultImg(getActivity(), image, bean.getImage(), R.drawable.b5_goods_defult_img);
		((TextView) view.findViewById(R.id.ad_detail_title)).setText(bean.getTitle());
		image.setOnClickListener(this);
		view.findViewById(R.id.ad_detail_open).setOnClickListener(this);
		return view;
	}

	@Override
	public void onResume() {
		super.onResume();
		setTitle(getString(R.string.ad_detail));
		showNavigationBar(true);
		setShowBottomTabbar(false);
	}

	@Override
	public void onDestroyView() {
		// Restored before super so the next page starts with the tab bar shown, undoing the hide
		// in onResume.
		setShowBottomTabbar(true);
		super.onDestroyView();
	}

	@Override
	public void onClick(View v) {
		ProductDetail_PageFragment detail = new ProductDetail_PageFragment();
		Bundle bundle = new Bundle();
		// The ad's url value is what the detail page receives as its product "Id".
		bundle.putString("Id", bean.getUrl());
		detail.setArguments(bundle);
		navigationFragment.pushNext(detail, true);
	}
}
