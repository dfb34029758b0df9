/*
 * Builds the distribution tab's page. onCreateView first stores the settings' appType in the
 * static CityConfig.appType, then inflates a GridView and gives it a Home_PageAdapter that starts
 * with an empty list. onResume sets the title, shows the navigation and bottom bars, and hides the
 * host activity's right menu view.
 */
package cn.tormerio.weishang.home_page;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;

import cn.tormerio.base.AppsFragmentActivity;
import cn.tormerio.base.AppsRootFragment;
import cn.tormerio.base.config.CityConfig;
import cn.tormerio.base.vo.AppsDataInfo;

import java.util.ArrayList;

/**
 * The distribution tab: the distribution menu, or the share menu for app types 3 and 6 (the
 * settings' appType).
 */
@SuppressLint("ValidFragment")
public class Home_PageDistributionFragment extends AppsRootFragment {
	GridView gridView;

	public Home_PageDistributionFragment() {
	}

	public Home_PageDistributionFragment(AppsFragmentActivity activity, int tab_index) {
		super(activity, tab_index);
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		String appType = AppsDataInfo.getInstance(getActivity()).getSetting("appType");
		// A missing or empty setting maps to 0, while non-numeric text throws
		// NumberFormatException here; the value is written before the adapter is created and is
		// shared by every reader of CityConfig.
		CityConfig.appType = TextUtils.isEmpty(appType) ? 0 : Integer.parseInt(appType);
		gridView = (GridView) inflater.inflate(R.layout.home_page_distribution, container, false);
		gridView.setAdapter(new Home_PageAdapter(new ArrayList<String>(), getActivity(), gridView));
		return gridView;
	}

	@Override
	public void onResume() {
		super.onResume();
		setTitle(getString(R.string.tab_distribution));
		showNavigationBar(true);
		setShowBottomTabbar(true);
		((AppsFragmentActivity) getActivity()).getRightMeunView().setVisibility(View.INVISIBLE);
	}
}
