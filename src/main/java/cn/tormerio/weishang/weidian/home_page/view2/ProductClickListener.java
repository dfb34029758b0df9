package cn.tormerio.weishang.weidian.home_page.view2;

import android.text.TextUtils;
import android.view.View;
import android.widget.Toast;

/**
 * Opens the product of one half of a row; activityReady works as a one-shot guard against repeated
 * loads.
 */
final class ProductClickListener
  implements View.OnClickListener
{
  final LynxHome_PageLayoutBaseAdpter_2 adapter;
  private final String productId;
  
  /**
   * productId may be empty; then a click only clears the flag.
   */
  ProductClickListener(LynxHome_PageLayoutBaseAdpter_2 adapter, String productId)
  {
    this.adapter = adapter;
    this.productId = productId;
  }
  
  @Override
  public final void onClick(View view)
  {
    // While not ready, a click only shows a short toast and does not reload.
    if (!this.adapter.activityReady)
    {
      Toast.makeText(this.adapter.activity, "暂无网络", 800).show();
      return;
    }
    // The flag is cleared even when productId is empty, so later clicks toast until something sets it
    // again.
    this.adapter.activityReady = false;
    if (!TextUtils.isEmpty(this.productId))
    {
      this.adapter.productId = this.productId;
      // The check gets the id just stored, so the two always agree.
      this.adapter.checkProductActivity(this.adapter.productId);
    }
  }
}
