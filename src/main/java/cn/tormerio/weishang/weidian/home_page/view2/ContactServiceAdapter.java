/*
 * List adapter for customer-service contacts. Each row shows a description and content, and shows
 * a type icon only for type "1" or "4". The icon gets a ContactServiceClickListener bound to the
 * row's position, and that listener acts on the contact. Rows are recycled through a
 * ContactServiceViewHolder stored in the view's tag. setDatas swaps the list and refreshes the
 * views.
 */
package cn.tormerio.weishang.weidian.home_page.view2;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import cn.tormerio.base.vo.ws.WHomeContactServiceBean;
import cn.tormerio.weishang.R;
import cn.tormerio.weishang.home_page.Home_PageFragmentActivity;

import java.util.List;

public final class ContactServiceAdapter
  extends BaseAdapter
{
  Home_PageFragmentActivity activity;
  List<WHomeContactServiceBean> contacts;
  
  public ContactServiceAdapter(List<WHomeContactServiceBean> contacts, Context context)
  {
    // The context must be a Home_PageFragmentActivity, or the cast throws; the click listener
    // later uses this activity.
    this.activity = ((Home_PageFragmentActivity)context);
    this.contacts = contacts;
  }
  
  @Override
  public final int getCount()
  {
    // A null list counts as empty, so the list shows no rows before data arrives.
    return this.contacts == null ? 0 : this.contacts.size();
  }
  
  @Override
  public final Object getItem(int position)
  {
    // The item is only the boxed position, so callers get no contact object from getItem.
    return Integer.valueOf(position);
  }
  
  @Override
  public final long getItemId(int position)
  {
    return position;
  }
  
  @Override
  public final View getView(int position, View convertView, ViewGroup parent)
  {
    ContactServiceViewHolder holder;
    // A new row inflates the layout once and caches its three views in the tag; recycled rows
    // reuse them.
    if (convertView == null)
    {
      holder = new ContactServiceViewHolder(this);
      convertView = LayoutInflater.from(this.activity).inflate(R.layout.item_customer_service, null);
      holder.titleView = ((TextView)convertView.findViewById(R.id.service_title));
      holder.contentView = ((TextView)convertView.findViewById(R.id.service_content));
      holder.typeIcon = ((ImageView)convertView.findViewById(R.id.service_type));
      convertView.setTag(holder);
    }
    else
    {
      holder = (ContactServiceViewHolder)convertView.getTag();
    }
    holder.titleView.setText(this.contacts.get(position).getDescription());
    holder.contentView.setText(this.contacts.get(position).getContent());
    // Type is compared after trimming, so " 4" counts as "4". A null contact, an empty type or any
    // other value hides the icon (8 is GONE).
    if ((this.contacts.get(position) == null) || (TextUtils.isEmpty(this.contacts.get(position).getType())) || ((!this.contacts.get(position).getType().trim().equals("1")) && (!this.contacts.get(position).getType().trim().equals("4"))))
    {
      holder.typeIcon.setVisibility(8);
    }
    else
    {
      holder.typeIcon.setVisibility(0);
      // "4" takes the QQ drawable; "1" is the only other case that reaches here, and it takes the
      // phone drawable.
      if (this.contacts.get(position).getType().trim().equals("4")) {
        holder.typeIcon.setBackgroundResource(R.drawable.service_qq);
      } else {
        holder.typeIcon.setBackgroundResource(R.drawable.service_phone);
      }
    }
    // The listener is set again on every bind, because a recycled icon would otherwise keep the
    // position of an earlier row.
    holder.typeIcon.setOnClickListener(new ContactServiceClickListener(this, position));
    return convertView;
  }
  
  public final void setDatas(List<WHomeContactServiceBean> contacts)
  {
    this.contacts = contacts;
    notifyDataSetChanged();
  }
}
