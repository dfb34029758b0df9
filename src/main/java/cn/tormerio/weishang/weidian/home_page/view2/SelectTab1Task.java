/*
 * Delayed step posted by CategoryClickListener that switches the parent
 * Home_PageLayoutHomeFragmentActivity to tab 1, where the selected category is shown.
 */
package cn.tormerio.weishang.weidian.home_page.view2;

import cn.tormerio.weishang.home_page.Home_PageLayoutHomeFragmentActivity;

final class SelectTab1Task
  implements Runnable
{
  final CategoryClickListener listener;
  
  SelectTab1Task(CategoryClickListener listener)
  {
    this.listener = listener;
  }
  
  @Override
  public final void run()
  {
    ((Home_PageLayoutHomeFragmentActivity)this.listener.adapter.activity.getParent()).selectTab(1);
  }
}
