package cn.tormerio.base.global;

import cn.tormerio.base.vo.ws.WCategeyListBean;

/**
 * The category chosen on the home page (template 2), read by the category tab.
 */
public class GlobalState {
	/**
	 * Static, so the choice lasts until it is overwritten or the process ends.
	 */
	public static boolean categorySelected;
	public static WCategeyListBean selectedCategory;
}
