package com.c.b;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.net.URL;

/**
 * The app's bitmap helpers: to and from bytes, the byte size, and a thumbnail fetched from an
 * address.
 */
public class BitmapUtils {
	public static byte[] bitmapToByte(Bitmap bitmap) {
		if (bitmap == null) {
			return null;
		}
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		// PNG is lossless, so the quality value 100 has no effect.
		bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
		return out.toByteArray();
	}

	public static long getBitmapSize(Bitmap bitmap) {
		// Multiplied as long so large images cannot overflow int. Example: 4000 bytes per row
		// times 3000 rows gives 12,000,000.
		return bitmap == null ? 0 : (long) bitmap.getRowBytes() * bitmap.getHeight();
	}

	public static Bitmap byteArrayToBitmap(byte[] bytes) {
		return bytes == null || bytes.length == 0 ? null : BitmapFactory.decodeByteArray(bytes, 0, bytes.length);
	}

	/**
	 * The image at the address scaled to the given width (and height, or in proportion when 0).
	 */
	public static Bitmap getThumbnailBitmap(URL url, int width, int height) throws Exception {
		InputStream in = url.openStream();
		try {
			Bitmap image = BitmapFactory.decodeStream(in);
			if (image == null) {
				throw new IllegalArgumentException("not an image: " + url);
			}
			// Keeps the aspect ratio with a height of at least 1. Example: an 800x600 image at
			// width 200 gives 600*200/800 = 150.
			int scaledHeight = height > 0 ? height : Math.max(1, image.getHeight() * width / image.getWidth());
			return Bitmap.createScaledBitmap(image, width, scaledHeight, true);
		} finally {
			// The stream is closed even when decoding fails or throws.
			in.close();
		}
	}
}
