/*
 * Shows the web page from the intent's url extra in a WebView, with a title bar, back and close
 * buttons, and a progress bar. Pages can call htmlCallBackToJava through the jsObj bridge to open
 * a WeChat share popup. The more button asks the page to begin that by calling its JavaCallToShare
 * function. When a page on the app server's host finishes loading over https, the user token and
 * id collected in onCreate are handed to the page's JavacallHtml function.
 */
package com.elvevan.app.activity;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.util.Log;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.view.WindowManager;
import android.webkit.JavascriptInterface;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.elvevan.app.MyApplication;
import com.elvevan.app.R;
import com.elvevan.app.util.AppUtil;
import com.elvevan.app.util.EntityUtil;
import com.tencent.mm.sdk.modelmsg.SendMessageToWX;
import com.tencent.mm.sdk.modelmsg.WXMediaMessage;
import com.tencent.mm.sdk.modelmsg.WXWebpageObject;
import com.tencent.mm.sdk.openapi.IWXAPI;
import com.tencent.mm.sdk.openapi.WXAPIFactory;

import java.util.Calendar;

import org.json.JSONException;
import org.json.JSONObject;

public class CustomBrowserActivity extends BaseActivity {

	WebView webView;
	LinearLayout ysjy_bottom;
	private ProgressBar progressbar;
	/**
	 * These come from the launching intent. They are also the fallback share content when the page
	 * sends empty values.
	 */
	String url1 = null;
	String title1 = null;
	String desc1 = null;
	/**
	 * Holds user_token and user_id. It is sent only to pages that pass the host and scheme check
	 * in onProgressChanged.
	 */
	JSONObject getHtmlParms;

	// ==========微信分享需要传入＝＝＝＝＝＝＝＝＝＝＝＝＝＝＝＝＝＝＝＝＝＝＝＝＝＝＝＝＝
	private static String APP_ID = null;
	private IWXAPI api;
	TextView tv_share_tofriend, tv_share_topyq, share_dismiss;
	private PopupWindow popupWindow;
	// ====================微信分享结束

