/*
 * Shows one push message in detail and fetches a QR code record for the project. setMessage must
 * be called before the view is created, because onCreateView reads the message's title, sender,
 * date and body with no null check on the message itself. Each onResume while qrCode is still null
 * posts a request; httpRequestDidFinish parses the reply into qrCode, which stops further
 * requests, while a failure leaves it null so the next resume tries again. Both callbacks close
 * the loading dialog opened for the request.
 */
package cn.tormerio.base.tabs.message_center;

import android.content.Context;
import android.content.res.Resources;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.TextView;

import cn.tormerio.apn.client.NotificationMessage;
import cn.tormerio.base.AppsFragment;
import cn.tormerio.base.R;
import cn.tormerio.base.utilities.AppUtils;
import cn.tormerio.base.utilities.HttpCallback;
import cn.tormerio.base.utilities.HttpRequest;
import cn.tormerio.base.utilities.ResourceHelper;
import cn.tormerio.base.views.BackListener;
import cn.tormerio.base.views.LoadingDialog;
import cn.tormerio.base.vo.AppsDataInfo;
import cn.tormerio.base.vo.AppsProjectInfo;
import cn.tormerio.base.vo.nh.QRCode;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

/**
 * 消息详情页tab布局
 */
public class MessageDetailLayoutBaseFragment extends AppsFragment implements HttpCallback,BackListener{

	ImageButton rightButton;
	protected ImageButton leftButton;
	
	protected TextView titleView;
	TextView senderView;
	TextView dateView;
	QRCode qrCode;
	NotificationMessage message;
	Resources resources;
	
	/**
	 * 服务器地址url
	 */
	private String serverUrl;
	
	/**
	 * 网址信息请求地址
	 */
	private String requestUrl;
	
	/**
	 * Created lazily on the first resume that needs it and reused afterwards.
	 */
	private HttpRequest httpRequest;
	
	/**
	 * Set in onCreateView; onResume reads it and serverUrl, relying on the view being created
	 * before the fragment resumes.
	 */
	Context context;
	

	/** 详细页显示对话框 */
	protected LoadingDialog loadingDialog;
	
	public MessageDetailLayoutBaseFragment(){
		super();
	}
	
	
	public NotificationMessage getMessage() {
		return message;
	}

	public void setMessage(NotificationMessage message) {
		this.message = message;
	}
	
	@Override
	public void httpRequestDidFail(HttpRequest hr, String errorMsg) {
		onCancelLoadingDialog();
	}

	@Override
	public void httpRequestDidFinish(HttpRequest hr, final String url, final String responseString) {
		onCancelLoadingDialog();
		 if (responseString != null && !TextUtils.isEmpty(responseString)) {
	        	try{
	                JSONObject jsonObject = AppUtils.subStringToJSONObject(responseString);
	                if(jsonObject != null){
	                	// qrCode is replaced only when the helper returns an object; a parse
	                	// exception is printed and leaves the previous value, normally null.
	                	qrCode=QRCode.createFromJSON(jsonObject);
	                }
	            }catch (Exception e){
	                e.printStackTrace();
	            }
		 }
	}
	
	  @Override
	  public void onCancelLoadingDialog() {
	        if (this.loadingDialog != null) {
	            this.loadingDialog.dismiss();
	        }
	    }
	

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		// The layout is looked up by name in the host package at run time rather than through a
		// generated R constant.
		View view = inflater.inflate(getResources().getIdentifier("fragment_base_message_center_detail", "layout", getActivity().getPackageName()), container, false);
	
		
		context= getActivity();
		serverUrl=AppsDataInfo.getInstance(context).getServer();
		resources=context.getResources();
		loadingDialog = new LoadingDialog(context, R.style.dialog,this);
		
		titleView = (TextView)view.findViewById(R.id.message_title);
		senderView = (TextView)view.findViewById(R.id.message_sender);
		dateView = (TextView)view.findViewById(R.id.message_date);
		leftButton = (ImageButton)view.findViewById(R.id.ImageButtonLeft);
		rightButton = (ImageButton)view.findViewById(R.id.ImageButtonRight);
		
		titleView.setText((message.getTitle() == null) ? getString(R.string.no_concent) : message.getTitle());
		senderView.setText((message.getSender() == null) ? " " : message.getSender());
		// The received date goes to new Date, so it is treated as milliseconds since the epoch; if
		// formatting throws, the field shows a single space.
		SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm");
		String dateStr = " ";
		try{
			dateStr = dateFormat.format(new Date(message.getReceivedDate()));
		}catch(Exception e){
			e.printStackTrace();
		}
		dateView.setText(dateStr);
		String bodyStr = message.getBody();
		TextView textView = (TextView)view.findViewById(R.id.message_body);
		textView.setText((bodyStr == null) ? " " : bodyStr);
		
		leftButton.setOnClickListener(new LeftButtonClickListener(this));
		rightButton.setOnClickListener(new RightButtonClickListener(this));
		return view;
	}
    
    @Override
    public void onResume() {
    	if(qrCode==null){
    		 if (httpRequest == null) {
                 httpRequest = new HttpRequest(this.getActivity());
             }
             Map<String, String> params = new HashMap<String, String>();
             params.put("projectId", AppsProjectInfo.getInstance(context).appID);
             params.put("jsoncallback", "apps123callback");
             
             // StringBuffer appends a null server as the text "null", so a missing server address
             // yields "null/Apps123/tabs_getQRCodeByProjectId.action" rather than an exception
             // here.
             requestUrl = new StringBuffer().append(serverUrl).append("/Apps123/tabs_getQRCodeByProjectId.action").toString();
             if (loadingDialog != null) {
                 this.loadingDialog.show(ResourceHelper.getString(context, R.string.loading_data));
             }
             // The post completes asynchronously through this fragment's HttpCallback methods, and
             // each of them dismisses the dialog shown just above.
             httpRequest.post(this, requestUrl, params);
    	}
    
    	super.onResume();
    	setTitle(getString(R.string.message_centre));
    }
    
}
