/*
 * Serves pre-built image views to a ViewPager, each paired by index with an image address. A page
 * is attached to the container if needed and then loaded from its address.
 */
package cn.tormerio.weishang.weidian.home_page.view2;

import android.content.Context;
import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import cn.tormerio.base.utilities.ImageLoader2;

import java.util.ArrayList;

/**
 * The carousel's pages: one image view a page, loaded from its address.
 */
public class AutoPlayeAdapter_2 extends PagerAdapter {
	private final Context context;
	private ArrayList<ImageView> imageViews;
	private ArrayList<String> imageUrls;

	public AutoPlayeAdapter_2(Context context, ArrayList<ImageView> imageViews, ArrayList<String> imageUrls, int width,
			int height) {
		this.context = context;
		setData(imageViews, imageUrls, width, height);
	}

	public void setData(ArrayList<ImageView> imageViews, ArrayList<String> imageUrls, int width, int height) {
		this.imageViews = imageViews;
		this.imageUrls = imageUrls;
	}

	@Override
	public int getCount() {
		// Both lists must be the same length, since the image list sets the count and the address
		// list is read at the same position.
		return imageViews.size();
	}

	@Override
	public boolean isViewFromObject(View view, Object object) {
		return view == object;
	}

	@Override
	public Object instantiateItem(ViewGroup container, int position) {
		ImageView imageView = imageViews.get(position);
		// A view that is still attached is not added again, which would throw.
		if (imageView.getParent() == null) {
			container.addView(imageView);
		}
		// The image is reloaded every time its page is instantiated.
		ImageLoader2.imageloadNoScaleType(context, imageView, imageUrls.get(position));
		return imageView;
	}

	@Override
	public void destroyItem(ViewGroup container, int position, Object object) {
		container.removeView((View) object);
	}

	@Override
	public int getItemPosition(Object object) {
		// POSITION_NONE makes the pager drop and rebuild every page after notifyDataSetChanged, so
		// new lists take effect.
		return POSITION_NONE;
	}
}
