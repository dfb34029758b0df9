package cn.tormerio.base.utilities;

import android.database.Cursor;
import android.net.Uri;
import android.provider.MediaStore;
import android.text.TextUtils;

/**
 * Finds the file behind an album's content address (a media or document one) and hands it to the
 * picker (what 1), or says that there is none (what 10).
 */
final class ImageUriTask extends Thread {
	final ImagePicker picker;
	private final Uri uri;

	ImageUriTask(ImagePicker picker, Uri uri) {
		this.picker = picker;
		this.uri = uri;
	}

	@Override
	public final void run() {
		String path = null;
		// The last segment is a bare id ("123") or a document id ("image:123"). The part after the
		// last ":" is the media id in both cases.
		String[] id = uri.getLastPathSegment().split(":");
		// Looks the id up in the external images table; DATA is its file path column.
		Cursor cursor = picker.activity.getContentResolver().query(MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
				new String[] { MediaStore.Images.Media.DATA }, MediaStore.Images.Media._ID + " = ?",
				new String[] { id[id.length - 1] }, null);
		if (cursor != null) {
			// No matching row leaves path null, which sends 10.
			if (cursor.moveToFirst()) {
				path = cursor.getString(0);
			}
			cursor.close();
		}
		if (TextUtils.isEmpty(path)) {
			picker.handler.sendEmptyMessage(10);
		} else {
			// This runs on a worker thread, so the path reaches the picker through its handler.
			picker.handler.sendMessage(picker.handler.obtainMessage(1, path));
		}
	}
}
