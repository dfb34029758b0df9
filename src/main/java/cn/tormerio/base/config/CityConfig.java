/*
 * Static fields, one copy per process, that pages read and write to pass flags, a tab bar colour
 * string and a chosen category between tabs.
 */
package cn.tormerio.base.config;

import cn.tormerio.base.vo.ws.WCategeyListBean;

/**
 * App-wide state shared between the tabs.
 */
public class CityConfig {
	public static int appType;
	public static boolean reloadFlag;
	public static boolean homeNeedsRefresh;
	public static String tabBarColor;
	public static boolean jumpToCategory;
	public static WCategeyListBean selectedCategory;
}
