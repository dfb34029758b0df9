/*
 * Lists push messages for one tab and handles marking and deleting them. onCreate builds the
 * adapter and registers a MessageReceiver for "<tabID>_RECEIVE_MSG"; onCreateView makes sure the
 * message databases exist, creates the MessageProvider if none is set, wires the list and its
 * listeners, and broadcasts the push kick action; onDestroy unregisters the receiver. Subclasses
 * change behaviour through getCustomizeTabID and clickEnabled: when clickEnabled is true the list
 * scrolls to its last item, otherwise to its first. Deletion runs as a confirm dialog, then a 500
 * ms slide-out, then a delayed DeleteAnimationTask.
 */
package cn.tormerio.base.tabs.message_center;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import cn.tormerio.apn.client.LogUtil;
import cn.tormerio.apn.client.MessageDB;
import cn.tormerio.apn.client.NotificationMessage;
import cn.tormerio.apn.client.ProjectDB;
import cn.tormerio.apn.client.Util;
import cn.tormerio.base.AppsNormalFragment;
import cn.tormerio.base.R;
import cn.tormerio.base.utilities.AppsLog;
import cn.tormerio.base.views.ConfirmDialog2;

/**
 * 推送消息 主页
 */
public class Message_CenterLayoutBaseFragment extends AppsNormalFragment {
	private static final String logTag = LogUtil.makeLogTag(Message_CenterLayoutBaseFragment.class);
	/**
	 * Inflaters 
	 */
	private LayoutInflater inflater;
	/**
	 * messageProvider
	 */
	public MessageProvider messageProvider;
	/**
	 * listview
	 */
	protected ListView listView;
	/**
	 * app context
	 */
	private Context context;
	/**
	 * MessageBaseAdapter 
	 */
	public MessageAdapter adapter;
	/**
	 * 没有消息时候显示空的提示TextView
	 */
	TextView emptyTextView;
	/**
	 *  消息广播接收器
	 */
	private BroadcastReceiver receiver;
	/**
	 *  默认为订阅模式，由子类覆盖设置为true
	 */
	protected boolean clickEnabled = false;
	/**
	 *  消息滑动到底部默认
	 */
	protected boolean scrollToBottom = true;
	/**
	 * 最近一次的view
	 */
	public View lastSelectedView = null;
	/**
	 * 最近一次的view对应的position
	 */
	public int lastSelectedPosition = 0;
	
	private boolean firstLoad = true;
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		// The adapter exists before super.onCreate runs; onCreateView later gives it the provider
		// through setMessProvider.
		adapter = new MessageAdapter(getActivity());
		super.onCreate(savedInstanceState);
		context = getActivity();
		// With the default tab ID the action is "APPS123_PUSH_RECEIVE_MSG"; a subclass that
		// returns another ID listens on its own action.
		final String RECEIVE_MSG_ACTION = this.getCustomizeTabID() +"_RECEIVE_MSG";
		//注册接收器
		IntentFilter filter = new IntentFilter();
		filter.addAction(RECEIVE_MSG_ACTION);
		receiver = new MessageReceiver(this);
		
