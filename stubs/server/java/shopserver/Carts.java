package shopserver;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.util.Map;

/**
 * The stand-in server's members' carts, kept in the data under "carts" by member id.
 */
final class Carts {
	private Carts() {
	}

	static JSONArray lines(ShopServer shop, String memberId) {
		JSONObject carts = shop.data.getJSONObject("carts");
		if (!carts.containsKey(memberId)) {
			carts.put(memberId, new JSONArray());
		}
		return carts.getJSONArray(memberId);
	}

	/** The member's cart grouped by shop, as the app shows it. */
	static JSONArray list(ShopServer shop, String memberId) {
		JSONArray groups = new JSONArray();
		for (Object item : lines(shop, memberId)) {
			JSONObject line = (JSONObject) item;
			JSONObject group = null;
			for (Object candidate : groups) {
				if (((JSONObject) candidate).getString("userId").equals(line.getString("userId"))) {
					group = (JSONObject) candidate;
				}
			}
			if (group == null) {
				group = new JSONObject().fluentPut("userId", line.getString("userId"))
						.fluentPut("factoryName", line.getString("factoryName")).fluentPut("shoppingCartList", new JSONArray());
				groups.add(group);
			}
			group.getJSONArray("shoppingCartList").add(line);
		}
		return groups;
	}

	/** Adds the model to the member's cart, or to its line when it is there already, within the stock. */
	static JSONObject add(ShopServer shop, Map<String, String> params) {
		JSONArray lines = lines(shop, params.get("memberId"));
		JSONObject existing = null;
		for (Object item : lines) {
			if (((JSONObject) item).getString("modelId").equals(params.get("modelId"))) {
				existing = (JSONObject) item;
			}
		}
		int amount = Integer.parseInt(params.get("amount")) + (existing == null ? 0 : existing.getIntValue("amount"));
		JSONObject refused = shop.check(java.util.Collections.singletonList(
				new String[] { params.get("productId"), params.get("modelId"), String.valueOf(amount) }));
		if (refused.containsKey("code")) {
			return refused;
		}
		if (existing != null) {
			existing.put("amount", String.valueOf(amount));
		} else {
			JSONObject product = shop.product(params.get("productId"));
			JSONObject model = shop.model(product, params.get("modelId"));
			int next = shop.data.getIntValue("nextCartLine") + 1;
			shop.data.put("nextCartLine", next);
			lines.add(new JSONObject().fluentPut("id", "cl" + next).fluentPut("productId", product.getString("id"))
					.fluentPut("modelId", model.getString("id")).fluentPut("amount", String.valueOf(amount))
					.fluentPut("price", model.getString("price")).fluentPut("productname", product.getString("productName"))
					.fluentPut("modelName", model.getString("modelName")).fluentPut("imageUrl", product.getString("imageUrl"))
					.fluentPut("userId", product.getString("userId")).fluentPut("factoryName", product.getString("factoryName"))
					.fluentPut("transportCost", product.getString("transportCost")).fluentPut("actType", product.getIntValue("actType")));
		}
		return new JSONObject().fluentPut("isSuccess", "1");
	}

	private static JSONObject find(ShopServer shop, String lineId) {
		for (Object cart : shop.data.getJSONObject("carts").values()) {
			for (Object item : (JSONArray) cart) {
				if (((JSONObject) item).getString("id").equals(lineId)) {
					return (JSONObject) item;
				}
			}
		}
		return null;
	}

	static JSONObject edit(ShopServer shop, String lineId, int amount) {
		JSONObject line = find(shop, lineId);
		if (line == null) {
			return new JSONObject().fluentPut("code", "4");
		}
		JSONObject refused = shop.check(java.util.Collections.singletonList(
				new String[] { line.getString("productId"), line.getString("modelId"), String.valueOf(amount) }));
		if (refused.containsKey("code")) {
			return refused;
		}
		line.put("amount", String.valueOf(amount));
		return new JSONObject().fluentPut("isSuccess", "1");
	}

	static JSONObject delete(ShopServer shop, String lineId) {
		for (Object cart : shop.data.getJSONObject("carts").values()) {
			if (((JSONArray) cart).remove(find(shop, lineId))) {
				return new JSONObject().fluentPut("status", "1");
			}
		}
		return new JSONObject().fluentPut("status", "0");
	}
}
