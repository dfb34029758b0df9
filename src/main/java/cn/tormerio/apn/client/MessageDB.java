/*
 * Stores received push messages in a single SQLite table named message, one row per
 * NotificationMessage, and reads them back tab by tab. One helper per process is created by
 * getInstance(Context), and the no-argument getInstance returns that same helper afterwards.
 * putMessage inserts the values the message builds and writes the new row id back into it. The
 * status setters and deleteMessage change rows by id or by mKey, and getMessages rebuilds message
 * objects from one tab's rows through read.
 */
package cn.tormerio.apn.client;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import java.util.ArrayList;
import java.util.List;

/**
 * The received push messages, in SQLite, by the columns of NotificationMessage.getContentValues.
 */
public class MessageDB extends SQLiteOpenHelper {
	/**
	 * Null until getInstance(Context) has run once, so the no-argument getInstance returns null
	 * before that.
	 */
	private static MessageDB instance;

	private MessageDB(Context context) {
		// The application context is passed so the helper does not hold on to whichever activity
		// first asked for it; with version 1, onCreate runs only when the database file is new.
		super(context.getApplicationContext(), "message.db", null, 1);
	}

	public static MessageDB getInstance() {
		return instance;
	}

	/**
	 * Synchronized so that two threads asking at the same time cannot each create a helper.
	 */
	public static synchronized MessageDB getInstance(Context context) {
		if (instance == null) {
			instance = new MessageDB(context);
		}
		return instance;
	}

	@Override
	public void onCreate(SQLiteDatabase db) {
		// These column names must match the keys NotificationMessage.getContentValues puts and the
		// names read looks up; id is assigned by SQLite on insert.
		db.execSQL("CREATE TABLE message (id INTEGER PRIMARY KEY AUTOINCREMENT, packetID TEXT, serialNumber TEXT, "
				+ "sendDate INTEGER, receivedDate INTEGER, appID TEXT, title TEXT, body TEXT, sender TEXT, uri TEXT, "
				+ "read INTEGER, tabID TEXT, receiver TEXT, isIncoming INTEGER, attachmentLink TEXT, "
				+ "attachmentLocalLink TEXT, attachmentType TEXT, status INTEGER, tryCount INTEGER, thumbnail BLOB, "
				+ "mType INTEGER, mKey TEXT)");
	}

	@Override
	public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
	}

	public long putMessage(NotificationMessage message) {
		// insert returns the new row id, or -1 when the insert fails; that value is stored on the
		// message so later updates and deletes by id reach this row.
		long id = getWritableDatabase().insert("message", null, message.getContentValues());
		message.setId(id);
		return id;
	}

	/**
	 * Changes every row whose mKey equals mKey, so rows sharing a key all change; the read flag is
	 * left as it is.
	 */
	public void setMessageStatusBymKey(String mKey, int status) {
		ContentValues values = new ContentValues();
		values.put("status", status);
		getWritableDatabase().update("message", values, "mKey = ?", new String[] { mKey });
	}

	/**
	 * Sets a message's status; it is then read.
	 */
	public void setMessageStatus(long id, int status) {
		ContentValues values = new ContentValues();
		values.put("status", status);
		values.put("read", 1);
		// Setting read to 1 is what hides the unread mark the message list shows for this row.
		getWritableDatabase().update("message", values, "id = ?", new String[] { String.valueOf(id) });
	}

	public void deleteMessage(long id) {
		// An id with no row deletes nothing.
		getWritableDatabase().delete("message", "id = ?", new String[] { String.valueOf(id) });
	}

	/**
	 * The messages of a tab, oldest first.
	 */
	public List<NotificationMessage> getMessages(String tabID) {
		List<NotificationMessage> messages = new ArrayList<NotificationMessage>();
		// Sorting by receivedDate and then id keeps insert order for messages received in the same
		// millisecond; two rows at time 1000 with ids 7 and 5 come back as 5, then 7.
		Cursor cursor = getReadableDatabase().query("message", null, "tabID = ?", new String[] { tabID }, null, null,
				"receivedDate, id");
		try {
			while (cursor.moveToNext()) {
				messages.add(read(cursor));
			}
		} finally {
			// Closing in finally releases the cursor even when read throws part way through.
			cursor.close();
		}
		return messages;
	}

	/**
	 * Maps one cursor row back to a message by column name; booleans are stored as integers, so
	 * any non-zero value reads as true.
	 */
	private static NotificationMessage read(Cursor cursor) {
		NotificationMessage message = new NotificationMessage();
		message.setId(cursor.getLong(cursor.getColumnIndex("id")));
		message.setPacketID(cursor.getString(cursor.getColumnIndex("packetID")));
		message.setSerialNumber(cursor.getString(cursor.getColumnIndex("serialNumber")));
		message.setSendDate(cursor.getLong(cursor.getColumnIndex("sendDate")));
		message.setReceivedDate(cursor.getLong(cursor.getColumnIndex("receivedDate")));
		message.setAppID(cursor.getString(cursor.getColumnIndex("appID")));
		message.setTitle(cursor.getString(cursor.getColumnIndex("title")));
		message.setBody(cursor.getString(cursor.getColumnIndex("body")));
		message.setSender(cursor.getString(cursor.getColumnIndex("sender")));
		message.setUri(cursor.getString(cursor.getColumnIndex("uri")));
		message.setRead(cursor.getInt(cursor.getColumnIndex("read")) != 0);
		message.setTabID(cursor.getString(cursor.getColumnIndex("tabID")));
		message.setReceiver(cursor.getString(cursor.getColumnIndex("receiver")));
		message.setIncoming(cursor.getInt(cursor.getColumnIndex("isIncoming")) != 0);
		message.setAttachmentLink(cursor.getString(cursor.getColumnIndex("attachmentLink")));
		message.setStatus(cursor.getInt(cursor.getColumnIndex("status")));
		message.setThumbnail(cursor.getBlob(cursor.getColumnIndex("thumbnail")));
		message.setmType(cursor.getInt(cursor.getColumnIndex("mType")));
		message.setmKey(cursor.getString(cursor.getColumnIndex("mKey")));
		return message;
	}
}
