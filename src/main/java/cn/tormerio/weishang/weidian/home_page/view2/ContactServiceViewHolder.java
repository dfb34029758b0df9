/*
 * Caches the title, content and type-icon views of one contact row, so recycled rows skip
 * findViewById.
 */
package cn.tormerio.weishang.weidian.home_page.view2;

import android.widget.ImageView;
import android.widget.TextView;

final class ContactServiceViewHolder
{
  public TextView contentView;
  public ImageView typeIcon;
  public TextView titleView;
  final ContactServiceAdapter adapter;
  
  ContactServiceViewHolder(ContactServiceAdapter adapter)
  {
    this.adapter = adapter;
  }
}
