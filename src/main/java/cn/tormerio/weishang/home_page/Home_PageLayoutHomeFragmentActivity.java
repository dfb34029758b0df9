/*
 * onCreate wires the tab clicks, registers a local receiver that swaps tab 2's icon and recolours
 * the labels, and then opens tab 0. selectTab records currentIndex, which applyTabBarColor and
 * getCurrentActivity both read, so the index must be set before either of them runs.
 */
package cn.tormerio.weishang.home_page;

import android.app.ActivityGroup;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v4.content.LocalBroadcastManager;
import android.view.View;
import android.view.Window;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.tormerio.base.AppsFragmentActivity;
import cn.tormerio.base.config.CityConfig;
import cn.tormerio.base.utilities.ImageLoader2;

/**
 * The launcher: a tab bar of five tabs over the current tab's activity. Each tab is a
 * Home_PageFragmentActivity started once through the LocalActivityManager, so it keeps its page
 * stack while another tab is shown.
 */
public class Home_PageLayoutHomeFragmentActivity extends ActivityGroup implements View.OnClickListener {
	/**
	 * Position i is the tab index: it is passed as "tab_index" and forms the id "tab"+i. Each view
	 * must have a TextView as its second child for applyTabBarColor.
	 */
	private static final int[] TAB_IDS = { R.id.tab_0, R.id.tab_1, R.id.tab_2, R.id.tab_3, R.id.tab_4 };
	/**
	 * Stays -1 until selectTab(0) in onCreate; a lookup before that asks for "tab-1".
	 */
	private int currentIndex = -1;
	private FrameLayout content;
	private LinearLayout tabBar;
	private BroadcastReceiver fenxiaoIconReceiver;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.home_page_tabhost);
		content = (FrameLayout) findViewById(R.id.tab_content);
		tabBar = (LinearLayout) findViewById(R.id.tab_bar);
		for (int id : TAB_IDS) {
			findViewById(id).setOnClickListener(this);
		}
		fenxiaoIconReceiver = new BroadcastReceiver() {
			@Override
			public void onReceive(Context context, Intent intent) {
				ImageLoader2.imageloadNoScaleType(Home_PageLayoutHomeFragmentActivity.this,
						(ImageView) findViewById(R.id.tab_2_icon), intent.getStringExtra("fenxiaoIcon"));
				applyTabBarColor();
			}
		};
		// Registered in onCreate and unregistered in onDestroy, so the receiver lives exactly as
		// long as this activity.
		LocalBroadcastManager.getInstance(this).registerReceiver(fenxiaoIconReceiver,
				new IntentFilter("Home_PageLayoutHomeFragmentActivity_fenxiaoIcon"));
		selectTab(0);
	}

	@Override
	protected void onDestroy() {
		LocalBroadcastManager.getInstance(this).unregisterReceiver(fenxiaoIconReceiver);
		super.onDestroy();
	}

	@Override
	public void onClick(View v) {
		for (int i = 0; i < TAB_IDS.length; i++) {
			if (v.getId() == TAB_IDS[i]) {
				selectTab(i);
			}
		}
	}

	public int getCurrentIndex() {
		return currentIndex;
	}

	public void selectTab(int index) {
		currentIndex = index;
		Intent intent = new Intent(this, Home_PageFragmentActivity.class).putExtra("tab_index", index);
		Window window = getLocalActivityManager().startActivity("tab" + index, intent);
		// Clears first because a view can have only one parent; reselecting the shown tab would
		// otherwise add its own decor view a second time.
		content.removeAllViews();
		content.addView(window.getDecorView(), new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT,
				FrameLayout.LayoutParams.MATCH_PARENT));
		for (int i = 0; i < TAB_IDS.length; i++) {
			findViewById(TAB_IDS[i]).setSelected(i == index);
		}
		// Runs after currentIndex changes so the new tab's label gets the selected colour.
		applyTabBarColor();
	}

	/**
	 * The brand's colour, set by the home page, marks the selected tab's label.
	 */
	private void applyTabBarColor() {
		// Null falls back to the resource colour; otherwise Color.parseColor accepts forms such as
		// "#FF0000" and throws IllegalArgumentException on text it cannot parse.
		int selected = CityConfig.tabBarColor == null ? getResources().getColor(R.color.tab_selected)
				: Color.parseColor(CityConfig.tabBarColor);
		for (int i = 0; i < TAB_IDS.length; i++) {
			// Child index 1 must be a TextView, otherwise this cast throws ClassCastException.
			TextView label = (TextView) ((LinearLayout) findViewById(TAB_IDS[i])).getChildAt(1);
			label.setTextColor(i == currentIndex ? selected : getResources().getColor(R.color.tab_normal));
		}
	}

	@Override
	public AppsFragmentActivity getCurrentActivity() {
		// Returns null if no activity was started under that id.
		return (AppsFragmentActivity) getLocalActivityManager().getActivity("tab" + currentIndex);
	}
}
