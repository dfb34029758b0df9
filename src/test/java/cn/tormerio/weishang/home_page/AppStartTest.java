/*
 * Checks app start-up without a shop server. After prepare, the application singleton, the image
 * loader and the location client are ready. launch shows tab 0, whose activity is parented by the
 * host. The tests then show that each tab keeps its own page stack while another tab shows, and
 * that starting the location client fills CityConfig and sends one local broadcast with action
 * gps.
 */
package cn.tormerio.weishang.home_page;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.support.v4.content.LocalBroadcastManager;
import android.view.View;

import cn.tormerio.base.AppsNormalFragment;
import cn.tormerio.base.location.CityConfig;
import cn.tormerio.base.tabs.maps.AppsMapApplication;
import cn.tormerio.start.AppHost;

import com.nostra13.universalimageloader.core.ImageLoader;

import org.junit.Test;
import org.junit.runner.RunWith;
import cn.tormerio.start.AppTestRunner;

import java.util.ArrayList;
import java.util.List;

@RunWith(AppTestRunner.class)
public class AppStartTest {

	@Test
	public void appStartsWithItsTabHost() {
		// No ShopServer is started in these tests; prepare still takes a URL.
		AppHost.prepare("http://127.0.0.1:9");
		AppsMapApplication application = AppsMapApplication.getInstance();
		assertNotNull(application);
		assertTrue(ImageLoader.getInstance().isInited());
		assertNotNull(application.locationClient);

		Home_PageLayoutHomeFragmentActivity host = AppHost.launch();
		assertEquals(0, host.getCurrentIndex());
		assertEquals(View.VISIBLE, host.findViewById(R.id.tab_bar).getVisibility());
		assertTrue(host.findViewById(R.id.tab_0).isSelected());
		Home_PageFragmentActivity home = (Home_PageFragmentActivity) host.getCurrentActivity();
		assertSame(host, home.getParent());
		assertNotNull(home.navigationRoot);

		// each tab has its own page stack, kept while another tab shows
		home.navigationFragment.pushNext(new AppsNormalFragment(), true);
		AppHost.settle();
		host.findViewById(R.id.tab_3).performClick();
		AppHost.settle();
		assertEquals(3, host.getCurrentIndex());
		assertNotSame(home, host.getCurrentActivity());
		// Tab 3 has only its root page, so the page pushed on tab 0 did not land there.
		assertEquals(1, host.getCurrentActivity().navigationFragment.getStackSize());
		host.selectTab(0);
		AppHost.settle();
		assertSame(home, host.getCurrentActivity());
		// Back on tab 0 the same activity returns with two pages: its root and the one pushed
		// before switching.
		assertEquals(2, home.navigationFragment.getStackSize());
	}

	@Test
	public void locationFixReachesCityConfigAndBroadcasts() {
		AppHost.prepare("http://127.0.0.1:9");
		final List<Intent> received = new ArrayList<Intent>();
		// The receiver is registered before the client starts, so the broadcast sent during settle
		// is caught.
		LocalBroadcastManager.getInstance(AppsMapApplication.getInstance()).registerReceiver(new BroadcastReceiver() {
			@Override
			public void onReceive(Context context, Intent intent) {
				received.add(intent);
			}
		}, new IntentFilter("gps"));

		AppsMapApplication.getInstance().locationClient.start();
		AppHost.settle();

		// Exactly one broadcast follows the fix. Its coordinates arrive in CityConfig as strings,
		// along with the city, district and address.
		assertEquals(1, received.size());
		assertEquals("31.2304", CityConfig.latitude);
		assertEquals("121.4737", CityConfig.longitude);
		assertEquals("上海市", CityConfig.city);
		assertEquals("黄浦区", CityConfig.district);
		assertEquals("上海市黄浦区南京东路1号", CityConfig.address);
	}
}
