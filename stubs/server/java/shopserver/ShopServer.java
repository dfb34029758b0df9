package shopserver;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.alibaba.fastjson.serializer.SerializerFeature;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.Map;

/**
 * Stand-in for the shop's backend server (not to be had here): a small HTTP server on loopback that
 * answers the app's /EPlus/*.action form posts from a JSON data file and state kept in memory. A reply
 * is "callback(json)", with the callback name the request gave in jsoncallback.
 */
public class ShopServer {
	private final HttpServer server;
	/** The shop's data, changed by the requests that change it. */
	public final JSONObject data;

	public ShopServer(int port, JSONObject data) throws IOException {
		this.data = data;
		// sale times in the data file are relative to the server's start
		long now = System.currentTimeMillis();
		for (Object group : data.getJSONArray("groups")) {
			((JSONObject) group).put("endTime", now + ((JSONObject) group).getLongValue("endInSeconds") * 1000);
		}
		for (Object activity : data.getJSONObject("activities").values()) {
			JSONObject sale = (JSONObject) activity;
			sale.put("beginTime", String.valueOf(now + sale.getLongValue("beginInSeconds") * 1000));
			sale.put("endTime", String.valueOf(now + sale.getLongValue("endInSeconds") * 1000));
		}
		server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
		server.createContext("/EPlus/", this::handle);
		server.createContext("/EPlusWechatAlipay/", this::handle);
		server.createContext("/Apps123/", this::handle);
		server.createContext("/images/", this::image);
		server.createContext("/activity/", this::page);
		server.createContext("/t3/", this::page);
		server.createContext("/product", this::page);
	}

	/** Starts a server on a free loopback port with the shipped data file. */
	public static ShopServer start() throws IOException {
		ShopServer shop = new ShopServer(0, loadData());
		shop.server.start();
		return shop;
	}

	public static JSONObject loadData() throws IOException {
		try (InputStream in = ShopServer.class.getResourceAsStream("/shop-data.json")) {
			return JSON.parseObject(new String(in.readAllBytes(), StandardCharsets.UTF_8));
		}
	}

	public String url() {
		return "http://127.0.0.1:" + server.getAddress().getPort();
	}

	public void stop() {
		server.stop(0);
	}

	private void handle(HttpExchange exchange) throws IOException {
		String path = exchange.getRequestURI().getPath();
		String action = path.substring(path.lastIndexOf('/') + 1).replace(".action", "");
		Map<String, String> params = form(exchange);
		Object reply;
		synchronized (this) {
			reply = action.equals("imageUpload_uploadImage") ? Images.upload(this, params) : answer(action, params);
		}
		byte[] body;
		int status = 200;
		if (reply == null) {
			status = 404;
			body = ("no action " + action).getBytes(StandardCharsets.UTF_8);
		} else {
			String json = JSON.toJSONString(reply, SerializerFeature.DisableCircularReferenceDetect).replace("{server}", url());
			String callback = params.get("jsoncallback");
			body = (callback == null ? json : callback + "(" + json + ")").getBytes(StandardCharsets.UTF_8);
		}
		exchange.getResponseHeaders().set("Content-Type", "text/plain; charset=UTF-8");
		exchange.sendResponseHeaders(status, body.length);
		try (OutputStream out = exchange.getResponseBody()) {
			out.write(body);
		}
	}

	private static Map<String, String> form(HttpExchange exchange) throws IOException {
		ByteArrayOutputStream buffer = new ByteArrayOutputStream();
		exchange.getRequestBody().transferTo(buffer);
		String type = exchange.getRequestHeaders().getFirst("Content-Type");
		if (type != null && type.startsWith("multipart/form-data")) {
			return Images.parts(buffer.toByteArray(), type.substring(type.indexOf("boundary=") + 9).split(";")[0].trim());
		}
		String text = buffer.toString(StandardCharsets.UTF_8);
		if (exchange.getRequestURI().getRawQuery() != null) {
			text = exchange.getRequestURI().getRawQuery() + "&" + text;
		}
		Map<String, String> params = new HashMap<>();
		for (String pair : text.split("&")) {
			if (pair.isEmpty()) {
				continue;
			}
			int eq = pair.indexOf('=');
			String key = URLDecoder.decode(eq < 0 ? pair : pair.substring(0, eq), StandardCharsets.UTF_8);
			String value = eq < 0 ? "" : URLDecoder.decode(pair.substring(eq + 1), StandardCharsets.UTF_8);
			params.put(key, value);
		}
		return params;
	}

