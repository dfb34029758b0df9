/*
 * Opens the product of one advertisement slide when it is clicked, using the id of the
 * advertisement product at the image view's current position.
 */
package cn.tormerio.weishang.weidian.home_page.view2;

import android.view.View;


final class AdvertisementClickListener
  implements View.OnClickListener
{
  final LynxImgView_2 imgView;
  
  AdvertisementClickListener(LynxImgView_2 imgView)
  {
    this.imgView = imgView;
  }
  
  /**
   * Reads the image view's position at click time, not at construction, so one listener follows
   * the slide that is currently shown.
   */
  @Override
  public final void onClick(View view)
  {
    // position must be in range of the advertisement list.
    this.imgView.checkProductActivity(this.imgView.dataInfo.getAdvertisementProduct().get(this.imgView.position).getId());
  }
}
