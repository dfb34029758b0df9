package cn.tormerio.weishang.weidian.home_page.view2;

import android.view.View;

/**
 * Selects the odd child of a pair; index maps to child index*2+1.
 */
final class PageIndexOddClickListener
  implements View.OnClickListener
{
  final LynxHome_PageLayoutBaseAdpter_2 adapter;
  private final int group;
  private final int index;
  
  PageIndexOddClickListener(LynxHome_PageLayoutBaseAdpter_2 paramLynxHome_PageLayoutBaseAdpter_2, int paramInt1, int paramInt2)
  {
    this.adapter = paramLynxHome_PageLayoutBaseAdpter_2;
    this.group = paramInt1;
    this.index = paramInt2;
  }
  
  @Override
  public final void onClick(View paramView)
  {
    this.adapter.selectedGroup = this.group;
    // For example, index 2 selects child 5.
    this.adapter.selectedChild = (this.index * 2 + 1);
    LynxHome_PageLayoutBaseAdpter_2.updateSelection(this.adapter);
    LynxHome_PageLayoutBaseAdpter_2.updateSelectionViews(this.adapter);
    this.adapter.amount = 1;
    LynxHome_PageLayoutBaseAdpter_2.updateAmountView(this.adapter);
    LynxHome_PageLayoutBaseAdpter_2.updatePriceView(this.adapter);
  }
}
