/*
 * Turns each incoming Smack Message into a stored NotificationMessage and announces it with
 * broadcasts. processPacket reads the body and string properties, fills in defaults for a missing
 * tab, sender, send date and type, and fetches a thumbnail from the attachment URL before saving
 * through MessageDB. A Flexiform reply also marks the messages with the same mKey as replied. Two
 * broadcasts follow: one carries the notification fields under an action read from ProjectDB, and
 * the other tells the message's tab to refresh. Packets that are not Message are ignored.
 */
package cn.tormerio.apn.client;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.util.Log;

import com.c.b.BitmapUtils;

import java.net.URL;
import java.util.Date;

import org.jivesoftware.smack.PacketListener;
import org.jivesoftware.smack.packet.Message;
import org.jivesoftware.smack.packet.Packet;

/**
 * A listener class for processing incoming <NotificationMessage/> packets.
 * 
 */
public class NotificationPacketListener implements PacketListener {

    private static final String LOGTAG = LogUtil
            .makeLogTag(NotificationPacketListener.class);

    /**
     * Supplies the Context used for resources and for sending both broadcasts.
     */
    private final XmppManager xmppManager;

    public NotificationPacketListener(XmppManager xmppManager) {
        this.xmppManager = xmppManager;
    }

    @Override
    public void processPacket(Packet packet) {
    	Log.i("xxx", "NotificationPacketListener.processPacket()...");
        if (packet instanceof Message) {
            Message msg = (Message) packet;

            String notificationId = msg.getPacketID();
            String notificationApiKey = (String) msg.getProperty("appID");
            String notificationTitle = (String) msg.getProperty("title");
            String notificationMessage = msg.getBody();

            String sendDate = (String) msg.getProperty("sendDate");

            String notificationUri = (String) msg.getProperty("uri");

            String sender = (String) msg.getProperty("sender");

            String customizeTabID = "APPS123_PUSH";

            try {
                // Guards against a property that is not a String. A null result is replaced with
                // APPS123_PUSH, the message centre's own tab, further down.
                customizeTabID = (String) msg.getProperty("customizeTabId");
            } catch (Exception ex) {
                customizeTabID = "APPS123_PUSH";
                Log.i("xxx","CustomizeTabID is missing!" );
            }
            
            String attachment = msg.getProperty("attachment") == null ? null : (String) msg
                    .getProperty("attachment");
            
            String mT = null;
            try {
            	// A non-String mT is swallowed and leaves null, which the parse below turns into
            	// the text type.
            	mT = msg.getProperty("mT") == null ? null : (String)(msg.getProperty("mT"));
            } catch (Exception ex) {
            	
            }
            
            
            String mK = null;
            try {
            	mK = msg.getProperty("mK") == null ? null : (String)(msg.getProperty("mK"));
            } catch (Exception ex) {
            	
            }
            
            

            // Runs after the guarded read so that a missing, null or blank property all end up
            // with the default tab.
            if (customizeTabID == null || customizeTabID.trim().length() <= 0)
                customizeTabID = "APPS123_PUSH";

            if (sender == null || sender.trim().length() <= 0) {
                try {
					// A blank sender is replaced by the app's display name. If that lookup throws,
					// the blank value is kept.
					sender = Util.getInstance().getPackageDisplayName();
				} catch (Exception e) {
					e.printStackTrace();
				}
            }

            NotificationMessage message = new NotificationMessage();
            message.setIncoming(true);

            message.setAppID(notificationApiKey);
            message.setSender(sender);
            message.setBody(notificationMessage);
            message.setPacketID(notificationId);
            message.setReceivedDate((new Date()).getTime());
            // A missing sendDate falls back to the time of receipt, so both dates are then about
            // equal.
            message.setSendDate(sendDate == null ? (new Date()).getTime()
                    : Long.parseLong(sendDate));
            message.setSerialNumber("");
            message.setTitle(notificationTitle);
            message.setUri(notificationUri);
            message.setTabID(customizeTabID);
            message.setmKey(mK);
            
            try {
            	// parseInt(null) throws, so a missing mT gives MTYPE_TEXT_MESSAGE. For example,
            	// "3" gives MTYPE_FLEXIFORM_REPLY_MESSAGE and "abc" gives 0.
            	message.setmType(Integer.parseInt(mT));
            } catch (Exception ex) {
            	message.setmType(NotificationMessage.MTYPE_TEXT_MESSAGE);
            }

            Log.i("xxx","tabID:" + customizeTabID + "  mType:" + message.getmType() + "  mKey:" + mK);
            
            message.setAttachmentLink(attachment);

            if (message.getAttachmentLink() != null && message.getAttachmentLink().trim().length() > 0) {
            	try {
            		// The thumbnail is fetched synchronously inside processPacket, so the message
            		// is stored only after this network call ends. Any failure uses the
            		// broken-file drawable instead, which is still subject to the size check in
            		// setThumbnail.
            		Bitmap thumbnail = BitmapUtils.getThumbnailBitmap(new URL(message.getAttachmentLink()), 80, 0);
            		message.setThumbnail(thumbnail);
            	} catch (Exception ex) {
            		Bitmap thumbnail = BitmapFactory.decodeResource(xmppManager.getContext().getResources(), R.drawable.apps123_share_broken_file);
            		message.setThumbnail(thumbnail);
            	}
            }

            // The returned row id is sent in the refresh broadcast so that the receiver can load
            // this message.
            long messageID = MessageDB.getInstance().putMessage(message);

            switch (message.getmType()) {
            case NotificationMessage.MTYPE_FLEXIFORM_REPLY_MESSAGE:
                // 收到回复消息，将同一mKey的消息标记为已回复
                try {
                	// Runs after the new message is stored. A failure here is only logged and does
                	// not stop the broadcasts.
                	MessageDB.getInstance().setMessageStatusBymKey(message.getmKey(), NotificationMessage.HAVE_REPLIED);
                } catch (Exception ex) {
                	ex.printStackTrace();
                }
                break;
            default:
                break;
            }

            final String displayMessage = notificationMessage;
            final String journeyBtnID = notificationId;
            final String journeyBtnApiKey = notificationApiKey;
            final String journeyBtnTitle = notificationTitle;

            // Also forms the refresh action below, so it must be the normalised tab ID and not the
            // raw property.
            final String tabID = customizeTabID;

            // 发送广播，由接收方处理通知的显示
            Intent intent = new Intent(ProjectDB.getInstance().getAVPValue(
                    "XMPP_USERNAME", null));
            // These extras carry the raw packet values, so a blank title or body arrives here even
            // though setTitle and setBody stored null.
            intent.putExtra("NOTIFICATION_ID", journeyBtnID);
            intent.putExtra("NOTIFICATION_API_KEY", journeyBtnApiKey);
            intent.putExtra("NOTIFICATION_TITLE", journeyBtnTitle);
            intent.putExtra("NOTIFICATION_MESSAGE", displayMessage);
            intent.putExtra("NOTIFICATION_URI", notificationUri);
            intent.putExtra("tabID", tabID);

            xmppManager.getContext().sendBroadcast(intent);

            // Action name per tab, for example tab "news" gives "news_RECEIVE_MSG", so only that
            // tab's receiver refreshes.
            Intent refreshIntent = new Intent(tabID + "_RECEIVE_MSG");
            refreshIntent.putExtra("id", messageID);
            xmppManager.getContext().sendBroadcast(refreshIntent);
        }
    }

}
