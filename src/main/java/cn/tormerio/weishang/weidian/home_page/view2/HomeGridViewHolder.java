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
  RelativeLayout footerLayout;
  View divider2;
  TextView titleView;
  TextView priceView;
  TextView originalPriceView;
  TextView nameView;
  TextView countView;
  TextView subtitleView;
  View divider1;
  ImageView imageView1;
  ImageView imageView4;
  ImageView imageView3;
  ImageView imageView2;
  TextView salesView;
  TextView tagView;
  RelativeLayout itemLayout;
  final LynxHome_PageLayoutBaseAdpter_2 adapter;
  
  HomeGridViewHolder(LynxHome_PageLayoutBaseAdpter_2 adapter)
  {
    this.adapter = adapter;
  }
}
