/*
 * Runs on the UI thread after an upload finishes. It always dismisses the loading dialog first. On
 * success it hands imageUrl to the listener; on failure it clears imageUrl, notifies the listener
 * and shows a one-button notice.
 */
package cn.tormerio.base.utilities;

import cn.tormerio.base.views.ConfirmDialog2;

final class UploadResultRunner implements Runnable {
	final ThumbnailUploadTask task;
	private final boolean success;

	UploadResultRunner(ThumbnailUploadTask thumbnailUploadTask,
			boolean success) {
		super();
		task = thumbnailUploadTask;
		this.success = success;
	}

	@Override
	public final void run() {
		ImagePicker picker = task.picker;
		picker.onCancelLoadingDialog();
		if (success) {
			if (picker.backListener != null)
				picker.backListener.backImagUrl(picker.imageUrl);
		} else {
			picker.imageUrl = null;
			if (picker.backListener != null)
				picker.backListener.backImagFile();
			String message = null;
			// The flag is cleared once read, so the next failure falls back to the generic message
			// unless uploadFile sets it again.
			if (picker.tooManyUploads) {
				picker.tooManyUploads = false;
				message = picker.activity.getResources().getString(
						R.string.too_many_uploads);
			} else {
				message = picker.activity.getResources().getString(
						R.string.upload_fail);
			}
			ConfirmDialog2 confirmDialog = new ConfirmDialog2(
					picker.activity, 1);
			confirmDialog.show();
			confirmDialog.setDialogMessage(message);
			confirmDialog
					.setDialogLeftButText(R.string.affirm_text);
			confirmDialog
					.setDialogBtClickinterfaceListen(new UploadFailDialogCallback(
							picker, confirmDialog));
		}

	}
}
