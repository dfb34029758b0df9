/*
 * Home-page notice bar that inflates a vertically scrolling text view. It shows the branch notice
 * from the inherited dataInfo, or otherwise a list of texts given by setVerticalScrollTexts. It
 * hides itself when neither is present. The scroll view reports back through scrollCompleted,
 * which hides the bar if the notice has become empty.
 */
package cn.tormerio.weishang.weidian.home_page.view2;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;

import cn.tormerio.base.AppsRootFragment;
import cn.tormerio.weishang.R;
import cn.tormerio.weishang.home_page.Home_PageFragmentActivity;

import java.util.List;

public final class NoticeTipsView
  extends LynxBaseView2
  implements View.OnClickListener, OnScrollCompletedListener
{
  private View tipsView;
  private VerticalScrollTextView scrollTextView;
  private Home_PageFragmentActivity homeActivity;
  private List<String> texts;
  
  public NoticeTipsView(Context context, AttributeSet attrs, AppsRootFragment fragment)
  {
    super(context, attrs);
    // Both constructors set the fragment and cast the context before init, so the context must be
    // a Home_PageFragmentActivity.
    this.parentFragment = fragment;
    this.homeActivity = ((Home_PageFragmentActivity)context);
    init();
  }
  
  public NoticeTipsView(Context context, AppsRootFragment fragment)
  {
    super(context);
    this.parentFragment = fragment;
    this.homeActivity = ((Home_PageFragmentActivity)context);
    init();
  }
  
  @Override
  public final void init()
  {
    // Inflated without a parent, so its size comes only from the MATCH_PARENT params given to
    // addView.
    this.tipsView = ((LayoutInflater)this.baseContext.getSystemService("layout_inflater")).inflate(R.layout.lynx_tipsview, null);
    this.tipsView.setVisibility(0);
    LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT);
    this.scrollTextView = ((VerticalScrollTextView)this.tipsView.findViewById(R.id.scrollTextView));
    // Registers this view so the scroll text calls scrollCompleted at the end of a scroll.
    this.scrollTextView.setOnOrderScrollCompleted(this);
    addView(this.tipsView, layoutParams);
  }
  
  @Override
  public final void onClick(View v)
  {
    switch (v.getId())
    {
    }
  }
  
  @Override
  public final void scrollCompleted()
  {
    // Hides the bar (8 is GONE) only when there is no notice; otherwise it leaves it as it is.
    if ((this.dataInfo == null) || (TextUtils.isEmpty(this.dataInfo.getBranchNotice())))
    {
      this.tipsView.setVisibility(8);
      return;
    }
  }
  
  public final void setTipsVisible(int visibility)
  {
    this.tipsView.setVisibility(visibility);
  }
  
  public final void setVerticalScrollTexts(List<String> texts)
  {
    this.texts = texts;
    this.scrollTextView.setTextList(this.texts);
  }
  
  @Override
  public final void showUi()
  {
    // A notice wins over the text list: it is shown, and setSelected(true) starts the text
    // scrolling.
    if ((this.dataInfo != null) && (!TextUtils.isEmpty(this.dataInfo.getBranchNotice())))
    {
      this.scrollTextView.setText(this.dataInfo.getBranchNotice());
      this.tipsView.setVisibility(0);
      this.scrollTextView.setSelected(true);
      // Appends "true" to a non-empty text list to record that a notice is present; with the
      // notice missing, "false" is appended instead. The list passed in is changed.
      if ((this.texts != null) && (this.texts.size() > 0)) {
        this.texts.add("true");
      }
      return;
    }
    if ((this.texts != null) && (this.texts.size() > 0))
    {
      this.texts.add("false");
      this.scrollTextView.setSelected(true);
      this.tipsView.setVisibility(0);
      return;
    }
    // No notice and no texts leave nothing to show.
    this.tipsView.setVisibility(8);
  }
}
