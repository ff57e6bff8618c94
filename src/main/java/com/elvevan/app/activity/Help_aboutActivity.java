/*
 * Shows an about page built from an AboutBKObj passed as the "about_obj" extra: its title goes to
 * the header, its HTML content to a WebView, and a label shows the app version from
 * AppUtil.getVerName. onCreate reads the extra, init looks up the views and starts the entrance
 * animation, and setContent fills them and wires the back control. The back control and the
 * hardware Back key run the same time check on the inherited lastClickTime, the exit animation,
 * then AppUtil.postDelayedResultBack. Each animation method moves the bottom block, the info block
 * and the header, with 200, 100 and 0 as the third argument.
 */
package com.elvevan.app.activity;

import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.webkit.WebView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.elvevan.app.R;
import com.elvevan.app.entity.AboutBKObj;
import com.elvevan.app.util.AnimUtil;
import com.elvevan.app.util.AppUtil;

import java.util.Calendar;

public class Help_aboutActivity extends BaseActivity {
	RelativeLayout help_helpAbout_Back;
	TextView help_helpAbout_topText;
	LinearLayout help_helpAbout_info;
	LinearLayout help_helpAbout_buttom;
	TextView help_helpAbout_email;
	WebView help_helpAbout_webView;
	TextView Version;// 软件版本

	AboutBKObj aboutBKObj;
	/**
	 * Delay in milliseconds handed to AppUtil.postDelayedResultBack along with the handler
	 * whenever this screen is left.
	 */
	private static final int jumpTime = 450;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_help_about);
		myApplication.addMemFirstActiv(this);
		aboutBKObj = (AboutBKObj) getIntent().getSerializableExtra("about_obj");
		init();
		// setContent reads aboutBKObj and the views, so both the extra and init must come first.
		setContent();
	}

	private void init() {
		Version = (TextView) findViewById(R.id.Version);
		help_helpAbout_Back = (RelativeLayout) findViewById(R.id.help_helpAbout_Back);
		help_helpAbout_topText = (TextView) findViewById(R.id.help_helpAbout_topText);
		help_helpAbout_info = (LinearLayout) findViewById(R.id.help_helpAbout_info);
		help_helpAbout_buttom = (LinearLayout) findViewById(R.id.help_helpAbout_buttom);

		help_helpAbout_webView = (WebView) findViewById(R.id.help_helpAbout_webView);
		help_helpAbout_email = (TextView) findViewById(R.id.help_helpAbout_email);

		startMoveThisAnim();
	}

	private void setContent() {

		help_helpAbout_Back.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View arg0) {
				long currentTime = Calendar.getInstance().getTimeInMillis();
				// The check uses the same lastClickTime as onKeyDown, so a tap on the control
				// followed quickly by the Back key counts as a single press.
				if (currentTime - lastClickTime > MIN_CLICK_DELAY_TIME) {
					lastClickTime = currentTime;
					startBackPreAnim();
					AppUtil.postDelayedResultBack(handler,
							Help_aboutActivity.this, jumpTime);
				}
			}
		});

		// The label is the literal "Version " prefix followed by whatever getVerName returns, with
		// nothing added after it.
		Version.setText("Version " + AppUtil.getVerName(Help_aboutActivity.this));

		help_helpAbout_topText.setText(aboutBKObj.getTitle());

		// Relative references in the HTML resolve against this base URL; passing null as the last
		// argument sets no history URL.
		help_helpAbout_webView.loadDataWithBaseURL(
				"http://app.clinic-portal.example/v1/abouts/manual",
				aboutBKObj.getContent(), "text/html", "utf-8", null);
	}

	/** 本页面进入动画 */
	public void startMoveThisAnim() {
		AnimUtil.startToLeftInAnim(this, help_helpAbout_buttom, 200);
		AnimUtil.startToLeftInAnim(this, help_helpAbout_info, 100);
		AnimUtil.startToLeftInAnim(this, help_helpAbout_topText, 0);
	}

	/** 回退到本界面（非首次进入）下动画 */
	public void startBackThisAnim() {
		AnimUtil.startRightInAnim(this, help_helpAbout_buttom, 200);
		AnimUtil.startRightInAnim(this, help_helpAbout_info, 100);
		AnimUtil.startRightInAnim(this, help_helpAbout_topText, 0);
	}

	/** 进入下界面的动画 */
	public void startMoveNextAnim() {
		AnimUtil.startToLeftOutAnim(this, help_helpAbout_buttom, 200);
		AnimUtil.startToLeftOutAnim(this, help_helpAbout_info, 100);
		AnimUtil.startToLeftOutAnim(this, help_helpAbout_topText, 0);
	}

	/** 返回到上一界面的动画 */
	public void startBackPreAnim() {
		// Unlike the notice screen, no animation method here touches help_helpAbout_Back, so the
		// back control stays still while the rest slides out.
		AnimUtil.startRightOutAnim(this, help_helpAbout_buttom, 200);
		AnimUtil.startRightOutAnim(this, help_helpAbout_info, 100);
		AnimUtil.startRightOutAnim(this, help_helpAbout_topText, 0);
	}

	// 手机“返回”按钮处理
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Returning true for Back even when the time check drops the press keeps the superclass
		// from handling it; other keys fall through to the superclass.
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			long currentTime = Calendar.getInstance().getTimeInMillis();
			if (currentTime - lastClickTime > MIN_CLICK_DELAY_TIME) {
				lastClickTime = currentTime;
				startBackPreAnim();
				AppUtil.postDelayedResultBack(handler, Help_aboutActivity.this,
						jumpTime);
			}
			return true;
		} else {
			return super.onKeyDown(keyCode, event);
		}
	}

}
