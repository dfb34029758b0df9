/*
 * Sets up the application process: on creation it records itself as the static instance,
 * configures the shared image loader, attaches the location listener to a Baidu location client,
 * starts the push client and registers a receiver for the push kick action. MapLocationListener
 * and the message-centre fragments reach this object through getInstance(), which returns null
 * until onCreate has run.
 */
package cn.tormerio.base.tabs.maps;

import android.content.IntentFilter;
import android.os.Build;

import cn.tormerio.apn.client.Util;
import cn.tormerio.apn.client.XmppManager;
import cn.tormerio.base.utilities.AppUtils;

import com.baidu.frontia.FrontiaApplication;
import com.baidu.location.LocationClient;
import com.nostra13.universalimageloader.cache.disc.naming.HashCodeFileNameGenerator;
import com.nostra13.universalimageloader.cache.memory.impl.WeakMemoryCache;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;
import com.nostra13.universalimageloader.core.assist.QueueProcessingType;
import com.nostra13.universalimageloader.core.download.BaseImageDownloader;
import com.push.config.PushConfig;

public class AppsMapApplication extends FrontiaApplication {
	public LocationClient locationClient = null;
	/**
	 * Built during field initialisation with this application, but only attached to a client once
	 * onCreate creates locationClient.
	 */
	public MapLocationListener locationListener = new MapLocationListener(this);
	public MapNotifyListener notifyLister = null;
	
	static AppsMapApplication instance = null;

	public static AppsMapApplication getInstance() {
		return instance;
	}
	
	public void initloadImage(){
	    // 配置ImageLoader
		ImageLoaderConfiguration config = new ImageLoaderConfiguration.Builder(this.getApplicationContext())
                .memoryCacheExtraOptions(480, 800)
                .threadPoolSize(3) // 线程池内线程的数量
                .threadPriority(Thread.NORM_PRIORITY - 1)
                .tasksProcessingOrder(QueueProcessingType.FIFO)
                .denyCacheImageMultipleSizesInMemory()
                .memoryCache(new WeakMemoryCache())  //弱引用
                .memoryCacheSize(2 * 1024 * 1024) // 内存缓存的最大值
                .memoryCacheSizePercentage(13)
                .diskCacheSize(50 * 1024 * 1024) // 50 Mb sd卡(本地)缓存的最大值
                .diskCacheFileCount(100) // 可以缓存的文件数量
                .diskCacheFileNameGenerator(new HashCodeFileNameGenerator())// 由图片imageUri生成key
                .imageDownloader(new BaseImageDownloader(getApplicationContext()))
                .threadPoolSize(4) // 线程池大小
                .tasksProcessingOrder(QueueProcessingType.LIFO) //LIFO栈的方式
                .build();
		
		// ImageLoader is a process-wide singleton, so initialising it here, once per process,
		// makes this configuration apply to every later load call.
		ImageLoader.getInstance().init(config);
	}

	@Override
	public void onCreate() {
		super.onCreate();
		// Assigned before the location client is built so that getInstance() is already non-null
		// when MapLocationListener sends its broadcast.
		instance = this;
		
		initloadImage();
		
		
		locationClient = new LocationClient(this);
		locationClient.registerLocationListener(locationListener);
		
		StringBuffer strings = new StringBuffer();
		strings.append("RSA_PRIVATE_KEY_PLACEHOLDER");
		AppUtils.rsaPrivateKey = strings.toString();
		// The push client runs as long as the app does; the message centre's kick
		// ("<push.kickAction>_<appID>") starts it again when it is not connected.
		XmppManager.start(this);
		// PushConfig reads the settings through Util's host context
		new Util(this);
		// The action is "<kickAction>_<appID>", the same string
		// Message_CenterLayoutBaseFragment.kickStartNotificationService broadcasts; new Util(this)
		// runs first so PushConfig can read both values.
		IntentFilter kick = new IntentFilter(PushConfig.getInstance().getValue("kickAction", null) + "_"
				+ PushConfig.getInstance().getValue("appID", null));
		// RECEIVER_NOT_EXPORTED exists only from API 33; with it the receiver only takes
		// broadcasts sent from within this app, which includes the fragment's kick.
		if (Build.VERSION.SDK_INT >= 33) {
			registerReceiver(new PushKickReceiver(this), kick, RECEIVER_NOT_EXPORTED);
		} else {
			registerReceiver(new PushKickReceiver(this), kick);
		}
	}

	@Override
	public void onTerminate() {
		// the push client ends with the app
		XmppManager.shutdown();
		super.onTerminate();
	}

}
