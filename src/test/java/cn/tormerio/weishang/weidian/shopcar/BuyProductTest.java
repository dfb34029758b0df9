/*
 * Exercises buying end to end against a ShopServer test server: product detail and model choice, a
 * cart kept in the local database or on the server, checkout, and payment. open clears the
 * loginFile preferences and writes the memberId setting before launching; the tests pass an empty
 * id and find cart lines in the local database, or m1 and find them under the server's carts.
 * Helpers read the current fragment's views, the latest dialog and the local cart table, and each
 * action is followed by AppHost.settle before anything is checked. stop puts back the memberId
 * setting and the static PayTask answer.
 */
package cn.tormerio.weishang.weidian.shopcar;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ExpandableListView;
import android.widget.TextView;

import cn.tormerio.base.AppsFragmentActivity;
import cn.tormerio.base.database.DatabaseHelper;
import cn.tormerio.base.vo.AppsDataInfo;
import cn.tormerio.base.vo.ws.WProuctDetailBean;
import cn.tormerio.start.AppHost;
import cn.tormerio.start.AppTestRunner;
import cn.tormerio.weishang.R;
import cn.tormerio.weishang.home_page.Home_PageLayoutHomeFragmentActivity;
import cn.tormerio.weishang.weidian.groupshop.GroupShopProductListFlowLayout;
import cn.tormerio.weishang.weidian.product.ProductDetail_PageFragment;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.alipay.sdk.app.PayTask;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.List;

import shopserver.ShopServer;

@RunWith(AppTestRunner.class)
public class BuyProductTest {
	private ShopServer server;
	private Home_PageLayoutHomeFragmentActivity host;

	private void open(String memberId) throws Exception {
		server = ShopServer.start();
		// prepare's result serves as the context for clearing the loginFile preferences, and
		// memberId is written before launch so the app starts with it.
		AppHost.prepare(server.url()).getSharedPreferences("loginFile", 0).edit().clear().commit();
		AppsDataInfo.getInstance(host()).settings.setProperty("memberId", memberId);
		host = AppHost.launch();
	}

	/**
	 * The application context, not the host field, which is the launched activity; database and
	 * settings calls use it.
	 */
	private android.content.Context host() {
		return org.robolectric.RuntimeEnvironment.getApplication();
	}

	@After
	public void stop() {
		// Each test here calls open first, so server is set when this runs.
		AppsDataInfo.getInstance(host()).settings.setProperty("memberId", "");
		// The answer goes back to 6001, unpaid, in case a test set another.
		PayTask.answerForTests("6001");
		server.stop();
	}

	private AppsFragmentActivity tab() {
		return host.getCurrentActivity();
	}

	private View page() {
		// Read from the current fragment each time, so it follows pushes, back presses and tab
		// switches.
		return tab().currentFragment.getView();
	}

	/** Opens a product's detail the way a tap on it does. */
	private ProductDetail_PageFragment openDetail(String id) {
		ProductDetail_PageFragment detail = new ProductDetail_PageFragment();
		android.os.Bundle bundle = new android.os.Bundle();
		bundle.putSerializable("Id", id);
		detail.setArguments(bundle);
		tab().navigationFragment.pushNext(detail, true);
		// Settles before returning so the caller can read the detail's views at once.
		AppHost.settle();
		return detail;
	}

	private void click(int id) {
		page().findViewById(id).performClick();
		AppHost.settle();
	}

	private String text(View root, int id) {
		return ((TextView) root.findViewById(id)).getText().toString();
	}

	private void pressDialog(int button) {
		// Only the most recent dialog is searched, so a press must follow the action that opened
		// it.
		Dialog dialog = ShadowDialog.getLatestDialog();
		dialog.findViewById(button).performClick();
		AppHost.settle();
	}

	private String dialogMessage() {
		return ((TextView) ShadowDialog.getLatestDialog().findViewById(R.id.dialog_message)).getText().toString();
	}

	private List<WProuctDetailBean> localLines() throws Exception {
		// A new helper queries the whole local cart table on each call, so asserts see the rows as
		// they are now.
		return new DatabaseHelper(host()).getWProuctDetailBeanDao().queryForAll();
	}

