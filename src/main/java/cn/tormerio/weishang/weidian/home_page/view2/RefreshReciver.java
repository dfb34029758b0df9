/*
 * Relays the home-page refresh broadcast to its fragment, whose refreshData restarts the
 * index-data load and reloads customer services.
 */
package cn.tormerio.weishang.weidian.home_page.view2;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

/**
 * 首页刷新BroadCastReceiver
 */
public class RefreshReciver extends BroadcastReceiver {
    
    final Home_PageFragment_2 fragment;
    
    public RefreshReciver(Home_PageFragment_2 fragment) {
        this.fragment = fragment;
    }
    
    @Override
    public void onReceive(Context context, Intent intent) {
        // 再次加载首页数据
        fragment.refreshData();
    }
}
