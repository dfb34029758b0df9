/*
 * Callback that reports the index of the page that became selected.
 */
package cn.tormerio.weishang.weidian.home_page.view2;

public abstract interface PageSelectedListener
{
  public abstract void onPageSelected(int position);
}
