/*
 * Drives the auto-play of a paging view. Each autoPlayMessage moves the pager and its page
 * indicator to the next page and wraps to the first page after the last. It then schedules itself
 * again in 4 seconds, so one message keeps the loop going.
 */
package cn.tormerio.weishang.weidian.home_page.view2;

import android.os.Handler;
import android.os.Message;

final class ViewPagerHandler
  extends Handler
{
  final TOPAutoPlayViewpage_2 viewpage;
  
  ViewPagerHandler(TOPAutoPlayViewpage_2 viewpage)
  {
    this.viewpage = viewpage;
  }
  
  @Override
  public final void handleMessage(Message msg)
  {
    switch (msg.what)
    {
    case TOPAutoPlayViewpage_2.autoPlayMessage: 
      int currentItem = this.viewpage.viewPager.getCurrentItem();
      // Example with 5 pages: page 2 goes to 3, and page 4 wraps to 0. With no pages the test
      // holds and the item stays 0.
      if (currentItem >= this.viewpage.adapter.getCount() - 1) {
        currentItem = 0;
      } else {
        currentItem++;
      }
      this.viewpage.viewPager.setCurrentItem(currentItem);
      this.viewpage.pageControl.setCurrentPage(currentItem);
      // Removing queued ticks first keeps only one pending message, so several sends cannot speed
      // up the rotation.
      this.viewpage.handler.removeMessages(this.viewpage.autoPlayMessage);
      this.viewpage.handler.sendEmptyMessageDelayed(this.viewpage.autoPlayMessage, 4000L);
      break;
    default: 
      break;
    }
  }
}
