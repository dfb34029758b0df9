/*
 * Exercises the product list screens end to end against a ShopServer test server. open starts the
 * server, hands its url to AppHost.prepare and launches the home activity; each test then switches
 * tabs or pushes fragments, calls AppHost.settle after every action, and checks the lists, toasts
 * and detail fragments that result. Lookups go through tab(), so they follow whichever activity
 * and fragment are current, and stop shuts the server down after each test that started one.
 */
package cn.tormerio.weishang.weidian.product;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.widget.AbsListView;
import android.widget.EditText;
import android.widget.ListAdapter;
import android.widget.TextView;

import cn.tormerio.base.AppsFragmentActivity;
import cn.tormerio.base.global.GlobalState;
import cn.tormerio.base.vo.ws.WCategeyListBean;
import cn.tormerio.start.AppHost;
import cn.tormerio.start.AppTestRunner;
import cn.tormerio.weishang.R;
import cn.tormerio.weishang.home_page.Home_PageLayoutHomeFragmentActivity;
import cn.tormerio.weishang.weidian.groupshop.GroupShop_ProductDetailFragment;

import com.handmark.pulltorefresh.library.PullToRefreshBase;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.shadows.ShadowToast;

import java.net.ServerSocket;

import shopserver.ShopServer;

@RunWith(AppTestRunner.class)
public class ProductListTest {
	/**
	 * Set only by open; JUnit makes a new instance for each test, so it stays null in
	 * categoryTabWithoutNetworkSaysSo, which is why stop checks it.
	 */
	private ShopServer server;
	private Home_PageLayoutHomeFragmentActivity host;

	private void open() throws Exception {
		// The server starts first because prepare takes its url, and prepare comes before launch,
		// the same order categoryTabWithoutNetworkSaysSo keeps with its own address.
		server = ShopServer.start();
		AppHost.prepare(server.url());
		host = AppHost.launch();
	}

	@After
	public void stop() {
		if (server != null) {
			server.stop();
		}
	}

	private AppsFragmentActivity tab() {
		return host.getCurrentActivity();
	}

	private ListAdapter shown() {
		// The list view is a PullToRefreshBase whose refreshable view is the AbsListView holding
		// the adapter; it is looked up afresh on each call, so it follows the fragment current at
		// that moment.
		return ((AbsListView) ((PullToRefreshBase<?>) tab().currentFragment.getView().findViewById(R.id.products_listview))
				.getRefreshableView()).getAdapter();
	}

	private String name(ListAdapter adapter, int row) {
		// Builds the row with no view to reuse and no parent, then reads its name, so the check
		// covers what the adapter would draw for that row.
		return ((TextView) adapter.getView(row, null, null).findViewById(R.id.product_list_item_name)).getText().toString();
	}

	@Test
	public void chosenCategoryListsJustItsProducts() throws Exception {
		open();
		WCategeyListBean teaware = new WCategeyListBean();
		teaware.setId("c2");
		teaware.setItemName("茶具");
		// The chosen category is written to the static GlobalState before switching to tab 1, so
		// the page opens with it applied.
		GlobalState.selectedCategory = teaware;
		GlobalState.categorySelected = true;
		host.selectTab(1);
		AppHost.settle();
		Product_PageFragment page = (Product_PageFragment) tab().currentFragment;
		// five teaware products, three a page, best sellers first
		assertEquals(3, page.products.size());
		assertEquals("公道茶杯", page.products.get(0).getProductName());
		// Pulling up loads the next page: three rows plus the remaining two gives five.
		page.onPullUpToRefresh(null);
		AppHost.settle();
		assertEquals(5, page.products.size());
		for (int i = 0; i < 5; i++) {
			// Every loaded row is checked against the server's record, so a product of another
			// category would fail here.
			assertEquals("c2", server.product(page.products.get(i).getId()).getString("categoryId"));
		}
		// A third pull is past the last page and brings the last-page toast.
		page.onPullUpToRefresh(null);
		AppHost.settle();
		assertEquals("已经是最后一页了", ShadowToast.getTextOfLatestToast());
	}

