/*
 * Draws the message list from a MessageProvider. Each row shows the title, sender, receive time,
 * an unread mark and a thumbnail. Every notifyDataSetChanged first reloads the provider from the
 * database, so a refresh always shows stored state.
 */
package cn.tormerio.base.tabs.message_center;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import cn.tormerio.apn.client.NotificationMessage;
import cn.tormerio.base.R;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * The message list's rows: title, sender, date, an unread mark and the attachment's thumbnail.
 */
public class MessageAdapter extends BaseAdapter {
	private final Context context;
	/**
	 * Null until setMessProvider is called; getCount then reports zero rows.
	 */
	private MessageProvider provider;

	public MessageAdapter(Context context) {
		this.context = context;
	}

	public void setMessProvider(MessageProvider provider) {
		this.provider = provider;
		notifyDataSetChanged();
	}

	@Override
	public void notifyDataSetChanged() {
		// Reloading here means any change already written to MessageDB appears as soon as the list
		// is told to refresh.
		if (provider != null) {
			provider.reload();
		}
		super.notifyDataSetChanged();
	}

	@Override
	public int getCount() {
		return provider == null ? 0 : provider.getCount();
	}

	@Override
	public Object getItem(int position) {
		return provider.getMessageAtPos(position);
	}

	@Override
	public long getItemId(int position) {
		return provider.getMessageAtPos(position).getId();
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		if (convertView == null) {
			// A recycled row is reused as it is, so every field below is set again for each row,
			// including when it is empty.
			convertView = LayoutInflater.from(context).inflate(R.layout.item_message, parent, false);
		}
		// receivedDate is in milliseconds and is shown to the minute with the pattern yyyy-MM-dd
		// HH:mm.
		NotificationMessage message = provider.getMessageAtPos(position);
		((TextView) convertView.findViewById(R.id.message_item_title)).setText(message.getTitle());
		((TextView) convertView.findViewById(R.id.message_item_sender)).setText(message.getSender());
		((TextView) convertView.findViewById(R.id.message_item_date)).setText(
				new SimpleDateFormat("yyyy-MM-dd HH:mm", Locale.CHINA).format(new Date(message.getReceivedDate())));
		// INVISIBLE rather than GONE keeps the row's layout the same whether the message is read
		// or not.
		convertView.findViewById(R.id.message_item_unread).setVisibility(message.isRead() ? View.INVISIBLE : View.VISIBLE);
		ImageView thumbnail = (ImageView) convertView.findViewById(R.id.message_item_thumbnail);
		// With no thumbnail the image is GONE and frees its space; setting a null bitmap also
		// clears an image left over from a recycled row.
		thumbnail.setVisibility(message.getThumbnail() == null ? View.GONE : View.VISIBLE);
		thumbnail.setImageBitmap(message.getThumbnail());
		return convertView;
	}
}
