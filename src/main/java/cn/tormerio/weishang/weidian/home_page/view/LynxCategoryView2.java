/*
 * Builds a home-page box of up to six category cells in two rows of three, each made of an icon
 * and a name. init inflates the layout, collects the six cells in order into categoryItems and
 * sizes each one to a third of the usable screen width. showUi then reads the categories from
 * mainBean, hides the second row and any unused cells, and writes the names. Tapping a name stores
 * that category in static CityConfig fields, sends a local broadcast and posts a delayed
 * CategoryJumpTask. The order in which cells are added must match the list indices that showUi and
 * onClick use.
 */
package cn.tormerio.weishang.weidian.home_page.view;

import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.support.v4.content.LocalBroadcastManager;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.tormerio.base.AppsRootFragment;
import cn.tormerio.base.config.CityConfig;
import cn.tormerio.base.utilities.DisplayUtils;
import cn.tormerio.base.views.LynxBaseView;
import cn.tormerio.base.vo.ws.WCategeyListBean;
import cn.tormerio.weishang.home_page.Home_PageFragmentActivity;

import java.util.ArrayList;
import java.util.List;

public class LynxCategoryView2 extends LynxBaseView implements View.OnClickListener {
	
	Home_PageFragmentActivity activity;

	public LynxCategoryView2(Context context, AttributeSet attrs,
			AppsRootFragment fragment) {
		super(context, attrs);
		rootFragment = fragment;
		// The context must be a Home_PageFragmentActivity or this cast throws; it is set before
		// init because init reads the screen width through it.
		activity = (Home_PageFragmentActivity)context;
		init();
	}

	public LynxCategoryView2(Context context, AppsRootFragment fragment) {
		super(context);
		rootFragment = fragment;
		// This constructor has the same precondition and ordering as the other one.
		activity = (Home_PageFragmentActivity)context;
		init();
	}

	private View rootView;

	private RelativeLayout categoryItem1;
	private RelativeLayout categoryItem2;
	private RelativeLayout categoryItem3;
	private RelativeLayout categoryItem4;
	private RelativeLayout categoryItem5;
	private RelativeLayout categoryItem6;
	/**
	 * Holds the six cells in display order, so index i is category i for showUi and for the sizing
	 * loop.
	 */
	private List<RelativeLayout> categoryItems;
	
	private ImageView categoryIcon1;
	private ImageView categoryIcon2;
	private ImageView categoryIcon3;
	private ImageView categoryIcon4;
	private ImageView categoryIcon5;
	private ImageView categoryIcon6;
	
	private TextView categoryName1;
	private TextView categoryName2;
	private TextView categoryName3;
	private TextView categoryName4;
	private TextView categoryName5;
	private TextView categoryName6;
	
	/**
	 * The second row of cells, shown only when there are at least four categories.
	 */
	private View moreRowView;

