package shopserver;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.util.Map;

/**
 * The stand-in server's group buying: groups of a product, kept in the data under "groups", each
 * with its founder first. A group succeeds when it has its size of members and fails when its time
 * runs out first.
 */
final class Groups {
	private Groups() {
	}

	static JSONObject find(ShopServer shop, String groupOrderNo) {
		for (Object group : shop.data.getJSONArray("groups")) {
			if (((JSONObject) group).getString("groupOrderNo").equals(groupOrderNo)) {
				return (JSONObject) group;
			}
		}
		return null;
	}

	/** 1 in progress, 2 succeeded, 3 failed. */
	static int status(JSONObject group) {
		if (group.getJSONArray("members").size() >= group.getIntValue("orderCount")) {
			return 2;
		}
		return group.getLongValue("endTime") > System.currentTimeMillis() ? 1 : 3;
	}

	static long remainSeconds(JSONObject group) {
		return Math.max(0, (group.getLongValue("endTime") - System.currentTimeMillis()) / 1000);
	}

	private static JSONObject member(ShopServer shop, String memberId) {
		JSONObject member = shop.data.getJSONObject("members").getJSONObject(memberId);
		return member != null ? member : new JSONObject().fluentPut("userName", memberId).fluentPut("logo", "").fluentPut("city", "");
	}

	/** A product's groups still in progress, as the product detail lists them. */
	static JSONArray openGroups(ShopServer shop, String productId) {
		JSONArray open = new JSONArray();
		for (Object item : shop.data.getJSONArray("groups")) {
			JSONObject group = (JSONObject) item;
			if (group.getString("productId").equals(productId) && status(group) == 1) {
				JSONObject founder = member(shop, group.getJSONArray("members").getJSONObject(0).getString("memberId"));
				open.add(new JSONObject().fluentPut("personName", founder.getString("userName"))
						.fluentPut("cityName", founder.getString("city")).fluentPut("logo", founder.getString("logo"))
						.fluentPut("remainTime", remainSeconds(group)).fluentPut("activityId", group.getString("activityId"))
						.fluentPut("groupOrderNo", group.getString("groupOrderNo")).fluentPut("lackCount",
								String.valueOf(group.getIntValue("orderCount") - group.getJSONArray("members").size())));
			}
		}
		return open;
	}

	/** A group with its product and members, for the group detail. */
	static JSONObject detail(ShopServer shop, String groupOrderNo) {
		JSONObject group = find(shop, groupOrderNo);
		if (group == null) {
			return null;
		}
		JSONObject product = shop.product(group.getString("productId"));
		JSONArray members = new JSONArray();
		for (Object item : group.getJSONArray("members")) {
			JSONObject joined = (JSONObject) item;
			JSONObject member = member(shop, joined.getString("memberId"));
			members.add(new JSONObject().fluentPut("memberId", joined.getString("memberId"))
					.fluentPut("userName", member.getString("userName")).fluentPut("logo", member.getString("logo"))
					.fluentPut("createDate", joined.getString("createDate")));
		}
		return new JSONObject().fluentPut("id", product.getString("id")).fluentPut("productId", product.getString("id"))
				.fluentPut("productName", product.getString("productName")).fluentPut("price", product.getString("activityPrice"))
				.fluentPut("imageUrl", product.getString("imageUrl")).fluentPut("productImageList", product.getJSONArray("productImageList"))
				.fluentPut("orderCount", group.getIntValue("orderCount"))
				.fluentPut("lackCount", String.valueOf(Math.max(0, group.getIntValue("orderCount") - members.size())))
				.fluentPut("activityStatus", status(group)).fluentPut("remainTime", remainSeconds(group))
				.fluentPut("groupProductUrl", "{server}/group?no=" + groupOrderNo).fluentPut("autoId", group.getString("autoId"))
				.fluentPut("groupOrderNo", groupOrderNo).fluentPut("unit", "件").fluentPut("productUrl", "{server}/product?id=" + product.getString("id"))
				.fluentPut("memberList", members);
	}

	/** The activity's other group products, a page at a time. */
	static JSONObject products(ShopServer shop, String activityId, int current) {
		JSONArray pageList = new JSONArray();
		for (Object item : shop.data.getJSONArray("products")) {
			JSONObject product = (JSONObject) item;
			if (activityId.equals(product.getString("activityId"))) {
				int joined = 0;
				for (Object group : shop.data.getJSONArray("groups")) {
					if (((JSONObject) group).getString("productId").equals(product.getString("id"))) {
						joined += ((JSONObject) group).getJSONArray("members").size();
					}
				}
				pageList.add(new JSONObject().fluentPut("produceId", product.getString("id"))
						.fluentPut("produceName", product.getString("productName")).fluentPut("price", product.getString("price"))
						.fluentPut("groupsPrice", product.getString("activityPrice")).fluentPut("image", product.getString("imageUrl"))
						.fluentPut("groupsCount", joined));
			}
		}
		int size = shop.data.getIntValue("pageSize");
		JSONArray page = new JSONArray();
		page.addAll(pageList.subList(Math.min(pageList.size(), (current - 1) * size), Math.min(pageList.size(), current * size)));
		return new JSONObject().fluentPut("current", current).fluentPut("count", pageList.size())
				.fluentPut("pageCount", (pageList.size() + size - 1) / size).fluentPut("pageList", page);
	}