	@Test
	public void searchPagesShowsEmptyAndOpensTheRightDetail() throws Exception {
		open();
		Product_SearchFragment search = new Product_SearchFragment();
		tab().navigationFragment.pushNext(search, true);
		AppHost.settle();
		View page = search.getView();
		((EditText) page.findViewById(R.id.search_keyWords_EditText)).setText("茶");
		page.findViewById(R.id.service_search_button).performClick();
		AppHost.settle();
		ListAdapter results = shown();
		assertEquals(3, results.getCount());
		search.onPullUpToRefresh(null);
		AppHost.settle();
		assertEquals(5, shown().getCount());
		assertEquals("紫砂茶壶", name(shown(), 4));
		search.onPullUpToRefresh(null);
		AppHost.settle();
		assertEquals("已经是最后一页了", ShadowToast.getTextOfLatestToast());

		// Row 2 opens the group-shop detail and row 0 the plain product detail, so the row decides
		// which detail fragment is pushed; back returns to the search each time.
		search.onItemClick(null, null, 2, 2);
		AppHost.settle();
		assertTrue(tab().currentFragment instanceof GroupShop_ProductDetailFragment);
		tab().onBackPressed();
		AppHost.settle();
		search.onItemClick(null, null, 0, 0);
		AppHost.settle();
		assertTrue(tab().currentFragment instanceof ProductDetail_PageFragment);
		tab().onBackPressed();
		AppHost.settle();

		page = search.getView();
		((EditText) page.findViewById(R.id.search_keyWords_EditText)).setText("咖啡");
		page.findViewById(R.id.service_search_button).performClick();
		AppHost.settle();
		// A keyword with no hits shows the empty view with its message instead of rows.
		assertEquals(View.VISIBLE, page.findViewById(R.id.Products_empty).getVisibility());
		assertEquals("暂无相关商品", ((TextView) page.findViewById(R.id.Products_empty)).getText().toString());
	}

	@Test
	public void homeSearchEntryWithNoKeywordListsAll() throws Exception {
		open();
		tab().findViewById(R.id.home_search).performClick();
		AppHost.settle();
		Product_Search2Fragment search = (Product_Search2Fragment) tab().currentFragment;
		// Loads page 1 with no keyword typed; nine products come back, and the first is the one
		// named below.
		search.loadProducts(1);
		AppHost.settle();
		assertEquals(9, search.productList.getCount());
		assertEquals("安溪铁观音 500g", search.products.get(0).getProductName());
	}

	@Test
	public void carouselAdOpensItsDetailAndAnImageOpensFullSize() throws Exception {
		open();
		// the carousel's second ad links to a product: its tap opens the ad detail
		Object carousel = org.robolectric.util.ReflectionHelpers.getField(
				org.robolectric.util.ReflectionHelpers.getField(tab().navigationRoot, "topView"), "carousel");
		org.robolectric.util.ReflectionHelpers.setField(carousel, "currentPage", 1);
		((cn.tormerio.weishang.weidian.home_page.view2.TouchEventCallback) carousel).onTouchEventACTION_ACTION_Click();
		AppHost.settle();
		Product_AdDetailFragment ad = (Product_AdDetailFragment) tab().currentFragment;
		assertEquals("茶具专场", ((TextView) ad.getView().findViewById(R.id.ad_detail_title)).getText().toString());
		ad.getView().findViewById(R.id.ad_detail_open).performClick();
		AppHost.settle();
		ProductDetail_PageFragment detail = (ProductDetail_PageFragment) tab().currentFragment;
		assertEquals("安溪铁观音 500g", detail.item.getProductname());
		((android.view.ViewGroup) detail.getView().findViewById(R.id.detail_images)).getChildAt(0).performClick();
		AppHost.settle();
		assertTrue(tab().currentFragment instanceof Product_ImageDetailFragment);
		// The image fragment receives the full image address in its arguments under imageUrl,
		// built from the server url.
		assertEquals(server.url() + "/images/p2.png", tab().currentFragment.getArguments().getString("imageUrl"));
	}

	@Test
	public void categoryTabWithoutNetworkSaysSo() throws Exception {
		int port;
		// Binding port 0 takes a free port, and the try block closes it again, so nothing listens
		// there and the app's requests fail to connect; server stays null.
		try (ServerSocket socket = new ServerSocket(0)) {
			port = socket.getLocalPort();
		}
		AppHost.prepare("http://127.0.0.1:" + port);
		host = AppHost.launch();
		host.selectTab(1);
		AppHost.settle();
		TextView empty = (TextView) tab().currentFragment.getView().findViewById(R.id.Products_empty);
		assertEquals(View.VISIBLE, empty.getVisibility());
		assertEquals("网络不给力，请稍后再试", empty.getText().toString());
	}
}
