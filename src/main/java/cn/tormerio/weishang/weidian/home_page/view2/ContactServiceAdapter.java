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

/**
 * List adapter for contact entries; the context must be a Home_PageFragmentActivity or the
 * constructor throws ClassCastException.
 */
public final class ContactServiceAdapter
  extends BaseAdapter
{
  Home_PageFragmentActivity activity;
  List<WHomeContactServiceBean> contacts;
  
  public ContactServiceAdapter(List<WHomeContactServiceBean> paramList, Context paramContext)
  {
    this.activity = ((Home_PageFragmentActivity)paramContext);
    this.contacts = paramList;
  }
  
  @Override
  public final int getCount()
  {
    // A null list counts as empty.
    return this.contacts == null ? 0 : this.contacts.size();
  }
  
  @Override
  public final Object getItem(int paramInt)
  {
    // getItem returns the position itself, not the bean.
    return Integer.valueOf(paramInt);
  }
  
  @Override
  public final long getItemId(int paramInt)
  {
    return paramInt;
  }
  
  @Override
  public final View getView(int paramInt, View paramView, ViewGroup paramViewGroup)
  {
    ContactServiceViewHolder localContactServiceViewHolder;
    if (paramView == null)
    {
      localContactServiceViewHolder = new ContactServiceViewHolder(this);
      paramView = LayoutInflater.from(this.activity).inflate(R.layout.item_customer_service, null);
      localContactServiceViewHolder.titleView = ((TextView)paramView.findViewById(R.id.service_title));
      localContactServiceViewHolder.contentView = ((TextView)paramView.findViewById(R.id.service_content));
      localContactServiceViewHolder.typeIcon = ((ImageView)paramView.findViewById(R.id.service_type));
      paramView.setTag(localContactServiceViewHolder);
    }
    else
    {
      localContactServiceViewHolder = (ContactServiceViewHolder)paramView.getTag();
    }
    // The text setters dereference the bean before the null check below, so a null entry throws
    // here.
    localContactServiceViewHolder.titleView.setText(((WHomeContactServiceBean)this.contacts.get(paramInt)).getDescription());
    localContactServiceViewHolder.contentView.setText(((WHomeContactServiceBean)this.contacts.get(paramInt)).getContent());
    // The icon shows only for trimmed types "1" and "4"; null, empty or any other type hides it.
    if ((this.contacts.get(paramInt) == null) || (TextUtils.isEmpty(((WHomeContactServiceBean)this.contacts.get(paramInt)).getType())) || ((!((WHomeContactServiceBean)this.contacts.get(paramInt)).getType().trim().equals("1")) && (!((WHomeContactServiceBean)this.contacts.get(paramInt)).getType().trim().equals("4"))))
    {
      localContactServiceViewHolder.typeIcon.setVisibility(8);
    }
    else
    {
      localContactServiceViewHolder.typeIcon.setVisibility(0);
      // Type 4 gets its own icon; type 1 gets the other.
      if (((WHomeContactServiceBean)this.contacts.get(paramInt)).getType().trim().equals("4")) {
        localContactServiceViewHolder.typeIcon.setBackgroundResource(R.drawable.service_qq);
      } else {
        localContactServiceViewHolder.typeIcon.setBackgroundResource(R.drawable.service_phone);
      }
    }
    // A listener is attached to every row, hidden icons included, with the row's position at bind
    // time.
    localContactServiceViewHolder.typeIcon.setOnClickListener(new ContactServiceClickListener(this, paramInt));
    return paramView;
  }
  
  /**
   * Replaces the list reference and redraws; the list is not copied.
   */
  public final void setDatas(List<WHomeContactServiceBean> paramList)
  {
    this.contacts = paramList;
    notifyDataSetChanged();
  }
}