	private ExpandableListView cartList() {
		// Switches to tab 3, the cart, as a side effect, so each call to cartList or cartLine
		// lands on the cart page.
		host.selectTab(3);
		AppHost.settle();
		return (ExpandableListView) page().findViewById(R.id.shopcar_list);
	}

	private View cartLine(int group, int child) {
		ExpandableListView list = cartList();
		// Builds the child row through the adapter with no view to reuse, giving a fresh view of
		// that line's current values.
		return list.getExpandableListAdapter().getChildView(group, child, false, null, list);
	}

	@Test
	public void productTapOpensItsDetailAndAttributesPickAModel() throws Exception {
		open("");
		View row = ((ViewGroup) page()).findViewById(R.id.row1);
		row.performClick();
		AppHost.settle();
		assertTrue(tab().currentFragment instanceof ProductDetail_PageFragment);
		assertEquals("西湖龙井 250g", text(page(), R.id.detail_name));
		assertEquals("￥168.00", text(page(), R.id.detail_price));

		ViewGroup attributes = (ViewGroup) page().findViewById(R.id.detail_attributes);
		GroupShopProductListFlowLayout sizes = (GroupShopProductListFlowLayout) attributes.getChildAt(1);
		((ViewGroup) sizes.getFlowLayout()).getChildAt(1).performClick();
		AppHost.settle();
		assertEquals("￥318.00", text(page(), R.id.detail_price));
		assertEquals("库存3件", text(page(), R.id.detail_stock));
		// Five taps on plus stop at 3, the model's stock.
		for (int i = 0; i < 5; i++) {
			page().findViewById(R.id.detail_plus).performClick();
		}
		assertEquals("3", text(page(), R.id.detail_amount));
		// the detail seen again has no model picked
		click(R.id.buyNow);
		assertTrue(tab().currentFragment instanceof ShopCar_HandOrderFragment);
		tab().onBackPressed();
		AppHost.settle();
		assertEquals("", text(page(), R.id.detail_stock));
		click(R.id.buyNow);
		assertEquals("请先选择产品属性", ShadowToast.getTextOfLatestToast());

		// values that no model has: no model, and add stays refused
		server.product("p1").getJSONArray("models").remove(1);
		sizes = (GroupShopProductListFlowLayout) ((ViewGroup) page().findViewById(R.id.detail_attributes)).getChildAt(1);
		((ViewGroup) sizes.getFlowLayout()).getChildAt(1).performClick();
		AppHost.settle();
		assertEquals("￥168.00", text(page(), R.id.detail_price));
		assertEquals("", text(page(), R.id.detail_stock));
		click(R.id.addCart);
		assertEquals("请先选择产品属性", ShadowToast.getTextOfLatestToast());
	}

	@Test
	public void guestAddsToTheLocalCartAndTheCartShowsIt() throws Exception {
		open("");
		openDetail("p4");
		// The first add makes one local line with amount 1; the left dialog button keeps the
		// detail open.
		click(R.id.addCart);
		assertEquals(1, localLines().size());
		pressDialog(R.id.dialog_left);
		click(R.id.detail_plus);
		// Plus makes the amount 2, and adding again merges into the same line: 1 + 2 = 3, not a
		// second line.
		click(R.id.addCart);
		assertEquals(1, localLines().size());
		assertEquals("3", localLines().get(0).getAmount());
		assertEquals("购物车(3)", text(page(), R.id.detail_cart));

		pressDialog(R.id.dialog_right);
		// The right dialog button switches to tab 3, the cart.
		assertEquals(3, host.getCurrentIndex());
		View line = cartLine(0, 0);
		assertEquals("紫砂茶壶", text(line, R.id.buy_name));
		assertEquals("3", text(line, R.id.buy_num));
		// Line total 3 × 299.00 = 897.00.
		assertEquals("￥897.00", text(line, R.id.allprice));
		assertEquals("合计：￥897.00（3件）", text(page(), R.id.shopcar_total));
	}

