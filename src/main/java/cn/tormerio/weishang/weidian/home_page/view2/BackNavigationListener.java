/*
 * Dialog callback that leaves the product flow for tab 3. It posts two delayed steps on the
 * adapter's checkHandler: first it switches to tab 3, then it pops the current navigation stack
 * back to its root.
 */
package cn.tormerio.weishang.weidian.home_page.view2;

import cn.tormerio.base.utilities.DialogCallback;

final class BackNavigationListener
  implements DialogCallback
{
  final LynxHome_PageLayoutBaseAdpter_2 adapter;
  
  BackNavigationListener(LynxHome_PageLayoutBaseAdpter_2 adapter)
  {
    this.adapter = adapter;
  }
  
  @Override
  public final void Back(int position)
  {
    // The position argument is ignored; 200 ms and 400 ms delays keep the tab switch ahead of the
    // pop to root.
    this.adapter.checkHandler.postDelayed(new SelectTab3DelayedTask(this), 200L);
    this.adapter.checkHandler.postDelayed(new PopToRootDelayedTask(this), 400L);
  }
}
