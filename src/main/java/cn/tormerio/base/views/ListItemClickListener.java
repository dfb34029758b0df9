package cn.tormerio.base.views;

import android.widget.AdapterView;

/**
 * A list row tap.
 */
public interface ListItemClickListener extends AdapterView.OnItemClickListener {
}
