/*
 * Keeps string settings as name/value pairs in one SQLite table, avp. One helper per process is
 * created by getInstance(Context) and is then returned by the no-argument getInstance. setAVPValue
 * writes a pair, and getAVPValue reads it back or falls back to a default.
 */
package cn.tormerio.apn.client;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

/**
 * The push client's name/value settings (such as the XMPP user name), in SQLite.
 */
public class ProjectDB extends SQLiteOpenHelper {
	/**
	 * Null until getInstance(Context) has run once.
	 */
	private static ProjectDB instance;

	private ProjectDB(Context context) {
		super(context.getApplicationContext(), "project.db", null, 1);
	}

	public static ProjectDB getInstance() {
		return instance;
	}

	public static synchronized ProjectDB getInstance(Context context) {
		if (instance == null) {
			instance = new ProjectDB(context);
		}
		return instance;
	}

	@Override
	public void onCreate(SQLiteDatabase db) {
		// name is the primary key, so each name has at most one row.
		db.execSQL("CREATE TABLE avp (name TEXT PRIMARY KEY, value TEXT)");
	}

	@Override
	public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
	}

	public String getAVPValue(String name, String defaultValue) {
		Cursor cursor = getReadableDatabase().query("avp", new String[] { "value" }, "name = ?", new String[] { name }, null, null, null);
		try {
			// A name with no row yields defaultValue.
			return cursor.moveToFirst() ? cursor.getString(0) : defaultValue;
		} finally {
			cursor.close();
		}
	}

	public void setAVPValue(String name, String value) {
		ContentValues values = new ContentValues();
		values.put("name", name);
		values.put("value", value);
		// CONFLICT_REPLACE turns a write to an existing name into an overwrite, so setting a name
		// twice leaves only the second value.
		getWritableDatabase().insertWithOnConflict("avp", null, values, SQLiteDatabase.CONFLICT_REPLACE);
	}
}
