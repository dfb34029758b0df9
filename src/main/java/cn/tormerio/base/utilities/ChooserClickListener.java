/*
 * Handles a click in the image source dialog: item 0 starts the camera writing to a new file under
 * the picker's storage directory, and any other item opens a content picker for images. Each
 * request code is the numeric tag times ten plus 1 for the camera or plus 2 for the gallery.
 */
package cn.tormerio.base.utilities;

import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.provider.MediaStore;
import android.support.v4.app.FragmentActivity;
import android.widget.Toast;

import java.io.File;

final class ChooserClickListener implements DialogInterface.OnClickListener {

	private final FragmentActivity activity;
	final ImagePicker picker;
	private final String requestCode;

	ChooserClickListener(ImagePicker imagePicker, FragmentActivity fragmentActivity, String code) {
		super();
		picker = imagePicker;
		activity = fragmentActivity;
		requestCode = code;
	}

	@Override
	public final void onClick(DialogInterface dialog, int which) {
		dialog.cancel();
		if (which == 0) {// 拍照
			if (StorageUtils.isHasSdcard()) {
				try {
					File storageDir = new File(picker.storageDir);
					if (!storageDir.exists())
						storageDir.mkdirs();
					Intent takePictureFromCameraIntent = new Intent(
							MediaStore.ACTION_IMAGE_CAPTURE);
					File photoFile = new File(storageDir, picker.createPhotoName());

					// Kept in statics so that, after the camera returns, ImagePicker.setImag can
					// find the file through ImagePaths.capturePath.
					ImagePaths.capturePath = photoFile.getAbsolutePath();
					ImagePicker.photoUri = Uri.fromFile(photoFile);
					takePictureFromCameraIntent.putExtra("orientation",0);
					takePictureFromCameraIntent.putExtra(
						MediaStore.EXTRA_OUTPUT, ImagePicker.photoUri);
					// For tag "3" the request is 3 * 10 + 1 = 31. A non-numeric tag throws
					// NumberFormatException, which the catch below swallows, so no camera starts.
					int request = Integer.parseInt(picker.requestTag);
					request = request * 10 + 1;
					// An embedded child activity launches through its parent, so the result is
					// routed there.
					if (activity.getParent() == null) {
						activity.startActivityForResult(
								takePictureFromCameraIntent, request);
					} else {
						activity.getParent().startActivityForResult(
								takePictureFromCameraIntent, request);
					}

				} catch (Exception e) {
					e.printStackTrace();
				}

			} else {
				Toast.makeText(activity, R.string.not_found_sdcard,
						Toast.LENGTH_LONG).show();
			}
		} else {// 从相册选择
			Intent intent = new Intent(
					Intent.ACTION_GET_CONTENT, null);
			intent.setDataAndType(
					MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
					picker.mimeType);
			// The suffix here is 2, so code "3" gives 32. This branch has no try, so a non-numeric
			// code throws out of onClick.
			int request = Integer.valueOf(requestCode);
			request = request * 10 + 2;
			if (activity.getParent() == null) {
				activity.startActivityForResult(intent, request);
			} else {
				activity.getParent().startActivityForResult(intent,
						request);
			}
		}
	}
}
