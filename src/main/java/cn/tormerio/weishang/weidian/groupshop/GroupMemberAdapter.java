/*
 * Lists group members in a RecyclerView, showing the first member with the founder layout and
 * every later one with the joiner layout. getItemViewType picks the type from the position, and
 * onCreateViewHolder inflates the matching layout and holder. onBindViewHolder then casts the
 * holder back to that class before filling in logo, name and date. A null list counts as empty.
 */
package cn.tormerio.weishang.weidian.groupshop;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import cn.tormerio.base.OnRecycleViewItemClickListener;
import cn.tormerio.base.utilities.ImageLoader2;
import cn.tormerio.base.vo.groupshop.GroupMemberInfo;

import java.util.List;

public final class GroupMemberAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
	
	private Context context;
	private List<GroupMemberInfo> members;
	
	private OnRecycleViewItemClickListener itemClickListener;
	
	/**
	 * These must stay final with constant values, because the switch statements use them as case
	 * labels.
	 */
	private final int founderType = 1;
	private final int joinerType = 2;
	
	public GroupMemberAdapter(Context context, List<GroupMemberInfo> members) {
		this.context = context;
		this.members = members;
	}
	
	@Override
	public int getItemCount() {
		return members == null ? 0 : members.size();
	}

	@Override
	public int getItemViewType(int position) {
		return position == 0 ? founderType : joinerType;
	}
	
	@Override
	public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
		switch (getItemViewType(position)) {
		case founderType:
			// The cast holds because onCreateViewHolder built a FounderViewHolder for this same
			// type.
			FounderViewHolder founderholder = (FounderViewHolder)holder;
			
			ImageLoader2.imageloadNoScaleType(context, founderholder.imageView, members.get(position).getLogo());
			founderholder.nameView.setText(members.get(position).getUserName());
			// The date is followed by a suffix that differs between the founder row and the joiner
			// rows.
			founderholder.dateView.setText(members.get(position).getCreateDate()+" 开团");
			break;
		case joinerType:
			JoinerViewHolder joinerholder = (JoinerViewHolder)holder;
			
			ImageLoader2.imageloadNoScaleType(context, joinerholder.imageView, members.get(position).getLogo());
			joinerholder.nameView.setText(members.get(position).getUserName());
			joinerholder.dateView.setText(members.get(position).getCreateDate()+" 参团");
			break;
		default:
			break;
		}
	}

	@Override
	public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
		RecyclerView.ViewHolder holder = null;
		
		switch (viewType) {
		case founderType:
			View founderView = LayoutInflater.from(context).inflate(R.layout.groupshop_founderlist_item, parent, false);
			holder = new FounderViewHolder(this, founderView);
			break;
		case joinerType:
			View joinerView = LayoutInflater.from(context).inflate(R.layout.groupshop_memberlist_item, parent, false);
			holder = new JoinerViewHolder(this, joinerView);
			break;
		default:
			break;
		}
		
		return holder;
	}

	/**
	 * Replaces the list, which may be null, and redraws all rows; position 0 of the new list
	 * becomes the founder.
	 */
	public void setData(List<GroupMemberInfo> members) {
		this.members = members;
		notifyDataSetChanged();
	}
	
	/**
	 * 设置点击监听器
	 */
	public void setOnRecycleViewItemClickListener(OnRecycleViewItemClickListener l) {
		this.itemClickListener = l;
	}

}
