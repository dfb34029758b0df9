/*
 * Builds an image carousel from the home-page entries and runs its auto-play and tap handling.
 * Each showUi call replaces the pager and adapter, rebuilds the image URL list with one ImageView
 * per URL, and then calls setdapter, which resets the page indicator to page 0 and sends the
 * auto-play tick when autoPlay is on. The touch callbacks, registered on the pager in showUi,
 * cancel the pending tick on down, move and tap and reschedule it on up. onPageSelected keeps
 * currentPage, which a tap uses to pick the entry to open. width and height stay 0 until configHW
 * is called, and showUi hands them to the adapter.
 */
package cn.tormerio.weishang.weidian.home_page.view2;

import android.content.Context;
import android.content.Intent;
import android.content.res.Resources;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import cn.tormerio.base.AppsRootFragment;
import cn.tormerio.base.utilities.AppsLog;
import cn.tormerio.base.views.AppsPageControl;
import cn.tormerio.weishang.weidian.R;
import cn.tormerio.weishang.weidian.product.Product_AdDetailFragment;

import java.io.Serializable;
import java.util.ArrayList;

public class TOPAutoPlayViewpage_2 extends LynxBaseView2 implements
        ViewPager.OnPageChangeListener, TouchEventCallback {
	private Context context;
	private View rootView;
	/**
	 * Full-size params shared by the rootView attachment and every new pager added in showUi.
	 */
	LinearLayout.LayoutParams pageParams;
	LynxHomeViewPage_2 viewPager;
	AppsPageControl pageControl;
	private PageSelectedListener selectListener;

	private Resources resources;
	private LinearLayout container;
	AutoPlayeAdapter_2 adapter;
	private ArrayList<String> imageUrls;
	private ArrayList<ImageView> imageViews;
	private final int pageStep = 2;
	/**
	 * Decides whether setdapter and touch-up schedule the tick; showUi sets it back to true on
	 * every call.
	 */
	private boolean autoPlay = true;

	/**
	 * Index of the selected page, updated by onPageSelected and used by the tap handler.
	 */
	private int currentPage = 0;
	private int width = 0;
	private int height = 0;

	/**
	 * Message code of the auto-play tick; every cancel and reschedule in this class uses it.
	 */
	static final int autoPlayMessage = 98;
	final Handler handler = new ViewPagerHandler(this);

	public TOPAutoPlayViewpage_2(Context context, AttributeSet attrs,
								 AppsRootFragment fragment) {
		super(context, attrs);
		this.context = context;
		this.parentFragment = fragment;
		resources = this.context.getResources();
		imageUrls = new ArrayList<String>();
		imageViews = new ArrayList<ImageView>();

		init();
	}

	public TOPAutoPlayViewpage_2(Context context, AppsRootFragment fragment) {
		super(context);
		this.context = context;
		this.parentFragment = fragment;
		resources = this.context.getResources();

		imageUrls = new ArrayList<String>();
		imageViews = new ArrayList<ImageView>();
		init();
	}

    //长宽的参数信息
	public void configHW(int width, int height) {

		this.height = height;
		this.width = width;

		// Scales the given size to the screen width. For example, 640 by 320 on a 1080-pixel-wide
		// screen gives 320 * 1080 / 640 = 540 high. width must not be 0.
		float scaledHeight = (float) height
				* context.getResources().getDisplayMetrics().widthPixels / width;

		LinearLayout.LayoutParams lp1 = new LinearLayout.LayoutParams(
				context.getResources().getDisplayMetrics().widthPixels,
				(int) scaledHeight);
		// The same size goes to rootView and to the container that holds the pager.
		rootView.setLayoutParams(lp1);

		RelativeLayout.LayoutParams lp2 = new RelativeLayout.LayoutParams(
				context.getResources().getDisplayMetrics().widthPixels,
				(int) scaledHeight);
		container.setLayoutParams(lp2);

	}

	@Override
	public void init() {

		rootView = ((LayoutInflater) context
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE)).inflate(
				R.layout.lynx_homepage_autoviewpage_layout, null);

		pageParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,
				LinearLayout.LayoutParams.MATCH_PARENT);

		container = (LinearLayout) rootView.findViewById(R.id.container);
		pageControl = (AppsPageControl) rootView.findViewById(R.id.view_pager_easy_control_view_pager_ads_home);

		// Anchors the page indicator to the bottom right of its area.
		pageControl.setGravity(Gravity.RIGHT
				| Gravity.BOTTOM);
		addView(rootView, pageParams);

	}

	@Override
	public void onDestroyView() {

		// Drops a pending tick so none is delivered after the view is torn down.
		handler.removeMessages(autoPlayMessage);
	}

	@Override
	public void onPageScrollStateChanged(int state) {

	}

	@Override
	public void onPageScrolled(int position, float positionOffset,
							   int positionOffsetPixels) {

	}

	@Override
	public void onPageSelected(int position) {

		// The outside listener hears of the change before currentPage and the indicator are
		// updated.
		if (selectListener != null) {
			selectListener.onPageSelected(position);

		}

		this.currentPage = position;
		pageControl.setCurrentPage((currentPage));

	}

	@Override
	public void onTouchEventACTION_ACTION_Click() {
		// A tap leaves the carousel, so the auto-play tick stops until the next touch ends.
		handler.removeMessages(autoPlayMessage);


		// Does nothing when the current index has no entry.
		if (dataInfo != null && dataInfo.getHomePage() != null
				&& dataInfo.getHomePage().size() > currentPage
				&& dataInfo.getHomePage().get(currentPage) != null) {

			// A type of "1" after trimming opens the entry's URL with an ACTION_VIEW intent; such
			// an entry with an empty URL does nothing.
			if (!TextUtils.isEmpty(dataInfo.getHomePage().get(currentPage)
					.getType())
					&& dataInfo.getHomePage().get(currentPage).getType()
					.trim().equals("1")) {


				if (!TextUtils.isEmpty(dataInfo.getHomePage()
						.get(currentPage).getUrl())) {


					String url = dataInfo.getHomePage()
							.get(currentPage).getUrl();

					if (!url.contains("http://") && !url.contains("https://")) {

						url = "http://"
								+ dataInfo.getHomePage().get(currentPage)
										.getUrl();
					}
					// Any exception from parsing or starting the activity, such as no app handling
					// the intent, is printed and ignored.
					try {
						Uri uri = Uri.parse(url);

						Intent intent = new Intent(Intent.ACTION_VIEW, uri);
						context.startActivity(intent);
					} catch (Exception e) {
						e.printStackTrace();
					}

				}

			} else {

				// type 不为1时跳转至广告详情

				Product_AdDetailFragment adFragment = new Product_AdDetailFragment();
				Bundle bundle = new Bundle();
				// The entry object itself is passed under "bean", and the cast requires its class
				// to be Serializable.
				bundle.putSerializable("bean", (Serializable) dataInfo
						.getHomePage().get(currentPage));
				adFragment.setArguments(bundle);
				parentFragment.pushNext(adFragment, true);

			}
		}
	}

	@Override
	public void onTouchEventACTION_ACTION_MOVE() {
		// Dragging cancels the tick; the touch-up callback schedules it again.
		handler.removeMessages(autoPlayMessage);

	}

	@Override
	public void onTouchEventACTION_ACTION_UP() {
		// Auto-play resumes 4 seconds after the finger is lifted, while it is on.
		if (autoPlay)
			handler.sendEmptyMessageDelayed(autoPlayMessage, 4000);

	}

	@Override
	public void onTouchEventACTION_DOWN() {
		handler.removeMessages(autoPlayMessage);
	}

	/**
	 * Stops auto-play until setIsAutoPlay(true) or the next showUi, which turns autoPlay back on.
	 */
	public void releas() {
		handler.removeMessages(autoPlayMessage);
		this.autoPlay = false;
	}

	/**
	 * Only affects later scheduling; a tick that is already queued is not removed.
	 */
	public void setIsAutoPlay(boolean isAutoPlay) {
		this.autoPlay = isAutoPlay;
	}

	public void setViewPageSelctListen(PageSelectedListener selectListener) {

		this.selectListener = selectListener;
	}

	/**
	 * Needs viewPager to exist whenever adapter does, which showUi ensures by creating both before
	 * calling this. The first tick is sent at once, not after a delay.
	 */
	public void setdapter() {

		handler.removeMessages(autoPlayMessage);
		if (adapter != null) {
			pageControl.setPageSize(adapter.getCount());
			pageControl.setCurrentPage((0));
			viewPager.setCurrentItem(0);
			if (this.autoPlay) {
				AppsLog.d("TAG", "开始自动滑动");
				handler.sendEmptyMessage(autoPlayMessage);
			}
		}

	}

	@Override
	public void showUi() {

		if (dataInfo != null) {

			// The old pager's pending tick is cancelled and the pager is hidden, emptied and
			// detached before a new one replaces it.
			if (viewPager != null) {
				viewPager.setVisibility(View.GONE);
				handler.removeMessages(autoPlayMessage);
				viewPager.removeAllViews();
				container.removeView(viewPager);
				viewPager = null;
			}

			if (adapter != null) {
				adapter = null;
			}

			// The adapter is built on the same list objects that are refilled below, and setData
			// hands them over again with the current size.
			adapter = new AutoPlayeAdapter_2(context, imageViews, imageUrls,
					width, height);

			viewPager = new LynxHomeViewPage_2(context);

			viewPager.setAdapter(adapter);
			container.addView(viewPager, pageParams);
			viewPager.SetLynxHomeViewPageListener(this);

			viewPager.setOnPageChangeListener(this);

			// Rebuilt from scratch on each call, with one URL per home-page entry in list order.
			imageUrls.clear();
			if (dataInfo != null && dataInfo.getHomePage() != null
					&& dataInfo.getHomePage().size() > 0) {

				for (int i = 0; i < dataInfo.getHomePage().size(); i++) {

					if (dataInfo.getHomePage().get(i) != null) {
						TextUtils.isEmpty(dataInfo.getHomePage().get(i)
								.getImage());
					}

					// A null entry keeps its page, without an image, so pages stay at their
					// entry's index.
					imageUrls.add(dataInfo.getHomePage().get(i) == null ? null : dataInfo.getHomePage().get(i).getImage());

				}
			}

			// Creates one fresh ImageView per URL, stretched to fill. With no entries both lists
			// end up empty and the adapter gets empty data.
			if (imageUrls.size() > 0) {

				imageViews.clear();
				for (int i = 0; i < imageUrls.size(); i++) {
					ImageView imageView = new ImageView(context);
					imageView.setScaleType(ImageView.ScaleType.FIT_XY);
					imageViews.add(imageView);
				}

			} else {
				imageViews.clear();
			}

			adapter.setData(imageViews, imageUrls, width, height);

			// Auto-play is turned back on at every refresh, overriding an earlier releas or
			// setIsAutoPlay(false).
			autoPlay = true;
			setdapter();
			adapter.notifyDataSetChanged();
			AppsLog.i("AutoPlayeAdapter", adapter.getCount() + "|AppsImageViewList"
					+ imageViews.size() + "|listAdvertise" + imageUrls.size());

		}
	}

}
