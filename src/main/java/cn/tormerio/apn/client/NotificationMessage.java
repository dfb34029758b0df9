/*
 * Holds one push notification, either received or sent, together with its delivery status, type
 * code and optional thumbnail. The setters normalise input: a blank title or body becomes null,
 * and a thumbnail is kept only within MAX_THUMBNAIL_SIZE. getContentValues flattens the fields
 * into ContentValues keyed by column name for storage. NotificationPacketListener fills one from
 * each incoming packet and hands it to MessageDB.putMessage.
 */
package cn.tormerio.apn.client;

import android.content.ContentValues;
import android.graphics.Bitmap;

import com.c.b.BitmapUtils;

import java.io.Serializable;

public class NotificationMessage implements Serializable {
	/**
	 * 消息类型:文本消息
	 */
	public static final int MTYPE_TEXT_MESSAGE = 0;
	/**
	 * 消息类型:网站消息
	 */
	public static final int MTYPE_HTML_MESSAGE = 1;
	/**
	 * 看房消息
	 */
	public static final int MTYPE_FINELAND_SHOWHOUSE_MESSAGE = 2;
	/**
	 * Flexiform根据key查找消息、判断消息是否回复过
	 */
	public static final int MTYPE_FLEXIFORM_REPLY_MESSAGE = 3;

	/**
	 * 消息正常接收
	 */
	public static final int NORMAL = 0;
	/**
	 * 消息已回复
	 */
	public static final int HAVE_REPLIED = 10;
	/**
	 * 消息发送成功
	 */
	public static final int SEND_SUCCESSFUL = 1;
	/**
	 * 消息等待发送
	 */
	public static final int SEND_WAITING = 2;
	/**
	 * 消息发送失败
	 */
	public static final int SEND_FAIL = 3;

	/**
	 * Upper bound for a thumbnail, compared against BitmapUtils.getBitmapSize for Bitmaps and against the
	 * array length for byte arrays.
	 */
	public static final long MAX_THUMBNAIL_SIZE = 200000;

	/**
	 * Row id. It is not part of getContentValues, so it has to be set separately through setId.
	 */
	private long id;
	private String packetID;
	private String serialNumber;
	private long sendDate;
	private long receivedDate;
	private String appID;
	private String title;
	private String body;
	private String sender;
	private String uri;
	private boolean read;
	private String tabID;
	private String receiver;
	/**
	 * Stored under the key isIncoming as the integer 1 or 0, not as a boolean.
	 */
	private boolean incoming;
	private String attachmentLink;
	private String attachmentLocalLink;
	private String attachmentType;
	/**
	 * Set only through the two size-checked setters, so it stays within MAX_THUMBNAIL_SIZE or is
	 * null.
	 */
	private Bitmap thumbnail;
	/**
	 * Holds either NORMAL or one of the SEND_* codes. The listener sets HAVE_REPLIED (10) through
	 * MessageDB for messages that share an mKey.
	 */
	private int status;
	private int tryCount;

	/**
	 * One of the MTYPE_* codes. The default of 0 equals MTYPE_TEXT_MESSAGE.
	 */
	private int mType;
	/**
	 * Key that links messages for the reply marking done in NotificationPacketListener.
	 */
	private String mKey;

	public NotificationMessage() {
	}

	public void debug() {

	}

	public String getAppID() {
		return appID;
	}

	public String getAttachmentLink() {
		return attachmentLink;
	}

	public String getAttachmentLocalLink() {
		return attachmentLocalLink;
	}

	public String getAttachmentType() {
		return attachmentType;
	}

	public String getBody() {
		return body;
	}

	/**
	 * Builds one ContentValues with every persisted field except id. The key names here must match
	 * the storage columns, and incoming is stored under a different name, isIncoming.
	 */
	public ContentValues getContentValues() {
		this.debug();
		ContentValues values = new ContentValues();
		values.put("packetID", this.getPacketID());
		values.put("serialNumber", this.getSerialNumber());
		values.put("sendDate", this.getSendDate());
		values.put("receivedDate", this.getReceivedDate());
		values.put("appID", this.getAppID());
		values.put("title", this.getTitle());
		values.put("body", this.getBody());
		values.put("sender", this.getSender());
		values.put("uri", this.getUri());
		// Put as a Boolean, while incoming is converted to 1 or 0 by hand below.
		values.put("read", this.isRead());
		values.put("tabID", this.tabID);
		values.put("receiver", this.receiver);
		values.put("isIncoming", this.incoming ? 1 : 0);
		values.put("attachmentLink", this.attachmentLink);
		values.put("attachmentLocalLink", this.attachmentLocalLink);
		values.put("attachmentType", this.attachmentType);
		values.put("status", this.status);
		values.put("tryCount", this.tryCount);

		// Thumbnail is stored as bytes converted by BitmapUtils.bitmapToByte, and may be null if none was
		// set.
		values.put("thumbnail", this.getThumbnailAsByteArray());
		
		/* Flexiform */
		values.put("mType", mType);
		values.put("mKey", mKey);
		return values;
	}

