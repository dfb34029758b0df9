/*
 * Robolectric tests of the member's order list, run against a local ShopServer. open logs in with
 * the given member id, selects tab 4, taps the orders entry and returns the Mine_MyOrderFragment
 * on top. Row buttons are clicked on rows built fresh by row, dialog text is read through
 * dialogMessage, and server orders are reached through order, which maps an id "oN" to index N-1.
 * The tests cover status tabs and paging, pull-down reload, paying, confirming receipt, refunds,
 * the detail page and group orders.
 */
package cn.tormerio.weishang.weidian.mine.order;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import cn.tormerio.base.AppsFragmentActivity;
import cn.tormerio.base.views.ItemsDialog;
import cn.tormerio.base.vo.AppsDataInfo;
import cn.tormerio.start.AppHost;
import cn.tormerio.start.AppTestRunner;
import cn.tormerio.weishang.R;
import cn.tormerio.weishang.home_page.Home_PageLayoutHomeFragmentActivity;
import cn.tormerio.weishang.weidian.groupshop.GroupShopDetailFragment;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import shopserver.ShopServer;

@RunWith(AppTestRunner.class)
public class MyOrdersTest {
	private ShopServer server;
	private Home_PageLayoutHomeFragmentActivity host;

	private Mine_MyOrderFragment open(String memberId) throws Exception {
		server = ShopServer.start();
		AppHost.prepare(server.url());
		AppsDataInfo.getInstance(RuntimeEnvironment.getApplication()).settings.setProperty("memberId", memberId);
		host = AppHost.launch();
		// Tab 4 holds the page with the mine_orders entry; settling before the click lets that
		// page build its view.
		host.selectTab(4);
		AppHost.settle();
		tab().currentFragment.getView().findViewById(R.id.mine_orders).performClick();
		AppHost.settle();
		return (Mine_MyOrderFragment) tab().currentFragment;
	}

	@After
	public void stop() {
		AppsDataInfo.getInstance(RuntimeEnvironment.getApplication()).settings.setProperty("memberId", "");
		server.stop();
	}

	private AppsFragmentActivity tab() {
		return host.getCurrentActivity();
	}

	private View row(Mine_MyOrderFragment orders, int position) {
		ListView list = (ListView) orders.getView().findViewById(R.id.mall_list);
		// A null convertView builds a new row bound to that position, so clicks on its buttons act
		// on that order; each call returns a different view.
		return list.getAdapter().getView(position, null, list);
	}

	private String dialogMessage() {
		return ((TextView) ShadowDialog.getLatestDialog().findViewById(R.id.dialog_message)).getText().toString();
	}

	private void tabClick(Mine_MyOrderFragment orders, int id) {
		orders.getView().findViewById(id).performClick();
		AppHost.settle();
	}