	@Test
	public void memberAddsToTheServersCart() throws Exception {
		open("m1");
		openDetail("p4");
		click(R.id.addCart);
		// A member's add goes to the server's carts under m1 and leaves the local table empty.
		JSONArray cart = server.data.getJSONObject("carts").getJSONArray("m1");
		assertEquals(1, cart.size());
		assertEquals("1", cart.getJSONObject(0).getString("amount"));
		assertTrue(localLines().isEmpty());
		View line = cartLine(0, 0);
		assertEquals("紫砂茶壶", text(line, R.id.buy_name));
	}

	@Test
	public void cartAmountsStayWithinOneAndTheStockAndDeleteRemovesTheGroup() throws Exception {
		open("");
		openDetail("p4");
		click(R.id.addCart);
		cartList();
		click(R.id.shopcar_edit);
		// In edit mode, minus at amount 1 leaves it at 1, the lower bound.
		cartLine(0, 0).findViewById(R.id.sub_select).performClick();
		AppHost.settle();
		assertEquals("1", localLines().get(0).getAmount());
		for (int i = 0; i < 6; i++) {
			cartLine(0, 0).findViewById(R.id.add_select).performClick();
			AppHost.settle();
		}
		// the stock is 5: the sixth plus is refused, and the line stays at the stock
		assertEquals("紫砂茶壶,库存不足", dialogMessage());
		pressDialog(R.id.dialog_left);
		assertEquals("5", localLines().get(0).getAmount());

		// Deleting the only line removes its shop group as well, and the empty view appears.
		cartLine(0, 0).findViewById(R.id.shopping_select).performClick();
		AppHost.settle();
		assertTrue(localLines().isEmpty());
		assertEquals(0, cartList().getExpandableListAdapter().getGroupCount());
		assertEquals(View.VISIBLE, page().findViewById(R.id.shopcar_empty).getVisibility());
	}

	@Test
	public void outOfStockLineShowsTheShortageDialog() throws Exception {
		open("");
		openDetail("p1");
		GroupShopProductListFlowLayout sizes = (GroupShopProductListFlowLayout) ((ViewGroup) page().findViewById(R.id.detail_attributes)).getChildAt(1);
		((ViewGroup) sizes.getFlowLayout()).getChildAt(0).performClick();
		AppHost.settle();
		click(R.id.addCart);
		// The stock drops to 0 on the server only after the add, so the shortage is caught when
		// the cart line is tapped.
		server.product("p1").getJSONArray("models").getJSONObject(0).put("stock", "0");
		cartLine(0, 0).performClick();
		AppHost.settle();
		assertEquals("西湖龙井 250g,库存不足", dialogMessage());
	}

	@Test
	public void buyNowChecksOutAndPaymentStaysUnpaid() throws Exception {
		open("");
		openDetail("p4");
		click(R.id.detail_plus);
		click(R.id.buyNow);
		assertTrue(tab().currentFragment instanceof ShopCar_HandOrderFragment);
		ExpandableListView lines = (ExpandableListView) page().findViewById(R.id.hand_order_list);
		View line = lines.getExpandableListAdapter().getChildView(0, 0, true, null, lines);
		assertEquals("2", text(line, R.id.shopCar_hand_item_childAmount));
		assertEquals("运费10.00元", text(line, R.id.shopCar_hand_item_childfreight));
		// Totals include freight: 2 × 299.00 + 10.00 = 608.00, and after plus 3 × 299.00 + 15.00 =
		// 912.00.
		assertEquals("合计：￥608.00", text(page(), R.id.hand_order_total));
		// the freight follows the amount
		line.findViewById(R.id.shopCar_hand_item_plusCount).performClick();
		AppHost.settle();
		line = lines.getExpandableListAdapter().getChildView(0, 0, true, null, lines);
		assertEquals("运费15.00元", text(line, R.id.shopCar_hand_item_childfreight));
		assertEquals("合计：￥912.00", text(page(), R.id.hand_order_total));

		((EditText) page().findViewById(R.id.hand_order_receiver)).setText("王五");
		((EditText) page().findViewById(R.id.hand_order_address)).setText("上海市黄浦区南京东路1号");
		click(R.id.hand_order_submit);
		// Without a phone the submit is refused with the address toast, and the server still holds
		// its 8 orders.
		assertEquals("请先添加购物地址!", ShadowToast.getTextOfLatestToast());
		assertEquals(8, server.data.getJSONArray("orders").size());

		((EditText) page().findViewById(R.id.hand_order_phone)).setText("13800000000");
		AppHost.settle();
		click(R.id.hand_order_submit);
		// The new order is the ninth, index 8, waiting for payment with the 912.00 total.
		JSONObject order = server.data.getJSONArray("orders").getJSONObject(8);
		assertEquals("waitPay", order.getString("status"));
		assertEquals(912.0, order.getDoubleValue("totalMoney"), 0.001);
		// Placing the order takes its 3 units off the stock of 5, which ends at 2.
		assertEquals("2", server.product("p4").getJSONArray("models").getJSONObject(0).getString("stock"));

		// The payment chosen by the left button does not complete, so the order stays waitPay and
		// the dialog names its order number.
		pressDialog(R.id.dialog_left);
		AppHost.settle();
		assertEquals("支付未完成，订单" + order.getString("orderNO") + "待付款",
				dialogMessage());
		assertEquals("waitPay", order.getString("status"));
	}

