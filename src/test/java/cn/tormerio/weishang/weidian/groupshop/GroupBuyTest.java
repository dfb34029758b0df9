/*
 * Robolectric tests of the group-buy screens, run against a local ShopServer. Each test calls open
 * with a member id: it starts the server, points the app at its URL, stores the id in the shared
 * settings and launches the home host. stop clears the id and stops the server after each test.
 * Tests reach pages by clicking home blocks, by calling the WebView's JavaScript bridge or by
 * pushing fragments through openGroup, and they call AppHost.settle before reading views, fragment
 * fields, toasts, dialogs or server data. Server data is edited in place before the screen that
 * reads it loads, and countdowns are driven by advancing the main looper with idleFor.
 */
package cn.tormerio.weishang.weidian.groupshop;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.TextView;

import cn.tormerio.base.AppsFragmentActivity;
import cn.tormerio.base.location.CityConfig;
import cn.tormerio.base.tabs.maps.AppsMapApplication;
import cn.tormerio.base.vo.AppsDataInfo;
import cn.tormerio.base.vo.ws.WProuctDetailBean;
import cn.tormerio.base.vo.ws.WShopCarBean;
import cn.tormerio.start.AppHost;
import cn.tormerio.start.AppTestRunner;
import cn.tormerio.weishang.R;
import cn.tormerio.weishang.home_page.Home_PageLayoutHomeFragmentActivity;
import cn.tormerio.weishang.weidian.product.ProductDetail_PageFragment;
import cn.tormerio.weishang.weidian.seckkill.LynxSeckillViewPageView;
import cn.tormerio.weishang.weidian.seckkill.SelkkillListConnFragment;
import cn.tormerio.weishang.weidian.shopcar.ShopCar_HandOrderFragment;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.baidu.location.BDLocation;

import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.time.Duration;
import java.util.ArrayList;

import shopserver.ShopServer;

@RunWith(AppTestRunner.class)
public class GroupBuyTest {
	/**
	 * Assigned in open and stopped in stop, so every test must call open first.
	 */
	private ShopServer server;
	private Home_PageLayoutHomeFragmentActivity host;

	/**
	 * The server has to be running before prepare takes its URL, and the member id is stored
	 * before launch so that it is already set when the app starts; an empty id is the guest case.
	 */
	private void open(String memberId) throws Exception {
		server = ShopServer.start();
		AppHost.prepare(server.url());
		AppsDataInfo.getInstance(RuntimeEnvironment.getApplication()).settings.setProperty("memberId", memberId);
		host = AppHost.launch();
	}

	@After
	public void stop() {
		// AppsDataInfo is reached through getInstance, so a member id left here would carry into
		// the next test's settings.
		AppsDataInfo.getInstance(RuntimeEnvironment.getApplication()).settings.setProperty("memberId", "");
		server.stop();
	}

	/**
	 * Pushes and reads go through this activity's navigationFragment and currentFragment, so they
	 * follow whichever tab the host shows.
	 */
	private AppsFragmentActivity tab() {
		return host.getCurrentActivity();
	}

	private String text(int id) {
		// Reads from whatever fragment is current at the moment of the call, so callers settle
		// first.
		return ((TextView) tab().currentFragment.getView().findViewById(id)).getText().toString();
	}

	/** The page the fragment's WebView loaded, as the stand-in serves it. */
	private String loadedPage(int webViewId) throws Exception {
		WebView webView = (WebView) tab().currentFragment.getView().findViewById(webViewId);
		// Fetches the WebView's last loaded URL with a real HTTP request and requires a 200
		// answer; the body is decoded as UTF-8 so the Chinese names can be compared.
		HttpURLConnection page = (HttpURLConnection) new URL(shadowOf(webView).getLastLoadedUrl()).openConnection();
		assertEquals(200, page.getResponseCode());
		return new String(page.getInputStream().readAllBytes(), StandardCharsets.UTF_8);
	}

	/**
	 * Opens a group detail page with the activity fixed to "a5", pushes it on the current tab and
	 * settles, so the returned fragment already has its view and data.
	 */
	private GroupShopDetailFragment openGroup(String groupOrderNo, String productId) {
		GroupShopDetailFragment detail = new GroupShopDetailFragment();
		Bundle bundle = new Bundle();
		bundle.putString("activityId", "a5");
		bundle.putString("groupOrderNo", groupOrderNo);
		bundle.putString("productId", productId);
		detail.setArguments(bundle);
		tab().navigationFragment.pushNext(detail, true);
		AppHost.settle();
		return detail;
	}

