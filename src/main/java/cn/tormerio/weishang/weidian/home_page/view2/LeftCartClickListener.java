package cn.tormerio.weishang.weidian.home_page.view2;

import android.view.View;

/**
 * The left cart button of a row: loads the detail of child index*2 of the group.
 */
final class LeftCartClickListener
  implements View.OnClickListener
{
  final LynxHome_PageLayoutBaseAdpter_2 adapter;
  private final int group;
  private final int index;
  
  LeftCartClickListener(LynxHome_PageLayoutBaseAdpter_2 adapter, int group, int index)
  {
    this.adapter = adapter;
    this.group = group;
    this.index = index;
  }
  
  @Override
  public final void onClick(View view)
  {
    // Position, reset flags and amount are all set before getProductDetail runs.
    this.adapter.groupPosition = this.group;
    // For example, index 2 selects child 4.
    this.adapter.childPosition = (this.index * 2);
    // A new product: its sheet is built afresh from its detail.
    this.adapter.attributesLoaded = false;
    // No model is chosen until the new detail arrives.
    this.adapter.selectedModel = null;
    // The quantity resets to 1 for every product, before its detail loads.
    this.adapter.amount = 1;
    this.adapter.getProductDetail();
  }
}