	@Override
	public void init() {
		categoryItems = new ArrayList<RelativeLayout>();
		LayoutInflater inflater = (LayoutInflater) mContext
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		// Inflated without a parent and added to this view below with fill-parent params.
		rootView = inflater.inflate(R.layout.home_category_box2, null);
		LinearLayout.LayoutParams rootparams = new LinearLayout.LayoutParams(
				LinearLayout.LayoutParams.FILL_PARENT,
				LinearLayout.LayoutParams.FILL_PARENT);
		
		categoryItem1 = (RelativeLayout) rootView
				.findViewById(R.id.rl_categoryContainer11);
		categoryItem2= (RelativeLayout) rootView
				.findViewById(R.id.rl_categoryContainer12);
		categoryItem3= (RelativeLayout) rootView
				.findViewById(R.id.rl_categoryContainer13);
		categoryItem4= (RelativeLayout) rootView
				.findViewById(R.id.rl_categoryContainer21);
		categoryItem5= (RelativeLayout) rootView
				.findViewById(R.id.rl_categoryContainer22);
		categoryItem6= (RelativeLayout) rootView
				.findViewById(R.id.rl_categoryContainer23);
		
		moreRowView = (View) rootView
				.findViewById(R.id.morerow);
		
		// Cells are added row by row, left to right, matching the category indices.
		categoryItems.add(categoryItem1);
		categoryItems.add(categoryItem2);
		categoryItems.add(categoryItem3);
		categoryItems.add(categoryItem4);
		categoryItems.add(categoryItem5);
		categoryItems.add(categoryItem6);
		
		categoryIcon1 = (ImageView) rootView
				.findViewById(R.id.iv_categoryIcon11);
		categoryIcon2 = (ImageView) rootView
				.findViewById(R.id.iv_categoryIcon12);
		categoryIcon3 = (ImageView) rootView
				.findViewById(R.id.iv_categoryIcon13);
		categoryIcon4 = (ImageView) rootView
				.findViewById(R.id.iv_categoryIcon21);
		categoryIcon5 = (ImageView) rootView
				.findViewById(R.id.iv_categoryIcon22);
		categoryIcon6 = (ImageView) rootView
				.findViewById(R.id.iv_categoryIcon23);
		
		categoryName1 = (TextView) rootView
				.findViewById(R.id.tv_categoryName11);
		categoryName2 = (TextView) rootView
				.findViewById(R.id.tv_categoryName12);
		categoryName3 = (TextView) rootView
				.findViewById(R.id.tv_categoryName13);
		categoryName4 = (TextView) rootView
				.findViewById(R.id.tv_categoryName21);
		categoryName5 = (TextView) rootView
				.findViewById(R.id.tv_categoryName22);
		categoryName6 = (TextView) rootView
				.findViewById(R.id.tv_categoryName23);

		// Only the name text views take clicks, not the whole cell; onClick tells them apart by
		// view id.
		categoryName1.setOnClickListener(this);
		categoryName2.setOnClickListener(this);
		categoryName3.setOnClickListener(this);
		categoryName4.setOnClickListener(this);
		categoryName5.setOnClickListener(this);
		categoryName6.setOnClickListener(this);
		
		// The widths set below go on each cell's existing layout params, which come from the
		// inflated layout.
		this.addView(rootView, rootparams);
		
		//设置Icon
		categoryIcon1.setImageResource(R.drawable.weidian_category_icon_1);
		categoryIcon2.setImageResource(R.drawable.weidian_category_icon_2);
		categoryIcon3.setImageResource(R.drawable.weidian_category_icon_3);
		categoryIcon4.setImageResource(R.drawable.weidian_category_icon_3);
		categoryIcon5.setImageResource(R.drawable.weidian_category_icon_1);
		categoryIcon6.setImageResource(R.drawable.weidian_category_icon_2);
		
		// three items per row, less the side margins and two dividers
		int maxWidth = activity.getResources().getDisplayMetrics().widthPixels - DisplayUtils.dip2px(activity, 8 * 2) - 1 * 2;
		int itemWidth = maxWidth / 3;		
		// The loop bound relies on init having added exactly six cells above.
		for (int i = 0; i < 6; i++) {
			categoryItems.get(i).getLayoutParams().width = itemWidth;
		}
	}

	@Override
	public void showUi() {
		// Nothing changes when mainBean or its category list is null, so the cells keep whatever
		// state they had.
		if (mainBean != null && mainBean.getCategories() != null
				&& mainBean.getCategories().size() >= 0) {
			
			// The second row goes when there are three or fewer categories; with four or five it
			// stays, and the loop below hides its cells past the end of the list.
			if (mainBean.getCategories().size() < 4) {//只显示前3个分类名称
				moreRowView.setVisibility(View.GONE);
			} else {
				moreRowView.setVisibility(View.VISIBLE);
			}
			
			// Each cell at or past the list size is hidden, and categories beyond six are never
			// shown; for example, with five categories cells 0 to 4 get names and cell 5 is gone.
			for (int z = 0; z < 6; z++) {
				if (z >= mainBean.getCategories().size()) {
					categoryItems.get(z).setVisibility(View.GONE);
				} else {
					categoryItems.get(z).setVisibility(View.VISIBLE);
					// The switch maps the index to the matching name field; each entry must be a
					// WCategeyListBean or the cast throws.
					switch (z) {
					case 0:
						categoryName1.setText(((WCategeyListBean) mainBean
								.getCategories().get(z)).getItemName());
						break;
					case 1:
						categoryName2.setText(((WCategeyListBean) mainBean
								.getCategories().get(z)).getItemName());
						break;
					case 2:
						categoryName3.setText(((WCategeyListBean) mainBean
								.getCategories().get(z)).getItemName());
						break;
					case 3:
						categoryName4.setText(((WCategeyListBean) mainBean
								.getCategories().get(z)).getItemName());
						break;
					case 4:
						categoryName5.setText(((WCategeyListBean) mainBean
								.getCategories().get(z)).getItemName());
						break;
					case 5:
						categoryName6.setText(((WCategeyListBean) mainBean
								.getCategories().get(z)).getItemName());
						break;
					}
				}
			}
		}
		
	}

