/*
 * Forwards each message to its image view's openProductDetail, passing msg.what as the argument.
 * Holding the view only weakly means queued messages do not keep it alive, and they are dropped
 * once it is collected.
 */
package cn.tormerio.weishang.weidian.home_page.view2;

import android.os.Handler;
import android.os.Message;

import java.lang.ref.WeakReference;

final class ImgViewHandler
  extends Handler
{
  WeakReference<LynxImgView_2> viewRef;
  
  public ImgViewHandler(LynxImgView_2 imgView)
  {
    this.viewRef = new WeakReference<>(imgView);
  }
  
  @Override
  public final void handleMessage(Message msg)
  {
    if ((this.viewRef == null) || (this.viewRef.get() == null)) {
      return;
    }
    this.viewRef.get().openProductDetail(msg.what);
  }
}
