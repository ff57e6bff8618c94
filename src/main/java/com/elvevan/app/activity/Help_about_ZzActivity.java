/*
 * Shows one "about" entry passed in through the intent: a title, an optional header image fetched
 * from the server, and HTML content rendered in a WebView. onCreate reads the entry. init then
 * looks up the views and starts the staggered slide-in, and setContent fills the views and wires
 * the exits. The back button and the back key share lastClickTime from BaseActivity as a debounce.
 * Both play the slide-out animation and post the close through the base handler jumpTime
 * milliseconds later, so the animation finishes first.
 */
package com.elvevan.app.activity;

import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.util.Log;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.elvevan.app.R;
import com.elvevan.app.entity.AboutObj;
import com.elvevan.app.util.AnimUtil;
import com.elvevan.app.util.AppUtil;
import com.elvevan.app.util.ImageDownLoader;

import java.util.Calendar;

public class Help_about_ZzActivity extends BaseActivity {
	// 延时动画跳转时间
	private final static int jumpTime = 450;
	ImageDownLoader imageDownLoader;
	ImageView help_AboutZz_img;
	LinearLayout we_detal_info;
	RelativeLayout help_AboutZz_Back;
	TextView help_AboutZz_topText;
	WebView we_helpNotice_webView;
	AboutObj aboutObj;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_about_zz);
		myApplication.addMemFirstActiv(this);
		// The caller must put an AboutObj under "ZZ"; setContent reads its title and content
		// without a null check.
		aboutObj = (AboutObj) getIntent().getSerializableExtra("ZZ");
		// init must run first, because setContent uses the views it looks up.
		init();
		setContent();
	}

	private void init() {
		we_detal_info = (LinearLayout) findViewById(R.id.we_detal_info);
		we_helpNotice_webView = (WebView) findViewById(R.id.we_helpNotice_webView);
		help_AboutZz_Back = (RelativeLayout) findViewById(R.id.help_AboutZz_Back);
		help_AboutZz_topText = (TextView) findViewById(R.id.we_AboutZz_topText);
		help_AboutZz_img = (ImageView) findViewById(R.id.help_AboutZz_img);
		startMoveThisAnim();
	}

	private void setContent() {
		imageDownLoader = new ImageDownLoader(this);
		help_AboutZz_topText.setText(aboutObj.getTitle());
		// The image is sized from the screen width plus 30 dp (via AppUtil.dip2px) at a 5:3 ratio.
		// For example, a 1080 px screen at 3x density gives 1080 + 90 = 1170 px wide and 1170 * 3
		// / 5 = 702 px high.
		int width = myApplication.getScreenWidth() + AppUtil.dip2px(this, 30);
		LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(width,
				width * 3 / 5);
		help_AboutZz_img.setLayoutParams(params);
		// With a null or empty image path the view keeps that size but gets no bitmap.
		if (aboutObj.getImages1() != null && !aboutObj.getImages1().isEmpty()) {
			imageDownLoader.downloadImage(help_AboutZz_img,
					"http://app.clinic.example" + aboutObj.getImages1(),
					new ImageDownLoader.onImageLoaderListener() {
						@Override
						public void onImageLoader(Bitmap bitmap, String imageUrl,
								ImageView imageView) {
							Drawable drawable = new BitmapDrawable(bitmap);
							// The bitmap is set as the background rather than the source, so it is
							// stretched to the fixed layout size.
							imageView.setBackgroundDrawable(drawable);
						}
					});
		}
		help_AboutZz_Back.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View arg0) {
				long currentTime = Calendar.getInstance().getTimeInMillis();
				// Taps within MIN_CLICK_DELAY_TIME of the last accepted tap or back key are
				// ignored, so the exit cannot be started twice.
				if (currentTime - lastClickTime > MIN_CLICK_DELAY_TIME) {
					lastClickTime = currentTime;
					startBackPreAnim();
					AppUtil.postDelayedResultBack(handler,
							Help_about_ZzActivity.this, jumpTime);
				}
			}
		});
		we_detal_info.setOnTouchListener(new View.OnTouchListener() {
			@Override
			public boolean onTouch(View v, MotionEvent event) {
				Log.w("点击", "点击");
				// Returning false leaves the touch unconsumed, so the layout and its children
				// still handle it; the listener only logs.
				return false;
			}
		});

		// The base URL lets relative image and link paths in the content resolve against the
		// server. The injected styles cap images at 320px wide, keeping their proportions; smaller
		// images keep their own size.
		we_helpNotice_webView.loadDataWithBaseURL(
				"http://app.clinic.example/v1/abouts/about",
				"<head><style>img{height:auto !important;}</style></head>"
				+ "<head><style>img{max-width:320px !important;}</style></head>"
						+ aboutObj.getContent(), "text/html", "utf-8", null);
	}

	/*
	 * 开始本页面动画
	 */
	public void startMoveThisAnim() {
		// Delays 0, 50 and 100 bring in the title, the image and the web view in turn; the back
		// button uses its own circle animation with the values 0 and 250.
		AnimUtil.startToLeftInAnim(this, we_helpNotice_webView, 100);
		AnimUtil.startToLeftInAnim(this, help_AboutZz_img, 50);
		AnimUtil.startToLeftInAnim(this, help_AboutZz_topText, 0);
		AnimUtil.startCircleRightInAnim2(this, help_AboutZz_Back, 0, 250);
	}

	/*
	 * 开始本页面动画
	 */
	public void startBackThisAnim() {
		AnimUtil.startRightInAnim(this, we_helpNotice_webView, 100);
		AnimUtil.startRightInAnim(this, help_AboutZz_img, 50);
		AnimUtil.startRightInAnim(this, help_AboutZz_topText, 0);
	}

	/*
	 * 开始本页面动画
	 */
	public void startMoveNextAnim() {
		AnimUtil.startToLeftOutAnim(this, we_helpNotice_webView, 100);
		AnimUtil.startToLeftOutAnim(this, help_AboutZz_img, 50);
		AnimUtil.startToLeftOutAnim(this, help_AboutZz_topText, 0);
	}

	/*
	 * 开始本页面动画
	 */
	public void startBackPreAnim() {
		// The exit mirrors the entrance delays, so the views leave in the same order they arrived.
		AnimUtil.startRightOutAnim(this, we_helpNotice_webView, 100);
		AnimUtil.startRightOutAnim(this, help_AboutZz_img, 50);
		AnimUtil.startRightOutAnim(this, help_AboutZz_topText, 0);
		AnimUtil.startCircleLeftOutAnim2(this, help_AboutZz_Back, 0, 250);
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		boolean ret = false;
		// Back is always consumed, even when debounced, so the system
		// never closes the screen without the exit animation.
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			long currentTime = Calendar.getInstance().getTimeInMillis();
			if (currentTime - lastClickTime > MIN_CLICK_DELAY_TIME) {
				lastClickTime = currentTime;
				startBackPreAnim();
				AppUtil.postDelayedResultBack(handler,
						Help_about_ZzActivity.this, jumpTime);
			}
			ret = true;
		} else {
			ret = super.onKeyDown(keyCode, event);
		}
		return ret;
	}
}
