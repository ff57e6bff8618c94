/*
 * Shows a help notice whose title and HTML body arrive as the "UserKnow_title" and
 * "UserKnow_content" intent extras, putting the title in a header and the body in a WebView.
 * onCreate reads the extras, init looks up the views and starts the entrance animation, and
 * setContent fills the views and wires the on-screen back control. That control and the hardware
 * Back key share one path: a time check against the inherited lastClickTime, the exit animation,
 * then AppUtil.postDelayedResultBack with the inherited handler.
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
import com.elvevan.app.util.AnimUtil;
import com.elvevan.app.util.AppUtil;
import com.elvevan.app.util.My_Dialog;

import java.util.Calendar;

public class Help_UserNoticeActivity extends BaseActivity {
	RelativeLayout help_helpNotice_Back;
	TextView help_helpNotice_topText;
	LinearLayout help_helpNotice_info;
	WebView help_helpNotice_webView;
	My_Dialog my_Dialog;

	String title, content;

	/**
	 * Delay in milliseconds passed to AppUtil.postDelayedResultBack together with the handler each
	 * time this screen is left.
	 */
	private static final int jumpTime = 450;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_help_usernotice);
		myApplication.addMemFirstActiv(this);
		title = getIntent().getStringExtra("UserKnow_title");
		content = getIntent().getStringExtra("UserKnow_content");
		// init has to run before setContent, because setContent writes into the views that init
		// looks up.
		init();
		setContent();
	}

	private void init() {
		help_helpNotice_Back = (RelativeLayout) findViewById(R.id.help_helpNotice_Back);
		help_helpNotice_topText = (TextView) findViewById(R.id.help_helpNotice_topText);
		help_helpNotice_info = (LinearLayout) findViewById(R.id.help_helpNotice_info);

		help_helpNotice_webView = (WebView) findViewById(R.id.help_helpNotice_webView);

		my_Dialog = new My_Dialog(Help_UserNoticeActivity.this);

		startMoveThisAnim();
	}

	private void setContent() {
		help_helpNotice_topText.setText(title);

		// Relative links and resources inside the HTML resolve against this base URL; the null
		// last argument means no history URL is set.
		help_helpNotice_webView.loadDataWithBaseURL(
				"http://app.clinic-portal.example/v1/abouts/manual", content,
				"text/html", "utf-8", null);

		help_helpNotice_Back.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View arg0) {
				long currentTime = Calendar.getInstance().getTimeInMillis();
				// A press counts only if more than MIN_CLICK_DELAY_TIME has passed since the last
				// accepted one, and lastClickTime moves only on an accepted press: with a limit of
				// 1000 ms, presses at 0, 600 and 1200 ms give the first and third.
				if (currentTime - lastClickTime > MIN_CLICK_DELAY_TIME) {
					lastClickTime = currentTime;
					startBackPreAnim();
					AppUtil.postDelayedResultBack(handler,
							Help_UserNoticeActivity.this, jumpTime);
				}
			}
		});

	}

	/** 本页面进入动画 */
	public void startMoveThisAnim() {
		AnimUtil.startToLeftInAnim(this, help_helpNotice_info, 100);
		AnimUtil.startToLeftInAnim(this, help_helpNotice_topText, 0);
		AnimUtil.startCircleRightInAnim2(this, help_helpNotice_Back, 0, 500);
	}

	/** 回退到本界面（非首次进入）下动画 */
	public void startBackThisAnim() {
		AnimUtil.startRightInAnim(this, help_helpNotice_info, 100);
		AnimUtil.startRightInAnim(this, help_helpNotice_topText, 0);
	}

	/** 进入下界面的动画 */
	public void startMoveNextAnim() {
		AnimUtil.startToLeftOutAnim(this, help_helpNotice_info, 100);
		AnimUtil.startToLeftOutAnim(this, help_helpNotice_topText, 0);
	}

	/** 返回到上一界面的动画 */
	public void startBackPreAnim() {
		AnimUtil.startRightOutAnim(this, help_helpNotice_info, 100);
		AnimUtil.startRightOutAnim(this, help_helpNotice_topText, 0);
		// The back control's circular animation appears here and in startMoveThisAnim, but not in
		// startBackThisAnim or startMoveNextAnim.
		AnimUtil.startCircleLeftOutAnim2(this, help_helpNotice_Back, 0, 500);
	}

	// 手机“返回”按钮处理
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Back is always consumed by returning true, even when the time check drops the press, so
		// the superclass never sees it; every other key goes to the superclass.
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			long currentTime = Calendar.getInstance().getTimeInMillis();
			if (currentTime - lastClickTime > MIN_CLICK_DELAY_TIME) {
				lastClickTime = currentTime;
				startBackPreAnim();
				AppUtil.postDelayedResultBack(handler,
						Help_UserNoticeActivity.this, jumpTime);
			}
			return true;
		} else {
			return super.onKeyDown(keyCode, event);
		}
	}
}
