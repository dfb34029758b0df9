/*
 * Runs the message centre end to end against a local shop server and a push server. open starts
 * the server, points the app at it, launches the tab host, moves to tab 4 and clicks through to
 * the centre. push logs a second account in and sends messages until the app's store grows, and
 * stored reads that same store. The tests then check the adapter, the list rows, the detail and
 * HTML pages, the long-press dialog and the packet listener's rules. stop calls server.stop
 * without a null check, so each test must call open first; every test here does.
 */
package cn.tormerio.base.tabs.message_center;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import cn.tormerio.apn.client.MessageDB;
import cn.tormerio.apn.client.NotificationMessage;
import cn.tormerio.apn.client.NotificationPacketListener;
import cn.tormerio.apn.client.XmppManager;
import cn.tormerio.base.AppsFragmentActivity;
import cn.tormerio.base.R;
import cn.tormerio.start.AppHost;
import cn.tormerio.start.AppTestRunner;
import cn.tormerio.weishang.home_page.Home_PageLayoutHomeFragmentActivity;
import cn.tormerio.weishang.message.layout1.LongPushLayout1FragmentDetail;

import org.jivesoftware.smack.ConnectionConfiguration;
import org.jivesoftware.smack.PacketCollector;
import org.jivesoftware.smack.XMPPConnection;
import org.jivesoftware.smack.filter.PacketTypeFilter;
import org.jivesoftware.smack.packet.Message;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.util.ReflectionHelpers;

import java.time.Duration;
import java.util.List;

import shopserver.ShopServer;

@RunWith(AppTestRunner.class)
public class MessageCentreTest {
	private ShopServer server;
	private Home_PageLayoutHomeFragmentActivity host;
	/** How long push waits for each message to be stored, in tenths of a second. */
	private int pushWaits = 100;

	/**
	 * The server starts before prepare because prepare takes its URL. The settle after
	 * selectTab(4) lets the Mine page become the current fragment before centre clicks its button.
	 */
	private Message_CenterLayoutBaseFragment open() throws Exception {
		server = ShopServer.start();
		AppHost.prepare(server.url());
		host = AppHost.launch();
		host.selectTab(4);
		AppHost.settle();
		return centre();
	}

	/** Mine → 消息中心. */
	private Message_CenterLayoutBaseFragment centre() {
		// This finds the button only while the tab's current fragment is the Mine page. The settle
		// lets the pushed centre become currentFragment before the cast below.
		tab().currentFragment.getView().findViewById(cn.tormerio.weishang.R.id.mine_messages).performClick();
		AppHost.settle();
		return (Message_CenterLayoutBaseFragment) tab().currentFragment;
	}

	@After
	public void stop() {
		server.stop();
	}

	private AppsFragmentActivity tab() {
		return host.getCurrentActivity();
	}

	/**
	 * Each message has the normal type, the app's address and fixed sender and appID properties.
	 * customizeTabId is set only for a non-null tabId, so passing null gives a message without it,
	 * like the attached message in the first test.
	 */
	private static Message message(String title, String body, String tabId) {
		Message message = new Message("app@localhost", Message.Type.normal);
		message.setBody(body);
		message.setProperty("title", title);
		message.setProperty("sender", "示例小店");
		message.setProperty("appID", "1001");
		if (tabId != null) {
			message.setProperty("customizeTabId", tabId);
		}
		return message;
	}

	/**
	 * The account name is also the password. The resource names the session, which is what lets
	 * the reconnect test take the app's own session by logging in with the app's account and
	 * resource.
	 */
	private static XMPPConnection login(String account, String resource) throws Exception {
		ConnectionConfiguration config = new ConnectionConfiguration("127.0.0.1", 5222, "localhost");
		config.setSecurityMode(ConnectionConfiguration.SecurityMode.disabled);
		XMPPConnection connection = new XMPPConnection(config);
		connection.connect();
		connection.login(account, account, resource);
		return connection;
	}

