package cn.tormerio.weishang.weidian.home_page.view2;

import android.text.TextUtils;
import android.view.View;
import android.widget.Toast;

/**
 * Opens the right product of a row, with the same guard as LeftProductClickListener.
 */
final class RightProductClickListener
  implements View.OnClickListener
{
  final LynxHome_PageLayoutBaseAdpter_2 adapter;
  private final String productId;
  
  RightProductClickListener(LynxHome_PageLayoutBaseAdpter_2 adapter, String productId)
  {
    this.adapter = adapter;
    this.productId = productId;
  }
  
  @Override
  public final void onClick(View view)
  {
    if (!this.adapter.activityReady)
    {
      Toast.makeText(this.adapter.activity, "暂无网络", 800).show();
      return;
    }
    // Cleared before loading, so a second tap during the load toasts instead of loading again.
    this.adapter.activityReady = false;
    if (!TextUtils.isEmpty(this.productId))
    {
      this.adapter.productId = this.productId;
      this.adapter.checkProductActivity(this.adapter.productId);
    }
  }
}
