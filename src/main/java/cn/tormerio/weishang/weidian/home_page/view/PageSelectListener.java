/*
 * Callback told the position of the page a carousel has just selected.
 */
package cn.tormerio.weishang.weidian.home_page.view;

public interface PageSelectListener {

	public void onPageSelected(int index);
}