	TextView custom_browser_title;
	LinearLayout cunstom_browser_back;
	TextView cunstom_browser_close;
	ImageView custom_browser_more;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_custombrowser);
		// ========微信分享===========================================
		// 通过WXAPIFactory工厂，获取IWXAPI的实例
		APP_ID = getString(R.string.weChatKey);
		api = WXAPIFactory.createWXAPI(this, APP_ID, true);
		// 将该app注册到微信（切记不要遗漏）
		api.registerApp(APP_ID);
		// =========微信分享========================================

		url1 = this.getIntent().getStringExtra("url");
		title1 = this.getIntent().getStringExtra("title");
		desc1 = this.getIntent().getStringExtra("desc");
		init();

		// This is built after init has started loading, but WebView progress callbacks are
		// delivered on the main thread, so they run only after onCreate returns and this object
		// exists.
		getHtmlParms = new JSONObject();
		try {
			getHtmlParms.put("user_token", myApplication.getUser_token());
			getHtmlParms.put("user_id", myApplication.getUser_id());
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}

	private void init() {
		custom_browser_more = (ImageView) findViewById(R.id.custom_browser_more);
		custom_browser_title = (TextView) findViewById(R.id.custom_browser_title);

		cunstom_browser_back = (LinearLayout) findViewById(R.id.cunstom_browser_back);
		progressbar = (ProgressBar) findViewById(R.id.progressbar);
		ysjy_bottom = (LinearLayout) findViewById(R.id.ysjy_bottom);
		webView = (WebView) findViewById(R.id.custom_browser_webview);
		// The same settings object gets LOAD_NO_CACHE further down, and that later value is the
		// one in effect.
		webView.getSettings().setCacheMode(WebSettings.LOAD_CACHE_ELSE_NETWORK);
		cunstom_browser_close = (TextView) findViewById(R.id.cunstom_browser_close);

		custom_browser_more.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// The share popup appears only if the page then calls jsObj.htmlCallBackToJava
				// with flag true.
				webView.loadUrl("javascript: JavaCallToShare()");
			}
		});
		cunstom_browser_back.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Stepping back inside the page history reveals the close button, so the user can
				// leave without going back through every page.
				if (webView.canGoBack() == true) {
					webView.goBack();
					cunstom_browser_close.setVisibility(View.VISIBLE);
				} else {
					finish();
					overridePendingTransition(R.anim.activity_enter, R.anim.activity_out);
				}
			}
		});
		cunstom_browser_close.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// This is debounced against the static lastClickTime. For example, if the screen
				// opened at 1000 ms, a tap at 1500 ms (gap 500) is ignored and one at 1900 ms (gap
				// 900) closes the screen.
				long currentTime = Calendar.getInstance().getTimeInMillis();
				if (currentTime - lastClickTime > MIN_CLICK_DELAY_TIME) {
					lastClickTime = currentTime;
					finish();
					overridePendingTransition(R.anim.activity_enter, R.anim.activity_out);
				}
			}
		});
		// 获取webview设置对象
		WebSettings ws = webView.getSettings();
		// 设置webview支持javascript；
		ws.setJavaScriptEnabled(true);
		// 不使用缓存:
		ws.setCacheMode(WebSettings.LOAD_NO_CACHE);
		ws.setAppCacheEnabled(true);
		// Every page loaded in this WebView can reach this activity's @JavascriptInterface method,
		// htmlCallBackToJava, under the name jsObj.
		webView.addJavascriptInterface(this, "jsObj");
		ws.setSupportZoom(true);
		ws.setBuiltInZoomControls(true);
		webView.loadUrl(url1);
		// 设置WebChromeClient类
		webView.setWebChromeClient(new WebChromeClient());
		webView.setWebViewClient(new WebViewClient() {
			@Override
			public boolean shouldOverrideUrlLoading(WebView view, String url) {
				// Returning false makes the WebView load every clicked link itself instead of
				// handing it to another app.
				return false;
			}
		});

		// Without a title extra, the title view keeps the text from its layout.
		if (title1 != null) {
			custom_browser_title.setText(title1);
		}
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Follows the same rule as the back button. When there is no history, the screen finishes
		// and the event still goes on to super.onKeyDown.
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			if (webView.canGoBack() == true) {
				webView.goBack();
				cunstom_browser_close.setVisibility(View.VISIBLE);
				return true;
			}
			finish();
			overridePendingTransition(R.anim.activity_enter, R.anim.activity_out);
		}
		return super.onKeyDown(keyCode, event);
	}

	@JavascriptInterface
	public void htmlCallBackToJava(String json) {
		Log.w("weChat", json);

		try {
			JSONObject jsonObject = new JSONObject(json);
			final String url = jsonObject.getString("url");
			final String title = jsonObject.getString("title");
			final String desc = jsonObject.getString("desc");
			String message = jsonObject.getString("message");
			boolean flag = jsonObject.getBoolean("flag");
			if (flag) {
				runOnUiThread(new Runnable() {
					@Override
					public void run() {
						// The page's values are used only when all three are non-empty. Otherwise
						// the intent's url, title and desc are shared.
						if (!url.isEmpty() && !title.isEmpty() && !desc.isEmpty()) {
							WeChatSh(url, title, desc);
						} else {
							WeChatSh(url1, title1, desc1);
						}
					}
				});
			} else {
				// When flag is false, the page's message is shown as a toast instead of sharing.
				MyApplication.showToast(this, message);
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}

	// =========微信分享==============
	private String buildTransaction(final String type) {
		// Each request gets its own transaction id: the type followed by the current millisecond
		// count, or the count alone when type is null.
		return (type == null) ? String.valueOf(System.currentTimeMillis()) : type + System.currentTimeMillis();
	}

	@SuppressWarnings("deprecation")
	public void WeChatSh(String shareUrl, String shareTitle, String shareContent) {
		// 利用layoutInflater获得View
		LayoutInflater inflater = (LayoutInflater) this.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		View view = inflater.inflate(R.layout.popwindow_share_wechat, null);
		popupWindow = new PopupWindow(view, LayoutParams.FILL_PARENT, LayoutParams.WRAP_CONTENT, true);
		popupWindow.setTouchable(true);
		popupWindow.setAnimationStyle(R.style.mypopwindow_anim_style);
		// 2.设置popWindow的显示和消失动画
		popupWindow.setFocusable(true);
		// 设置popWindow弹出窗体可点击，这句话必须添加，并且是true
		popupWindow.setBackgroundDrawable(new BitmapDrawable());
		popupWindow.setOutsideTouchable(false);

		// The bottom layout only supplies the window to attach to. Gravity.BOTTOM places the popup
		// at the bottom of the screen.
		popupWindow.showAtLocation(ysjy_bottom, Gravity.BOTTOM, 0, 0);
		backgroundAlpha(true);

		// 弹出框消失时恢复背景透明度
		popupWindow.setOnDismissListener(new poponDismissListener());

		// showAtLocation has just run, so this holds whenever the popup is showing. The buttons
		// are looked up in the popup's own content view, not the activity layout.
		if (popupWindow != null && popupWindow.isShowing()) {
			tv_share_topyq = (TextView) popupWindow.getContentView().findViewById(R.id.tv_share_topyq);
			tv_share_tofriend = (TextView) popupWindow.getContentView().findViewById(R.id.tv_share_tofriend);
			share_dismiss = (TextView) popupWindow.getContentView().findViewById(R.id.share_dismiss);

			WXWebpageObject webpage = new WXWebpageObject();
			webpage.webpageUrl = shareUrl;
			// 用 WXWebpageObject 对象初始化一个 WXMediaMessage 对象
			final WXMediaMessage msg = new WXMediaMessage(webpage);
			msg.title = shareTitle;
			msg.description = shareContent;
			// The thumbnail comes from a bundled drawable, and the bitmap is recycled once
			// thumbData has been filled from it.
			Bitmap thumb = BitmapFactory.decodeResource(getResources(), R.drawable.bkassistant);
			msg.thumbData = AppUtil.bmpToByteArray(thumb, true);
			thumb.recycle();
			tv_share_topyq.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					SendMessageToWX.Req req = new SendMessageToWX.Req();
					req.transaction = buildTransaction("webpage");
					req.message = msg;
					req.scene = SendMessageToWX.Req.WXSceneTimeline;
					api.sendReq(req);
					popupWindow.dismiss();
				}
			});
			tv_share_tofriend.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					SendMessageToWX.Req req = new SendMessageToWX.Req();
					req.transaction = buildTransaction("webpage");
					req.message = msg;
					req.scene = SendMessageToWX.Req.WXSceneSession;
					api.sendReq(req);
					popupWindow.dismiss();
				}
			});
			share_dismiss.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					popupWindow.dismiss();
				}
			});
		}
	}

	public void backgroundAlpha(boolean isShow) {
		// 0.0-1.0
		WindowManager.LayoutParams lp = this.getWindow().getAttributes();
		if (isShow) {
			// 0.5 dims the whole activity window behind the popup. The dismiss listener sets it
			// back to 1.
			lp.alpha = 0.5f;
		} else {
			lp.alpha = 1f;
		}

		this.getWindow().setAttributes(lp);
	}

	class poponDismissListener implements PopupWindow.OnDismissListener {

		@Override
		public void onDismiss() {
			// Runs on every dismissal, whether from a share button, the cancel button or
			// otherwise, so the dimming never outlives the popup.
			backgroundAlpha(false);

		}

	}

	// =========微信分享结束===========
	public class WebChromeClient extends android.webkit.WebChromeClient {

		@Override
		public void onProgressChanged(WebView view, int newProgress) {
			if (newProgress == 100) {
				// 用户id和令牌只交给本应用服务器的https页面
				Uri page = Uri.parse(String.valueOf(view.getUrl()));
				// view.getUrl may return null. String.valueOf turns that into "null", which parses
				// with no scheme, so the check fails instead of throwing.
				if ("https".equals(page.getScheme())
						&& Uri.parse(EntityUtil.POST_HEAD).getHost().equals(page.getHost())) {
					// The JSON text is passed to the page's JavacallHtml function inside a
					// single-quoted string literal.
					webView.loadUrl("javascript: JavacallHtml('" + getHtmlParms.toString() + "')");
				}
				// 网页加载完成
				progressbar.setVisibility(View.GONE);
			} else {
				// 网页正在加载,打开进度条
				if (progressbar.getVisibility() != View.VISIBLE) {
					// The bar is hidden when a page reaches 100, so it is shown again when the
					// next load reports progress.
					progressbar.setVisibility(View.VISIBLE);
				}
				progressbar.setProgress(newProgress);
			}
			super.onProgressChanged(view, newProgress);
		}
	}

}