	/**
	 * Sends messages to the app's account over the push server, as the shop's back office does, each
	 * until the app has stored it: a message bounces back while the app is not logged in.
	 */
	private void push(Message... messages) throws Exception {
		XMPPConnection sender = login("sender", "test");
		PacketCollector bounces = sender.createPacketCollector(new PacketTypeFilter(Message.class));
		for (Message message : messages) {
			// The target is one above the count before sending. The loop stops as soon as the
			// store reaches it, and the assert below then demands exactly that count, so each
			// message must add one entry.
			int expected = stored().size() + 1;
			sender.sendPacket(message);
			// This polls every 100 ms up to pushWaits times: about ten seconds at 100, about four
			// at 40. A message collected back by the sender means the app was not logged in, so
			// the same message goes out again.
			for (int i = 0; i < pushWaits && stored().size() < expected; i++) {
				if (bounces.pollResult() != null) {
					sender.sendPacket(message);
				}
				Thread.sleep(100);
			}
			assertEquals("the app stored the message", expected, stored().size());
		}
		// Settling after the disconnect lets the UI take up the stored messages before the test
		// reads the adapter.
		sender.disconnect();
		AppHost.settle();
	}

	/**
	 * push counts through this key. So even a message sent without customizeTabId, like the first
	 * test's attached message, must be stored under it for push to pass.
	 */
	private List<NotificationMessage> stored() {
		return MessageDB.getInstance().getMessages("APPS123_PUSH");
	}

	@Test
	public void pushedMessagesAreStoredAndListed() throws Exception {
		Message_CenterLayoutBaseFragment centre = open();
		// The centre may already hold rows, such as the welcome message, so growth is measured
		// from the count taken here.
		int before = centre.adapter.getCount();
		Message attached = message("新品上架", "看看新到的茶具", null);
		attached.setProperty("attachment", server.url() + "/images/none.png");
		push(message("双十二", "全场八折", "APPS123_PUSH"), attached);
		// Two messages were pushed, so the adapter grows by exactly two. Row 0 is the newest,
		// which is the attached message sent second.
		assertEquals(before + 2, centre.adapter.getCount());
		ListView list = (ListView) centre.getView().findViewById(R.id.messageCenterMainListView);
		View newest = list.getAdapter().getView(0, null, list);
		assertEquals("新品上架", ((TextView) newest.findViewById(R.id.message_item_title)).getText().toString());
		// the attachment could not be fetched: the broken-file picture stands for it
		assertNotNull(stored().get(stored().size() - 1).getThumbnail());
		assertEquals(View.VISIBLE, newest.findViewById(R.id.message_item_thumbnail).getVisibility());
	}

	@Test
	public void aMessageOpensItsDetailAndALongPushItsHtml() throws Exception {
		open();
		// Going back to Mine before pushing means the messages arrive while the centre is closed,
		// and centre reopens it to list them.
		tab().onBackPressed();
		AppHost.settle();
		Message longPush = message("大促详情", "", "APPS123_PUSH");
		longPush.setProperty("mT", "1");
		longPush.setProperty("mK", "n1");
		push(message("通知", "明天发货", "APPS123_PUSH"), longPush);
		Message_CenterLayoutBaseFragment centre = centre();
		assertEquals("消息中心", ((TextView) tab().findViewById(R.id.navigation_title)).getText().toString());
		assertEquals(View.VISIBLE, tab().findViewById(R.id.navigation_back).getVisibility());
		ListView list = (ListView) centre.getView().findViewById(R.id.messageCenterMainListView);
		// The list is newest first, so row 1 is the first pushed message, still unread.
		assertEquals(View.VISIBLE, list.getAdapter().getView(1, null, list).findViewById(R.id.message_item_unread).getVisibility());
		list.performItemClick(null, 1, 0);
		AppHost.settle();
		MessageDetailLayoutBaseFragment detail = (MessageDetailLayoutBaseFragment) tab().currentFragment;
		assertEquals("明天发货", ((TextView) detail.getView().findViewById(R.id.message_body)).getText().toString());
		// The download URL is built from the server URL and the message's appID of 1001.
		assertEquals(server.url() + "/app?projectId=1001", detail.qrCode.getDownloadUrl());
		assertEquals("消息中心", ((TextView) tab().findViewById(R.id.navigation_title)).getText().toString());
		tab().onBackPressed();
		AppHost.settle();
		// The list is looked up again after going back, and the unread mark of row 1 is read from
		// a freshly built row view.
		list = (ListView) centre.getView().findViewById(R.id.messageCenterMainListView);
		// the opened message is read
		assertEquals(View.INVISIBLE, list.getAdapter().getView(1, null, list).findViewById(R.id.message_item_unread).getVisibility());
		// Row 0 is the long push, sent last with mT and mK set. It opens a
		// LongPushLayout1FragmentDetail, whose private bodyHtml is read by reflection, even though
		// the message's own body was empty.
		list.performItemClick(null, 0, 0);
		AppHost.settle();
		LongPushLayout1FragmentDetail html = (LongPushLayout1FragmentDetail) tab().currentFragment;
		assertEquals("<h1>双十二大促</h1><p>全场茶具八折，满199包邮。</p>", ReflectionHelpers.getField(html, "bodyHtml"));
	}

