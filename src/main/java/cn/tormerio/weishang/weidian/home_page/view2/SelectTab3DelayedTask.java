/*
 * First delayed step of BackNavigationListener: it selects tab 3 of the parent
 * Home_PageLayoutHomeFragmentActivity before the pop to root runs.
 */
package cn.tormerio.weishang.weidian.home_page.view2;

import cn.tormerio.weishang.home_page.Home_PageLayoutHomeFragmentActivity;

final class SelectTab3DelayedTask
  implements Runnable
{
  final BackNavigationListener listener;
  
  SelectTab3DelayedTask(BackNavigationListener listener)
  {
    this.listener = listener;
  }
  
  @Override
  public final void run()
  {
    ((Home_PageLayoutHomeFragmentActivity)this.listener.adapter.activity.getParent()).selectTab(3);
  }
}
