package cn.tormerio.base.utilities;

import android.app.Dialog;
import android.content.Context;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.Window;

import cn.tormerio.base.views.ConfirmDialog2;
import cn.tormerio.base.views.DialogClickListener;
import cn.tormerio.base.vo.AppsDataInfo;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.security.SecureRandom;

/**
 * Shared helpers: JSONP unwrapping, number and time formatting, the app's dialogs and the signed-in
 * member (the settings' memberId; empty for a guest).
 */
public class AppUtils {
	public static String rsaPrivateKey;

	/**
	 * The text between the first "(" and the last ")" of a JSONP reply, or null when there is none.
	 */
	public static String subStringToString(String result) {
		// Null in gives null out, the same as a reply without parentheses.
		if (result == null) {
			return null;
		}
		// The first "(" and the last ")" are taken so parentheses inside the JSON survive:
		// "cb({"a":"(x)"})" gives {"a":"(x)"}.
		int start = result.indexOf('(');
		int end = result.lastIndexOf(')');
		// An empty pair "()" passes this check and yields an empty string, not null.
		if (start < 0 || end <= start) {
			return null;
		}
		return result.substring(start + 1, end);
	}

	public static org.json.JSONObject subStringToJSONObject(String result) {
		String json = subStringToString(result);
		// An empty body gives null instead of a parse error; malformed JSON also gives null below.
		if (TextUtils.isEmpty(json)) {
			return null;
		}
		try {
			return new org.json.JSONObject(json);
		} catch (org.json.JSONException e) {
			return null;
		}
	}

	/**
	 * The number with two decimals ("0.00" for an empty or unreadable one).
	 */
	public static String getDoubleDigit(String number) {
		try {
			// trim allows surrounding spaces, and a null number lands in the catch. HALF_UP turns
			// "2.345" into "2.35" and "1" into "1.00". toPlainString never gives exponent forms
			// like "1E+3".
			return new BigDecimal(number.trim()).setScale(2, RoundingMode.HALF_UP).toPlainString();
		} catch (Exception e) {
			return "0.00";
		}
	}

	/**
	 * The image's address asking for the given size.
	 */
	public static String dealImageURL(String url, int width, int height) {
		// A null or empty url is returned as it came.
		if (TextUtils.isEmpty(url)) {
			return url;
		}
		// "a.jpg" with 100 by 200 gives "a.jpg?width=100&height=200"; "a.jpg?v=1" gives
		// "a.jpg?v=1&width=100&height=200".
		return url + (url.contains("?") ? "&" : "?") + "width=" + width + "&height=" + height;
	}

	/**
	 * The seconds left split into hours, minutes and seconds, each two digits.
	 */
	public static String[] getTimeSpacingSecond(long start, long remainSeconds) {
		// Both arguments are in seconds and a negative span shows as zeros. Start 0 and 3725 give
		// {"01","02","05"}. Hours do not wrap at 24, so 90000 gives "25".
		long seconds = Math.max(0, remainSeconds - start);
		return new String[] { twoDigits(seconds / 3600), twoDigits(seconds / 60 % 60), twoDigits(seconds % 60) };
	}

	/**
	 * The time from now to end (both in milliseconds) as days, hours, minutes and seconds.
	 */
	public static Long[] getTimeSpacing(long now, long end) {
		// Partial seconds are dropped: 90061000 ms gives {1, 1, 1, 1}, and an end already past
		// gives all zeros.
		long seconds = Math.max(0, (end - now) / 1000);
		return new Long[] { seconds / 86400, seconds / 3600 % 24, seconds / 60 % 60, seconds % 60 };
	}

	private static String twoDigits(long value) {
		// Only pads to two digits; 100 or more keeps all its digits.
		return value < 10 ? "0" + value : String.valueOf(value);
	}

	public static void showDialog(Context context, String message) {
		showDialog(context, message, null, true);
	}

