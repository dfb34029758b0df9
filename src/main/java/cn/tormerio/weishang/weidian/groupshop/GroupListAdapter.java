/*
 * RecyclerView adapter for the list of open groups to join. Each row shows an avatar, a name, the
 * city, how many people are still missing and the remaining time. A click on a row goes to an
 * optional listener with the row's position, and setData replaces the list and redraws every row.
 */
package cn.tormerio.weishang.weidian.groupshop;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import cn.tormerio.base.OnRecycleViewItemClickListener;
import cn.tormerio.base.utilities.AppUtils;
import cn.tormerio.base.utilities.ImageLoader2;
import cn.tormerio.base.vo.groupshop.GroupListVo;

import java.util.List;

/**
 * 参团列表Adapter
 * 
 */
public final class GroupListAdapter extends RecyclerView.Adapter<GroupMemberViewHolder> {
	private Context context;
	private List<GroupListVo> items;
	/**
	 * Scratch value overwritten on every bind, not kept per row.
	 */
	private String[] timeParts;
	/**
	 * Package-visible so GroupListItemClickListener reads it at click time; null means row clicks
	 * do nothing.
	 */
	OnRecycleViewItemClickListener listener;

	public GroupListAdapter(Context context, List<GroupListVo> items) {
		this.context = context;
		this.items = items;
	}

	@Override
	public final int getItemCount() {
		// A null list shows no rows.
		return items == null ? 0 : items.size();
	}

	@Override
	public final int getItemViewType(int position) {
		return super.getItemViewType(position);
	}

	@Override
	public final void onBindViewHolder(GroupMemberViewHolder holder, int position) {
		if (items != null) {
			ImageLoader2.imageload(context, holder.avatarView, items.get(position).getLogo());

			holder.nameView.setText(items.get(position).getPersonName());
			holder.dateView.setText(items.get(position).getCityName());
			holder.countView.setText("还差" + items.get(position).getLackCount() + "人成团");
			// The time is split into three parts joined with colons; a row shows the value from
			// its last bind and does not tick by itself.
			timeParts = AppUtils.getTimeSpacingSecond(0, items.get(position).getRemainTime());
			holder.tagView.setText("剩余" + timeParts[0] + ":" + timeParts[1] + ":" + timeParts[2] + "结束");
			// A new listener is made on each bind and captures the position bound here.
			holder.itemView.setOnClickListener(new GroupListItemClickListener(this, holder, position));
		}
	}

	@Override
	public final GroupMemberViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
		View view = LayoutInflater.from(context).inflate(R.layout.item_gs_member, parent, false);
		return new GroupMemberViewHolder(this, view);
	}

	public final void setData(List<GroupListVo> items) {
		// Keeps the list passed in, not a copy, then redraws.
		this.items = items;
		notifyDataSetChanged();
	}

	public final void setOnRecycleViewItemClickListener(OnRecycleViewItemClickListener listener) {
		this.listener = listener;
	}

}