	/** The reply to one action, or null for an action this server does not know. */
	Object answer(String action, Map<String, String> params) {
		switch (action) {
		case "tab_getBranchInfoByApp":
		case "branch_getBranchInfoIndex":
			return data.getJSONObject("brandInfo");
		case "tab_viewHomePage":
			data.put("homePageViews", data.getIntValue("homePageViews") + 1);
			return new JSONObject();
		case "tab_getWebAppBranchIndex": {
			JSONObject home = homeIndex();
			return new JSONObject().fluentPut("recommendAppProducts", home.get("recommendAppProducts"))
					.fluentPut("advertisements", data.getJSONArray("homePage")).fluentPut("categories", data.getJSONArray("categories"))
					.fluentPut("advertisementUrl", "{server}/images/ad-banner.png");
		}
		case "tab_getYunXiaoBaoBranchIndex":
			return homeIndex();
		case "appOrder_findIndexPolicy":
			return data.getJSONObject("indexPolicy");
		case "tab_activityAdvertisement":
			return sale(params.get("type"));
		case "tab_getCustomerServiceList":
			return data.getJSONArray("customerServices");
		case "product_getProductDetail":
			return detail(product(params.get("id")));
		case "product_getProductModelByAttribute":
			return modelByValues(product(params.get("productId")), params.get("valueIds"));
		case "appOrder_checkAppProduct":
			return check(lines(params));
		case "tab_getActivityDiscount":
			return discount(params);
		case "product_getShoppingCartList":
			return Carts.list(this, params.get("memberId"));
		case "product_addShoppingCart":
			return Carts.add(this, params);
		case "product_editShoppingCart":
			return Carts.edit(this, params.get("id"), Integer.parseInt(params.get("amount")));
		case "product_delShoppingCart":
			return Carts.delete(this, params.get("id"));
		case "appOrder_getTransportFee":
			return Orders.freight(this, lines(params), params.get("address"));
		case "appOrder_submitOrder":
			return Orders.submit(this, params);
		case "product_getProxyProductByPage":
			return productPage(params.get("searchKey"), params.get("categoryId"), Integer.parseInt(params.get("current")));
		case "appOrder_getAppOrderByPage":
			return Orders.page(this, params.get("memberId"), params.get("type"), Integer.parseInt(params.get("current")));
		case "appOrder_getAppOrderDetail":
			return Orders.find(this, params.get("id"));
		case "appOrder_confirm":
			return Orders.change(this, params.get("id"), "waitDeal", "status", "finish");
		case "appOrder_applyRefund":
			return Orders.refund(this, params.get("id"), params.get("reason"));
		case "tab_getAlipayBusinessByProject":
			return data.getJSONObject("alipayBusiness");
		case "SpService":
			return Orders.prepay(params);
		case "tab_getMessageCenterDetail":
			return data.getJSONObject("notices").getJSONObject(params.get("noticeId"));
		case "tabs_getQRCodeByProjectId":
			return new JSONObject().fluentPut("qrCodeUrl", "{server}/images/qrcode-" + params.get("projectId") + ".png")
					.fluentPut("downloadUrl", "{server}/app?projectId=" + params.get("projectId"));
		case "activityOrder_getGroupDetail":
			return Groups.detail(this, params.get("groupOrderNo"));
		case "activityProduct_findGroupsProduceList":
			return Groups.products(this, params.get("groupsId"), Integer.parseInt(params.get("current")));
		case "activityProduct_checkActivityStatus":
			return Groups.checkActivity(this, params.get("activityId"), params.get("productId"));
		case "activityOrder_getMyGroupOrderList":
			return Groups.myOrders(this, params.get("memberId"), params.get("activityStatus"), Integer.parseInt(params.get("current")));
		case "product_getCollectStatus": {
			JSONArray collected = data.getJSONObject("collects").getJSONArray(params.get("memberId"));
			return new JSONObject().fluentPut("collected", collected != null && collected.contains(params.get("productId")) ? "1" : "0");
		}
		case "activityProduct_checkProductActivity": {
			JSONObject product = product(params.get("productId"));
			return product == null ? null : new JSONObject().fluentPut("actType", String.valueOf(product.getIntValue("actType")));
		}
		default:
			return null;
		}
	}

	public JSONObject product(String id) {
		for (Object product : data.getJSONArray("products")) {
			if (((JSONObject) product).getString("id").equals(id)) {
				return (JSONObject) product;
			}
		}
		return null;
	}

