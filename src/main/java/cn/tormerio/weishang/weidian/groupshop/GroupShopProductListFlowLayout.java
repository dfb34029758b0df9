/*
 * Wraps an AttrFlowLayout, inflated from a filter item layout, that shows one selectable text chip
 * per WValueListBean. setDatas rebuilds all the chips. It tags each chip with its index and
 * attaches a FlowItemClickListener bound to this layout. setmCheckPosition marks one chip as
 * selected. An ItemClickCallback set from outside is stored for the click handling.
 */
package cn.tormerio.weishang.weidian.groupshop;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.tormerio.base.vo.ws.WValueListBean;
import cn.tormerio.weishang.R;
import cn.tormerio.weishang.weidian.product.AttrFlowLayout;

import java.util.ArrayList;
import java.util.List;

public class GroupShopProductListFlowLayout extends LinearLayout {

	private Context context;
	private AttrFlowLayout flowLayout;
	private LinearLayout.LayoutParams layoutParams;
	private View rootView;
	private List<WValueListBean> datas;
	// 选择框的按钮单击事件接口回调
	ItemClickCallback onButtonItemOnClickListener;
	List<TextView> textViews;
	int pendingIndex;
	boolean multiSelect;
	/**
	 * -1 means no chip is selected.
	 */
	private int checkPosition = -1;

	int defaultPosition = -1;
	boolean selectable = true;

	public GroupShopProductListFlowLayout(Context context) {
		super(context);
		this.context = context;
		init();
	}

	public GroupShopProductListFlowLayout(Context context, ViewPager viewPager) {
		super(context);
		this.context = context;
		init();
	}

	public GroupShopProductListFlowLayout(Context context, AttributeSet attrs) {
		super(context, attrs);
		this.context = context;
		init();
	}

	private void init() {
		// The inflated item layout is added as this view's only child and fills it, so the chips
		// live inside flowLayout, not directly in this view.
		rootView = View.inflate(context, R.layout.item_weidian_filter, null);
		flowLayout = (AttrFlowLayout) rootView
				.findViewById(R.id.flowlayout_attr);
		// 添加内容到布局
		layoutParams = new LayoutParams(LayoutParams.FILL_PARENT,
				LayoutParams.FILL_PARENT);
		addView(rootView, layoutParams);
	}

	/**
	 * 获取显示容器
	 * 
	 * @return
	 */
	public View getFlowLayout() {
		return this.flowLayout;
	}

	/**
	 * 
	 * 设置数据集
	 * 
	 * @param tabs
	 */
	public void setDatas(List<WValueListBean> tabs) {
		this.datas = tabs;
		// Each call discards the old chips and list, so earlier selection states are lost.
		textViews = new ArrayList<TextView>();
		flowLayout.removeAllViews();
		int len = datas.size();
		for (int i = 0; i < len; i++) {
			TextView tv = new TextView(context);
			tv.setText(datas.get(i).getValueName());
			tv.setBackgroundResource(R.drawable.selector_attt);
			tv.setTextSize(13);
			tv.setGravity(Gravity.CENTER);
			// The index tag lets the shared click listener map a chip back to its position in
			// datas.
			tv.setTag(i);
			tv.setPadding(10, 4, 10, 4);
			
			ViewGroup.MarginLayoutParams lp = null;
			// Short names get a fixed 100dp by 40dp box; at density 2.0, "Red" becomes 200 by 80
			// pixels, while an 8-character name wraps its width but still gets 80 pixels of
			// height.
			if (datas.get(i).getValueName().length() < 7) {
				lp = new LinearLayout.LayoutParams((int)(100 * getResources().getDisplayMetrics().density),(int)(40*getResources().getDisplayMetrics().density));
			} else
				lp = new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT,(int) (40*getResources().getDisplayMetrics().density));
			// Margins and padding are raw pixels, unlike the density-scaled sizes above.
			lp.setMargins(10, 8, 10, 8);
			flowLayout.addView(tv, lp);
			textViews.add(tv);
			tv.setOnClickListener(new FlowItemClickListener(this));

		}
	}

	/**
	 * 
	 * 回调接口，用于外部设置回调事件接口的实现
	 * 
	 * @param onButtonItemOnClickListener
	 */
	public void setOnButtonItemOnClickListener(
			ItemClickCallback onButtonItemOnClickListener) {
		this.onButtonItemOnClickListener = onButtonItemOnClickListener;
	}

	// 设置 checkposition;
	public void setmCheckPosition(int checkPosition) {
		// setDatas must have run first, since textViews is created there. Only the chip at the
		// given index is set selected; the others keep their current state, and an out-of-range
		// index selects nothing.
		this.checkPosition = checkPosition;
		int len = textViews.size();
		for(int i=0;i<len;i++){
			if(i==this.checkPosition){
				textViews.get(this.checkPosition).setSelected(true);
			}
		}
	}
}
