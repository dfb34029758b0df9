package cn.tormerio.weishang.home_page;

import android.widget.ImageView;
import android.widget.TextView;

/**
 * The views of one cell of the distribution menu.
 */
final class ViewHolder {
	ImageView imageView;
	TextView badgeView;
	TextView titleView;
	/**
	 * The adapter that built this cell. It is set once in the constructor and never replaced.
	 */
	final Home_PageAdapter adapter;

	ViewHolder(Home_PageAdapter adapter) {
		this.adapter = adapter;
	}
}
