package cn.tormerio.weishang.weidian.home_page.view2;

import android.view.View;

/**
 * The right cart button of a row: loads the detail of child index*2+1 of the group.
 */
final class RightCartClickListener
  implements View.OnClickListener
{
  final LynxHome_PageLayoutBaseAdpter_2 adapter;
  private final int group;
  private final int index;
  
  RightCartClickListener(LynxHome_PageLayoutBaseAdpter_2 adapter, int group, int index)
  {
    this.adapter = adapter;
    this.group = group;
    this.index = index;
  }
  
  @Override
  public final void onClick(View view)
  {
    // The same steps as the left button, except that the child is odd rather than even.
    this.adapter.groupPosition = this.group;
    // For example, index 2 selects child 5.
    this.adapter.childPosition = (this.index * 2 + 1);
    // A new product: its sheet is built afresh from its detail.
    this.adapter.attributesLoaded = false;
    this.adapter.selectedModel = null;
    // As on the left button, the quantity starts again at 1.
    this.adapter.amount = 1;
    this.adapter.getProductDetail();
  }
}
