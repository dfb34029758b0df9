/*
 * Robolectric tests of the second home page, run against a local ShopServer. open starts the
 * server, points the app at it, clears the static tab bar colour and launches the host, then takes
 * the home fragment as the current activity's navigationRoot. The home page's private views are
 * read through field, and a pull-down refresh is triggered by calling SwipeRefreshLayout's
 * mListener directly. The tests cover what the first load shows, refreshes and the timed reload,
 * the service popup, the carousel, category selection, and a server that never answers.
 */
package cn.tormerio.weishang.weidian.home_page.view2;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.support.v4.widget.SwipeRefreshLayout;
import android.view.View;
import android.widget.ExpandableListView;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import cn.tormerio.base.config.CityConfig;
import cn.tormerio.base.global.GlobalState;
import cn.tormerio.start.AppHost;
import cn.tormerio.start.AppTestRunner;
import cn.tormerio.weishang.R;
import cn.tormerio.weishang.home_page.Home_PageFragmentActivity;
import cn.tormerio.weishang.home_page.Home_PageLayoutHomeFragmentActivity;
import cn.tormerio.weishang.weidian.seckkill.LynxSeckillViewPageView;

import com.alibaba.fastjson.JSONObject;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.shadows.ShadowDialog;
import android.os.Looper;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import java.net.ServerSocket;
import java.time.Duration;

import shopserver.ShopServer;

@RunWith(AppTestRunner.class)
public class HomePageTest {
	private ShopServer server;
	private Home_PageLayoutHomeFragmentActivity host;
	private Home_PageFragment_2 home;

	private void open() throws Exception {
		server = ShopServer.start();
		AppHost.prepare(server.url());
		// CityConfig.tabBarColor is static and is set from the loaded data, so it is cleared here
		// to keep one test's colour from leaking into the next.
		CityConfig.tabBarColor = null;
		host = AppHost.launch();
		home = (Home_PageFragment_2) ((Home_PageFragmentActivity) host.getCurrentActivity()).navigationRoot;
	}

	@After
	public void stop() {
		// The test against a silent port never assigns server, and JUnit makes a fresh instance
		// for each test, so the field is null there.
		if (server != null) {
			server.stop();
		}
	}

	/**
	 * T is inferred from the variable that receives the result, so callers need no cast.
	 */
	private <T> T field(String name) {
		return ReflectionHelpers.getField(home, name);
	}

	@Test
	public void homePageLoadsFromTheServer() throws Exception {
		open();
		HomeTopView top = field("topView");
		// The carousel is topView's last child and has two pages; the tab bar colour is the
		// server's "#ee4433" with full alpha, 0xffee4433.
		assertEquals(2, ((TOPAutoPlayViewpage_2) top.getChildAt(top.getChildCount() - 1)).adapter.getCount());
		assertEquals(0xffee4433, ((ColorDrawable) top.getHomePageTabBar().getBackground()).getColor());
		assertEquals("#ee4433", CityConfig.tabBarColor);

		NoticeTipsView notice = field("noticeView");
		assertEquals("全场满99元包邮", ((TextView) notice.findViewById(R.id.scrollTextView)).getText().toString());
		java.util.List<String> orders = field("notificationTexts");
		// The first ticker line starts with a masked buyer name, followed by the amount and the
		// order number.
		assertEquals("张*" + "\u6d93\u5b2a\u5d1f\u7490\ue15d\u62f1" + "128.00" + "\u934f\u51a8\u6662\u935d\ufffd,\u9357\u66de\u5f7f"
				+ "20261201001", orders.get(0));

		LynxSeckillViewPageView flashSale = field("firstSeckillView");
		LynxSeckillViewPageView groupBuy = field("secondSeckillView");
		assertEquals(1, flashSale.getViewPager().getAdapter().getCount());
		// The flash-sale pager has one page and the group-buy pager has two.
		assertEquals(2, groupBuy.getViewPager().getAdapter().getCount());
		assertEquals("距结束", ((TextView) flashSale.findViewById(R.id.countdowntitle)).getText().toString());

		LynxImgView_2 adA = field("advertisementViewA");
		LynxImgView_2 adB = field("advertisementViewB");
		LynxImgView_2 adC = field("advertisementViewC");
		assertNotNull(adA.getmMianBean());
		assertNotNull(adB.getmMianBean());
		// The server supplies only two adverts, so the third view has no bean.
		assertNull(adC.getmMianBean());

		LynxProductShowView_2 show1 = field("recommendProductView1");
		LynxProductShowView_2 show2 = field("recommendProductView2");
		assertEquals("西湖龙井 250g", ((TextView) show1.findViewById(R.id.nameText1)).getText().toString());
		assertEquals(View.VISIBLE, show1.findViewById(R.id.row1).getVisibility());
		assertEquals(View.VISIBLE, show2.findViewById(R.id.row1).getVisibility());

		LynxHome_PageLayoutBaseAdpter_2 categories = field("productCategoryAdapter");
		assertEquals(2, categories.getGroupCount());
		// four tea products: two a row
		assertEquals(2, categories.getChildrenCount(0));
		// A null convertView makes the adapter build a fresh row; row 1 of group 0 pairs the third
		// and fourth products as left and right.
		View row = categories.getChildView(0, 1, false, null, new ListView(host));
		assertEquals("普洱茶饼 357g", ((TextView) row.findViewById(R.id.left_name)).getText().toString());
		assertEquals("信阳毛尖 250g", ((TextView) row.findViewById(R.id.right_name)).getText().toString());

		// back from another page the rebuilt ticker shows the orders again
		top.findViewById(R.id.home_search).performClick();
		AppHost.settle();
		host.getCurrentActivity().onBackPressed();
		AppHost.settle();
		// The ticker's textList, read from the rebuilt notice view after going back, must again
		// start with the first order line.
		java.util.List<String> ticker = ReflectionHelpers.getField(
				ReflectionHelpers.<NoticeTipsView>getField(home, "noticeView").findViewById(R.id.scrollTextView), "textList");
		assertEquals(orders.get(0), ticker.get(0));
	}