		// A failed registration is only printed; the unregister in onDestroy then fails too and is
		// logged there.
		try {
			context.registerReceiver(receiver, filter);
		} catch (Exception e) {
			e.printStackTrace();
		}
		
	}
	
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		this.inflater = inflater;
		
		View view = inflater.inflate(getResources().getIdentifier("fragment_base_message_center_main", "layout", getActivity().getPackageName()), container, false);
		listView = (ListView) view.findViewById(getResources().getIdentifier("messageCenterMainListView", "id", getActivity().getPackageName()));
		emptyTextView = (TextView) view.findViewById(R.id.message_empty_textview);
		// Each database singleton is created with the activity when getInstance() returns null;
		// otherwise the existing instance is kept.
		if (ProjectDB.getInstance()!=null) {
			ProjectDB.getInstance();
		}else{
			ProjectDB.getInstance(getActivity());
		}
		if (MessageDB.getInstance()!=null) {
			MessageDB.getInstance();
		}else{
			MessageDB.getInstance(getActivity());
		}
		
		// clickEnabled is read when the provider is created, so a subclass must set it before this
		// point for the provider to match its mode.
		if(messageProvider==null){
			messageProvider=new MessageProvider(getActivity(),getCustomizeTabID(),clickEnabled);
		}
		adapter.setMessProvider(messageProvider);
		// Constructed for its effect: it gives PushConfig the host context that
		// kickStartNotificationService reads from below.
		Util util = new Util(getActivity());
		
		listView.setAdapter(adapter);
		setupItemClick();
		listView.setLongClickable(true);
		listView.setOnItemLongClickListener(new ItemLongClickListener(this));
		kickStartNotificationService();
		
		addNarbarView();
		
		return view;
	}
	
	
	/**
	 *  添加tab title
	 */
	 public void addNarbarView() {
		 setTitle(getString(R.string.message_centre));
	 }
	 
	/**
	 * 判断是否是订阅模式
	 * @return
	 */
	protected final boolean getClickEnabled() {
		return clickEnabled;
	}

	/**
	 * 判断是否是聊天模式
	 * @return
	 */
	public final boolean getScrollToBottom() {
		return scrollToBottom;
	}

	protected void setupItemClick() {
		listView.setOnItemClickListener(new ItemClickListener(this));
	}
	
	protected final synchronized void scrollListToTop() {
		try {
			listView.setSelection(0);
		}catch(Exception e){}
	}
	
	protected final synchronized void scrollListToBottom() {
		try {
			// Selects the last row, e.g. index 4 when the adapter holds 5 messages; any exception,
			// such as listView not yet being set, is swallowed.
			listView.setSelection(adapter.getCount() - 1);
		}catch(Exception e){}
	}
	
	/**
	 * Sets the message's status to 0 in the provider, refreshes the list, then scrolls the way the
	 * current mode does; any failure is ignored.
	 */
	final synchronized void markReadAndScroll(Long messageID) {
		try {
			messageProvider.setMessageStatus(messageID, 0);
			adapter.notifyDataSetChanged();
			if (clickEnabled) {
				scrollListToBottom();
			}else {
				scrollListToTop();
			}
		}catch(Exception e){}
	}
	
	/**
	 * 启动服务
	 */
	public void kickStartNotificationService(){
		// Builds the same "<kickAction>_<appID>" action AppsMapApplication listens for; because
		// the broadcast comes from this app, its not-exported receiver accepts it.
		String NOTIXX = com.push.config.PushConfig.getInstance().getValue("kickAction", null)+"_"+com.push.config.PushConfig.getInstance().getValue("appID", null);
		Intent packageIntent = new Intent(NOTIXX);
		context.sendBroadcast(packageIntent);
	}
	
	/**
	 * 删除最近一次选中的消息
	 */
	public synchronized void deleteItemWithAnimationUseLastSelected() {
		// Acts on whatever lastSelectedView and lastSelectedPosition hold; with the defaults that
		// is a null view at position 0.
		deleteItemWithAnimation(lastSelectedView, lastSelectedPosition);
	}

	public void shakeItemAnimation(View view) {
		Animation shake = AnimationUtils.loadAnimation(getActivity(), cn.tormerio.base.R.anim.image_shake);
		shake.setDuration(300);
		view.startAnimation(shake);
		
		// The task is posted after the animation's own duration, 300 ms, so it runs as the shake
		// ends.
		new Handler().postDelayed(new ShakeAnimationTask(this), shake.getDuration());
	}
	
	/**
	 * 消息滑出动画，动画结束后处理该消息
	 * @param view
	 * @param position
	 * @param m
	 */
	public synchronized void deleteItemAnimation2(View view, int position, final NotificationMessage m) {
		
		Animation slideOutLeft = AnimationUtils.loadAnimation(getActivity(), android.R.anim.slide_out_right);
		slideOutLeft.setDuration(500);
		
		try{
			// If the animation cannot start, for example on a null view, a toast appears, but the
			// delayed task below is still scheduled.
			view.startAnimation(slideOutLeft);
		}catch(Exception e) {
			Toast toast = Toast.makeText(getActivity(), getString(R.string.send_fail), Toast.LENGTH_SHORT);
			toast.setGravity(Gravity.CENTER_VERTICAL, 0, 0);
			toast.show();
		}
		
		new Handler().postDelayed(new DeleteAnimationTask(this,m), slideOutLeft.getDuration());
	}
	
	/**
	 * 删除动画
	 * @param view 动画view
	 * @param position
	 */
	public synchronized void deleteItemWithAnimation(View view, int position) {
		final NotificationMessage m = messageProvider.getMessageAtPos(position);
		if(m!=null){
			/*消息中的key如果是欢迎消息则不允许删除*/
			if(TextUtils.isEmpty(m.getmKey()) || !m.getmKey().equals(getActivity().getResources().getString(R.string.welcom_message))){
				try{
					final ConfirmDialog2 dialog = new ConfirmDialog2(getActivity(), 2);
					dialog.show();
					dialog.setDialogMessage(R.string.confirm_delete_message_title);
					dialog.setDialogLeftButText(R.string.cancel);
					dialog.setDialogRightButText(R.string.OK);
					// The dialog's button clicks go to DeleteDialogListener, which is handed the
					// view, position, message and the dialog itself.
					dialog.setDialogBtClickinterfaceListen(new DeleteDialogListener(this, view, position, m, dialog));
				}catch (Exception e)
				{
					e.printStackTrace();
				}
			}
		}
	}


	
	@Override
	public void onViewCreated(View view, Bundle savedInstanceState) {
		if (clickEnabled) {
			this.scrollListToBottom();
		}else{
			this.scrollListToTop();
		}
		super.onViewCreated(view, savedInstanceState);
	}

	@Override
	public void onStart() {
		super.onStart();

		// ScrollToBottomTask is posted to run 10000 ms, ten seconds, after each start.
		new Handler().postDelayed(new ScrollToBottomTask(this), 10000);
	}

	//子类重写
	public String getCustomizeTabID() {
		// Default tab ID; it forms the receiver action in onCreate and is passed to the
		// MessageProvider.
		return "APPS123_PUSH";
	}
	//空的 子类重写
	public void setCustomizeTabID(String tabID) {
	}
	
	public LayoutInflater getLayoutInflater() {
		return inflater;
	}

	@Override
	public void onDestroy() {
		try{
			// Unregistering a receiver that was never registered throws; the catch logs that case
			// instead of letting onDestroy fail.
			context.unregisterReceiver(receiver);
			AppsLog.e("messageBroadcastReceiver---","广播被注销了");
		}catch(Exception e){
			AppsLog.e("messageBroadcastReceiver---","广播出现异常了");
		}
		super.onDestroy();
	}
}
