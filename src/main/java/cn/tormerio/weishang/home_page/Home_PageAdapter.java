/*
 * Builds a home-page grid of eight fixed menu cells, each an icon over a title. CityConfig.appType
 * picks between two title and icon sets, with 3 or 6 selecting the share set. The list passed to
 * the constructor does not drive the cells: their count and content come from the arrays, indexed
 * by position. A caller stores an unread count through setMsgPosition, and getView turns it into a
 * badge on the cell at position 3.
 */
package cn.tormerio.weishang.home_page;

import android.annotation.SuppressLint;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;

import cn.tormerio.base.BaseGridAdapter;
import cn.tormerio.base.config.CityConfig;

import java.util.List;

@SuppressLint("ValidFragment")
public class Home_PageAdapter extends BaseGridAdapter<String> {
	/**
	 * Titles and icons are paired by index, so each pair of arrays must keep the same length and
	 * order; getCount reads only the icon array's length.
	 */
	private String[] menuTitles = { "分销商城", "我的佣金", "我的店铺", "客户管理", "订单管理", "分销管理", "数据统计", "我要推广" };
	private int[] menuIcons = { R.drawable.menu_mall, R.drawable.menu_commission, R.drawable.menu_my_shop,
			R.drawable.menu_customers, R.drawable.menu_orders, R.drawable.menu_distribution, R.drawable.menu_statistics,
			R.drawable.menu_promote };

	private String[] shareMenuTitles = { "分享微店", "我的佣金", "我的店铺", "客户管理", "订单管理", "分销管理", "数据统计", "邀请加盟" };
	private int[] shareMenuIcons = { R.drawable.menu_share_shop, R.drawable.menu_commission, R.drawable.menu_my_shop,
			R.drawable.menu_customers, R.drawable.menu_orders, R.drawable.menu_distribution, R.drawable.menu_statistics,
			R.drawable.menu_promote };
	private long msgCount = 0;

	public Home_PageAdapter(List<String> dataList, Context context, GridView widget) {
		super(dataList, context, widget);

	}

	@Override
	public int getCount() {
		if (CityConfig.appType == 3 || CityConfig.appType == 6) {
			return shareMenuIcons.length;
		} else {
			return menuIcons.length;
		}

	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder holder = null;
		// A new cell is inflated only when no recycled view is offered; a recycled view carries
		// its holder in its tag, so the id lookups run once per cell view.
		if (convertView == null) {
			convertView = LayoutInflater.from(context).inflate(R.layout.home_page_menu_item, null);
			holder = new ViewHolder(this);
			holder.imageView = (ImageView) convertView.findViewById(R.id.icon);
			holder.badgeView = (TextView) convertView.findViewById(R.id.badgeView);
			holder.titleView = (TextView) convertView.findViewById(R.id.textView_title);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		if (CityConfig.appType == 3 || CityConfig.appType == 6) {
			holder.titleView.setText(shareMenuTitles[position]);
			holder.imageView.setImageResource(shareMenuIcons[position]);
		} else {
			holder.titleView.setText(menuTitles[position]);
			holder.imageView.setImageResource(menuIcons[position]);
		}

		// only the customer management item shows an unread badge
		if (position == 3) {
			// Badge rules: 0 or below hides it, 1 to 99 shows the number on the small background
			// (42 shows "42"), and 100 or more shows "99+" on the large background.
			if (msgCount != 0) {
				if (msgCount < 100) {
					if (msgCount <= 0) {
						holder.badgeView.setVisibility(View.INVISIBLE);
					} else {
						holder.badgeView.setVisibility(View.VISIBLE);
					}
					holder.badgeView.setText(msgCount + "");
					holder.badgeView.setBackgroundResource(R.drawable.badge_small);
				} else {
					holder.badgeView.setVisibility(View.VISIBLE);
					holder.badgeView.setText("99+");
					holder.badgeView.setBackgroundResource(R.drawable.badge_large);
				}
			} else {
				holder.badgeView.setVisibility(View.INVISIBLE);
			}

		} else {
			// Every other cell hides the badge explicitly, because a recycled view may have been
			// drawn at position 3 with the badge visible.
			holder.badgeView.setVisibility(View.INVISIBLE);
		}

		return convertView;
	}

	/**
	 * Only stores the count; it appears when the grid next calls getView, since nothing here asks
	 * the grid to redraw.
	 */
	public void setMsgPosition(long i) {
		msgCount = i;
	}
}
