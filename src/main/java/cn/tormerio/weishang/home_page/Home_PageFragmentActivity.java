package cn.tormerio.weishang.home_page;

import android.content.Intent;
import android.os.Bundle;

import cn.tormerio.base.AppsFragment;
import cn.tormerio.base.AppsFragmentActivity;
import cn.tormerio.base.AppsRootFragment;
import cn.tormerio.base.vo.AppsDataInfo;
import cn.tormerio.weishang.weidian.home_page.view2.Home_PageFragment_2;
import cn.tormerio.weishang.weidian.mine.Mine_PageFragment;
import cn.tormerio.weishang.weidian.product.Product_PageFragment;
import cn.tormerio.weishang.weidian.shopcar.ShopCar_PageFragment;

import com.tencent.open.wpa.WPA;

/**
 * The activity of one tab of the tab host, holding that tab's page stack. The tab comes in the
 * intent's "tab_index".
 */
public class Home_PageFragmentActivity extends AppsFragmentActivity {
	/**
	 * Static, so one WPA is shared by every tab activity.
	 */
	public static WPA wpa = new WPA();

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Without the extra, tab 0 is built.
		int tabIndex = getIntent().getIntExtra("tab_index", 0);
		setRootFragment(createRootFragment(tabIndex));
	}

	/**
	 * The first page of each tab: 0 home, 1 the chosen category's products, 2 the distribution
	 * centre, 3 the cart, 4 "mine".
	 */
	private AppsFragment createRootFragment(int tabIndex) {
		switch (tabIndex) {
		case 0:
			// Only the exact setting "1" picks template 1; anything else, an absent key included,
			// picks template 2.
			if ("1".equals(AppsDataInfo.getInstance(this).getSetting("homeTemplate"))) {
				return new Home_PageFragment(this, tabIndex);
			}
			return new Home_PageFragment_2(this, tabIndex);
		case 1:
			return new Product_PageFragment(this, tabIndex);
		case 2:
			return new Home_PageDistributionFragment(this, tabIndex);
		case 3:
			return new ShopCar_PageFragment(this, tabIndex);
		case 4:
			return new Mine_PageFragment(this, tabIndex);
		default:
			// Indices outside 0 to 4 get a plain root page.
			return new AppsRootFragment(this, tabIndex);
		}
	}

	/**
	 * Shares through Android's own share chooser.
	 */
	public void showShareDialog(String platform, String title, String text, String url, String imageUrl, boolean silent) {
		Intent send = new Intent(Intent.ACTION_SEND);
		send.setType("text/plain");
		send.putExtra(Intent.EXTRA_SUBJECT, title);
		// text and url travel as one string: "Sale" and "u" give "Sale u"; title is both subject
		// and chooser heading.
		send.putExtra(Intent.EXTRA_TEXT, text + " " + url);
		startActivity(Intent.createChooser(send, title));
	}
}
