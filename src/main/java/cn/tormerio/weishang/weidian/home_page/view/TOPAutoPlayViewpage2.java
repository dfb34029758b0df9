/*
 * Advertisement carousel. showUi builds a fresh pager and adapter from the main bean's
 * advertisements, one page per entry, and setdapter resets to page 0 and starts the MSG_SCROLL
 * tick that AutoPlayHandler repeats every 4000 ms. The pager's touch callbacks remove the pending
 * tick on down, move and tap, and post a new one on finger up. A tap opens the current
 * advertisement, tracked by onPageSelected in currentPosition, as an external link or an in-app
 * detail page. The adapter gets itemWidth and itemHeight as they are when showUi runs, which is 0
 * unless configHW ran before.
 */
package cn.tormerio.weishang.weidian.home_page.view;

import android.content.Context;
import android.content.Intent;
import android.content.res.Resources;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.view.ViewPager.OnPageChangeListener;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import cn.tormerio.base.AppsRootFragment;
import cn.tormerio.base.utilities.AppsLog;
import cn.tormerio.base.views.AppsPageControl;
import cn.tormerio.base.views.LynxBaseView;
import cn.tormerio.weishang.R;
import cn.tormerio.weishang.weidian.home_page.view2.AutoPlayeAdapter_2;
import cn.tormerio.weishang.weidian.home_page.view2.LynxHomeViewPage_2;
import cn.tormerio.weishang.weidian.home_page.view2.TouchEventCallback;
import cn.tormerio.weishang.weidian.product.Product_AdDetailFragment;

import java.io.Serializable;
import java.util.ArrayList;

public class TOPAutoPlayViewpage2 extends LynxBaseView implements OnPageChangeListener, TouchEventCallback {

	/**
	 * Shared match-parent params, used for rootView and for every pager added to container.
	 */
	LinearLayout.LayoutParams layoutParams;
	LynxHomeViewPage_2 viewPager;
	private View rootView;
	AutoPlayeAdapter_2 adapter;
	private final int loopCount = 2;
	/**
	 * Read only by setdapter. showUi sets it back to true before calling setdapter, so each
	 * rebuild restarts auto-play even after releas or setIsAutoPlay(false).
	 */
	private boolean autoPlay = true;
	/**
	 * Last selected page, used by the tap handler as the index into the advertisement list.
	 */
	private int currentPosition = 0;
	private Context context;
	private Resources resources;
	private ArrayList<String> imageUrls;
	private ArrayList<ImageView> imageViews;
	private LinearLayout container;
	private int itemWidth = 0, itemHeight = 0;
	private PageSelectListener pageSelectListener;
	AppsPageControl pageControl;

	public void configHW(int W, int H) {
		this.itemHeight = H;
		this.itemWidth = W;
		// Height keeps the banner's H:W ratio at full screen width: a 640x320 banner on a 1080px
		// screen gives 320 * 1080 / 640 = 540px.
		int hW = (int) ((float) itemHeight * context.getResources().getDisplayMetrics().widthPixels / (float) itemWidth);
		LinearLayout.LayoutParams layoutAutoPlayViewPage = new LinearLayout.LayoutParams(context.getResources()
				.getDisplayMetrics().widthPixels, hW);
		rootView.setLayoutParams(layoutAutoPlayViewPage);
		RelativeLayout.LayoutParams layoutLoop = new RelativeLayout.LayoutParams(context.getResources().getDisplayMetrics().widthPixels, hW);
		container.setLayoutParams(layoutLoop);
	}

	public TOPAutoPlayViewpage2(Context context, AttributeSet attrs, AppsRootFragment rootFragment) {
		super(context, attrs);
		this.context = context;
		this.rootFragment = rootFragment;
		resources = this.context.getResources();
		imageUrls = new ArrayList<String>();
		imageViews = new ArrayList<ImageView>();
		init();
	}

	public TOPAutoPlayViewpage2(Context context, AppsRootFragment rootFragment) {
		super(context);
		this.context = context;
		this.rootFragment = rootFragment;
		resources = this.context.getResources();
		imageUrls = new ArrayList<String>();
		imageViews = new ArrayList<ImageView>();
		init();
	}