	@Test
	public void groupBuyBlockOpensThePageAndItsProductListsOpenGroups() throws Exception {
		open("");
		// The group-buy block is the home root's secondSeckillView, read by reflection; its action
		// button opens the group-buying web page.
		LynxSeckillViewPageView groupBuy = ReflectionHelpers.getField(tab().navigationRoot, "secondSeckillView");
		groupBuy.findViewById(R.id.actionbutton).performClick();
		AppHost.settle();
		String html = loadedPage(R.id.tabs_activity_webview);
		// The expected link shows the product name followed by the normal price and then the group
		// price.
		assertTrue(html, html.contains("android_js.goTo('p5')\">白瓷茶杯六只装</a> ￥79.00 拼团价￥49.00"));
		assertTrue(html, html.contains("goTo('p9')"));
		WebView webView = (WebView) tab().currentFragment.getView().findViewById(R.id.tabs_activity_webview);
		((JsBridge) shadowOf(webView).getJavascriptInterface("android_js")).goTo("p5");
		AppHost.settle();
		GroupShop_ProductDetailFragment product = (GroupShop_ProductDetailFragment) tab().currentFragment;
		assertEquals("白瓷茶杯六只装", text(R.id.gs_name));
		// p5 has exactly one open group, G1001.
		assertEquals(1, product.groupList.size());
		assertEquals("G1001", product.groupList.get(0).getGroupOrderNo());
		View row = product.groupRecycler.getLayoutManager().findViewByPosition(0);
		assertEquals("还差2人成团", ((TextView) row.findViewById(R.id.countView)).getText().toString());
		String before = ((TextView) row.findViewById(R.id.tagView)).getText().toString();
		// The remaining time shows as just under an hour, and the seconds are matched loosely
		// because the clock is already running.
		assertTrue(before, before.matches("剩余00:59:\\d\\d结束"));
		// the countdown runs, and an expired group drops off
		long remain = product.groupList.get(0).getRemainTime();
		// Advancing the looper by 3 s runs three one-second ticks, so the remaining time drops by
		// exactly 3.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
		assertEquals(remain - 3, (long) product.groupList.get(0).getRemainTime());
		// With only 1 s left, the next 3 s pass zero: the group leaves the list, and an empty list
		// hides the recycler.
		product.groupList.get(0).setRemainTime(1L);
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
		assertTrue(product.groupList.isEmpty());
		assertEquals(View.GONE, product.groupRecycler.getVisibility());
	}

	@Test
	public void groupProductShowsShippingForTheFixAndOpensATappedGroup() throws Exception {
		open("");
		// An empty models list leaves p5 without specs for this test.
		server.product("p5").put("models", new JSONArray());
		GroupShop_ProductDetailFragment product = new GroupShop_ProductDetailFragment();
		Bundle bundle = new Bundle();
		bundle.putString("Id", "p5");
		product.setArguments(bundle);
		tab().navigationFragment.pushNext(product, true);
		AppHost.settle();
		// The city from the location fix becomes locationStatus and is combined with the 5.00 fee
		// in the shipping line.
		assertEquals("上海市", product.locationStatus);
		assertEquals("配送至上海市：运费5.00元", text(R.id.gs_shipping));
		// a failed request keeps the fix's coordinates
		BDLocation failed = new BDLocation();
		// A location result carrying this type must leave CityConfig's coordinates as they were.
		ReflectionHelpers.setField(failed, "locType", 167);
		AppsMapApplication.getInstance().locationListener.onReceiveLocation(failed);
		assertEquals("31.2304,121.4737", CityConfig.latitude + "," + CityConfig.longitude);
		// the shared text holds the product's page
		product.moreMenuPopup.getContentView().findViewById(R.id.gs_menu_share).performClick();
		// The share click starts a chooser, and the text intent travels in its EXTRA_INTENT; the
		// text is a space followed by the product URL on the server.
		Intent shared = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
		assertEquals(" " + server.url() + "/product?id=p5", shared.getStringExtra(Intent.EXTRA_TEXT));
		// Position 0 is the first entry of groupList, G1001, so its detail page opens.
		product.onItemClick(null, 0);
		AppHost.settle();
		GroupShopDetailFragment group = (GroupShopDetailFragment) tab().currentFragment;
		assertEquals("G1001", ReflectionHelpers.getField(group, "groupOrderNo"));
		// a guest's button carries the join word
		assertEquals("我也要参团", text(R.id.textView4));
	}

