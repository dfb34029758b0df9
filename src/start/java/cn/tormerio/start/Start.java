package cn.tormerio.start;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;

import cn.tormerio.weishang.home_page.Home_PageLayoutHomeFragmentActivity;

import org.junit.Test;
import org.junit.runner.JUnitCore;
import org.junit.runner.Result;
import org.junit.runner.RunWith;
import org.junit.runner.notification.Failure;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.List;

import shopserver.ShopServer;

/**
 * The app's start: the backend stand-in on loopback, then the launcher activity under Robolectric
 * (through the manifest's application). It prints the texts on screen and writes the window to
 * target/start.png. With -Dtab=N it switches to tab N first, with -DhomeTemplate=1 the home page is
 * template 1.
 */
@RunWith(AppTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class Start {
	/**
	 * Runs the test through JUnit so the Robolectric runner sets up the sandbox. Exit code is 0 on
	 * success and 1 on any failure, after the traces are printed.
	 */
	public static void main(String[] args) {
		Result result = JUnitCore.runClasses(Start.class);
		for (Failure failure : result.getFailures()) {
			System.out.println(failure.getTrace());
		}
		System.exit(result.wasSuccessful() ? 0 : 1);
	}

	@Test
	public void start() throws Exception {
		ShopServer server = ShopServer.start();
		System.out.println("backend stand-in: " + server.url());
		android.app.Application application = AppHost.prepare(server.url());
		// The template is set after prepare and before launch, so the home page has it when it is
		// built.
		if (System.getProperty("homeTemplate") != null) {
			cn.tormerio.base.vo.AppsDataInfo.getInstance(application).settings.setProperty("homeTemplate",
					System.getProperty("homeTemplate"));
		}
		Home_PageLayoutHomeFragmentActivity host = AppHost.launch();
		// Tab 0 is the one shown at launch and needs no switch. Other tabs are settled so their
		// requests answer before the texts are read.
		int tab = Integer.getInteger("tab", 0);
		if (tab != 0) {
			host.selectTab(tab);
			AppHost.settle();
		}
		View window = host.getWindow().getDecorView();
		List<String> texts = new ArrayList<String>();
		AppHost.texts(window, texts);
		System.out.println("tab " + host.getCurrentIndex() + " on screen:");
		for (String text : texts) {
			System.out.println("  " + text);
		}
		// The bitmap takes the decor view's laid-out size. Native graphics mode draws real pixels
		// into it.
		Bitmap bitmap = Bitmap.createBitmap(window.getWidth(), window.getHeight(), Bitmap.Config.ARGB_8888);
		window.draw(new Canvas(bitmap));
		// Relative to the working directory. Opening the file fails if target does not exist
		// there.
		File png = new File("target/start.png");
		try (FileOutputStream out = new FileOutputStream(png)) {
			bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
		}
		System.out.println("window: " + png.getAbsolutePath());
		// Reached only when every step above succeeded.
		server.stop();
	}
}
