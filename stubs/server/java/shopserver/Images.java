package shopserver;

import com.alibaba.fastjson.JSONObject;

import java.nio.charset.StandardCharsets;
import java.util.Base64;
import java.util.HashMap;
import java.util.Map;

/**
 * The stand-in server's image uploads: a multipart form's file is stored (in the data, under
 * "images", as Base64) up to "uploadLimit" images, and served back under /images/.
 */
final class Images {
	private Images() {
	}

	/** The parts of a multipart form: text parts by name, the file part's bytes as Base64 under "file". */
	static Map<String, String> parts(byte[] body, String boundary) {
		Map<String, String> parts = new HashMap<>();
		String text = new String(body, StandardCharsets.ISO_8859_1);
		for (String part : text.split("--" + boundary)) {
			int headerEnd = part.indexOf("\r\n\r\n");
			int nameAt = part.indexOf("name=\"");
			if (headerEnd < 0 || nameAt < 0 || nameAt > headerEnd) {
				continue;
			}
			String name = part.substring(nameAt + 6, part.indexOf('"', nameAt + 6));
			String content = part.substring(headerEnd + 4, Math.max(headerEnd + 4, part.length() - 2));
			byte[] bytes = content.getBytes(StandardCharsets.ISO_8859_1);
			parts.put(name, name.equals("file") ? Base64.getEncoder().encodeToString(bytes) : new String(bytes, StandardCharsets.UTF_8));
		}
		return parts;
	}

	/** Stores the uploaded file and answers its address: plain JSON {status, url, msg}. */
	static JSONObject upload(ShopServer shop, Map<String, String> params) {
		JSONObject images = shop.data.getJSONObject("images");
		if (params.get("file") == null || params.get("file").isEmpty()) {
			return new JSONObject().fluentPut("status", false).fluentPut("msg", "no file");
		}
		if (images.size() >= shop.data.getIntValue("uploadLimit")) {
			return new JSONObject().fluentPut("status", false).fluentPut("msg", "image upload too many");
		}
		String name = "upload" + (images.size() + 1) + ".jpg";
		images.put(name, params.get("file"));
		return new JSONObject().fluentPut("status", true).fluentPut("url", "{server}/images/" + name).fluentPut("msg", "ok");
	}

	static byte[] stored(ShopServer shop, String name) {
		String image = shop.data.getJSONObject("images").getString(name);
		return image == null ? null : Base64.getDecoder().decode(image);
	}
}
