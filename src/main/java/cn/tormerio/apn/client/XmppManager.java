package cn.tormerio.apn.client;

import android.content.Context;
import android.util.Log;

import cn.tormerio.base.vo.AppsDataInfo;

import org.jivesoftware.smack.ConnectionConfiguration;
import org.jivesoftware.smack.XMPPConnection;
import org.jivesoftware.smack.filter.PacketTypeFilter;
import org.jivesoftware.smack.packet.Message;

/**
 * The push client: logs in to the XMPP server the settings name (push.host, push.port, with the
 * account push.account / push.password) and hands the messages that arrive to
 * NotificationPacketListener. One client runs at a time.
 */
public class XmppManager {
	private static final String LOGTAG = LogUtil.makeLogTag(XmppManager.class);
	private static XmppManager current;
	private final Context context;
	private XMPPConnection connection;
	private ConnectionConfiguration config;
	private boolean stopped;
	private Thread thread;

	public XmppManager(Context context) {
		this.context = context.getApplicationContext();
	}

	public Context getContext() {
		return context;
	}

	/**
	 * Starts the push client on a worker thread, after stopping the one running.
	 */
	public static synchronized XmppManager start(Context context) {
		// The old client is stopped before the new one is made, so two never stay connected
		// together.
		if (current != null) {
			current.stop();
		}
		current = new XmppManager(context);
		current.thread = new Thread(current::connect, "xmpp");
		current.thread.start();
		return current;
	}

	/**
	 * The push service's kick: the client starts again unless it is connecting or connected.
	 */
	public static synchronized void kick(Context context) {
		// The connect thread ends once connect returns. A live thread therefore means connecting,
		// and after that only isConnected counts. With an empty push.host, connect returns at
		// once, so every kick starts again.
		if (current == null || !(current.thread.isAlive() || current.isConnected())) {
			start(context);
		}
	}

	/**
	 * Stops the push client, as the app ends.
	 */
	public static synchronized void shutdown() {
		if (current != null) {
			current.stop();
			current = null;
		}
	}

	private synchronized boolean isConnected() {
		return connection != null && connection.isConnected();
	}

	final void connect() {
		// When no push.host is set, the client does nothing, and the thread simply ends.
		AppsDataInfo settings = AppsDataInfo.getInstance(context);
		if (settings.getSetting("push.host").isEmpty()) {
			return;
		}
		try {
			// These singletons are created here because ProjectDB.getInstance() below, without a
			// context, returns null otherwise.
			MessageDB.getInstance(context);
			ProjectDB.getInstance(context);
			new Util(context);
			ConnectionConfiguration config = new ConnectionConfiguration(settings.getSetting("push.host"),
					Integer.parseInt(settings.getSetting("push.port")), settings.getSetting("push.domain"));
			config.setSecurityMode(ConnectionConfiguration.SecurityMode.disabled);
			config.setReconnectionAllowed(true);
			// Published under the lock so that a stop during the connect can turn reconnection
			// off.
			synchronized (this) {
				this.config = config;
			}
			XMPPConnection xmpp = new XMPPConnection(config);
			xmpp.connect();
			// Added before login, so the listener is in place when the server starts delivering
			// messages.
			xmpp.addPacketListener(new NotificationPacketListener(this), new PacketTypeFilter(Message.class));
			xmpp.login(settings.getSetting("push.account"), settings.getSetting("push.password"), "weishang");
			ProjectDB.getInstance().setAVPValue("XMPP_USERNAME", settings.getSetting("push.account"));
			// stop may have run while connecting or logging in outside the lock. The new
			// connection is then closed, not kept.
			synchronized (this) {
				if (stopped) {
					xmpp.disconnect();
				} else {
					connection = xmpp;
				}
			}
		} catch (Exception e) {
			Log.e(LOGTAG, "push server not reached: " + e);
		}
	}

	public synchronized void stop() {
		// Set first, so a connect still running drops its connection when it finishes.
		stopped = true;
		// a connection closed on an error reconnects by itself unless this is turned off
		if (config != null) {
			config.setReconnectionAllowed(false);
		}
		if (connection != null) {
			connection.disconnect();
			connection = null;
		}
	}
}