	public static void showDialog(Context context, String message, DialogCallback callback) {
		showDialog(context, message, callback, true);
	}

	/**
	 * A message with one OK button; the button answers callback.Back(1).
	 */
	public static void showDialog(Context context, String message, final DialogCallback callback, boolean cancelable) {
		// Type 1 hides the right button, so the left one is the only button.
		final ConfirmDialog2 dialog = new ConfirmDialog2(context, 1);
		dialog.setCancelable(cancelable);
		dialog.show();
		dialog.setDialogMessage(message);
		// A cancel by the back key reaches callBack, which does nothing here, so callback is not
		// told about it.
		dialog.setDialogBtClickinterfaceListen(new DialogClickListener() {
			public void callBack() {
			}

			public void DialogLeftBTOnClick() {
			}

			public void DialogRigtBTOnClick() {
			}

			public void DialogOneButton() {
				dialog.DialgCancel();
				if (callback != null) {
					callback.Back(1);
				}
			}
		});
	}

	/**
	 * After an add to cart: the left button only closes, the right one answers callback.Back(2).
	 */
	public static void showCarDialog(Context context, String left, String right, final DialogCallback callback) {
		// Type 2 shows both buttons.
		final ConfirmDialog2 dialog = new ConfirmDialog2(context, 2);
		dialog.show();
		dialog.setDialogMessage("添加购物车成功");
		dialog.setDialogLeftButText(left);
		dialog.setDialogRightButText(right);
		dialog.setDialogBtClickinterfaceListen(new DialogClickListener() {
			public void callBack() {
			}

			public void DialogLeftBTOnClick() {
				dialog.DialgCancel();
			}

			// Only the right button reaches callback; the left button and a cancel close silently.
			public void DialogRigtBTOnClick() {
				dialog.DialgCancel();
				if (callback != null) {
					callback.Back(2);
				}
			}

			public void DialogOneButton() {
			}
		});
	}

	/**
	 * Shows the dialog as a sheet at the bottom of the screen.
	 */
	public static void setDialogAnation(Dialog dialog) {
		Window window = dialog.getWindow();
		// Without a window the dialog is left as it is.
		if (window != null) {
			window.setGravity(Gravity.BOTTOM);
			// The input-method animation slides the sheet up from the bottom and back down.
			window.setWindowAnimations(android.R.style.Animation_InputMethod);
		}
	}

	public static String genNonceStr() {
		SecureRandom random = new SecureRandom();
		StringBuilder nonce = new StringBuilder();
		// 32 hex digits of 4 random bits each, 128 bits in all, in lowercase.
		for (int i = 0; i < 32; i++) {
			nonce.append(Integer.toHexString(random.nextInt(16)));
		}
		return nonce.toString();
	}

	public static String getPayId(Context context) {
		return AppsDataInfo.getInstance(context).getSetting("payId");
	}

	public static boolean isLogin(Context context) {
		// TextUtils.isEmpty treats null and "" alike, so a missing or blank memberId means a
		// guest.
		return !TextUtils.isEmpty(getMemBerId(context));
	}

	public static String getMemBerId(Context context) {
		return AppsDataInfo.getInstance(context).getSetting("memberId");
	}

	public static String getWSMemBerId(Context context) {
		// The WS member id is the same memberId setting.
		return getMemBerId(context);
	}

	public static String getWSBrandInfoId(Context context) {
		// Read from the "loginFile" store, "" when never saved. The cast holds because saveConfig
		// only writes strings.
		return (String) ConfigStore.readConfig(context, "loginFile", "WSBrandInfoId", "", 5);
	}

	public static String getBrandInfoId(Context context) {
		// Same value as the WS brand id.
		return getWSBrandInfoId(context);
	}

	public static String getBrandName(Context context) {
		return (String) ConfigStore.readConfig(context, "loginFile", "BrandInfoName", "", 5);
	}

	public static String getMainShopName(Context context) {
		// Same value as the brand name.
		return getBrandName(context);
	}
}