	@Test
	public void joiningAGroupLeadsToTheOrderWithTheGroup() throws Exception {
		open("m1");
		// Two models with stock 5 each; only p5-b has a group price.
		server.product("p5").put("models", JSON.parseArray("[{\"id\":\"p5-a\",\"price\":\"79.00\",\"activityPrice\":\"\",\"stock\":\"5\"},"
				+ "{\"id\":\"p5-b\",\"price\":\"89.00\",\"activityPrice\":\"45.00\",\"stock\":\"5\"}]"));
		openGroup("G1001", "p5");
		// Non-digits are stripped so that only the count of missing members, 2, is compared.
		assertEquals("2", text(R.id.lackCount).replaceAll("\\D", ""));
		assertEquals("我也要参团", text(R.id.textView4));
		tab().currentFragment.getView().findViewById(R.id.textView4).performClick();
		AppHost.settle();
		ShopCar_HandOrderFragment order = (ShopCar_HandOrderFragment) tab().currentFragment;
		assertEquals("a5", order.getArguments().getString("activityId"));
		assertEquals("G1001", order.getArguments().getString("groupOrderNo"));
		// The order page gets the activity, the group and actType 5, and the cart line below
		// carries the same actType.
		assertEquals(5, order.getArguments().getInt("actType"));
		// the only group price is the second model's, and the line is a group purchase of it
		WProuctDetailBean line = ((ArrayList<WShopCarBean>) order.getArguments().getSerializable("bean")).get(0).getShoppingCartList().get(0);
		// The three values are joined so that one assertion checks them together; the price prints
		// as 45.0 because it is a double.
		assertEquals("45.0 p5-b 5", line.getPrice() + " " + line.getModelId() + " " + line.getActType());
	}

	@Test
	public void aGuestJoinsOnEachTapAndBuysTheLastUnitOfASpecAtItsGroupPrice() throws Exception {
		open("");
		JSONObject product = server.product("p5");
		product.put("attributeKeyList", JSON.parseArray("[{\"id\":\"k1\",\"keyName\":\"颜色\",\"valueList\":[{\"id\":\"w1\",\"keyId\":\"k1\",\"valueName\":\"白\"}]}]"));
		product.put("models", JSON.parseArray("[{\"id\":\"p5-w\",\"price\":\"79.00\",\"activityPrice\":\"39.00\",\"stock\":\"1\",\"valueIds\":\"w1\",\"modelName\":\"颜色:白\"}]"));
		// Status "0" marks the product as off the shelves, so the first tap only shows a toast.
		product.put("status", "0");
		GroupShopDetailFragment group = openGroup("G1001", "p5");
		group.getView().findViewById(R.id.textView4).performClick();
		AppHost.settle();
		assertEquals("产品已失效!", ShadowToast.getTextOfLatestToast());
		// back on the shelves, the next taps join
		product.put("status", "1");
		// Cleared so that the later null check sees only toasts from the taps that follow.
		ShadowToast.reset();
		group.getView().findViewById(R.id.textView4).performClick();
		AppHost.settle();
		// The first tap after re-listing opens the spec dialog; it is dismissed so the second tap
		// has to open it again.
		ShadowDialog.getLatestDialog().dismiss();
		group.getView().findViewById(R.id.textView4).performClick();
		AppHost.settle();
		assertEquals(null, ShadowToast.getTextOfLatestToast());
		Dialog specs = ShadowDialog.getLatestDialog();
		// The flow layout at index 1 of the attribute container holds the colour values, and its
		// first child is the single value w1.
		GroupShopProductListFlowLayout colours = (GroupShopProductListFlowLayout) ((ViewGroup) specs.findViewById(R.id.attributeContainer)).getChildAt(1);
		((ViewGroup) colours.getFlowLayout()).getChildAt(0).performClick();
		AppHost.settle();
		// The quantity is 1, which is all the stock the only model has.
		assertEquals("1", ((TextView) specs.findViewById(R.id.quantityView)).getText().toString());
		specs.findViewById(R.id.forwardButton).performClick();
		AppHost.settle();
		assertTrue(tab().currentFragment instanceof ShopCar_HandOrderFragment);
		((EditText) tab().currentFragment.getView().findViewById(R.id.hand_order_receiver)).setText("王五");
		((EditText) tab().currentFragment.getView().findViewById(R.id.hand_order_phone)).setText("13800000000");
		((EditText) tab().currentFragment.getView().findViewById(R.id.hand_order_address)).setText("上海市黄浦区南京东路1号");
		AppHost.settle();
		// The total is 5.00 above the 39.00 group price of the chosen spec.
		assertEquals("合计：￥44.00", text(R.id.hand_order_total));
		tab().currentFragment.getView().findViewById(R.id.hand_order_submit).performClick();
		AppHost.settle();
		// Orders o1 to o8 sit at indices 0 to 7, so the order just placed is found at index 8.
		assertEquals(44.0, server.data.getJSONArray("orders").getJSONObject(8).getDoubleValue("totalMoney"), 0.001);
	}

