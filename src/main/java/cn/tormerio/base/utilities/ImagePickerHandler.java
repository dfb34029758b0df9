/*
 * Main-thread Handler for an ImagePicker. Message 1 carries a file path to show in the picker's
 * view and upload. Message 10 tells the listener there is no file and shows a notice. Other codes
 * are ignored.
 */
package cn.tormerio.base.utilities;

import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;

import cn.tormerio.base.views.ConfirmDialog2;

import com.nostra13.universalimageloader.core.download.ImageDownloader;

final class ImagePickerHandler extends Handler {

	final ImagePicker picker;

	ImagePickerHandler(ImagePicker imagePicker) {
		super();
		picker = imagePicker;
	}

	@Override
	public final void handleMessage(Message msg) {
		switch (msg.what) {

		case 1:
			String path = (String) msg.obj;
			String fileUri = ImageDownloader.Scheme.FILE
					.wrap(path);
			// Uses the same style choice as ImagePicker.setImag, so both routes render the image
			// alike.
			if (picker.style == ImagePicker.styleNone) {
				if (picker.imageView != null)
					ImageLoader2.imageloadNoScaleType(picker.activity,
							picker.imageView, fileUri);
			} else {
				if (picker.imageView != null)
					ImageLoader2.imageload_yuan_180(picker.activity,
							picker.imageView, fileUri);
			}
			// The image is loaded even for an empty path, but only a non-empty path becomes the
			// selected path and gets uploaded.
			if (!TextUtils.isEmpty(path)) {
				ImagePaths.selectedPath = path;
				// 上传图片
				picker.startUpload();
			}
			break;
		case 10:
			if (picker.backListener != null)
				picker.backListener.backImagFile();
			// Unlike the camera case in setImag, no left-button text is set on this notice.
			ConfirmDialog2 confirmDialog = new ConfirmDialog2(
					picker.activity, 1);
			confirmDialog.show();
			confirmDialog.setDialogMessage(R.string.empty_file);
			confirmDialog
					.setDialogBtClickinterfaceListen(new ImageHandlerDialogCallback(
							this, confirmDialog));

			break;

		default:
			break;
		}

	}
}
