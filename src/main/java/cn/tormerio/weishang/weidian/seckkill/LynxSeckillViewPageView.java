/*
 * Shows one activity as a block of product pages with a countdown header. The title reads "秒杀特卖"
 * for type 3 and "拼团特惠" for type 5. Callers store the data with setmMianBean and then call showUi.
 * showUi binds the product list to a SeckillViewPagerAdapter and starts the shared
 * SeckillCountDownTimer. The timer reads mainBean on each tick, writes the countdown TextViews and
 * rootView's visibility, and sets expired when the activity ends. destory cancels the timer and
 * drops it. Tapping the action area opens the activity URL in a page that depends on the type.
 */
package cn.tormerio.weishang.weidian.seckkill;

import android.content.Context;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.Handler;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.tormerio.base.AppsRootFragment;
import cn.tormerio.base.utilities.ConfigStore;
import cn.tormerio.base.views.LynxBaseView;
import cn.tormerio.base.views.MultiViewPager;
import cn.tormerio.base.vo.ws.WMainSelkKillBean;
import cn.tormerio.weishang.weidian.groupshop.GroupShopContentFragment;

public class LynxSeckillViewPageView extends LynxBaseView implements View.OnClickListener {
    /**
     * These fields are package-visible because SeckillCountDownTimer writes them directly. The
     * header is a title plus four value/separator pairs, all switched between VISIBLE and GONE
     * together.
     */
    TextView countdownTitle;
    TextView countdownValue0;
    TextView countdownSep0;
    TextView countdownValue1;
    TextView countdownSep1;
    TextView countdownValue2;
    TextView countdownSep2;
    TextView countdownValue3;
    TextView countdownSep3;

    private MultiViewPager viewPager;
    private TextView actionButton;
    private View actionArea;

    View rootView;
    LinearLayout.LayoutParams layoutParams;
    Context context;

    /**
     * This timer is shared with SeckillCountDownTimer, which cancels it when the end time passes.
     * destory() sets it to null.
     */
    CountDownTimer countDownTimer = new SeckillCountDownTimer(this);

    private SeckillViewPagerAdapter adapter;
    Handler uiHandler = new SeckillViewHandler(this);

    /**
     * Holds the trimmed id of the last activity shown. It starts empty, so the first non-empty id
     * always counts as new.
     */
    private String activityId = "";
    /**
     * The timer sets this once the end time has passed. While it is true, showUi does not restart
     * the timer; it is cleared only when a different activity id arrives.
     */
    boolean expired = false;

    /**
     * 秒杀活动类别
     * 3:秒杀
     * 5:拼团
     */
    private int seckillType;

    WMainSelkKillBean mainBean;

    public LynxSeckillViewPageView(Context context, AppsRootFragment fragment, int seckillType) {
        super(context);
        this.context = context;
        this.rootFragment = fragment;
        this.seckillType = seckillType;
        init();
    }

    public LynxSeckillViewPageView(Context context, AttributeSet attrs, AppsRootFragment fragment, int seckillType) {
        super(context, attrs);
        this.context = context;
        this.rootFragment = fragment;
        this.seckillType = seckillType;
        init();
    }

    /**
     * Cancels the ticks and drops the timer, so a later showUi has no timer to restart.
     */
    public void destory() {
        if (countDownTimer != null) {
            countDownTimer.cancel();
            countDownTimer = null;
        }
    }

    public ViewPager getViewPager() {
        return viewPager;
    }

    @Override
    public void init() {
        LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        // The layout is inflated without a parent and attached at the end of init with
        // MATCH_PARENT params.
        rootView = inflater.inflate(R.layout.seckillviewpageview, null);

        TextView typeNameView = (TextView)rootView.findViewById(R.id.seckillviewpagetypename);

        // Any other seckillType keeps the layout's default text.
        if (seckillType == 3){
            typeNameView.setText("秒杀特卖");
        }else if (seckillType == 5){
            typeNameView.setText("拼团特惠");
        }

        layoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT);
        viewPager = (MultiViewPager) rootView.findViewById(R.id.viewpager);

