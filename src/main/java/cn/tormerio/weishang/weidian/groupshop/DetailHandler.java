/*
 * Runs UI work for the group-buying detail fragment from messages, chosen by msg.what. It can
 * update the join button text, share, pop to the root, open the group content page, show the
 * divider, broadcast a dialog cancel, or push a product detail page. It holds the fragment through
 * a WeakReference and ignores any message once the fragment is gone, so pending messages do not
 * keep it alive.
 */
package cn.tormerio.weishang.weidian.groupshop;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;

import cn.tormerio.base.utilities.ConfigStore;
import cn.tormerio.base.vo.AppsDataInfo;
import cn.tormerio.weishang.weidian.product.ProductDetail_PageFragment;

import java.lang.ref.WeakReference;

/**
 * 拼团详情页的消息处理Handler
 * 
 */
final class DetailHandler extends Handler {
	/**
	 * Weak, so this handler alone does not keep the fragment from being collected.
	 */
	WeakReference<GroupShopDetailFragment> fragmentRef;

	public DetailHandler(GroupShopDetailFragment fragment) {
		fragmentRef = new WeakReference<GroupShopDetailFragment>(fragment);
	}

	@Override
	public final void handleMessage(Message msg) {
		// A cleared reference means the fragment is gone, and the message is dropped.
		if (fragmentRef != null && fragmentRef.get() != null) {
			switch (msg.what) {
			case 1:
				// msg.obj is the number of people still needed, turned into text by concatenation;
				// e.g. 3 reads 还差3人组团成功.
				fragmentRef.get().joinButtonView.setText("还差" + msg.obj + "人组团成功");
				break;
			case 2:
				fragmentRef.get().joinButtonView.setText("我也要参团");
				break;
			case 3:
				fragmentRef.get().shareGroup();
				break;
			case 4:
				fragmentRef.get().navigationFragment.popToRoot();
				break;
			case 5:
				Bundle pageBundle = new Bundle();
				// Builds the group-buying page address on the server and saves it to config for the
				// content page to load; the bundle passed is empty.
				StringBuffer stringBuffer = new StringBuffer(AppsDataInfo.getInstance(fragmentRef.get().activity).getServer());
				stringBuffer.append("/t3/PT/view/group_buying.html?autoId=" + fragmentRef.get().groupOrder.getAutoId() + "&groupsId=" + fragmentRef.get().activityId + "&homepage2=3");
				ConfigStore.saveConfig(fragmentRef.get().activity, "loginFile", "activityUrl", stringBuffer.toString(), 5, true);
				GroupShopContentFragment contentFragment = new GroupShopContentFragment();
				contentFragment.setArguments(pageBundle);
				fragmentRef.get().navigationFragment.pushNext(contentFragment, true);
				break;
			case 6:
				fragmentRef.get().divider.setVisibility(View.VISIBLE);
				break;
			case 7:
				// Any receiver registered for this action string gets the broadcast.
				Intent loginFail = new Intent("CANCEL_DIALOG_ACTION");
				fragmentRef.get().activity.sendBroadcast(loginFail);
				break;
			// 跳到产品详情页面(一般的产品详情)
			case 8:
				// msg.obj must be a Bundle or the cast throws; it becomes the arguments of the
				// ordinary product detail page.
				Bundle bundle = (Bundle) msg.obj;
				ProductDetail_PageFragment detailFragment = new ProductDetail_PageFragment();
				detailFragment.setArguments(bundle);
				fragmentRef.get().navigationFragment.pushNext(detailFragment, true);
				break;
			// 跳到产品详情页面(拼团的产品详情)
			case 9:
				// Reuses the same variable; msg.obj must again be a Bundle, here for the
				// group-buying product page.
				bundle = (Bundle) msg.obj;
				GroupShop_ProductDetailFragment groupShopFragment = new GroupShop_ProductDetailFragment();
				groupShopFragment.setArguments(bundle);
				fragmentRef.get().navigationFragment.pushNext(groupShopFragment, true);
				break;
			}
		}
	}
}
