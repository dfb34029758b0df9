/*
 * Same pop-to-root step as PopToRootDelayedTask, but it reaches the adapter through a
 * BackToShopCarCallback. It also needs the activity's parent to be a
 * Home_PageLayoutHomeFragmentActivity.
 */
package cn.tormerio.weishang.weidian.home_page.view2;

import cn.tormerio.weishang.home_page.Home_PageLayoutHomeFragmentActivity;

final class PopToRootTask
  implements Runnable
{
  final BackToShopCarCallback callback;
  
  PopToRootTask(BackToShopCarCallback callback)
  {
    this.callback = callback;
  }
  
  @Override
  public final void run()
  {
    ((Home_PageLayoutHomeFragmentActivity)this.callback.adapter.activity.getParent()).getCurrentActivity().navigationRoot.popToRoot();
  }
}
