package shopserver;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * The stand-in server's orders, kept in the data under "orders".
 */
final class Orders {
	private Orders() {
	}

	/** The lines grouped by shop, in the order the shops first come. */
	private static Map<String, List<String[]>> byShop(ShopServer shop, List<String[]> lines) {
		Map<String, List<String[]>> groups = new LinkedHashMap<>();
		for (String[] line : lines) {
			groups.computeIfAbsent(shop.product(line[0]).getString("userId"), k -> new ArrayList<>()).add(line);
		}
		return groups;
	}

	/** Each shop's freight: the lines' amounts times their transport cost; code "0" where the address is not delivered to. */
	static JSONArray freight(ShopServer shop, List<String[]> lines, String address) {
		boolean delivered = true;
		for (Object region : shop.data.getJSONArray("noDelivery")) {
			delivered &= address == null || !address.contains((String) region);
		}
		JSONArray fees = new JSONArray();
		for (List<String[]> group : byShop(shop, lines).values()) {
			BigDecimal fee = BigDecimal.ZERO;
			for (String[] line : group) {
				fee = fee.add(new BigDecimal(shop.product(line[0]).getString("transportCost")).multiply(new BigDecimal(line[2])));
			}
			fees.add(new JSONObject().fluentPut("fee", fee.setScale(2).toPlainString()).fluentPut("code", delivered ? "1" : "0"));
		}
		return fees;
	}

	/**
	 * Creates one order a shop, waiting for payment, takes the amounts from the stock and the
	 * ordered models from the member's cart.
	 */
	static JSONObject submit(ShopServer shop, Map<String, String> params) {
		List<String[]> lines = shop.lines(params);
		JSONObject refused = shop.check(lines);
		if (refused.containsKey("code")) {
			// the app's own words for each check code: 1 out of stock, 2 and 3 off the shelves, 4 and 5 expired
			JSONObject product = shop.product(refused.getString("productId"));
			String[] words = { "", ",库存不足", ",已下架", ",已下架", ",已失效", ",已失效" };
			return refused.fluentPut("isSuccess", "0").fluentPut("reason", product == null ? "产品已失效!"
					: product.getString("productName") + words[refused.getIntValue("code")]);
		}
		JSONArray fees = freight(shop, lines, params.get("address"));
		for (Object fee : fees) {
			if ("0".equals(((JSONObject) fee).getString("code"))) {
				return new JSONObject().fluentPut("isSuccess", "0").fluentPut("reason", "抱歉，该地区暂时不支持配送！");
			}
		}
		String memberId = params.get("memberId").isEmpty() ? "guest-" + params.get("mobilePhone") : params.get("memberId");
		String groupOrderNo = "5".equals(params.get("actType")) && !params.get("groupOrderNo").isEmpty()
				? Groups.join(shop, params, memberId, lines.get(0)[0]) : "";
		JSONArray ids = new JSONArray();
		JSONArray numbers = new JSONArray();
		int shopIndex = 0;
		for (List<String[]> group : byShop(shop, lines).values()) {
			JSONArray productOrders = new JSONArray();
			BigDecimal total = new BigDecimal(fees.getJSONObject(shopIndex++).getString("fee"));
			for (String[] line : group) {
				JSONObject product = shop.product(line[0]);
				JSONObject model = shop.model(product, line[1]);
				model.put("stock", String.valueOf(model.getIntValue("stock") - Integer.parseInt(line[2])));
				String modelGroupPrice = "5".equals(params.get("actType")) ? model.getString("activityPrice") : null;
				String price = modelGroupPrice != null && !modelGroupPrice.isEmpty() ? modelGroupPrice
						: "3".equals(params.get("actType")) || "5".equals(params.get("actType")) || product.getIntValue("actType") == 3
						? product.getString("activityPrice") : model.getString("price");
				total = total.add(new BigDecimal(price).multiply(new BigDecimal(line[2])));
				productOrders.add(new JSONObject().fluentPut("productName", product.getString("productName"))
						.fluentPut("productId", line[0]).fluentPut("modelId", line[1]).fluentPut("amout", line[2])
						.fluentPut("pirice", price).fluentPut("imageUrl", product.getString("imageUrl"))
						.fluentPut("productModel", model.getString("modelName")).fluentPut("refundStatus", "0"));
				Carts.lines(shop, memberId).removeIf(item -> ((JSONObject) item).getString("modelId").equals(line[1]));
			}
			int next = shop.data.getIntValue("nextOrder") + 1;
			shop.data.put("nextOrder", next);
			JSONObject order = new JSONObject().fluentPut("id", "o" + next).fluentPut("orderNO", String.format("2026%08d", next))
					.fluentPut("memberId", memberId).fluentPut("status", "waitPay").fluentPut("totalMoney", total.doubleValue())
					.fluentPut("receiver", params.get("receiver")).fluentPut("mobilePhone", params.get("mobilePhone"))
					.fluentPut("address", params.get("address")).fluentPut("activityId", params.get("activityId"))
					.fluentPut("groupOrderNo", groupOrderNo).fluentPut("productOrderList", productOrders);
			shop.data.getJSONArray("orders").add(order);
			ids.add(order.getString("id"));
			numbers.add(order.getString("orderNO"));
		}
		return new JSONObject().fluentPut("isSuccess", "1").fluentPut("orderID", ids).fluentPut("orderNO", numbers)
				.fluentPut("groupOrderNo", groupOrderNo)
				.fluentPut("memberId", memberId).fluentPut("mobilePhone", params.get("mobilePhone"));
	}

