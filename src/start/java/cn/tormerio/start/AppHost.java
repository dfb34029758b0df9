package cn.tormerio.start;

import android.app.ActivityThread;
import android.app.Application;
import android.content.ContextWrapper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import cn.tormerio.base.vo.AppsDataInfo;
import cn.tormerio.weishang.home_page.Home_PageLayoutHomeFragmentActivity;

import android.os.Looper;

import org.robolectric.Robolectric;
import org.robolectric.Shadows;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.util.ReflectionHelpers;

import java.util.List;

/**
 * Runs the app under Robolectric as a device would: the host settings the tab host needs, the
 * launcher activity, and waiting for the UI thread and the app's requests.
 */
public class AppHost {
	/**
	 * Points the app at the given backend and prepares the host for LocalActivityManager.
	 */
	public static Application prepare(String server) {
		Application application = RuntimeEnvironment.getApplication();
		// Sets the current ActivityThread's system context to the application's base context, one
		// of the host settings the tab host needs.
		ActivityThread thread = ReflectionHelpers.callStaticMethod(ActivityThread.class, "currentActivityThread");
		ReflectionHelpers.setField(thread, "mSystemContext", ((ContextWrapper) application).getBaseContext());
		AppsDataInfo.getInstance(application).settings.setProperty("server", server);
		AppsDataInfo.getInstance(application).settings.setProperty("payGateway", server + "/EPlusWechatAlipay/SpService");
		return application;
	}

	public static Home_PageLayoutHomeFragmentActivity launch() {
		Home_PageLayoutHomeFragmentActivity host = Robolectric.buildActivity(Home_PageLayoutHomeFragmentActivity.class)
				.setup().get();
		settle();
		return host;
	}

	/**
	 * Runs the UI thread until the app's requests have answered: until nothing is posted to it for
	 * a while.
	 */
	public static void settle() {
		int quiet = 0;
		// Stops after 15 quiet rounds in a row (about 450 ms of 30 ms sleeps) or after 300 rounds,
		// whichever comes first.
		for (int i = 0; i < 300 && quiet < 15; i++) {
			// Busy is read before idling, so a round that found work resets the count. Answers
			// posted by other threads during the sleep are run in the next round.
			boolean busy = !Shadows.shadowOf(Looper.getMainLooper()).isIdle();
			ShadowLooper.idleMainLooper();
			quiet = busy ? 0 : quiet + 1;
			try {
				Thread.sleep(30);
			} catch (InterruptedException e) {
				// An interrupt ends the wait early.
				return;
			}
		}
	}

	/**
	 * The texts of the shown views under root, in screen order.
	 */
	public static void texts(View root, List<String> out) {
		// A hidden or gone view drops its whole subtree. Children are walked depth first in index
		// order.
		if (root.getVisibility() != View.VISIBLE) {
			return;
		}
		if (root instanceof TextView && ((TextView) root).getText().length() > 0) {
			out.add(((TextView) root).getText().toString());
		}
		if (root instanceof ViewGroup) {
			for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
				texts(((ViewGroup) root).getChildAt(i), out);
			}
		}
	}
}