	@Override
	public void init() {
		LayoutInflater mLayoutInflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		rootView = mLayoutInflater.inflate(R.layout.lynx_autoplayviewpage, null);
		layoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT);
		container = (LinearLayout) rootView.findViewById(R.id.autoplayviewpagelayout);
		pageControl = (AppsPageControl) rootView.findViewById(R.id.apppageControl);
		this.addView(rootView, layoutParams);
	}

	@Override
	public void onDestroyView() {
		// Removing the pending tick ends the self-reposting loop, so no more page changes are
		// posted after the view is gone.
		handler.removeMessages(MSG_SCROLL);
	}

	@Override
	public void onPageScrollStateChanged(int state) {
	}

	@Override
	public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
	}

	/**
	 * The listener is told first; then the position is recorded for taps and the indicator
	 * follows.
	 */
	@Override
	public void onPageSelected(int position) {
		if (pageSelectListener != null) {
			pageSelectListener.onPageSelected(position);
		}
		currentPosition = position;
		pageControl.setCurrentPage(currentPosition);
	}

	@Override
	public void onTouchEventACTION_ACTION_Click() {
		// A tap leaves the carousel, so the auto-scroll tick stops until the next touch ends.
		handler.removeMessages(MSG_SCROLL);
		// 此处需要获取广告位置
		if (null != mainBean && null != mainBean.getAdvertisements() && mainBean.getAdvertisements().size() > 0 && mainBean.getAdvertisements().get(currentPosition) != null) {// 判断是否有内容
			// Type "1", after trimming, is an external link. Any other type, including a blank
			// one, opens the advertisement's in-app detail page.
			if (!TextUtils.isEmpty(mainBean.getAdvertisements().get(currentPosition).getType()) && mainBean.getAdvertisements().get(currentPosition).getType().trim().equals("1")) {// 外网地址
				if (!TextUtils.isEmpty(mainBean.getAdvertisements().get(currentPosition).getUrl())) {
					String url = mainBean.getAdvertisements().get(currentPosition).getUrl();
					if (!url.contains("http://") && !url.contains("https://")) {
						url = "http://" + mainBean.getAdvertisements().get(currentPosition).getUrl();
					}
					Uri uri;
					// Starting the activity can throw, for example when no app handles the intent;
					// the error is only printed.
					try {
						uri = Uri.parse(url);
						Intent intent = new Intent(Intent.ACTION_VIEW, uri);
						context.startActivity(intent);
					} catch (Exception e) {
						e.printStackTrace();
					}
				}
			} else {
				Product_AdDetailFragment adDetailFragment = new Product_AdDetailFragment();
				Bundle bundle = new Bundle();
				bundle.putSerializable("bean", (Serializable) mainBean.getAdvertisements().get(currentPosition));
				adDetailFragment.setArguments(bundle);
				rootFragment.pushNext(adDetailFragment, true);
			}
		}
	}

	@Override
	public void onTouchEventACTION_ACTION_MOVE() {
		handler.removeMessages(MSG_SCROLL);
	}

	@Override
	public void onTouchEventACTION_ACTION_UP() {
		// The down and move handlers removed the pending tick, so lifting the finger resumes
		// auto-play 4000 ms later.
		handler.sendEmptyMessageDelayed(MSG_SCROLL, 4000);
	}

	@Override
	public void onTouchEventACTION_DOWN() {
		handler.removeMessages(MSG_SCROLL);
	}

	/**
	 * Stops the tick and switches auto-play off, though the next showUi switches it on again.
	 */
	public void releas() {
		handler.removeMessages(MSG_SCROLL);
		autoPlay = false;
	}

	/**
	 * 功能：设置是否自动播放
	 * 
	 * @param isAutoPlay
	 */
	public void setIsAutoPlay(boolean isAutoPlay) {
		this.autoPlay = isAutoPlay;
	}

	public void setViewPageSelctListen(PageSelectListener pageSelectListener) {
		this.pageSelectListener = pageSelectListener;
	}

	public void setdapter() {
		// Removing first keeps at most one tick pending. Nothing happens before the first showUi,
		// while adapter is still null. Otherwise both pager and indicator go back to page 0 and,
		// with autoPlay set, the first tick is sent without delay.
		handler.removeMessages(MSG_SCROLL);
		if (adapter != null) {
			pageControl.setPageSize(adapter.getCount());
			pageControl.setCurrentPage(0);
			viewPager.setCurrentItem(0);
			if (autoPlay) {// 设置后面的autoPlay不管，前面初始化的时候为true
				AppsLog.d("TAG", "开始自动滑动");
				handler.sendEmptyMessage(MSG_SCROLL);
			}
		}
	}

	@Override
	public void showUi() {
		// Without a bean, nothing changes. An existing pager is hidden, its tick stopped and it is
		// taken out of container before a new adapter and pager replace it, so container holds one
		// pager at a time.
		if (mainBean != null) {
			if (viewPager != null) {// 清空
				viewPager.setVisibility(View.GONE);
				handler.removeMessages(MSG_SCROLL);
				viewPager.removeAllViews();
				container.removeView(viewPager);
				viewPager = null;
			}
			if (adapter != null)
				adapter = null;
			adapter = new AutoPlayeAdapter_2(context, imageViews, imageUrls, itemWidth, itemHeight);
			viewPager = new LynxHomeViewPage_2(context);// 此处使用自定义OBJECT
			viewPager.setAdapter(adapter);
			container.addView(viewPager, layoutParams);// 滚动视图
			viewPager.SetLynxHomeViewPageListener(this);
			viewPager.setOnPageChangeListener(this);
			imageUrls.clear();
			if (null != mainBean && null != mainBean.getAdvertisements() && mainBean.getAdvertisements().size() > 0) {

				for (int j = 0; j < mainBean.getAdvertisements().size(); j++) {
					// A null advertisement keeps its page, without an image, so a page's position is
					// its advertisement's index.
					if (mainBean.getAdvertisements().get(j) != null) {
						imageUrls.add(mainBean.getAdvertisements().get(j).getImage());
					} else {
						imageUrls.add(null);
					}
				}
			}

			// One FIT_XY ImageView per URL keeps both lists the same length; with no
			// advertisements, both stay empty.
			imageViews.clear();
			if (imageUrls.size() > 0) {
				for (int k = 0; k < imageUrls.size(); k++) {
					ImageView image = new ImageView(context);
					image.setScaleType(ImageView.ScaleType.FIT_XY);
					imageViews.add(image);
				}
			}
			adapter.setData(imageViews, imageUrls, itemWidth, itemHeight);
			autoPlay = true;
			setdapter();
			adapter.notifyDataSetChanged();
			AppsLog.i("AutoPlayeAdapter", adapter.getCount() + "|AppsImageViewList" + imageViews.size() + "|listAdvertise" + imageUrls.size());
		}
	}

	static final int MSG_SCROLL = 98;
	/**
	 * AutoPlayHandler reads viewPager, adapter and pageControl from this view. setdapter sends the
	 * first tick only once adapter, and with it viewPager, exist.
	 */
	final Handler handler = new AutoPlayHandler(this);
}
