/*
 * Shows one AboutObj from the "SZ" extra: the name in the header, the HTML content as styled text
 * in a TextView, and, when an address is present, a downloaded image drawn as the image view's
 * background. onCreate reads the extra, then init looks up the views and starts the entrance
 * animation, then setContent fills them, sizes the image, starts the download and wires the back
 * control. The on-screen back control and the hardware Back key both run a time check on the
 * inherited lastClickTime, play startBackPreAnim, then call AppUtil.postDelayedResultBack with the
 * inherited handler.
 */
package com.elvevan.app.activity;

import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.text.Html;
import android.view.KeyEvent;
import android.view.View;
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

public class Help_about_SzActivity extends BaseActivity {

	RelativeLayout help_AboutSz_Back;
	TextView help_AboutSz_topText;
	TextView help_AboutSz_info;
	ImageView help_AboutSz_img;
	 ImageDownLoader imageDownLoader;

	AboutObj aboutObj;
	/**
	 * Delay in milliseconds passed with the handler to AppUtil.postDelayedResultBack whenever the
	 * screen is left.
	 */
	private static final int jumpTime = 450;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_about_sz);
		myApplication.addMemFirstActiv(this);
		aboutObj = (AboutObj) getIntent().getSerializableExtra("SZ");

		init();
		// init has to come first, since setContent writes into the views it finds and reads
		// aboutObj.
		setContent();
	}

	private void init() {
		help_AboutSz_Back = (RelativeLayout) findViewById(R.id.help_AboutSz_Back);

		help_AboutSz_topText = (TextView) findViewById(R.id.help_AboutSz_topText);
		help_AboutSz_info = (TextView) findViewById(R.id.help_AboutSz_info);
		help_AboutSz_img = (ImageView) findViewById(R.id.help_AboutSz_img);

		startMoveThisAnim();
	}

	private void setContent() {
		// Each setContent call builds its own downloader with this activity as context.
		imageDownLoader = new ImageDownLoader(Help_about_SzActivity.this);

		help_AboutSz_topText.setText(aboutObj.getName());

		// Html.fromHtml converts the HTML content into styled text for a TextView, not a WebView
		// as on the notice and about screens.
		help_AboutSz_info.setText(Html.fromHtml(aboutObj.getContent()));
		// Width is the screen width plus 30 dp converted to pixels, and height is three fifths of
		// that with integer division: a 720 px screen with dip2px giving 60 yields 780 by 780*3/5
		// = 468 px.
		int imgWidth = myApplication.getScreenWidth()
				+AppUtil.dip2px(Help_about_SzActivity.this, 30);
		LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
				imgWidth, imgWidth*3/5);
		help_AboutSz_img.setLayoutParams(params);

		// The download starts only for a non-null, non-empty address; with none, the view keeps
		// its computed size and no image from this code.
		if (aboutObj.getImages1() != null && !aboutObj.getImages1().isEmpty()) {
			imageDownLoader.downloadImage(help_AboutSz_img, aboutObj.getImages1(), new ImageDownLoader.onImageLoaderListener() {
				
				@Override
				public void onImageLoader(Bitmap bitmap, String url, ImageView imageView) {
					// Setting the bitmap as the background stretches it to the view's fixed 5:3
					// bounds instead of keeping its own aspect ratio.
					Drawable drawable = new BitmapDrawable(bitmap);
					imageView.setBackgroundDrawable(drawable);
				}
			});
		}
		
		help_AboutSz_Back.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View arg0) {
				long currentTime = Calendar.getInstance().getTimeInMillis();
				// Shares lastClickTime with onKeyDown, so a tap on the control and a fast Back key
				// press within MIN_CLICK_DELAY_TIME trigger only one exit.
				if (currentTime - lastClickTime > MIN_CLICK_DELAY_TIME) {
					lastClickTime = currentTime;
					startBackPreAnim();
					AppUtil.postDelayedResultBack(handler,
							Help_about_SzActivity.this, jumpTime);
				}
			}
		});
	}

	/** 本页面进入动画 */
	public void startMoveThisAnim() {
		// Text, image and header get 200, 100 and 0 as the third argument; only this method and
		// startBackPreAnim also animate the back control.
		AnimUtil.startToLeftInAnim(this, help_AboutSz_info, 200);
		AnimUtil.startToLeftInAnim(this, help_AboutSz_img, 100);
		AnimUtil.startToLeftInAnim(this, help_AboutSz_topText, 0);
		AnimUtil.startCircleRightInAnim2(this, help_AboutSz_Back, 0, 500);
	}

	/** 回退到本界面（非首次进入）下动画 */
	public void startBackThisAnim() {
		AnimUtil.startRightInAnim(this, help_AboutSz_info, 200);
		AnimUtil.startRightInAnim(this, help_AboutSz_img, 100);
		AnimUtil.startRightInAnim(this, help_AboutSz_topText, 0);
	}

	/** 进入下界面的动画 */
	public void startMoveNextAnim() {
		AnimUtil.startToLeftOutAnim(this, help_AboutSz_info, 200);
		AnimUtil.startToLeftOutAnim(this, help_AboutSz_img, 100);
		AnimUtil.startToLeftOutAnim(this, help_AboutSz_topText, 0);
	}

	/** 返回到上一界面的动画 */
	public void startBackPreAnim() {
		AnimUtil.startRightOutAnim(this, help_AboutSz_info, 200);
		AnimUtil.startRightOutAnim(this, help_AboutSz_img, 100);
		AnimUtil.startRightOutAnim(this, help_AboutSz_topText, 0);
		AnimUtil.startCircleLeftOutAnim2(this, help_AboutSz_Back, 0, 500);
	}

	// 手机“返回”按钮处理
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Returning true consumes Back even when the time check rejects it, so the superclass gets
		// no Back events here; other keys go to the superclass.
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			long currentTime = Calendar.getInstance().getTimeInMillis();
			if (currentTime - lastClickTime > MIN_CLICK_DELAY_TIME) {
				lastClickTime = currentTime;
				startBackPreAnim();
				AppUtil.postDelayedResultBack(handler,
						Help_about_SzActivity.this, jumpTime);
			}
			return true;
		} else {
			return super.onKeyDown(keyCode, event);
		}
	}

}
