/*
 * Delayed step posted by BackNavigationListener. It pops the navigation stack of the parent's
 * current activity back to its root, and needs that parent to be a
 * Home_PageLayoutHomeFragmentActivity.
 */
package cn.tormerio.weishang.weidian.home_page.view2;

import cn.tormerio.weishang.home_page.Home_PageLayoutHomeFragmentActivity;

final class PopToRootDelayedTask
  implements Runnable
{
  final BackNavigationListener listener;
  
  PopToRootDelayedTask(BackNavigationListener listener)
  {
    this.listener = listener;
  }
  
  @Override
  public final void run()
  {
    ((Home_PageLayoutHomeFragmentActivity)this.listener.adapter.activity.getParent()).getCurrentActivity().navigationRoot.popToRoot();
  }
}
