/*
 * Builds the home page's top section: an inflated header whose search entry opens product search,
 * followed by a carousel created here. showUi passes this section's data to the carousel and draws
 * it, and teardown is forwarded the same way.
 */
package cn.tormerio.weishang.weidian.home_page.view2;

import android.view.LayoutInflater;
import android.view.View;

import cn.tormerio.weishang.R;
import cn.tormerio.weishang.home_page.Home_PageFragmentActivity;
import cn.tormerio.weishang.weidian.product.Product_Search2Fragment;

/**
 * The home page's header: the shop's tab bar (with the search entry) over the carousel.
 */
public class HomeTopView extends LynxBaseView2 implements View.OnClickListener {
	private final View homePageTabBar;
	private final TOPAutoPlayViewpage_2 carousel;

	public HomeTopView(Home_PageFragmentActivity activity, Home_PageFragment_2 fragment) {
		super(activity);
		parentFragment = fragment;
		setOrientation(VERTICAL);
		View view = LayoutInflater.from(activity).inflate(R.layout.home_top_view, this, true);
		homePageTabBar = view.findViewById(R.id.home_page_tab_bar);
		view.findViewById(R.id.home_search).setOnClickListener(this);
		// The carousel is added after the inflated header, so it sits below it in this vertical
		// layout.
		carousel = new TOPAutoPlayViewpage_2(activity, fragment);
		carousel.configHW(640, 280);
		addView(carousel);
	}

	public View getHomePageTabBar() {
		return homePageTabBar;
	}

	/**
	 * The search entry opens the product search.
	 */
	@Override
	public void onClick(View v) {
		// Every click this view receives comes from the search entry, the only view it is
		// registered on.
		parentFragment.navigationFragment.pushNext(new Product_Search2Fragment(), true);
	}

	@Override
	public void showUi() {
		// The data must be set before showUi is called, since the carousel draws from it.
		carousel.setmMianBean(dataInfo);
		carousel.showUi();
	}

	@Override
	public void onDestroyView() {
		// This view owns the carousel, so it passes the teardown on.
		carousel.onDestroyView();
	}
}
