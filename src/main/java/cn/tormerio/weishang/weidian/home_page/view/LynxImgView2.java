/*
 * Shows one advertisement image across the screen width on the home page. init inflates the
 * layout, fixes the image size to the width less margins at a 32:10 ratio and attaches a click
 * listener. showUi then loads the ad URL from mainBean at a matching requested size, or clears the
 * image when there is no URL.
 */
package cn.tormerio.weishang.weidian.home_page.view;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import cn.tormerio.base.AppsRootFragment;
import cn.tormerio.base.utilities.AppUtils;
import cn.tormerio.base.utilities.DisplayUtils;
import cn.tormerio.base.utilities.ImageLoader2;
import cn.tormerio.base.views.LynxBaseView;

public class LynxImgView2 extends LynxBaseView {

	private Context context;

	public LynxImgView2(Context context, AttributeSet attrs,
			AppsRootFragment fragment) {
		super(context, attrs);
		this.rootFragment = fragment;
		this.context = context;
		// Keeps its own copy of the context for showUi and for sizing, while the inflater in init
		// comes from the base class's mContext.
		init(context);
	}

	public LynxImgView2(Context context, AppsRootFragment fragment) {
		super(context);
		this.rootFragment = fragment;
		this.context = context;
		init(context);
	}

	private View contentView;
	private ImageView imageView;

	public void init(Context context) {
		LayoutInflater inflater = (LayoutInflater) mContext
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		contentView = (View) inflater.inflate(R.layout.home_item_img, null);
		imageView = (ImageView) contentView.findViewById(R.id.iv_categoryIcon11);

		imageView.setScaleType(ImageView.ScaleType.FIT_XY);

		// full width less the side margins, with a 32:10 aspect ratio
		int width = context.getResources().getDisplayMetrics().widthPixels
				- DisplayUtils.dip2px(context, 2 * 8);
		// For example, if the width is 1080 px and dip2px gives 48 for 16, width is 1032 and
		// height is 1032 * 10 / 32 = 322, with integer division rounding down.
		int height = width * 10 / 32;
		// This cast needs the image's parent in the layout to be a LinearLayout.
		android.widget.LinearLayout.LayoutParams imgParams = (LinearLayout.LayoutParams) imageView
				.getLayoutParams();
		imgParams.height = height;
		imgParams.width = width;

		LinearLayout.LayoutParams rootparams = new LinearLayout.LayoutParams(
				LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);

		addView(contentView, rootparams);

		imageView.setOnClickListener(new AdImageClickListener(this));
	}

	@Override
	public void showUi() {
		if (mainBean != null && !TextUtils.isEmpty(mainBean.getAdvertisementUrl())) {
			// The requested size of 320 by 100 keeps the same 32:10 ratio as the view.
			String url = AppUtils.dealImageURL(mainBean.getAdvertisementUrl(),
					DisplayUtils.dip2px(context, 320),
					DisplayUtils.dip2px(context, 100));
			ImageLoader2.imageload(context, imageView, url);
		} else {
			// Clearing removes any earlier ad when the URL is missing or empty.
			imageView.setImageDrawable(null);
		}
	}

}