	static JSONObject find(ShopServer shop, String id) {
		for (Object order : shop.data.getJSONArray("orders")) {
			if (((JSONObject) order).getString("id").equals(id)) {
				return (JSONObject) order;
			}
		}
		return null;
	}

	/** A page of the member's orders with the status (waitPay, waitDeal, finish, cancel), newest first. */
	static JSONObject page(ShopServer shop, String memberId, String status, int current) {
		List<Object> found = new ArrayList<>();
		for (Object item : shop.data.getJSONArray("orders")) {
			JSONObject order = (JSONObject) item;
			if (order.getString("memberId").equals(memberId) && order.getString("status").equals(status)) {
				found.add(0, order);
			}
		}
		int size = shop.data.getIntValue("pageSize");
		JSONArray page = new JSONArray();
		page.addAll(found.subList(Math.min(found.size(), (current - 1) * size), Math.min(found.size(), current * size)));
		return new JSONObject().fluentPut("count", found.size()).fluentPut("current", current).fluentPut("pageList", page);
	}

	/** Sets a field of an order that has the expected status. */
	static JSONObject change(ShopServer shop, String id, String expected, String field, String value) {
		JSONObject order = find(shop, id);
		if (order == null || !expected.equals(order.getString("status"))) {
			return new JSONObject().fluentPut("isSuccess", "0");
		}
		order.put(field, value);
		return new JSONObject().fluentPut("isSuccess", "1");
	}

	/** A refund applied for an order waiting for delivery: its lines and itself are marked "1". */
	static JSONObject refund(ShopServer shop, String id, String reason) {
		JSONObject reply = change(shop, id, "waitDeal", "refundStatus", "1");
		if ("1".equals(reply.getString("isSuccess"))) {
			find(shop, id).put("refundReason", reason);
			for (Object line : find(shop, id).getJSONArray("productOrderList")) {
				((JSONObject) line).put("refundStatus", "1");
			}
		}
		return reply;
	}

	/** The WeChat payment gateway: a prepay order for the trade, to be paid in the WeChat app. */
	static JSONObject prepay(Map<String, String> params) {
		// The reply only imitates a WeChat Pay prepay order: the partner id is fixed, the prepay
		// id is "wx" plus the trade number instead of one issued by WeChat, and the sign is the
		// hex of Java's hash of the trade number and fee, whereas WeChat Pay signs the sorted
		// fields with the merchant's key (MD5 or HMAC-SHA256).
		return new JSONObject().fluentPut("appid", params.get("projectId")).fluentPut("partnerid", "1230000109")
				.fluentPut("prepayid", "wx" + params.get("out_trade_no")).fluentPut("noncestr", params.get("nonce_str"))
				.fluentPut("timestamp", String.valueOf(System.currentTimeMillis() / 1000)).fluentPut("package", "Sign=WXPay")
				.fluentPut("sign", Integer.toHexString((params.get("out_trade_no") + params.get("total_fee")).hashCode()));
	}
}
