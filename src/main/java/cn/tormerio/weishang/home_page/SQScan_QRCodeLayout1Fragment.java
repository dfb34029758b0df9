/*
 * Clicking the button starts the system camera with its output set to a file in the cache dir.
 * onActivityResult, on RESULT_OK, decodes that same file: decode copies the bitmap into an int
 * pixel array and runs ZXing's QRCodeReader on it. No text shows a no-code message, an http or
 * https link is shown and opened, and any other text is shown and put in a dialog. The bottom tab
 * bar is hidden in onResume and restored in onDestroyView.
 */
package cn.tormerio.weishang.home_page;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import cn.tormerio.base.AppsNormalFragment;
import cn.tormerio.base.utilities.AppUtils;

import com.google.zxing.BinaryBitmap;
import com.google.zxing.RGBLuminanceSource;
import com.google.zxing.common.HybridBinarizer;
import com.google.zxing.qrcode.QRCodeReader;

import java.io.File;

/**
 * 扫一扫: a picture taken with the system camera is searched for a QR code; a link in it is opened,
 * other text is shown.
 */
public class SQScan_QRCodeLayout1Fragment extends AppsNormalFragment implements View.OnClickListener {
	/**
	 * Request code matched in onActivityResult to pick out the camera's reply.
	 */
	static final int TAKE_PICTURE = 1;
	private TextView resultView;

	/**
	 * Where the camera puts the picture.
	 */
	File pictureFile() {
		// The same path is used for capture and decode, so each new picture overwrites the last.
		return new File(getActivity().getCacheDir(), "scan.jpg");
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.sqscan_qrcode, container, false);
		resultView = (TextView) view.findViewById(R.id.scan_result);
		view.findViewById(R.id.scan_take_picture).setOnClickListener(this);
		return view;
	}

	@Override
	public void onResume() {
		super.onResume();
		setTitle(getString(R.string.scan));
		showNavigationBar(true);
		setShowBottomTabbar(false);
	}

	@Override
	public void onDestroyView() {
		setShowBottomTabbar(true);
		super.onDestroyView();
	}

	@Override
	public void onClick(View v) {
		Intent camera = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
		camera.putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(pictureFile()));
		startActivityForResult(camera, TAKE_PICTURE);
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		// Any other result, such as a cancelled capture, is ignored and leaves the shown text
		// unchanged.
		if (requestCode == TAKE_PICTURE && resultCode == Activity.RESULT_OK) {
			String text = decode(pictureFile());
			if (text == null) {
				resultView.setText(R.string.scan_no_code);
			} else if (text.startsWith("http://") || text.startsWith("https://")) {
				resultView.setText(text);
				startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(text)));
			} else {
				resultView.setText(text);
				AppUtils.showDialog(getActivity(), text);
			}
		}
	}

	/**
	 * The text of the QR code in the picture, or null when it holds none.
	 */
	static String decode(File picture) {
		Bitmap bitmap = BitmapFactory.decodeFile(picture.getPath());
		if (bitmap == null) {
			return null;
		}
		// One int per pixel, e.g. a 3000×4000 photo needs 12,000,000 ints, about 48 MB.
		int[] pixels = new int[bitmap.getWidth() * bitmap.getHeight()];
		bitmap.getPixels(pixels, 0, bitmap.getWidth(), 0, 0, bitmap.getWidth(), bitmap.getHeight());
		try {
			return new QRCodeReader().decode(new BinaryBitmap(new HybridBinarizer(
					new RGBLuminanceSource(bitmap.getWidth(), bitmap.getHeight(), pixels)))).getText();
		} catch (Exception e) {
			return null;
		}
	}
}