        countdownTitle = (TextView) rootView.findViewById(R.id.countdowntitle);
        countdownValue0 = (TextView) rootView.findViewById(R.id.countdownvalue0);
        countdownSep0 = (TextView) rootView.findViewById(R.id.countdownsep0);
        countdownValue1 = (TextView) rootView.findViewById(R.id.countdownvalue1);
        countdownSep1 = (TextView) rootView.findViewById(R.id.countdownsep1);
        countdownValue2 = (TextView) rootView.findViewById(R.id.countdownvalue2);
        countdownSep2 = (TextView) rootView.findViewById(R.id.countdownsep2);
        countdownValue3 = (TextView) rootView.findViewById(R.id.countdownvalue3);
        countdownSep3 = (TextView) rootView.findViewById(R.id.countdownsep3);

        actionButton = (TextView) rootView.findViewById(R.id.actionbutton);
        actionArea = rootView.findViewById(R.id.actionarea);
        actionButton.setOnClickListener(this);
        actionArea.setOnClickListener(this);

        this.addView(rootView, layoutParams);
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            // The button and the wider area share one action.
            case R.id.actionbutton:
            case R.id.actionarea:
                // A tap does nothing without a bean and a non-empty activity URL. Type 3 opens the
                // URL in SelkkillListConnFragment. Type 5 first stores the URL, then opens the
                // group-shop page. Any other type does nothing.
                if (mainBean != null && !TextUtils.isEmpty(mainBean.getActivityUrl())) {
                    if (seckillType == 3){
                        SelkkillListConnFragment listFragment = new SelkkillListConnFragment();
                        Bundle bundle = new Bundle();
                        bundle.putString("url", mainBean.getActivityUrl());
                        listFragment.setArguments(bundle);

                        rootFragment.navigationFragment.pushNext(listFragment,true);
                    }
                    if (seckillType == 5){
                        // Persists the URL under the key "activityUrl" in the "loginFile" store
                        // before navigating.
                        ConfigStore.saveConfig(context, "loginFile", "activityUrl", mainBean.getActivityUrl(), 5, true);
                        GroupShopContentFragment contentFragment = new GroupShopContentFragment();
                        Bundle bundle = new Bundle();
                        bundle.putString("url", mainBean.getActivityUrl());
                        contentFragment.setArguments(bundle);
                        rootFragment.navigationFragment.pushNext(contentFragment,true);
                    }
                }

                break;

            default:
                break;
        }
    }

    /**
     * Only stores the bean. Nothing is redrawn until showUi() runs.
     */
    public void setmMianBean(WMainSelkKillBean mainBean) {

        this.mainBean = mainBean;
    }

    @Override
    public void showUi() {
        if (mainBean != null) {
            // Example: if the shown id is "A" and a bean arrives with " B ", activityId becomes
            // "B" and expired resets, so the countdown can run again. A bean with the same id
            // leaves an expired timer stopped.
            if (!TextUtils.isEmpty(mainBean.getActivityId()) && !activityId.equals(mainBean.getActivityId().trim())) {
                activityId = mainBean.getActivityId().trim();
                expired = false;
            }

            if (mainBean.getAppproductList() != null && mainBean.getAppproductList().size() > 0) {
                //创建数据
                if (adapter == null) {
                    adapter = new SeckillViewPagerAdapter(context, rootFragment, seckillType);
                    viewPager.setAdapter(adapter);
                }
                adapter.setData(mainBean.getAppproductList());
                // The adapter's getItemPosition returns POSITION_NONE, so this rebuilds every
                // page.
                adapter.notifyDataSetChanged();

                // Without both times there is nothing to count down. The pages still show, but the
                // header stays as it is.
                if (TextUtils.isEmpty(mainBean.getBeginTime()) || TextUtils.isEmpty(mainBean.getEndTime())) {
                    countDownTimer.cancel();
                    return;
                }

                if (!expired) {
                    // start() fires a tick at once and restarts the timer if it is already
                    // running. From then on each tick decides the block's visibility.
                    countDownTimer.start();
                }
            } else {
                if (countDownTimer != null) {
                    countDownTimer.cancel();
                }

                // An empty product list, or no bean at all, hides the whole block.
                rootView.setVisibility(View.GONE);
            }
        } else {
            if (countDownTimer != null) {
                countDownTimer.cancel();
            }

            rootView.setVisibility(View.GONE);
        }
    }
}
