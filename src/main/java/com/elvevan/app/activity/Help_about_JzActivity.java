/*
 * Shows one AboutObj passed as the "JZ" extra: its name in the header, its HTML content converted
 * into styled text in a TextView, and an optional image fetched through ImageDownLoader. onCreate
 * reads the extra, init looks up the views and starts the entrance animation, and setContent fills
 * them, sizes the image view, starts the download and wires the back control. The back control and
 * the hardware Back key share a time check on the inherited lastClickTime, the exit animation and
 * AppUtil.postDelayedResultBack with the inherited handler.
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

public class Help_about_JzActivity extends BaseActivity {

	RelativeLayout help_AboutJz_Back;
	TextView help_AboutJz_topText;
	ImageView help_AboutJz_img;
	TextView help_AboutJz_info ;
	 ImageDownLoader imageDownLoader;

	AboutObj aboutObj;
	/**
	 * Delay in milliseconds given to AppUtil.postDelayedResultBack with the handler each time the
	 * screen is left.
	 */
	private static final int jumpTime = 450;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_about_jz);
		myApplication.addMemFirstActiv(this);
		aboutObj = (AboutObj) getIntent().getSerializableExtra("JZ");
		init();
		// setContent depends on the views found in init and on aboutObj, so this order must be
		// kept.
		setContent();
	}

	private void init() {
		help_AboutJz_Back = (RelativeLayout) findViewById(R.id.help_AboutJz_Back);

		help_AboutJz_topText = (TextView) findViewById(R.id.help_AboutJz_topText);
		help_AboutJz_img = (ImageView) findViewById(R.id.help_AboutJz_img);
		help_AboutJz_info = (TextView) findViewById(R.id.help_AboutJz_info);

		startMoveThisAnim();
	}

	private void setContent() {
		// A new downloader is made on each setContent call, bound to this activity as its context.
		imageDownLoader = new ImageDownLoader(Help_about_JzActivity.this);

		help_AboutJz_topText.setText(aboutObj.getName());
		
		// Html.fromHtml turns the HTML into styled text for a plain TextView, where the other help
		// screens hand their HTML to a WebView instead.
		help_AboutJz_info.setText(Html.fromHtml(aboutObj.getContent()));
	      // The image view is made wider than the screen by 30 dp and given a 5:3 shape with
	      // integer division: if the screen is 1080 px and dip2px returns 90, the view is 1170 by
	      // 1170*3/5 = 702 px.
	      int imgWidth = myApplication.getScreenWidth()
					+AppUtil.dip2px(Help_about_JzActivity.this, 30);
		  LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(imgWidth, imgWidth*3/5);
		  help_AboutJz_img.setLayoutParams(params);
		
		// Only a non-null, non-empty image address starts a download; otherwise the view keeps the
		// size set above with no picture set by this code.
		if (aboutObj.getImages1() != null && !aboutObj.getImages1().isEmpty()) {
			imageDownLoader.downloadImage(help_AboutJz_img, aboutObj.getImages1(), new ImageDownLoader.onImageLoaderListener() {
				
				@Override
				public void onImageLoader(Bitmap bitmap, String url, ImageView imageView) {
					// The bitmap is set as the view's background, so it is stretched to the 5:3
					// bounds set above rather than keeping its own proportions.
					Drawable drawable = new BitmapDrawable(bitmap);
					imageView.setBackgroundDrawable(drawable);
				}
			});
		}
		
		help_AboutJz_Back.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View arg0) {
				long currentTime = Calendar.getInstance().getTimeInMillis();
				// Same check as in onKeyDown on the shared lastClickTime, so a tap and a quick
				// Back key press count as one.
				if (currentTime - lastClickTime > MIN_CLICK_DELAY_TIME) {
					lastClickTime = currentTime;
					startBackPreAnim();
					AppUtil.postDelayedResultBack(handler,
							Help_about_JzActivity.this, jumpTime);
				}
			}
		});
	}

	/** 本页面进入动画 */
	public void startMoveThisAnim() {
		// The body text, image and header are animated with 200, 100 and 0 as the third argument;
		// the back control gets its own circular animation, which only this method and
		// startBackPreAnim apply.
		AnimUtil.startToLeftInAnim(this, help_AboutJz_info, 200);
		AnimUtil.startToLeftInAnim(this, help_AboutJz_img, 100);
		AnimUtil.startToLeftInAnim(this, help_AboutJz_topText, 0);
		AnimUtil.startCircleRightInAnim2(this, help_AboutJz_Back, 0, 500);
	}

	/** 回退到本界面（非首次进入）下动画 */
	public void startBackThisAnim() {
		AnimUtil.startRightInAnim(this, help_AboutJz_info, 200);
		AnimUtil.startRightInAnim(this, help_AboutJz_img, 100);
		AnimUtil.startRightInAnim(this, help_AboutJz_topText, 0);
	}

	/** 进入下界面的动画 */
	public void startMoveNextAnim() {
		AnimUtil.startToLeftOutAnim(this, help_AboutJz_info, 200);
		AnimUtil.startToLeftOutAnim(this, help_AboutJz_img, 100);
		AnimUtil.startToLeftOutAnim(this, help_AboutJz_topText, 0);
	}

	/** 返回到上一界面的动画 */
	public void startBackPreAnim() {
		AnimUtil.startRightOutAnim(this, help_AboutJz_info, 200);
		AnimUtil.startRightOutAnim(this, help_AboutJz_img, 100);
		AnimUtil.startRightOutAnim(this, help_AboutJz_topText, 0);
		AnimUtil.startCircleLeftOutAnim2(this, help_AboutJz_Back, 0, 500);
	}

	// 手机“返回”按钮处理
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Back is consumed with true even when the time check drops it, so the superclass never
		// handles that key here; every other key is passed to the superclass.
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			long currentTime = Calendar.getInstance().getTimeInMillis();
			if (currentTime - lastClickTime > MIN_CLICK_DELAY_TIME) {
				lastClickTime = currentTime;
				startBackPreAnim();
				AppUtil.postDelayedResultBack(handler,
						Help_about_JzActivity.this, jumpTime);
			}
			return true;
		} else {
			return super.onKeyDown(keyCode, event);
		}
	}

}
