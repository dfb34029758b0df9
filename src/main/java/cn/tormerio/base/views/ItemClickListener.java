package cn.tormerio.base.views;

import android.widget.AdapterView;

/**
 * A list row tap.
 */
public interface ItemClickListener extends AdapterView.OnItemClickListener {
}