	@Test
	public void statusTabsListTheMembersOrdersAPageAtATime() throws Exception {
		Mine_MyOrderFragment orders = open("m1");
		// m1 has four waitPay orders and a page holds three, so the first load shows 3 and
		// onLoadMore adds the fourth.
		assertEquals(3, orders.orderList.size());
		orders.onLoadMore();
		AppHost.settle();
		assertEquals(4, orders.orderList.size());
		for (int i = 0; i < 4; i++) {
			// Each listed id is looked up on the server to check that the first tab lists only
			// waitPay orders.
			assertEquals("waitPay", server.data.getJSONArray("orders").getJSONObject(
					Integer.parseInt(orders.orderList.get(i).getId().substring(1)) - 1).getString("status"));
		}
		// a pull down at the top of the list loads its first page again
		ListView list = (ListView) orders.getView().findViewById(R.id.mall_list);
		// The down, move and up events go from y 10 to 400 at the top of the list, which is the
		// pull-down that reloads the first page, back to 3 orders.
		list.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 100, 10, 0));
		list.dispatchTouchEvent(MotionEvent.obtain(0, 50, MotionEvent.ACTION_MOVE, 100, 200, 0));
		list.dispatchTouchEvent(MotionEvent.obtain(0, 100, MotionEvent.ACTION_UP, 100, 400, 0));
		AppHost.settle();
		assertEquals(3, orders.orderList.size());
		tabClick(orders, R.id.tab_waitdeal);
		assertEquals(2, orders.orderList.size());
		tabClick(orders, R.id.tab_waitfinish);
		assertEquals("西湖龙井 250g", orders.orderList.get(0).getProductOrderList().get(0).getProductName());
		tabClick(orders, R.id.tab_cancel);
		assertEquals("o4", orders.orderList.get(0).getId());
	}

	@Test
	public void anEmptyTabShowsTheEmptyText() throws Exception {
		// m3 has no orders in the first tab, so the empty view shows its text.
		Mine_MyOrderFragment orders = open("m3");
		TextView empty = (TextView) orders.getView().findViewById(R.id.empty_view);
		assertEquals(View.VISIBLE, empty.getVisibility());
		assertEquals("暂无该状态的订单", empty.getText().toString());
	}

	@Test
	public void payingByEitherWayLeavesTheOrderUnpaid() throws Exception {
		Mine_MyOrderFragment orders = open("m1");
		String id = orders.orderList.get(0).getId();
		// The right button on a waitPay row opens the payment menu; both Alipay and WeChat end in
		// the failure dialog, which dialog_left closes.
		row(orders, 0).findViewById(R.id.my_order_right).performClick();
		AppHost.settle();
		ItemsDialog menu = orders.dialogMenu;
		assertTrue(menu.isShowing());
		menu.findViewById(R.id.items_alipay).performClick();
		AppHost.settle();
		assertEquals("支付失败", dialogMessage());
		ShadowDialog.getLatestDialog().findViewById(R.id.dialog_left).performClick();

		// a total in cents that a float holds just below is asked for in full
		server.data.getJSONArray("orders").getJSONObject(Integer.parseInt(id.substring(1)) - 1).put("totalMoney", 159.9);
		orders.onRefresh();
		AppHost.settle();
		row(orders, 0).findViewById(R.id.my_order_right).performClick();
		AppHost.settle();
		menu.findViewById(R.id.items_wechat).performClick();
		AppHost.settle();
		assertEquals("支付失败", dialogMessage());
		// The sign is the hex hashCode of the prepay id from its third character on, joined to the
		// amount in cents; 159.9 has to give 15990, not 15989.
		assertEquals(Integer.toHexString((orders.wxPayApi.prepayId.substring(2) + "15990").hashCode()), orders.wxPayApi.sign);
		// one dialog a failure: the order's detail and back show none again
		Dialog failed = ShadowDialog.getLatestDialog();
		ListView list = (ListView) orders.getView().findViewById(R.id.mall_list);
		list.performItemClick(row(orders, 0), 0, 0);
		AppHost.settle();
		tab().onBackPressed();
		AppHost.settle();
		// The same dialog object is still the latest one, so opening the detail page and going
		// back showed no new dialog.
		assertTrue(failed == ShadowDialog.getLatestDialog());
		assertEquals("waitPay", server.data.getJSONArray("orders").getJSONObject(Integer.parseInt(id.substring(1)) - 1).getString("status"));
	}

	@Test
	public void payChecksTheOrdersProductsFirst() throws Exception {
		Mine_MyOrderFragment orders = open("m1");
		// With the first product of the first order off sale, the pay button shows the "已下架"
		// message instead of the payment menu.
		server.product(orders.orderList.get(0).getProductOrderList().get(0).getProductId()).put("status", "0");
		row(orders, 0).findViewById(R.id.my_order_right).performClick();
		AppHost.settle();
		assertEquals("已下架", dialogMessage());
	}

	@Test
	public void confirmingReceiptFinishesTheOrder() throws Exception {
		Mine_MyOrderFragment orders = open("m1");
		tabClick(orders, R.id.tab_waitdeal);
		String id = orders.orderList.get(0).getId();
		// In the waitdeal tab the right button asks to confirm receipt; dialog_left confirms it,
		// the server marks the order finish, and the tab drops from two orders to one.
		row(orders, 0).findViewById(R.id.my_order_right).performClick();
		assertEquals("是否确认收货", dialogMessage());
		ShadowDialog.getLatestDialog().findViewById(R.id.dialog_left).performClick();
		AppHost.settle();
		assertEquals("finish", order(id).getString("status"));
		assertEquals(1, orders.orderList.size());
	}

	private com.alibaba.fastjson.JSONObject order(String id) {
		return server.data.getJSONArray("orders").getJSONObject(Integer.parseInt(id.substring(1)) - 1);
	}

	@Test
	public void refundIsAppliedForAndItsStateShown() throws Exception {
		Mine_MyOrderFragment orders = open("m1");
		tabClick(orders, R.id.tab_waitdeal);
		String id = orders.orderList.get(0).getId();
		// The left button opens the refund form; submitting sets the server's refundStatus to "1"
		// and returns to the list, and after a refresh the same button opens the refund state
		// page.
		row(orders, 0).findViewById(R.id.my_order_left).performClick();
		AppHost.settle();
		View page = tab().currentFragment.getView();
		((EditText) page.findViewById(R.id.refund_reason)).setText("买错了");
		page.findViewById(R.id.refund_submit).performClick();
		AppHost.settle();
		assertEquals("1", order(id).getString("refundStatus"));
		assertTrue(tab().currentFragment instanceof Mine_MyOrderFragment);
		orders.onRefresh();
		AppHost.settle();
		row(orders, 0).findViewById(R.id.my_order_left).performClick();
		AppHost.settle();
		assertTrue(tab().currentFragment instanceof Mine_SureRefundFragment);
		assertEquals("退款申请处理中", ((TextView) tab().currentFragment.getView().findViewById(R.id.refund_state)).getText().toString());
	}

	@Test
	public void anOrderOpensItsDetail() throws Exception {
		Mine_MyOrderFragment orders = open("m1");
		tabClick(orders, R.id.tab_waitfinish);
		orders.onItemClick(null, null, 0, 0);
		AppHost.settle();
		Mine_OrderManageDetailFragment detail = (Mine_OrderManageDetailFragment) tab().currentFragment;
		assertEquals("已完成", ((TextView) detail.getView().findViewById(R.id.order_detail_status)).getText().toString());
		// The finished order's detail lists a single product line.
		assertEquals(1, detail.adapter.getCount());
	}

	@Test
	public void aGroupOrderThatCannotBePaidOpensItsGroup() throws Exception {
		Mine_MyOrderFragment orders = open("m1");
		tabClick(orders, R.id.tab_waitdeal);
		server.product("p9").put("status", "0");
		// With p9 off sale, sure_or_tui on row 0 with "1" opens the group's detail page.
		orders.sure_or_tui(0, "1");
		AppHost.settle();
		assertTrue(tab().currentFragment instanceof GroupShopDetailFragment);
	}
}
