package cn.tormerio.weishang.base.util;

/**
 * Base64 of keys, signatures and cipher texts (standard alphabet, no line breaks).
 */
public class Base64 {
	public static byte[] decode(String text) {
		// Incorrect padding throws IllegalArgumentException.
		return android.util.Base64.decode(text, android.util.Base64.DEFAULT);
	}

	public static String encode(byte[] data) {
		// NO_WRAP: DEFAULT would insert a newline every 76 characters.
		return android.util.Base64.encodeToString(data, android.util.Base64.NO_WRAP);
	}
}