	@Test
	public void cartCheckoutAndWechatPaymentStaysUnpaid() throws Exception {
		open("");
		openDetail("p4");
		click(R.id.addCart);
		cartList();
		click(R.id.shopcar_checkout);
		assertTrue(tab().currentFragment instanceof ShopCar_HandOrderFragment);
		((EditText) page().findViewById(R.id.hand_order_receiver)).setText("王五");
		((EditText) page().findViewById(R.id.hand_order_phone)).setText("13800000000");
		((EditText) page().findViewById(R.id.hand_order_address)).setText("新疆乌鲁木齐");
		((ShopCar_HandOrderFragment) tab().currentFragment).requestFreight();
		AppHost.settle();
		ExpandableListView lines = (ExpandableListView) page().findViewById(R.id.hand_order_list);
		assertEquals("抱歉，该地区暂时不支持配送！",
				text(lines.getExpandableListAdapter().getChildView(0, 0, true, null, lines), R.id.shopCar_hand_item_childfreight));
		click(R.id.hand_order_submit);
		// Submit repeats that message as a dialog and creates no order.
		assertEquals("抱歉，该地区暂时不支持配送！", dialogMessage());
		assertEquals(8, server.data.getJSONArray("orders").size());

		((EditText) page().findViewById(R.id.hand_order_address)).setText("上海市黄浦区南京东路1号");
		click(R.id.hand_order_submit);
		assertEquals(9, server.data.getJSONArray("orders").size());
		// A successful cart checkout empties the local cart.
		assertTrue(localLines().isEmpty());
		pressDialog(R.id.dialog_right);
		assertEquals("支付未完成，订单" + server.data.getJSONArray("orders").getJSONObject(8).getString("orderNO") + "待付款", dialogMessage());
		// The right button's payment ends with payResult 1 while the order stays waitPay.
		assertEquals(1, ShopCar_HandOrderFragment.payResult);
		assertEquals("waitPay", server.data.getJSONArray("orders").getJSONObject(8).getString("status"));
	}

	@Test
	public void flashSaleProductIsShownTotalledAndChargedAtItsSalePrice() throws Exception {
		open("");
		openDetail("p3");
		assertEquals("￥9.90", text(page(), R.id.detail_price));
		click(R.id.buyNow);
		((EditText) page().findViewById(R.id.hand_order_receiver)).setText("王五");
		((EditText) page().findViewById(R.id.hand_order_address)).setText("上海市黄浦区南京东路1号");
		((EditText) page().findViewById(R.id.hand_order_phone)).setText("13800000000");
		AppHost.settle();
		assertEquals("合计：￥9.90", text(page(), R.id.hand_order_total));
		click(R.id.hand_order_submit);
		// The sale price 9.90 is the one shown, totalled and charged, with nothing added on top.
		assertEquals(9.9, server.data.getJSONArray("orders").getJSONObject(8).getDoubleValue("totalMoney"), 0.001);
	}

