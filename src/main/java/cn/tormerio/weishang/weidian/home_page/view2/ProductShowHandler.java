/*
 * Forwards messages to its product show view's openProductDetail with msg.what and the Bundle in
 * msg.obj. It holds the view weakly and drops messages once the view is collected.
 */
package cn.tormerio.weishang.weidian.home_page.view2;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;

import java.lang.ref.WeakReference;

final class ProductShowHandler
  extends Handler
{
  WeakReference<LynxProductShowView_2> viewRef;
  
  public ProductShowHandler(LynxProductShowView_2 view)
  {
    this.viewRef = new WeakReference<>(view);
  }
  
  @Override
  public final void handleMessage(Message msg)
  {
    if ((this.viewRef == null) || (this.viewRef.get() == null)) {
      return;
    }
    this.viewRef.get().openProductDetail(msg.what, (Bundle)msg.obj);
  }
}
