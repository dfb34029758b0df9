package cn.tormerio.base.vo.nh;

import org.json.JSONObject;

import java.io.Serializable;

/**
 * The project's QR code: its image and the page it leads to.
 */
public class QRCode implements Serializable {

	private static final long serialVersionUID = 1L;
	private String qrCodeUrl;
	private String downloadUrl;

	/**
	 * json must not be null; a missing key gives "", so after this the getters never return null.
	 */
	public static QRCode createFromJSON(JSONObject json) {
		QRCode code = new QRCode();
		code.qrCodeUrl = json.optString("qrCodeUrl");
		code.downloadUrl = json.optString("downloadUrl");
		return code;
	}

	public String getQrCodeUrl() {
		return qrCodeUrl;
	}

	public String getDownloadUrl() {
		return downloadUrl;
	}
}
