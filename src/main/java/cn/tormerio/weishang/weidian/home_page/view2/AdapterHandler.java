/*
 * Handler that handles no messages of its own; it only keeps a reference to the adapter that
 * created it.
 */
package cn.tormerio.weishang.weidian.home_page.view2;

import android.os.Handler;

final class AdapterHandler
  extends Handler
{
  final LynxHome_PageLayoutBaseAdpter_2 adapter;
  
  AdapterHandler(LynxHome_PageLayoutBaseAdpter_2 adapter)
  {
    this.adapter = adapter;
  }
}