	public long getId() {
		return id;
	}

	public String getPacketID() {
		return packetID;
	}

	public long getReceivedDate() {
		return receivedDate;
	}

	public String getReceiver() {
		return receiver;
	}

	public long getSendDate() {
		return sendDate;
	}

	public String getSender() {
		return sender;
	}

	public String getSerialNumber() {
		return serialNumber;
	}

	public int getStatus() {
		return status;
	}

	public String getTabID() {
		return tabID;
	}

	public Bitmap getThumbnail() {
		return thumbnail;
	}

	public byte[] getThumbnailAsByteArray() {
		return BitmapUtils.bitmapToByte(this.getThumbnail());
	}

	public String getTitle() {
		return title;
	}

	public int getTryCount() {
		return tryCount;
	}

	public String getUri() {
		return uri;
	}

	public String getmKey() {
		return mKey;
	}

	public int getmType() {
		return mType;
	}

	public boolean isIncoming() {
		return incoming;
	}

	public boolean isRead() {
		return read;
	}

	public void setAppID(String appID) {
		this.appID = appID;
	}

	public void setAttachmentLink(String attachmentLink) {
		this.attachmentLink = attachmentLink;
	}

	public void setAttachmentLocalLink(String attachmentLocalLink) {
		this.attachmentLocalLink = attachmentLocalLink;
	}

	public void setAttachmentType(String attachmentType) {
		this.attachmentType = attachmentType;
	}

	public void setBody(String body) {
		// Whitespace-only text is treated as missing. For example, "   " is stored as null, while
		// " hi " is kept as it is.
		if (body != null && body.trim().length() > 0) {
			this.body = body;
		} else
			this.body = null;
	}

	public void setId(long id) {
		this.id = id;
	}

	public void setIncoming(boolean incoming) {
		this.incoming = incoming;
	}

	public void setPacketID(String packetID) {
		this.packetID = packetID;
	}

	public void setRead(boolean read) {
		this.read = read;
	}

	public void setReceivedDate(long receivedDate) {
		this.receivedDate = receivedDate;
	}

	public void setReceiver(String receiver) {
		this.receiver = receiver;
	}

	public void setSendDate(long sendDate) {
		this.sendDate = sendDate;
	}

	public void setSender(String sender) {
		this.sender = sender;
	}

	public void setSerialNumber(String serialNumber) {
		this.serialNumber = serialNumber;
	}

	public void setStatus(int status) {
		this.status = status;
	}

	public void setTabID(String tabID) {
		this.tabID = tabID;
	}

	public void setThumbnail(Bitmap thumbnail) {
		// An oversized Bitmap leaves the previous thumbnail in place. The byte-array overload
		// clears it instead.
		if (BitmapUtils.getBitmapSize(thumbnail) <= NotificationMessage.MAX_THUMBNAIL_SIZE)
			this.thumbnail = thumbnail;
	}

	public void setThumbnail(byte[] thumbnail) {
		// Null, empty or longer than 200000 bytes all set the thumbnail to null. For example,
		// 150000 bytes are decoded, while 250000 bytes clear it.
		if (thumbnail != null && thumbnail.length > 0
				&& thumbnail.length <= NotificationMessage.MAX_THUMBNAIL_SIZE) {
			this.thumbnail = BitmapUtils.byteArrayToBitmap(thumbnail);
		} else
			this.thumbnail = null;
	}

	public void setTitle(String title) {
		// Uses the same rule as setBody, so a blank title is stored as null.
		if (title != null && title.trim().length() > 0) {
			this.title = title;
		} else
			this.title = null;
	}

	public void setTryCount(int tryCount) {
		this.tryCount = tryCount;
	}

	public void setUri(String uri) {
		this.uri = uri;
	}

	public void setmKey(String mKey) {
		this.mKey = mKey;
	}

	public void setmType(int mType) {
		this.mType = mType;
	}
}