	/** The home page (template 2): carousel, recommended products, ads, and each category with its products. */
	private JSONObject homeIndex() {
		JSONArray recommended = new JSONArray();
		for (Object product : data.getJSONArray("products")) {
			if ("1".equals(((JSONObject) product).getString("isRecommend"))) {
				recommended.add(product);
			}
		}
		JSONArray categories = new JSONArray();
		for (Object item : data.getJSONArray("categories")) {
			JSONObject category = (JSONObject) ((JSONObject) item).clone();
			JSONArray products = new JSONArray();
			for (Object product : data.getJSONArray("products")) {
				if (category.getString("id").equals(((JSONObject) product).getString("categoryId"))) {
					products.add(product);
				}
			}
			category.put("appproduct", products);
			categories.add(category);
		}
		return new JSONObject().fluentPut("homePage", data.getJSONArray("homePage"))
				.fluentPut("recommendAppProducts", recommended)
				.fluentPut("advertisementProduct", data.getJSONArray("advertisementProduct"))
				.fluentPut("appProductCategoryList", categories).fluentPut("branchNotice", data.getString("branchNotice"));
	}

	/** A sale (type 3 flash sale, type 5 group buy) with the products on that sale. */
	private JSONObject sale(String type) {
		JSONObject sale = data.getJSONObject("activities").getJSONObject(type);
		if (sale == null) {
			return new JSONObject();
		}
		JSONArray products = new JSONArray();
		for (Object product : data.getJSONArray("products")) {
			if (type.equals(String.valueOf(((JSONObject) product).getIntValue("actType")))) {
				products.add(product);
			}
		}
		return ((JSONObject) sale.clone()).fluentPut("appproductList", products);
	}

	/** A product's models: its own, or one model of the product's price and stock. */
	JSONArray models(JSONObject product) {
		if (product.containsKey("models")) {
			return product.getJSONArray("models");
		}
		JSONObject model = new JSONObject().fluentPut("id", product.getString("id") + "-m")
				.fluentPut("price", product.getString("price")).fluentPut("stock", product.getString("stock"))
				.fluentPut("activityPrice", product.getString("activityPrice")).fluentPut("modelName", "");
		product.put("models", new JSONArray().fluentAdd(model));
		return product.getJSONArray("models");
	}

	JSONObject model(JSONObject product, String modelId) {
		for (Object model : models(product)) {
			if (((JSONObject) model).getString("id").equals(modelId)) {
				return (JSONObject) model;
			}
		}
		return null;
	}

	private JSONObject detail(JSONObject product) {
		if (product == null) {
			return null;
		}
		JSONObject detail = (JSONObject) product.clone();
		detail.put("productname", product.getString("productName"));
		detail.put("productUrl", "{server}/product?id=" + product.getString("id"));
		detail.put("productModelList", models(product));
		detail.put("groupList", Groups.openGroups(this, product.getString("id")));
		detail.remove("models");
		return detail;
	}

	private JSONObject modelByValues(JSONObject product, String valueIds) {
		java.util.Set<String> wanted = new java.util.TreeSet<>(java.util.Arrays.asList(valueIds.split(",")));
		for (Object model : models(product)) {
			String ids = ((JSONObject) model).getString("valueIds");
			if (ids != null && wanted.equals(new java.util.TreeSet<>(java.util.Arrays.asList(ids.split(","))))) {
				return (JSONObject) model;
			}
		}
		return new JSONObject();
	}

	/** The lines of a request: product id, model id and amount, in the order given. */
	java.util.List<String[]> lines(Map<String, String> params) {
		String[] products = params.get("productIds").split(",");
		String[] models = params.get("modelIds").split(",", -1);
		String[] amounts = params.get("amounts").split(",");
		java.util.List<String[]> lines = new java.util.ArrayList<>();
		for (int i = 0; i < products.length; i++) {
			lines.add(new String[] { products[i], models[i], amounts[i] });
		}
		return lines;
	}

	/**
	 * The check of lines against the shop: {isSuccess "1"}, or the first failure's code (1 out of
	 * stock, with the stock; 2 off the shelves; 4 no longer sold) with its product and model. A line
	 * without a model id checks the product as a whole.
	 */
	JSONObject check(java.util.List<String[]> lines) {
		for (String[] line : lines) {
			JSONObject product = product(line[0]);
			JSONObject model = product == null || line[1].isEmpty() ? null : model(product, line[1]);
			String code = product == null || model == null && !line[1].isEmpty() ? "4" : !"1".equals(product.getString("status")) ? "2"
					: model != null && Integer.parseInt(line[2]) > model.getIntValue("stock") ? "1" : null;
			if (code != null) {
				return new JSONObject().fluentPut("code", code).fluentPut("productId", line[0]).fluentPut("modelId", line[1])
						.fluentPut("stock", model == null ? "0" : model.getString("stock"));
			}
		}
		return new JSONObject().fluentPut("isSuccess", "1");
	}

