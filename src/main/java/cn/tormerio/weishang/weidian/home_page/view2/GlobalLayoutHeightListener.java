/*
 * Runs once after the first layout pass. If the content has grown past half the screen height, it
 * caps the scroll view's height.
 */
package cn.tormerio.weishang.weidian.home_page.view2;

import android.view.ViewTreeObserver;
import android.widget.LinearLayout;
import android.widget.ScrollView;

final class GlobalLayoutHeightListener
  implements ViewTreeObserver.OnGlobalLayoutListener
{
  final LynxHome_PageLayoutBaseAdpter_2 adapter;
  private final LinearLayout content;
  private final ScrollView scrollView;
  
  GlobalLayoutHeightListener(LynxHome_PageLayoutBaseAdpter_2 adapter, LinearLayout content, ScrollView scrollView)
  {
    this.adapter = adapter;
    this.content = content;
    this.scrollView = scrollView;
  }
  
  @Override
  public final void onGlobalLayout()
  {
    int height = this.content.getHeight();
    // The listener removes itself first, so later layouts, including those caused by the resize,
    // do not run it again.
    this.content.getViewTreeObserver().removeOnGlobalLayoutListener(this);
    int screenHeight = this.adapter.activity.getResources().getDisplayMetrics().heightPixels;
    // Example: with a screen height of 1920, content taller than 960 sets the scroll height to
    // 1920*8/25 = 614 after integer division.
    if ((height > 0) && (height > screenHeight / 2)) {
      this.scrollView.getLayoutParams().height = (screenHeight * 8 / 25);
    }
  }
}
