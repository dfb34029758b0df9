package cn.tormerio.weishang.weidian.home_page.view2;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

/**
 * Holds the views of one two-column grid row: left and right products.
 */
final class HomeGridViewHolder
{
  RelativeLayout leftLayout;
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
  ImageView leftTag;
  ImageView rightTag;
  TextView leftSales;
  TextView rightSales;
  RelativeLayout rightLayout;
  final LynxHome_PageLayoutBaseAdpter_2 adapter;
  
  HomeGridViewHolder(LynxHome_PageLayoutBaseAdpter_2 paramLynxHome_PageLayoutBaseAdpter_2)
  {
    this.adapter = paramLynxHome_PageLayoutBaseAdpter_2;
  }
}
