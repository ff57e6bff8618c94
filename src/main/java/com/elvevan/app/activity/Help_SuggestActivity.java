/*
 * Collects free-text feedback, submits it, and leaves the screen on success. The submit button
 * debounces, trims the text and rejects empty input; getSuggestOBJ then calls JsonUtil on a
 * background thread, and a main-thread Handler either shows the server message or plays the exit
 * animation and returns. The back button and the back key share toBack.
 */
package com.elvevan.app.activity;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.KeyEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.elvevan.app.MyApplication;
import com.elvevan.app.R;
import com.elvevan.app.entity.BaseObj;
import com.elvevan.app.util.AnimUtil;
import com.elvevan.app.util.AppUtil;
import com.elvevan.app.util.JsonUtil;
import com.elvevan.app.util.My_Dialog;

import java.util.Calendar;

/**
 * 意见建议
 */
public class Help_SuggestActivity extends BaseActivity {
	RelativeLayout help_suggest_Back, help_suggest_submit;
	TextView help_suggest_topText;
	EditText help_suggest_edit;
	My_Dialog my_Dialog;

	private static final int jumpTime = 450;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_help_suggest);
		myApplication.addMemFirstActiv(this);
		init();
		setContent();
	}

	private void init() {
		help_suggest_Back = (RelativeLayout) findViewById(R.id.help_suggest_Back);
		help_suggest_submit = (RelativeLayout) findViewById(R.id.help_suggest_submit);
		help_suggest_topText = (TextView) findViewById(R.id.help_suggest_topText);
		help_suggest_edit = (EditText) findViewById(R.id.help_suggest_edit);
		my_Dialog = new My_Dialog(this);
		startMoveThisAnim();
	}

	private void setContent() {
		help_suggest_Back.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View arg0) {
				toBack();
			}
		});
		help_suggest_submit.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View arg0) {
				long currentTime = Calendar.getInstance().getTimeInMillis();
				// Shares lastClickTime with toBack, so a submit right after a back press, or a
				// double submit, is ignored.
				if (currentTime - lastClickTime > MIN_CLICK_DELAY_TIME) {
					lastClickTime = currentTime;
					// Trimmed so that whitespace-only input counts as empty, and the trimmed text
					// is what gets sent.
					String content = help_suggest_edit.getText().toString().trim();
					if (content.isEmpty()) {
						MyApplication.showToast(Help_SuggestActivity.this, "请输入您的意见或建议");
					} else {
						getSuggestOBJ(content);
					}
				}
			}
		});
	}

	/**
	 * 提交意见建议
	 */
	public void getSuggestOBJ(final String content) {
		// Local Handler built on the main thread; on failure the screen stays open with the typed
		// text intact so the user can retry.
		final Handler handler = new Handler() {
			@Override
			public void handleMessage(Message msg) {
				if (my_Dialog != null) {
					my_Dialog.closeDialog();
				}
				if (msg.what == 0) {
					MyApplication.showToast(Help_SuggestActivity.this, getString(R.string.error));
				} else {
					BaseObj obj = (BaseObj) msg.obj;
					if (obj.getRet_code().equals("0")) {
						MyApplication.showToast(Help_SuggestActivity.this, "提交成功，感谢您的反馈");
						startBackPreAnim();
						// Here this is the local Handler, used for the jumpTime-delayed return so
						// the exit animation can play first.
						AppUtil.postDelayedResultBack(this, Help_SuggestActivity.this, jumpTime);
					} else {
						MyApplication.showToast(Help_SuggestActivity.this, obj.getMsg());
					}
				}
			}
		};
		my_Dialog.showMyDialog();
		new Thread(new Runnable() {
			@Override
			public void run() {
				// A blocking call kept off the main thread; a null result is reported as what 0.
				BaseObj obj = JsonUtil.getSuggestObj(myApplication.getUser_token(),
						myApplication.getUser_id(), content);
				Message msg = new Message();
				if (obj == null) {
					msg.what = 0;
				} else {
					msg.what = 1;
					msg.obj = obj;
				}
				handler.sendMessage(msg);
			}
		}).start();
	}

	private void toBack() {
		long currentTime = Calendar.getInstance().getTimeInMillis();
		if (currentTime - lastClickTime > MIN_CLICK_DELAY_TIME) {
			lastClickTime = currentTime;
			startBackPreAnim();
			AppUtil.postDelayedResultBack(handler, Help_SuggestActivity.this, jumpTime);
		}
	}

	/** 本页面进入动画 */
	public void startMoveThisAnim() {
		// Each view gets its own value (200, 100 and 0 for submit, edit and title), and
		// startBackPreAnim uses the same value for the same view.
		AnimUtil.startToLeftInAnim(this, help_suggest_submit, 200);
		AnimUtil.startToLeftInAnim(this, help_suggest_edit, 100);
		AnimUtil.startToLeftInAnim(this, help_suggest_topText, 0);
		AnimUtil.startCircleRightInAnim2(this, help_suggest_Back, 0, 500);
	}

	/** 返回到上一界面的动画 */
	public void startBackPreAnim() {
		AnimUtil.startRightOutAnim(this, help_suggest_submit, 200);
		AnimUtil.startRightOutAnim(this, help_suggest_edit, 100);
		AnimUtil.startRightOutAnim(this, help_suggest_topText, 0);
		AnimUtil.startCircleLeftOutAnim2(this, help_suggest_Back, 0, 500);
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			toBack();
			// Always consumes the back key, even when toBack ignores it, so the system never
			// closes the screen directly.
			return true;
		}
		return super.onKeyDown(keyCode, event);
	}
}