	@Test
	public void pullDownRefreshesAndAnEndedSaleReloads() throws Exception {
		open();
		// The notice is changed on the server before the refresh, so the new text can only come
		// from the reload.
		server.data.put("branchNotice", "今日上新");
		SwipeRefreshLayout refresh = field("refreshLayout");
		ReflectionHelpers.<SwipeRefreshLayout.OnRefreshListener>getField(refresh, "mListener").onRefresh();
		AppHost.settle();
		NoticeTipsView notice = field("noticeView");
		assertEquals("今日上新", ((TextView) notice.findViewById(R.id.scrollTextView)).getText().toString());
		assertFalse(refresh.isRefreshing());

		// the flash sale ends: 10 s later the home page reloads
		JSONObject sale = server.data.getJSONObject("activities").getJSONObject("3");
		sale.put("activityId", "a3-ending");
		// The end time is 1.5 s ahead in wall-clock time; the 2 s sleep lets real time pass it,
		// and the 15 s looper advance then covers the 10 s delay before the reload.
		sale.put("endTime", String.valueOf(System.currentTimeMillis() + 1500));
		ReflectionHelpers.<SwipeRefreshLayout.OnRefreshListener>getField(refresh, "mListener").onRefresh();
		AppHost.settle();
		// This notice is set after the refresh, so only the automatic reload can show it.
		server.data.put("branchNotice", "秒杀结束");
		Thread.sleep(2000);
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(15));
		AppHost.settle();
		assertEquals("秒杀结束", ((TextView) notice.findViewById(R.id.scrollTextView)).getText().toString());
	}

	@Test
	public void customerServicePopupDialsOrToasts() throws Exception {
		open();
		home.serviceIcon.performClick();
		AppHost.settle();
		PopupWindow popup = home.popupWindow;
		assertTrue(popup.isShowing());
		ListView list = (ListView) popup.getContentView().findViewById(R.id.lv_services_windows);
		// Three service entries: the first starts an ACTION_CALL to its number, and the third has
		// no number and only shows a toast.
		assertEquals(3, list.getAdapter().getCount());

		list.getAdapter().getView(0, null, list).findViewById(R.id.service_type).performClick();
		Intent dial = shadowOf(host.getCurrentActivity()).getNextStartedActivity();
		assertEquals(Intent.ACTION_CALL, dial.getAction());
		assertEquals("tel:4008001234", dial.getData().toString());

		list.getAdapter().getView(2, null, list).findViewById(R.id.service_type).performClick();
		assertEquals("暂无电话！", ShadowToast.getTextOfLatestToast());
	}

	@Test
	public void carouselAdvancesAndOpensItsLink() throws Exception {
		open();
		HomeTopView top = field("topView");
		TOPAutoPlayViewpage_2 carousel = (TOPAutoPlayViewpage_2) top.getChildAt(top.getChildCount() - 1);
		// Each 4100 ms step covers one auto-advance, so with two pages the start page p goes to (p
		// + 1) % 2 and then back to p.
		int page = carousel.viewPager.getCurrentItem();
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(4100));
		assertEquals((page + 1) % 2, carousel.viewPager.getCurrentItem());
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(4100));
		assertEquals(page, carousel.viewPager.getCurrentItem());
		// If the carousel started on page 1, one more step brings it to page 0, whose link the
		// click is expected to open.
		if (page != 0) {
			shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(4100));
		}

		carousel.onTouchEventACTION_ACTION_Click();
		Intent view = shadowOf(host.getCurrentActivity()).getNextStartedActivity();
		assertEquals(Intent.ACTION_VIEW, view.getAction());
		assertEquals("http://www.example.com/spring", view.getData().toString());

		// an https link opens as it is
		server.data.getJSONArray("homePage").getJSONObject(0).put("url", "https://tea.example.com/secure");
		ReflectionHelpers.<SwipeRefreshLayout.OnRefreshListener>getField(field("refreshLayout"), "mListener").onRefresh();
		AppHost.settle();
		carousel.viewPager.setCurrentItem(0);
		carousel.onTouchEventACTION_ACTION_Click();
		assertEquals("https://tea.example.com/secure", shadowOf(host.getCurrentActivity()).getNextStartedActivity().getData().toString());

		// an empty entry keeps a page of its own, and a tap on it opens nothing
		server.data.getJSONArray("homePage").add(null);
		ReflectionHelpers.<SwipeRefreshLayout.OnRefreshListener>getField(field("refreshLayout"), "mListener").onRefresh();
		AppHost.settle();
		// The null entry gives a third page, so the adapter counts 3.
		assertEquals(3, carousel.viewPager.getAdapter().getCount());
		carousel.viewPager.setCurrentItem(2);
		carousel.onTouchEventACTION_ACTION_Click();
		assertEquals(null, shadowOf(host.getCurrentActivity()).getNextStartedActivity());
	}

	@Test
	public void categoryHeaderSelectsTheCategoryAndSwitchesToTab1() throws Exception {
		open();
		LynxHome_PageLayoutBaseAdpter_2 categories = field("productCategoryAdapter");
		ExpandableListView list = field("expandableListView");
		View header = categories.getGroupView(1, true, null, list);
		// A click on the header of group 1 selects category c2 in GlobalState at once; the switch
		// to tab index 1 only happens once 600 ms of looper time have run.
		header.findViewById(R.id.category_pull_refresh_layout_id).performClick();
		assertTrue(GlobalState.categorySelected);
		assertEquals("c2", GlobalState.selectedCategory.getId());
		assertEquals("茶具", GlobalState.selectedCategory.getItemName());
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(600));
		assertEquals(1, host.getCurrentIndex());
	}

	@Test
	public void serverThatDoesNotAnswerLeavesAnEmptyPage() throws Exception {
		int port;
		// Binding to port 0 gets a free port, and closing the socket right away leaves nothing
		// listening on it, so every request fails.
		try (ServerSocket socket = new ServerSocket(0)) {
			port = socket.getLocalPort();
		}
		AppHost.prepare("http://127.0.0.1:" + port);
		host = AppHost.launch();
		home = (Home_PageFragment_2) ((Home_PageFragmentActivity) host.getCurrentActivity()).navigationRoot;
		// With no answer, the page has no data and no categories, the refresh spinner is off, no
		// dialog is showing and the service icon stays invisible.
		assertNull(home.homeData);
		assertEquals(0, ReflectionHelpers.<LynxHome_PageLayoutBaseAdpter_2>getField(home, "productCategoryAdapter").getGroupCount());
		assertFalse(ReflectionHelpers.<SwipeRefreshLayout>getField(home, "refreshLayout").isRefreshing());
		assertFalse(ShadowDialog.getLatestDialog() != null
				&& ShadowDialog.getLatestDialog().isShowing());
		assertEquals(View.INVISIBLE, home.serviceIcon.getVisibility());
	}
}