	/** A flash-sale product costs its sale price; everything else its model's price. */
	private JSONObject discount(Map<String, String> params) {
		JSONObject product = product(params.get("productId"));
		JSONObject model = product == null ? null : model(product, params.get("modelId"));
		if (model == null) {
			return new JSONObject();
		}
		boolean onSale = product.getIntValue("actType") == 3 && !product.getString("activityPrice").isEmpty();
		return new JSONObject().fluentPut("price", onSale ? product.getString("activityPrice") : model.getString("price"));
	}

	/**
	 * One page of the products on sale whose name holds the keyword and that are in the category
	 * (either may be empty), the best sellers first.
	 */
	private JSONObject productPage(String keyword, String categoryId, int current) {
		java.util.List<JSONObject> found = new java.util.ArrayList<>();
		for (Object item : data.getJSONArray("products")) {
			JSONObject product = (JSONObject) item;
			if ("1".equals(product.getString("status"))
					&& (keyword == null || product.getString("productName").contains(keyword))
					&& (categoryId == null || categoryId.isEmpty() || categoryId.equals(product.getString("categoryId")))) {
				found.add(product);
			}
		}
		found.sort((a, b) -> Integer.compare(b.getIntValue("sellCount"), a.getIntValue("sellCount")));
		int size = data.getIntValue("pageSize");
		JSONArray pageList = new JSONArray();
		pageList.addAll(found.subList(Math.min(found.size(), (current - 1) * size), Math.min(found.size(), current * size)));
		return new JSONObject().fluentPut("count", found.size()).fluentPut("current", current).fluentPut("pageList", pageList);
	}

	/** Serves a stored image back, or 404. */
	private void image(HttpExchange exchange) throws IOException {
		byte[] body;
		synchronized (this) {
			body = Images.stored(this, exchange.getRequestURI().getPath().substring("/images/".length()));
		}
		exchange.sendResponseHeaders(body == null ? 404 : 200, body == null ? -1 : body.length);
		try (OutputStream out = exchange.getResponseBody()) {
			if (body != null) {
				out.write(body);
			}
		}
	}

	/**
	 * The shop's web pages that the app's WebViews load: an activity's page (/activity/seckill or
	 * /activity/group, id) and the group-buying page (groupsId) list the activity's products on sale;
	 * /product (id) is one product's page. Each product links to the app's page bridge.
	 */
	private void page(HttpExchange exchange) throws IOException {
		Map<String, String> params = form(exchange);
		String path = exchange.getRequestURI().getPath();
		StringBuilder items = new StringBuilder();
		synchronized (this) {
			if (path.equals("/product") && product(params.get("id")) != null) {
				items.append(item(product(params.get("id"))));
			}
			String id = path.startsWith("/t3/") ? params.get("groupsId") : path.startsWith("/activity/") ? params.get("id") : null;
			for (Map.Entry<String, Object> activity : data.getJSONObject("activities").entrySet()) {
				if (((JSONObject) activity.getValue()).getString("activityId").equals(id)) {
					for (Object product : sale(activity.getKey()).getJSONArray("appproductList")) {
						items.append("1".equals(((JSONObject) product).getString("status")) ? item((JSONObject) product) : "");
					}
				}
			}
		}
		byte[] body = ("<!DOCTYPE html><html><head><meta charset=\"utf-8\"></head><body><ul>" + items + "</ul></body></html>")
				.getBytes(StandardCharsets.UTF_8);
		exchange.getResponseHeaders().set("Content-Type", "text/html; charset=UTF-8");
		exchange.sendResponseHeaders(items.length() == 0 ? 404 : 200, body.length);
		try (OutputStream out = exchange.getResponseBody()) {
			out.write(body);
		}
	}

	/** A product on a page: its name, a link to the app's page bridge, its price and its sale or group price. */
	private static String item(JSONObject product) {
		int type = product.getIntValue("actType");
		return "<li><a href=\"javascript:android_js.goTo('" + product.getString("id") + "')\">" + product.getString("productName")
				+ "</a> ￥" + product.getString("price") + (type == 3 ? " 秒杀价￥" + product.getString("activityPrice") : "")
				+ (type == 5 ? " 拼团价￥" + product.getString("activityPrice") : "") + "</li>";
	}

	/** Runs the server on the port given (8080 by default) until stopped. */
	public static void main(String[] args) throws IOException {
		ShopServer shop = new ShopServer(args.length > 0 ? Integer.parseInt(args[0]) : 8080, loadData());
		shop.server.start();
		System.out.println("shop stand-in server at " + shop.url());
	}
}
