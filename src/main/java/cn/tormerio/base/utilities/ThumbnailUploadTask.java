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
		bitmap.recycle();
		FileOutputStream b = null;
		File file = new File(picker.activity.getCacheDir().getPath() + File.separator + "temp.jpg");
		try {
			file.createNewFile();
			b = new FileOutputStream(file);
			thumbnail.compress(Bitmap.CompressFormat.JPEG, 100, b);
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			try {
				b.close();
			} catch (IOException e) {
				e.printStackTrace();
			}
			bitmap.recycle();
		}
		String file_path = file.getPath();
		boolean success=picker.uploadFile(file_path);
		Log.e("jdoe","\u6d93\u5a41\u7d36\u951b\ufffd"+success);
		picker.activity.runOnUiThread(new UploadResultRunner(this,
				success));
	}
}
