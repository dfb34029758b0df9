/*
 * Exercises the app's HTTP helper, JSONP unwrapping and page stack under Robolectric. Each network
 * test points the app at a server through AppHost.prepare, posts a request and runs AppHost.settle
 * until the callback has landed. The stack test launches the home activity and drives pushes, a
 * back press and popToRoot on its current tab, checking the stack size, the current page and the
 * back button.
 */
package cn.tormerio.base;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.os.Looper;
import android.view.View;

import cn.tormerio.base.utilities.AppUtils;
import cn.tormerio.base.utilities.HttpCallback;
import cn.tormerio.base.utilities.HttpRequest;
import cn.tormerio.base.vo.AppsDataInfo;
import cn.tormerio.start.AppHost;
import cn.tormerio.weishang.home_page.Home_PageFragmentActivity;
import cn.tormerio.weishang.home_page.Home_PageLayoutHomeFragmentActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import cn.tormerio.start.AppTestRunner;

import java.net.ServerSocket;
import java.util.HashMap;
import java.util.Map;

import shopserver.ShopServer;

@RunWith(AppTestRunner.class)
public class FrameworkTest {

	/**
	 * Keeps what the last callback delivered and whether the finish callback ran on the main
	 * looper.
	 */
	static class Recorder implements HttpCallback {
		String url;
		String result;
		boolean failed;
		boolean onUiThread;

		public void httpRequestDidFinish(HttpRequest request, String url, String result) {
			this.url = url;
			this.result = result;
			onUiThread = Looper.myLooper() == Looper.getMainLooper();
		}

		public void httpRequestDidFail(HttpRequest request, String url) {
			this.url = url;
			failed = true;
		}
	}

	@Test
	public void requestReachesTheServerAndAnswersOnTheUiThread() throws Exception {
		ShopServer server = ShopServer.start();
		try {
			Application app = AppHost.prepare(server.url());
			Recorder recorder = new Recorder();
			Map<String, String> params = new HashMap<String, String>();
			params.put("jsoncallback", "apps123callback");
			String url = AppsDataInfo.getInstance(app).getServer() + "/EPlus/tab_getBranchInfoByApp.action";
			new HttpRequest(app).post(recorder, url, params);
			AppHost.settle();
			// The callback must get back the very url object that was posted, since callers match
			// replies by reference.
			assertSame(url, recorder.url);
			assertTrue(recorder.onUiThread);
			assertTrue(recorder.result.startsWith("apps123callback("));
			assertEquals("b1", AppUtils.subStringToJSONObject(recorder.result).getString("id"));
		} finally {
			server.stop();
		}
	}

	@Test
	public void serverThatDoesNotAnswerFails() throws Exception {
		int port;
		// Opening a socket on port 0 and closing it again yields a free port with nothing
		// listening, so the request cannot connect.
		try (ServerSocket socket = new ServerSocket(0)) {
			port = socket.getLocalPort();
		}
		Application app = AppHost.prepare("http://127.0.0.1:" + port);
		Recorder recorder = new Recorder();
		String url = AppsDataInfo.getInstance(app).getServer() + "/EPlus/tab_getBranchInfoByApp.action";
		new HttpRequest(app).post(recorder, url, new HashMap<String, String>());
		AppHost.settle();
		assertTrue(recorder.failed);
		assertSame(url, recorder.url);

		// a url never set fails the same way
		Recorder unset = new Recorder();
		// A null url is reported through httpRequestDidFail rather than throwing.
		new HttpRequest(app).post(unset, null, new HashMap<String, String>());
		AppHost.settle();
		assertTrue(unset.failed);
	}

	@Test
	public void jsonpUnwrapping() {
		// Unwrapping ignores the prefix's case, drops a trailing semicolon and keeps parentheses
		// inside the body; text without a callback or null gives null, and a body that is not JSON
		// gives no object.
		assertEquals("{\"a\":(1)}", AppUtils.subStringToString("appjsoncallback({\"a\":(1)})"));
		assertEquals("[]", AppUtils.subStringToString("Appjsoncallback([]);"));
		assertNull(AppUtils.subStringToString("no callback"));
		assertNull(AppUtils.subStringToString(null));
		assertNull(AppUtils.subStringToJSONObject("apps123callback(not json)"));
	}

	@Test
	public void pageStackPushesPopsAndReturnsToRoot() {
		AppHost.prepare("http://127.0.0.1:9");
		Home_PageLayoutHomeFragmentActivity host = AppHost.launch();
		Home_PageFragmentActivity tab = (Home_PageFragmentActivity) host.getCurrentActivity();
		AppsNavigationFragment stack = tab.navigationFragment;
		// The tab's root page and the tab itself share one navigation stack.
		assertSame(stack, tab.navigationRoot.navigationFragment);

		AppsNormalFragment first = new AppsNormalFragment();
		AppsNormalFragment second = new AppsNormalFragment();
		tab.navigationRoot.pushNext(first, true);
		AppHost.settle();
		// the back button follows the stack from the first page pushed
		assertEquals(View.VISIBLE, tab.findViewById(R.id.navigation_back).getVisibility());
		first.pushNext(second, true);
		AppHost.settle();
		assertSame(stack, second.navigationFragment);
		// Three entries: the root, first and second.
		assertEquals(3, stack.getStackSize());
		assertSame(second, tab.currentFragment);

		tab.onBackPressed();
		AppHost.settle();
		assertEquals(2, stack.getStackSize());
		assertSame(first, tab.currentFragment);

		// The stack is filled again so popToRoot has more than one page to remove.
		stack.push(new AppsNormalFragment(), true);
		AppHost.settle();
		tab.navigationRoot.popToRoot();
		AppHost.settle();
		assertEquals(1, stack.getStackSize());
		assertSame(tab.navigationRoot, tab.currentFragment);
		assertEquals(View.INVISIBLE, tab.findViewById(R.id.navigation_back).getVisibility());
		// With only the root left, pop refuses and returns false.
		assertFalse(stack.pop());
	}
}
