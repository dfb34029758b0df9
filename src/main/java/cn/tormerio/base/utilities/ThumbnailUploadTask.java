/*
 * Worker-thread step between selecting an image and reporting the result. It decodes
 * ImagePaths.selectedPath, shrinks the image to a 100x100 JPEG in the cache directory, uploads
 * that file through ImagePicker.uploadFile, and posts the outcome to the UI thread as an
 * UploadResultRunner.
 */
package cn.tormerio.base.utilities;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.media.ThumbnailUtils;
import android.util.Log;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

final class ThumbnailUploadTask implements Runnable{
	final ImagePicker picker;

	ThumbnailUploadTask(ImagePicker imagePicker) {
		super();
		picker = imagePicker;
	}

	@Override
	public final void run() {
		Bitmap bitmap = BitmapFactory.decodeFile(ImagePaths.selectedPath);
		// 使用下面的方法对图片进行压缩处理
		Bitmap thumbnail = ThumbnailUtils.extractThumbnail(bitmap, 100, 100);
		// 原图解码失败时两者皆为null；100x100的原图即是缩略图本身，不能回收
		if (bitmap != thumbnail)
			bitmap.recycle();
		FileOutputStream b = null;
		boolean written = false;
		// The name is fixed, so each upload overwrites the previous temp file.
		File file = new File(picker.activity.getCacheDir().getPath() + File.separator + "temp.jpg");
		try {
			file.createNewFile();
			b = new FileOutputStream(file);
			// Quality 100 means the JPEG is compressed at full quality. If decoding failed, the
			// thumbnail is null, this line throws, the exception is caught and written stays
			// false.
			written = thumbnail.compress(Bitmap.CompressFormat.JPEG, 100, b);
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			try {
				if (b != null)
					b.close();
			} catch (IOException e) {
				e.printStackTrace();
			}
			if (bitmap != thumbnail)
				bitmap.recycle();
		}
		String file_path = file.getPath();
		// Short-circuit evaluation: the upload is skipped when the thumbnail was not written.
		boolean success=written && picker.uploadFile(file_path);
		Log.e("jdoe","\u6d93\u5a41\u7d36\u951b\ufffd"+success);
		picker.activity.runOnUiThread(new UploadResultRunner(this,
				success));
	}
}
