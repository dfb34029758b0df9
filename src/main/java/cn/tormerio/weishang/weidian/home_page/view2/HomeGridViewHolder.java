/*
 * Caches the views of one grid row that shows two products, left and right. Each side has an item
 * container, cover, image, name, price, original price, sales count and cart button.
 */
package cn.tormerio.weishang.weidian.home_page.view2;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

final class HomeGridViewHolder
{
  RelativeLayout leftItem;
  View leftCover;
  TextView leftName;
  TextView leftPrice;
  TextView leftOriginalPrice;
  TextView rightName;
  TextView rightPrice;
  TextView rightOriginalPrice;
  View rightCover;
  ImageView leftImage;
  ImageView rightImage;
  ImageView leftCart;
  ImageView rightCart;
  TextView leftSales;
  TextView rightSales;
  RelativeLayout rightItem;
  final LynxHome_PageLayoutBaseAdpter_2 adapter;
  
  HomeGridViewHolder(LynxHome_PageLayoutBaseAdpter_2 adapter)
  {
    this.adapter = adapter;
  }
}
