/*
 * Caches the container and text view of one adapter item row, with a back reference to its
 * adapter.
 */
package cn.tormerio.weishang.weidian.home_page.view2;

import android.widget.LinearLayout;
import android.widget.TextView;

final class ItemHolder
{
  public LinearLayout container;
  public TextView textView;
  final LynxHome_PageLayoutBaseAdpter_2 adapter;
  
  ItemHolder(LynxHome_PageLayoutBaseAdpter_2 adapter)
  {
    this.adapter = adapter;
  }
}
