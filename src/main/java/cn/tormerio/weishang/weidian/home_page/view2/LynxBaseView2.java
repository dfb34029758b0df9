package cn.tormerio.weishang.weidian.home_page.view2;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;

import cn.tormerio.base.AppsRootFragment;
import cn.tormerio.base.vo.ws.WMainBean2;

/**
 * Base of the home page's section views (template 2): the home fragment, its data and the
 * show hooks a section overrides.
 */
public class LynxBaseView2 extends LinearLayout {
	protected Context baseContext;
	/**
	 * Package-private; sections such as HomeTopView set it in their constructors.
	 */
	AppsRootFragment parentFragment;
	WMainBean2 dataInfo;

	public LynxBaseView2(Context context) {
		super(context);
		baseContext = context;
	}

	public LynxBaseView2(Context context, AttributeSet attrs) {
		super(context, attrs);
		baseContext = context;
	}

	public void setmMianBean(WMainBean2 dataInfo) {
		this.dataInfo = dataInfo;
	}

	public WMainBean2 getmMianBean() {
		return dataInfo;
	}

	/**
	 * These hooks do nothing here; a section overrides those it needs.
	 */
	public void init() {
	}

	public void showUi() {
	}

	public void onDestroyView() {
	}
}