	/** "1" while the activity runs (and, with a product, while the product is on it). */
	static JSONObject checkActivity(ShopServer shop, String activityId, String productId) {
		JSONObject sale = shop.data.getJSONObject("activities").getJSONObject("5");
		boolean running = sale != null && activityId != null && activityId.equals(sale.getString("activityId"))
				&& sale.getLongValue("endTime") > System.currentTimeMillis();
		if (productId != null && !productId.isEmpty()) {
			JSONObject product = shop.product(productId);
			running &= product != null && activityId.equals(product.getString("activityId"));
		}
		return new JSONObject().fluentPut("code", running ? "1" : "0");
	}

	/** A group order: "0" opens a new group with the buyer as founder, otherwise the buyer joins. */
	static String join(ShopServer shop, Map<String, String> params, String memberId, String productId) {
		String groupOrderNo = params.get("groupOrderNo");
		JSONObject group;
		if ("0".equals(groupOrderNo)) {
			int next = shop.data.getJSONArray("groups").size() + 1001;
			groupOrderNo = "G" + next;
			group = new JSONObject().fluentPut("groupOrderNo", groupOrderNo).fluentPut("activityId", params.get("activityId"))
					.fluentPut("productId", productId).fluentPut("autoId", String.valueOf(next)).fluentPut("orderCount", 3)
					.fluentPut("members", new JSONArray()).fluentPut("endTime", System.currentTimeMillis() + 86400000L);
			shop.data.getJSONArray("groups").add(group);
		} else {
			group = find(shop, groupOrderNo);
		}
		group.getJSONArray("members").add(new JSONObject().fluentPut("memberId", memberId)
				.fluentPut("createDate", new java.text.SimpleDateFormat("yyyy-MM-dd HH:mm").format(new java.util.Date())));
		return groupOrderNo;
	}

	/** The member's group orders with the given status ("0" all), a page at a time. */
	static JSONObject myOrders(ShopServer shop, String memberId, String activityStatus, int current) {
		JSONArray found = new JSONArray();
		for (Object item : shop.data.getJSONArray("orders")) {
			JSONObject order = (JSONObject) item;
			JSONObject group = order.getString("groupOrderNo") == null ? null : find(shop, order.getString("groupOrderNo"));
			if (group == null || !memberId.equals(order.getString("memberId"))
					|| !("0".equals(activityStatus) || String.valueOf(status(group)).equals(activityStatus))) {
				continue;
			}
			JSONObject line = order.getJSONArray("productOrderList").getJSONObject(0);
			JSONObject product = shop.product(line.getString("productId"));
			JSONArray model = new JSONArray();
			for (String pair : line.getString("productModel").split(",")) {
				if (pair.contains(":")) {
					model.add(new JSONObject().fluentPut("key", pair.split(":")[0]).fluentPut("value", pair.split(":")[1]));
				}
			}
			found.add(new JSONObject().fluentPut("orderId", order.getString("id")).fluentPut("orderCount", group.getString("orderCount"))
					.fluentPut("activityId", group.getString("activityId")).fluentPut("groupOrderNo", group.getString("groupOrderNo"))
					.fluentPut("productId", line.getString("productId")).fluentPut("productName", line.getString("productName"))
					.fluentPut("imageUrl", line.getString("imageUrl")).fluentPut("price", line.getString("pirice"))
					.fluentPut("amout", line.getString("amout")).fluentPut("factoryName", product.getString("factoryName"))
					.fluentPut("branchName", shop.data.getJSONObject("brandInfo").getString("branchName"))
					.fluentPut("activityStatus", status(group)).fluentPut("remainTime", remainSeconds(group))
					.fluentPut("lackCount", String.valueOf(Math.max(0, group.getIntValue("orderCount") - group.getJSONArray("members").size())))
					.fluentPut("productModel", model));
		}
		int size = shop.data.getIntValue("pageSize");
		JSONArray page = new JSONArray();
		page.addAll(found.subList(Math.min(found.size(), (current - 1) * size), Math.min(found.size(), current * size)));
		return new JSONObject().fluentPut("count", found.size()).fluentPut("current", current).fluentPut("pageList", page);
	}
}
