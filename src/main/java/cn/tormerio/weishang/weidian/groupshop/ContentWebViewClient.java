/*
 * Connects a WebView to the content fragment's loading dialog, showing it when a page starts and
 * dismissing it when the page finishes. Any link containing "mailto" is turned into a send intent
 * whose text is the decoded body parameter, shown through a chooser.
 */
package cn.tormerio.weishang.weidian.groupshop;

import android.content.Intent;
import android.graphics.Bitmap;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import java.io.UnsupportedEncodingException;
import java.net.URLDecoder;

/**
 * WebView的自定义Client
 * 
 */
final class ContentWebViewClient extends WebViewClient {
	private final GroupShopContentFragment fragment;

	ContentWebViewClient(GroupShopContentFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public final void onPageFinished(WebView view, String url) {
		super.onPageFinished(view, url);
		fragment.loadingDialog.dismiss();
	}

	@Override
	public final void onPageStarted(WebView view, String url, Bitmap favicon) {
		super.onPageStarted(view, url, favicon);
		fragment.loadingDialog.show();
	}

	@Override
	public final boolean shouldOverrideUrlLoading(WebView view, String url) {
		// Matches "mailto" anywhere in the URL, not only as the scheme.
		if (url.contains("mailto")) {
			// A link without "body=" gives an empty body.
			String str = url.indexOf("body=") < 0 ? "" : url.substring(url.indexOf("body=") + 5);
			String emailBody = "";
			try {
				// Everything after "body=" is decoded, including any later parameters; e.g.
				// "body=Hi%20there" gives "Hi there".
				emailBody = URLDecoder.decode(str, "UTF-8");
			} catch (UnsupportedEncodingException e) {
				e.printStackTrace();
			}
			Intent i = new Intent(Intent.ACTION_SEND);
			i.setType("message/rfc822");
			i.putExtra(Intent.EXTRA_TEXT, emailBody);
			fragment.startActivity(Intent.createChooser(i, "Send Email"));
			// Returning true stops the WebView from loading the URL itself.
			return true;
		}
		return super.shouldOverrideUrlLoading(view, url);
	}
}
