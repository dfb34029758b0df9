/*
 * Displays images through the shared Universal Image Loader instance. The options are built per
 * call: one placeholder for the loading, empty-address and failed states, caching in memory and on
 * disk, and optionally rounded corners.
 */
package cn.tormerio.base.utilities;

import android.content.Context;
import android.widget.ImageView;

import cn.tormerio.base.R;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.display.RoundedBitmapDisplayer;

/**
 * Loads images through the shared Universal Image Loader set up by the application.
 */
public class ImageLoader2 {
	/**
	 * Returns the builder unbuilt so a caller can add a displayer before build().
	 */
	private static DisplayImageOptions.Builder options(int placeholder) {
		return new DisplayImageOptions.Builder().showImageOnLoading(placeholder).showImageForEmptyUri(placeholder)
				.showImageOnFail(placeholder).cacheInMemory(true).cacheOnDisk(true);
	}

	public static void imageload(Context context, ImageView imageView, String url) {
		// Forces center-crop first; imageloadNoScaleType keeps whatever scale type the view
		// already has.
		imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
		ImageLoader.getInstance().displayImage(url, imageView, options(R.drawable.image_placeholder).build());
	}

	public static void imageloadNoScaleType(Context context, ImageView imageView, String url) {
		ImageLoader.getInstance().displayImage(url, imageView, options(R.drawable.image_placeholder).build());
	}

	/**
	 * Rounds the corners with an 8 dip radius, converted to pixels for the displayer.
	 */
	public static void imageload_yuan(Context context, ImageView imageView, String url) {
		ImageLoader.getInstance().displayImage(url, imageView,
				options(R.drawable.image_placeholder).displayer(new RoundedBitmapDisplayer(DisplayUtils.dip2px(context, 8))).build());
	}

	/**
	 * Same as imageload_yuan but with a 180 dip corner radius.
	 */
	public static void imageload_yuan_180(Context context, ImageView imageView, String url) {
		ImageLoader.getInstance().displayImage(url, imageView,
				options(R.drawable.image_placeholder).displayer(new RoundedBitmapDisplayer(DisplayUtils.dip2px(context, 180))).build());
	}

	/**
	 * The caller's drawable takes the shared placeholder's place for loading, empty and failed
	 * images; the scale type is left unchanged.
	 */
	public static void imageloadDefultImg(Context context, ImageView imageView, String url, int defaultImage) {
		ImageLoader.getInstance().displayImage(url, imageView, options(defaultImage).build());
	}
}
