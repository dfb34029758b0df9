package cn.tormerio.weishang.base.set;

import cn.tormerio.base.AppsNormalFragment;

/**
 * 会员帮助: one help entry ("id"), titled through fragmentInfo.
 */
public class NewMemberHelpDetailFragment extends AppsNormalFragment {
	/**
	 * The page's title, set by the page that opens it.
	 */
	public static class FragmentInfo {
		String title;

		public void setTitle(String title) {
			this.title = title;
		}
	}

	public final FragmentInfo fragmentInfo = new FragmentInfo();

	@Override
	public void onResume() {
		super.onResume();
		// Applied on every resume, so a title set before the page shows appears; null until set.
		setTitle(fragmentInfo.title);
		showNavigationBar(true);
	}
}
