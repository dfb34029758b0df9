/*
 * Shows a strip of tip lines that scroll vertically, and hides it when the scroll finishes.
 * setVerticalScrollTexts passes the list to the VerticalScrollTextView and, for a non-empty list,
 * shows the strip and starts scrolling. The scroller then calls scrollCompleted, which hides the
 * strip and empties the list. The field holds the caller's own list, so the caller sees both the
 * added marker entry and the later clearing.
 */
package cn.tormerio.weishang.weidian.home_page.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;

import cn.tormerio.base.AppsRootFragment;
import cn.tormerio.base.views.LynxBaseView;
import cn.tormerio.weishang.R;
import cn.tormerio.weishang.home_page.Home_PageFragmentActivity;
import cn.tormerio.weishang.weidian.home_page.view2.OnScrollCompletedListener;
import cn.tormerio.weishang.weidian.home_page.view2.VerticalScrollTextView;

import java.util.List;

public class LynxTipsView extends LynxBaseView implements View.OnClickListener, OnScrollCompletedListener {
	private View rootView;
	private List<String> tipsList;
	private VerticalScrollTextView scrollTextView;
	private Home_PageFragmentActivity activity;

	public LynxTipsView(Context context, AttributeSet attrs, AppsRootFragment rootFragment) {
		super(context, attrs);
		this.rootFragment = rootFragment;
		// The context must be a Home_PageFragmentActivity; any other context makes this cast throw
		// ClassCastException.
		activity = (Home_PageFragmentActivity) context;
		init();
	}

	public LynxTipsView(Context context, AppsRootFragment rootFragment) {
		super(context);
		this.rootFragment = rootFragment;
		activity = (Home_PageFragmentActivity) context;
		init();
	}

	@Override
	public void init() {
		LayoutInflater mLayoutInflater = (LayoutInflater) mContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		rootView = mLayoutInflater.inflate(R.layout.lynx_tipsview, null);
		rootView.setVisibility(View.VISIBLE);
		LinearLayout.LayoutParams mLayoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT);
		scrollTextView = (VerticalScrollTextView) rootView.findViewById(R.id.scrollTextView);
		// Registers this view so the scroller reports the end of scrolling to scrollCompleted.
		scrollTextView.setOnOrderScrollCompleted(this);
		addView(rootView, mLayoutParams);

	}

	@Override
	public void onClick(View v) {
		v.getId();
	}

	@Override
	public void scrollCompleted() {
		rootView.setVisibility(View.GONE);
		if (tipsList != null && tipsList.size() > 0) {
			tipsList.clear();
		}
	}

	public void setTipsVisible(int visible) {
		rootView.setVisibility(visible);
	}

	public void setVerticalScrollTexts(List<String> texts) {
		tipsList = texts;
		scrollTextView.setTextList(tipsList);
		// A null or empty list leaves the visibility as it is and adds nothing.
		if (tipsList != null && tipsList.size() > 0) {
			rootView.setVisibility(View.VISIBLE);
			scrollTextView.setSelected(true);// 设置该方法才能 开始滚动效果
			// 由于滚完后将并不进行消失,使用在最后引入新的垫底实现.
			tipsList.add("false");
		}
	}
}