	@Test
	public void submitRefusalsAreWordedByTheirCode() throws Exception {
		open("");
		openDetail("p4");
		click(R.id.buyNow);
		((EditText) page().findViewById(R.id.hand_order_receiver)).setText("王五");
		((EditText) page().findViewById(R.id.hand_order_phone)).setText("13800000000");
		((EditText) page().findViewById(R.id.hand_order_address)).setText("上海市黄浦区南京东路1号");
		AppHost.settle();
		// The product goes off sale on the server after the checkout page is filled, so the
		// submit's check reports it and no order is created.
		server.product("p4").put("status", "0");
		click(R.id.hand_order_submit);
		assertEquals("紫砂茶壶,已下架", dialogMessage());
		assertEquals(8, server.data.getJSONArray("orders").size());
	}

	@Test
	public void cartTotalsAddUpEveryLine() throws Exception {
		open("");
		openDetail("p4");
		click(R.id.addCart);
		pressDialog(R.id.dialog_left);
		tab().onBackPressed();
		openDetail("p1");
		GroupShopProductListFlowLayout sizes = (GroupShopProductListFlowLayout) ((ViewGroup) page().findViewById(R.id.detail_attributes)).getChildAt(1);
		((ViewGroup) sizes.getFlowLayout()).getChildAt(0).performClick();
		AppHost.settle();
		click(R.id.detail_plus);
		click(R.id.addCart);
		assertEquals(2, cartList().getExpandableListAdapter().getChildrenCount(0));
		// Both lines share one shop group: 299.00 + 2 × 168.00 = 635.00 over 3 items.
		assertEquals("合计：￥635.00（3件）", text(page(), R.id.shopcar_total));
		assertEquals("￥635.00", text(cartLine(0, 1), R.id.allprice));
		assertEquals(View.GONE, cartLine(0, 0).findViewById(R.id.allprice_allcount_all).getVisibility());
	}

	@Test
	public void checkCodesShowTheirMessages() throws Exception {
		open("");
		openDetail("p4");
		click(R.id.addCart);
		cartList();
		server.product("p4").put("status", "0");
		cartLine(0, 0).performClick();
		AppHost.settle();
		assertEquals("紫砂茶壶,已下架", dialogMessage());
		// Status 0 gives the off-sale message; removing the product from the server altogether
		// gives the invalid one.
		server.data.getJSONArray("products").remove(server.product("p4"));
		cartLine(0, 0).performClick();
		AppHost.settle();
		assertEquals("紫砂茶壶,已失效", dialogMessage());
	}

	@Test
	public void homeCategoryRowCartIconOpensTheSheetAndAddsTheModel() throws Exception {
		open("");
		// the last unit of 500g can be had
		server.product("p1").getJSONArray("models").getJSONObject(1).put("stock", "1");
		// The home page's category adapter is read by reflection, and its first child row is built
		// with a throwaway ListView as parent.
		android.widget.BaseExpandableListAdapter categories = org.robolectric.util.ReflectionHelpers.getField(
				tab().navigationRoot, "productCategoryAdapter");
		View row = categories.getChildView(0, 0, false, null, new android.widget.ListView(host));
		row.findViewById(R.id.left_cart).performClick();
		AppHost.settle();
		Dialog sheet = ShadowDialog.getLatestDialog();
		assertEquals("西湖龙井 250g", text(sheet.getWindow().getDecorView(), R.id.mibile_apps123_name_tv_1));
		ViewGroup attributes = (ViewGroup) sheet.findViewById(R.id.mibile_apps123_attribute_layout);
		((ViewGroup) ((GroupShopProductListFlowLayout) attributes.getChildAt(1)).getFlowLayout()).getChildAt(1).performClick();
		AppHost.settle();
		// Picking the second size in the sheet shows 318.00, and the add stores model m2 with its
		// name in the local table.
		assertEquals("318.00", text(sheet.getWindow().getDecorView(), R.id.mibile_apps123_price_tv_1));
		sheet.findViewById(R.id.mibile_apps123_add_btn).performClick();
		AppHost.settle();
		assertEquals(1, localLines().size());
		assertEquals("m2", localLines().get(0).getModelId());
		assertEquals("规格:500g", localLines().get(0).getModelName());
	}
}
