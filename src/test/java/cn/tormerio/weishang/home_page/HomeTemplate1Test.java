/*
 * Drives home template 1 against a local shop server. open sets homeTemplate to 1 before launch.
 * stop sets homeTemplate back to 2 and appType to 1 on the shared settings, because a test changes
 * appType and later tests read these values. rows binds every section row through the list adapter
 * so the row views hold data. The tests check the section texts, the order ticker and pull to
 * refresh, then the pages reached from tiles, search and products, the QR scan result and the two
 * distribution menus.
 */
package cn.tormerio.weishang.home_page;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;
import android.widget.ListAdapter;
import android.widget.TextView;

import cn.tormerio.base.AppsFragmentActivity;
import cn.tormerio.base.config.CityConfig;
import cn.tormerio.base.views.AppsRefreshListView;
import cn.tormerio.base.views.LynxBaseView;
import cn.tormerio.base.vo.AppsDataInfo;
import cn.tormerio.start.AppHost;
import cn.tormerio.start.AppTestRunner;
import cn.tormerio.weishang.weidian.product.ProductDetail_PageFragment;
import cn.tormerio.weishang.weidian.product.Product_PageFragment;
import cn.tormerio.weishang.weidian.product.Product_SearchFragment;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.qrcode.QRCodeWriter;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.util.ReflectionHelpers;

import java.io.FileOutputStream;
import java.util.List;

import shopserver.ShopServer;

@RunWith(AppTestRunner.class)
public class HomeTemplate1Test {
	private ShopServer server;
	private Home_PageLayoutHomeFragmentActivity host;
	private Home_PageFragment home;

	private void open() throws Exception {
		server = ShopServer.start();
		AppHost.prepare(server.url());
		AppsDataInfo.getInstance(RuntimeEnvironment.getApplication()).settings.setProperty("homeTemplate", "1");
		host = AppHost.launch();
		// The current tab's navigationRoot is the template 1 home fragment the tests read by
		// reflection.
		home = (Home_PageFragment) tab().navigationRoot;
	}

	@After
	public void stop() {
		AppsDataInfo.getInstance(RuntimeEnvironment.getApplication()).settings.setProperty("homeTemplate", "2");
		AppsDataInfo.getInstance(RuntimeEnvironment.getApplication()).settings.setProperty("appType", "1");
		if (server != null) {
			server.stop();
		}
	}

	private AppsFragmentActivity tab() {
		return host.getCurrentActivity();
	}

	private String text(View root, int id) {
		return ((TextView) root.findViewById(id)).getText().toString();
	}

	/** The section rows, each bound as the list shows it. */
	private List<LynxBaseView> rows() {
		AppsRefreshListView list = (AppsRefreshListView) home.getView().findViewById(R.id.cList);
		List<LynxBaseView> rows = ReflectionHelpers.getField(home, "viewList");
		// Positions are shifted by getHeaderViewsCount, so each getView binds section row i rather
		// than a header.
		for (int i = 0; i < rows.size(); i++) {
			list.getAdapter().getView(i + list.getHeaderViewsCount(), null, list);
		}
		return rows;
	}

	@Test
	public void homePageShowsItsSectionsAndPullReloads() throws Exception {
		open();
		List<LynxBaseView> rows = rows();
		// scan bar, ticker, two sale blocks, categories, ad image, then product rows two a row
		assertEquals(6 + 2, rows.size());
		// The auto-play view's pager holds two pages.
		assertEquals(2, ReflectionHelpers.<android.support.v4.view.PagerAdapter>getField(
				ReflectionHelpers.getField(home, "autoPlayView"), "adapter").getCount());
		assertEquals("搜索商品", text(rows.get(0), R.id.searchview));
		assertEquals("茶叶", text(rows.get(4), R.id.tv_categoryName11));
		assertEquals(server.url() + "/images/ad-banner.png", rows.get(5).mainBean.getAdvertisementUrl());
		assertEquals("西湖龙井 250g", text(rows.get(6), R.id.productTitle1));
		assertEquals("安溪铁观音 500g", text(rows.get(6), R.id.productTitle2));
		// each card shows its own product's marks: the flash sale's divider in the first card
		assertEquals(View.VISIBLE, ((ViewGroup) rows.get(7).findViewById(R.id.productItem1)).getChildAt(1).getVisibility());
		assertEquals(View.GONE, ((ViewGroup) rows.get(7).findViewById(R.id.productItem2)).getChildAt(1).getVisibility());
		List<String> orders = ReflectionHelpers.getField(home, "orderNotificationTexts");
		// The full ticker text is the failure message, so a mismatch shows what was there.
		assertTrue(orders.get(0), orders.get(0).startsWith("张*下单购买128.00元商品"));
		// back on the home page from a product, the ticker has its orders again
		rows().get(6).findViewById(R.id.productItem1).performClick();
		AppHost.settle();
		tab().onBackPressed();
		AppHost.settle();
		// After the product page and back, the ticker's list equals the orders read before
		// leaving.
		assertEquals(orders, ReflectionHelpers.getField(ReflectionHelpers.getField(home, "tipsView"), "tipsList"));

		// Renaming the first category on the server shows the pull refresh fetches again; rows()
		// rebinds row 4 to read the new name.
		server.data.getJSONArray("categories").getJSONObject(0).put("itemName", "名茶");
		((AppsRefreshListView) home.getView().findViewById(R.id.cList)).pullToRefresh();
		AppHost.settle();
		assertEquals("名茶", text(rows().get(4), R.id.tv_categoryName11));
	}

