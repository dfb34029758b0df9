/*
 * Turns a message into a product detail page pushed onto the adapter's activity navigation. A
 * message with what equal to 5 opens a group-shop product detail. Any other value opens the
 * standard product detail. In both cases the Bundle in msg.obj becomes the fragment's arguments.
 */
package cn.tormerio.weishang.weidian.home_page.view2;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;

import cn.tormerio.weishang.weidian.groupshop.GroupShop_ProductDetailFragment;
import cn.tormerio.weishang.weidian.product.ProductDetail_PageFragment;

import java.lang.ref.WeakReference;

final class ProductDetailHandler
  extends Handler
{
  /**
   * Weak, so pending messages do not keep the adapter alive; messages that arrive after it is
   * collected are dropped.
   */
  WeakReference<LynxHome_PageLayoutBaseAdpter_2> adapterRef;
  
  public ProductDetailHandler(LynxHome_PageLayoutBaseAdpter_2 adapter)
  {
    this.adapterRef = new WeakReference<>(adapter);
  }
  
  @Override
  public final void handleMessage(Message msg)
  {
    if ((this.adapterRef == null) || (this.adapterRef.get() == null)) {
      return;
    }
    // msg.obj must be a Bundle or null; any other type makes the cast throw.
    Bundle bundle = (Bundle)msg.obj;
    switch (msg.what)
    {
    case 5: 
      GroupShop_ProductDetailFragment groupShopFragment = new GroupShop_ProductDetailFragment();
      groupShopFragment.setArguments(bundle);
      this.adapterRef.get().activity.navigationRoot.navigationFragment.pushNext(groupShopFragment, true);
      return;
    default: 
      ProductDetail_PageFragment fragment = new ProductDetail_PageFragment();
      fragment.setArguments(bundle);
      this.adapterRef.get().activity.navigationRoot.navigationFragment.pushNext(fragment, true);
      return;
    }
  }
}
