/*
 * Selects tab 3 of the parent Home_PageLayoutHomeFragmentActivity, reached through a
 * BackToShopCarCallback's adapter; the parent must be of that type.
 */
package cn.tormerio.weishang.weidian.home_page.view2;

import cn.tormerio.weishang.home_page.Home_PageLayoutHomeFragmentActivity;

final class SelectTab3Task
  implements Runnable
{
  final BackToShopCarCallback callback;
  
  SelectTab3Task(BackToShopCarCallback callback)
  {
    this.callback = callback;
  }
  
  @Override
  public final void run()
  {
    ((Home_PageLayoutHomeFragmentActivity)this.callback.adapter.activity.getParent()).selectTab(3);
  }
}