	@Test
	public void theCentresKickStartsThePushClientAgainWhenItIsNotConnected() throws Exception {
		open();
		push(message("通知", "明天发货", "APPS123_PUSH"));
		// a login with the app's account and resource takes the app's session away
		login("app", "weishang").disconnect();
		tab().onBackPressed();
		AppHost.settle();
		// Reopening the centre is what has to bring the push client back. The push below fails its
		// assert if the client is still disconnected when its shorter wait runs out.
		centre();
		// sooner than the client's own reconnection, which waits 5 to 15 seconds
		pushWaits = 40;
		// 40 waits of 100 ms is about four seconds, under the client's own minimum of five.
		push(message("通知", "后天发货", "APPS123_PUSH"));
	}

	@Test
	public void longPressConfirmDeletesCancelKeepsAndTheWelcomeStays() throws Exception {
		Message_CenterLayoutBaseFragment centre = open();
		push(message("通知", "明天发货", "APPS123_PUSH"));
		int count = centre.adapter.getCount();
		ListView list = (ListView) centre.getView().findViewById(R.id.messageCenterMainListView);
		View row = list.getAdapter().getView(0, null, list);
		// The long-click listener is called directly with a row built for position 0. The 400 ms
		// idle lets the confirm dialog appear.
		list.getOnItemLongClickListener().onItemLongClick(list, row, 0, 0);
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(400));
		// dialog_left leaves the count unchanged, so it cancels.
		ShadowDialog.getLatestDialog().findViewById(R.id.dialog_left).performClick();
		assertEquals(count, centre.adapter.getCount());

		list.getOnItemLongClickListener().onItemLongClick(list, row, 0, 0);
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(400));
		// dialog_right confirms the delete. The 600 ms idle lets the removal reach the adapter,
		// which then holds one row fewer.
		ShadowDialog.getLatestDialog().findViewById(R.id.dialog_right).performClick();
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(600));
		assertEquals(count - 1, centre.adapter.getCount());

		// the welcome message is the oldest, shown last: it asks nothing
		int welcome = centre.adapter.getCount() - 1;
		// The latest dialog is kept before the long press on the welcome row. The identity check
		// below then proves that no new dialog was shown.
		android.app.Dialog last = ShadowDialog.getLatestDialog();
		list.getOnItemLongClickListener().onItemLongClick(list, list.getAdapter().getView(welcome, null, list), welcome, 0);
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(400));
		assertTrue(last == ShadowDialog.getLatestDialog());
	}

	@Test
	public void packetRules() throws Exception {
		open();
		// The listener is built here and fed packets directly, bypassing the push server. open
		// still runs so the app and its message store exist.
		XmppManager manager = new XmppManager(RuntimeEnvironment.getApplication());
		NotificationPacketListener listener = new NotificationPacketListener(manager);
		// A message with no properties is still stored as a text message with a non-empty sender,
		// though no sender property was given.
		Message bare = new Message("app@localhost");
		bare.setBody("无属性");
		listener.processPacket(bare);
		NotificationMessage stored = stored().get(stored().size() - 1);
		assertEquals("无属性", stored.getBody());
		assertEquals(NotificationMessage.MTYPE_TEXT_MESSAGE, stored.getmType());
		assertTrue(stored.getSender().length() > 0);

		// The question and the reply share mK k9. The reply with mT 3 must leave each stored
		// message with that key marked HAVE_REPLIED, and the count check proves at least one
		// exists.
		Message question = message("预约看房", "请回复", "APPS123_PUSH");
		question.setProperty("mK", "k9");
		listener.processPacket(question);
		Message reply = message("回复", "已回复", "APPS123_PUSH");
		reply.setProperty("mT", "3");
		reply.setProperty("mK", "k9");
		listener.processPacket(reply);
		int replied = 0;
		for (NotificationMessage message : stored()) {
			if ("k9".equals(message.getmKey())) {
				assertEquals(NotificationMessage.HAVE_REPLIED, message.getStatus());
				replied++;
			}
		}
		assertTrue(replied > 0);
	}
}