	@Test
	public void finishedGroupsOfferToOpenANewOne() throws Exception {
		open("m2");
		// 我也开个团 on a group in progress: the group-buying page on the server, with the activity's products
		openGroup("G1001", "p5").getView().findViewById(R.id.textView3).performClick();
		AppHost.settle();
		assertTrue(tab().currentFragment instanceof GroupShopContentFragment);
		assertTrue(loadedPage(R.id.tabs_activity_webview).contains("goTo('p5')"));
		// Returning to the root makes each later openGroup push directly onto it.
		tab().navigationFragment.popToRoot();
		AppHost.settle();
		openGroup("G1002", "p5");
		assertEquals("我也开个团", text(R.id.textView4));
		tab().onBackPressed();
		AppHost.settle();
		// G1003 belongs to p9 and has activity status 3; like the finished G1002, it offers to
		// start a new group.
		GroupShopDetailFragment failed = openGroup("G1003", "p9");
		assertEquals("我也开个团", text(R.id.textView4));
		assertEquals(3, failed.groupOrder.getActivityStatus());
	}

	@Test
	public void myGroupsListByStatusAndOpenAGroup() throws Exception {
		open("m1");
		MyGroupShopOrderFragment mine = new MyGroupShopOrderFragment();
		tab().navigationFragment.pushNext(mine, true);
		AppHost.settle();
		// m1 has two group orders in the first tab; the hot_products tab keeps G1002 and the
		// group_shop tab keeps G1003.
		assertEquals(2, mine.orders.size());
		mine.getView().findViewById(R.id.hot_products).performClick();
		AppHost.settle();
		assertEquals(1, mine.orders.size());
		assertEquals("G1002", mine.orders.get(0).getGroupOrderNo());
		mine.getView().findViewById(R.id.group_shop).performClick();
		AppHost.settle();
		assertEquals("G1003", mine.orders.get(0).getGroupOrderNo());
		// four orders in progress with a page size of three: the fourth is on the next page
		for (String id : new String[] { "o1", "o6", "o7", "o8" }) {
			// An id "oN" maps to index N-1 of the orders array, so these four orders are moved
			// into G1001.
			server.data.getJSONArray("orders").getJSONObject(Integer.parseInt(id.substring(1)) - 1).put("groupOrderNo", "G1001");
		}
		mine.getView().findViewById(R.id.mybrowse_allproduct).performClick();
		AppHost.settle();
		assertEquals(3, mine.orders.size());
		// The first page holds three orders; onLoadMore fetches the second page, which adds the
		// fourth.
		mine.onLoadMore();
		AppHost.settle();
		assertEquals(4, mine.orders.size());
		mine.onItemClick(null, null, 0, 0);
		AppHost.settle();
		assertTrue(tab().currentFragment instanceof GroupShopDetailFragment);
		// gone from the page stack, the list counts down no more
		tab().navigationFragment.popToRoot();
		AppHost.settle();
		// After popToRoot the list fragment is off the stack, so advancing 3 s must leave its
		// remaining time unchanged.
		long remain = mine.orders.get(0).getRemainTime();
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
		assertEquals(remain, (long) mine.orders.get(0).getRemainTime());
	}

	@Test
	public void flashSaleButtonOpensTheSaleListWhoseGoToOpensAProduct() throws Exception {
		open("");
		// The flash-sale block is the home root's firstSeckillView.
		LynxSeckillViewPageView flashSale = ReflectionHelpers.getField(tab().navigationRoot, "firstSeckillView");
		flashSale.findViewById(R.id.actionbutton).performClick();
		AppHost.settle();
		assertTrue(tab().currentFragment instanceof SelkkillListConnFragment);
		String html = loadedPage(R.id.webview);
		assertTrue(html, html.contains("android_js.goTo('p3')\">普洱茶饼 357g</a> ￥59.90 秒杀价￥9.90"));
		WebView webView = (WebView) tab().currentFragment.getView().findViewById(R.id.webview);
		// goTo is called by reflection with a String parameter, so the interface object is never
		// cast.
		ReflectionHelpers.callInstanceMethod(shadowOf(webView).getJavascriptInterface("android_js"), "goTo",
				ReflectionHelpers.ClassParameter.from(String.class, "p3"));
		AppHost.settle();
		assertTrue(tab().currentFragment instanceof ProductDetail_PageFragment);
		assertEquals("普洱茶饼 357g", text(R.id.detail_name));
	}
}