	/**
	 * Handler on which onClick posts its delayed jump tasks.
	 */
	private Handler jumpHandler = new CategoryHandler(this);
	
	@Override
	public void onClick(View v) {
		// Every case follows the same steps for its own category index, from 0 for the top-left
		// name to 5 for the bottom-right.
		switch (v.getId()) {
		case R.id.tv_categoryName11:
			// Checks that the list reaches this index and that the entry and its id are non-null,
			// so a tap on an empty or id-less cell does nothing.
			if (mainBean != null && mainBean.getCategories() != null
					&& mainBean.getCategories().size() > 0
					&& mainBean.getCategories().get(0) != null
					&& ((WCategeyListBean) mainBean.getCategories().get(0)).getId() != null) {
				// The shared static state is written first, then the local broadcast with action
				// Product_PageFragment goes out, then the jump task runs 500 ms later on
				// jumpHandler.
				CityConfig.jumpToCategory = true;
				CityConfig.selectedCategory = (WCategeyListBean) mainBean.getCategories().get(0);
				LocalBroadcastManager.getInstance(activity).sendBroadcast(new Intent("Product_PageFragment"));
				// Each tap posts its own task, so quick repeated taps queue several delayed jumps.
				jumpHandler.postDelayed(new CategoryJumpTask(this), 500);
			}
			break;
		case R.id.tv_categoryName12:
			if (mainBean != null && mainBean.getCategories() != null
					&& mainBean.getCategories().size() > 1
					&& mainBean.getCategories().get(1) != null
					&& ((WCategeyListBean) mainBean.getCategories().get(1)).getId() != null) {
				CityConfig.jumpToCategory = true;
				CityConfig.selectedCategory = (WCategeyListBean) mainBean.getCategories().get(1);
				LocalBroadcastManager.getInstance(activity).sendBroadcast(new Intent("Product_PageFragment"));
				jumpHandler.postDelayed(new CategoryJumpTask(this), 500);
			}
			break;
		case R.id.tv_categoryName13:
			if (mainBean != null && mainBean.getCategories() != null
					&& mainBean.getCategories().size() > 2
					&& mainBean.getCategories().get(2) != null
					&& ((WCategeyListBean) mainBean.getCategories().get(2)).getId() != null) {
				CityConfig.jumpToCategory = true;
				CityConfig.selectedCategory = (WCategeyListBean) mainBean.getCategories().get(2);
				LocalBroadcastManager.getInstance(activity).sendBroadcast(new Intent("Product_PageFragment"));
				jumpHandler.postDelayed(new CategoryJumpTask(this), 500);
			}
			break;
		case R.id.tv_categoryName21:
			if (mainBean != null && mainBean.getCategories() != null
					&& mainBean.getCategories().size() > 3
					&& mainBean.getCategories().get(3) != null
					&& ((WCategeyListBean) mainBean.getCategories().get(3)).getId() != null) {
				CityConfig.jumpToCategory = true;
				CityConfig.selectedCategory = (WCategeyListBean) mainBean.getCategories().get(3);
				LocalBroadcastManager.getInstance(activity).sendBroadcast(new Intent("Product_PageFragment"));
				jumpHandler.postDelayed(new CategoryJumpTask(this), 500);
			}
			break;
		case R.id.tv_categoryName22:
			if (mainBean != null && mainBean.getCategories() != null
					&& mainBean.getCategories().size() > 4
					&& mainBean.getCategories().get(4) != null
					&& ((WCategeyListBean) mainBean.getCategories().get(4)).getId() != null) {
				CityConfig.jumpToCategory = true;
				CityConfig.selectedCategory = (WCategeyListBean) mainBean.getCategories().get(4);
				LocalBroadcastManager.getInstance(activity).sendBroadcast(new Intent("Product_PageFragment"));
				jumpHandler.postDelayed(new CategoryJumpTask(this), 500);
			}
			break;
		case R.id.tv_categoryName23:
			if (mainBean != null && mainBean.getCategories() != null
					&& mainBean.getCategories().size() > 5
					&& mainBean.getCategories().get(5) != null
					&& ((WCategeyListBean) mainBean.getCategories().get(5)).getId() != null) {
				CityConfig.jumpToCategory = true;
				CityConfig.selectedCategory = (WCategeyListBean) mainBean.getCategories().get(5);
				LocalBroadcastManager.getInstance(activity).sendBroadcast(new Intent("Product_PageFragment"));
				jumpHandler.postDelayed(new CategoryJumpTask(this), 500);
			}
			break;
		}
	}
}
