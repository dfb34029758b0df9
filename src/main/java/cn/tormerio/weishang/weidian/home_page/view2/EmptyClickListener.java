package cn.tormerio.weishang.weidian.home_page.view2;

import android.view.View;

/**
 * Click listener that deliberately does nothing, so a click on the view is consumed.
 */
final class EmptyClickListener
  implements View.OnClickListener
{
  final LynxHome_PageLayoutBaseAdpter_2 adapter;
  
  EmptyClickListener(LynxHome_PageLayoutBaseAdpter_2 paramLynxHome_PageLayoutBaseAdpter_2)
  {
    this.adapter = paramLynxHome_PageLayoutBaseAdpter_2;
  }
  
  @Override
  public final void onClick(View paramView) {}
}
