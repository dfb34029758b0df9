/*
 * Click handler for one home category entry. It publishes the chosen category through GlobalState,
 * tells the product page by a local broadcast, and then switches the parent activity to tab 1
 * after a short delay. GlobalState is written before the broadcast, so a receiver can read the
 * selection when the broadcast arrives.
 */
package cn.tormerio.weishang.weidian.home_page.view2;

import android.content.Intent;
import android.support.v4.content.LocalBroadcastManager;
import android.text.TextUtils;
import android.view.View;

import cn.tormerio.base.global.GlobalState;
import cn.tormerio.base.vo.ws.WCategeyListBean;

final class CategoryClickListener
  implements View.OnClickListener
{
  final LynxHome_PageLayoutBaseAdpter_2 adapter;
  /**
   * Index into the adapter's categories list, fixed when the listener is created for a row.
   */
  private final int position;
  
  CategoryClickListener(LynxHome_PageLayoutBaseAdpter_2 adapter, int position)
  {
    this.adapter = adapter;
    this.position = position;
  }
  
  @Override
  public final void onClick(View view)
  {
    // A missing entry or an empty big category makes the click do nothing; no state is changed and
    // nothing is sent.
    if ((this.adapter.categories.get(this.position) == null) || (TextUtils.isEmpty(this.adapter.categories.get(this.position).getBigCategory()))) {
      return;
    }
    GlobalState.categorySelected = true;
    // A fresh bean is built rather than shared: code takes the big category value, while id and
    // item name are copied as they are.
    WCategeyListBean category = new WCategeyListBean();
    category.setId(this.adapter.categories.get(this.position).getId());
    category.setCode(this.adapter.categories.get(this.position).getBigCategory());
    category.setItemName(this.adapter.categories.get(this.position).getItemName());
    GlobalState.selectedCategory = category;
    LocalBroadcastManager.getInstance(this.adapter.activity).sendBroadcast(new Intent("Product_PageFragment"));
    // The 500 ms delay lets the broadcast be handled before the tab changes.
    this.adapter.handler.postDelayed(new SelectTab1Task(this), 500L);
  }
}