	@Test
	public void tilesSearchAndProductsLeadToTheirPages() throws Exception {
		open();
		rows().get(4).findViewById(R.id.tv_categoryName12).performClick();
		AppHost.settle();
		// Besides settling, the looper is idled 600 ms so the delayed switch to tab 1 and its load
		// can finish.
		shadowOf(android.os.Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(600));
		AppHost.settle();
		assertEquals(1, host.getCurrentIndex());
		Product_PageFragment category = (Product_PageFragment) tab().currentFragment;
		List<cn.tormerio.base.vo.ws.WShopNameListBean> products = ReflectionHelpers.getField(category, "products");
		// The first listed product belongs to category c2 on the server, the second tile's
		// category.
		assertEquals("c2", server.product(products.get(0).getId()).getString("categoryId"));

		// Back on tab 0, rows() rebinds the rows before the search bar and product card are
		// clicked.
		host.selectTab(0);
		AppHost.settle();
		rows().get(0).findViewById(R.id.searchview).performClick();
		AppHost.settle();
		assertTrue(tab().currentFragment instanceof Product_SearchFragment);
		tab().onBackPressed();
		AppHost.settle();
		rows().get(6).findViewById(R.id.productItem1).performClick();
		AppHost.settle();
		assertTrue(tab().currentFragment instanceof ProductDetail_PageFragment);
	}

	@Test
	@GraphicsMode(GraphicsMode.Mode.NATIVE)
	public void scanOpensTheLinkInAQrCodeOrSaysThereIsNone() throws Exception {
		open();
		rows().get(0).findViewById(R.id.scanview).performClick();
		AppHost.settle();
		SQScan_QRCodeLayout1Fragment scan = (SQScan_QRCodeLayout1Fragment) tab().currentFragment;
		scan.getView().findViewById(R.id.scan_take_picture).performClick();
		Intent camera = shadowOf(tab()).getNextStartedActivityForResult().intent;
		assertEquals(android.provider.MediaStore.ACTION_IMAGE_CAPTURE, camera.getAction());

		// the camera writes its picture where it was asked to
		BitMatrix code = new QRCodeWriter().encode("https://shop.example/p/p4", BarcodeFormat.QR_CODE, 200, 200);
		Bitmap picture = Bitmap.createBitmap(200, 200, Bitmap.Config.ARGB_8888);
		for (int x = 0; x < 200; x++) {
			for (int y = 0; y < 200; y++) {
				picture.setPixel(x, y, code.get(x, y) ? 0xff000000 : 0xffffffff);
			}
		}
		// The picture goes to the path the fragment reads, then onActivityResult is called
		// directly as if the camera returned.
		try (FileOutputStream out = new FileOutputStream(scan.pictureFile())) {
			picture.compress(Bitmap.CompressFormat.PNG, 100, out);
		}
		scan.onActivityResult(SQScan_QRCodeLayout1Fragment.TAKE_PICTURE, Activity.RESULT_OK, null);
		Intent opened = shadowOf(tab()).getNextStartedActivity();
		assertEquals(Intent.ACTION_VIEW, opened.getAction());
		assertEquals("https://shop.example/p/p4", opened.getData().toString());

		// An all-white picture holds no code, so the result text says none was found.
		Bitmap blank = Bitmap.createBitmap(200, 200, Bitmap.Config.ARGB_8888);
		blank.eraseColor(0xffffffff);
		try (FileOutputStream out = new FileOutputStream(scan.pictureFile())) {
			blank.compress(Bitmap.CompressFormat.PNG, 100, out);
		}
		scan.onActivityResult(SQScan_QRCodeLayout1Fragment.TAKE_PICTURE, Activity.RESULT_OK, null);
		assertEquals("未识别到二维码", text(scan.getView(), R.id.scan_result));
	}

	@Test
	public void distributionTabShowsTheMenuOrTheShareMenu() throws Exception {
		open();
		host.selectTab(2);
		AppHost.settle();
		ListAdapter menu = ((GridView) tab().currentFragment.getView()).getAdapter();
		// The distribution tab's menu grid has eight items, the first being the shop entry.
		assertEquals(8, menu.getCount());
		assertEquals("分销商城", text(menu.getView(0, null, null), R.id.textView_title));

		// appType is set to 3 before the new fragment is created and pushed. CityConfig.appType
		// reading 3 confirms it took effect, and the first and last of the eight share items are
		// checked.
		AppsDataInfo.getInstance(RuntimeEnvironment.getApplication()).settings.setProperty("appType", "3");
		Home_PageDistributionFragment shareTab = new Home_PageDistributionFragment();
		tab().navigationFragment.pushNext(shareTab, true);
		AppHost.settle();
		assertEquals(3, CityConfig.appType);
		assertEquals("分享微店", text(shareTab.gridView.getAdapter().getView(0, null, null), R.id.textView_title));
		assertEquals("邀请加盟", text(shareTab.gridView.getAdapter().getView(7, null, null), R.id.textView_title));
	}
}
