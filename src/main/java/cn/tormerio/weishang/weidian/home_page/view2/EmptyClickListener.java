/*
 * Click listener whose onClick does nothing; attaching it gives a view a listener with no effect.
 */
package cn.tormerio.weishang.weidian.home_page.view2;

import android.view.View;

final class EmptyClickListener
  implements View.OnClickListener
{
  final LynxHome_PageLayoutBaseAdpter_2 adapter;
  
  EmptyClickListener(LynxHome_PageLayoutBaseAdpter_2 adapter)
  {
    this.adapter = adapter;
  }
  
  @Override
  public final void onClick(View view) {}
}
