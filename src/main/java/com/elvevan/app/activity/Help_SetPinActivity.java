/*
 * Shows and changes the PIN state held in myApplication.getIs_pin, which has three cases:
 * PIN_OPEN, PIN_CLOSE and any other value, which is treated as no PIN yet. Turning the PIN off
 * first opens HelpPinInputActivity for verification and calls setPinSwitchOBJ only when
 * onActivityResult sees PIN_OK. Turning it on calls setPinSwitchOBJ directly. With no PIN set, and
 * for the change row, HelpPinInputActivity is opened with request code 109. setPinSwitchOBJ sends
 * the request on a background thread and, on success, stores the new state and redraws the label
 * through refreshSwitch.
 */
package com.elvevan.app.activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.KeyEvent;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.elvevan.app.MyApplication;
import com.elvevan.app.R;
import com.elvevan.app.entity.BaseObj;
import com.elvevan.app.util.AnimUtil;
import com.elvevan.app.util.AppUtil;
import com.elvevan.app.util.EntityUtil;
import com.elvevan.app.util.JsonUtil;
import com.elvevan.app.util.My_Dialog;

import java.util.Calendar;

/**
 * PIN设置：开关和修改PIN
 */
public class Help_SetPinActivity extends BaseActivity {
	RelativeLayout help_setPin_Back, help_setPin_switch, help_setPin_change;
	TextView help_setPin_topText, help_setPin_switchText;
	LinearLayout help_setPin_body;
	My_Dialog my_Dialog;

	private static final int jumpTime = 450;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_help_setpin);
		myApplication.addMemFirstActiv(this);
		init();
		setContent();
		// The label is drawn from the locally stored state before any server call.
		refreshSwitch();
	}

	private void init() {
		help_setPin_Back = (RelativeLayout) findViewById(R.id.help_setPin_Back);
		help_setPin_switch = (RelativeLayout) findViewById(R.id.help_setPin_switch);
		help_setPin_change = (RelativeLayout) findViewById(R.id.help_setPin_change);
		help_setPin_topText = (TextView) findViewById(R.id.help_setPin_topText);
		help_setPin_switchText = (TextView) findViewById(R.id.help_setPin_switchText);
		help_setPin_body = (LinearLayout) findViewById(R.id.help_setPin_body);
		my_Dialog = new My_Dialog(this);
		startMoveThisAnim();
	}

	private void setContent() {
		help_setPin_Back.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View arg0) {
				long currentTime = Calendar.getInstance().getTimeInMillis();
				if (currentTime - lastClickTime > MIN_CLICK_DELAY_TIME) {
					lastClickTime = currentTime;
					startBackPreAnim();
					AppUtil.postDelayedResultBack(handler, Help_SetPinActivity.this, jumpTime);
				}
			}
		});
		help_setPin_switch.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View arg0) {
				long currentTime = Calendar.getInstance().getTimeInMillis();
				// One lastClickTime is shared by the back, switch and change rows, so a second tap
				// on any of them within the delay is dropped.
				if (currentTime - lastClickTime > MIN_CLICK_DELAY_TIME) {
					lastClickTime = currentTime;
					String is_pin = myApplication.getIs_pin();
					if (is_pin.equals(EntityUtil.PIN_OPEN)) {
						// 关闭前先验证当前PIN，通过返回311
						startMoveNextAnim();
						// INTENT_TO_HELPINFO_PINBACK is the request code that onActivityResult
						// checks before closing; the trailing 3 is passed to AppUtil unchanged.
						AppUtil.postDelayedIntentPin(handler, Help_SetPinActivity.this,
								HelpPinInputActivity.class, jumpTime, EntityUtil.INTENT_TO_HELPINFO_PINBACK, 3);
					} else if (is_pin.equals(EntityUtil.PIN_CLOSE)) {
						// Opening needs no verification; the request carries the PIN stored in
						// myApplication.
						setPinSwitchOBJ(EntityUtil.PIN_OPEN);
					} else {
						// 还没有PIN，先设置
						toPinInput();
					}
				}
			}
		});
		help_setPin_change.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View arg0) {
				long currentTime = Calendar.getInstance().getTimeInMillis();
				if (currentTime - lastClickTime > MIN_CLICK_DELAY_TIME) {
					lastClickTime = currentTime;
					// 有PIN时先验证旧PIN再输入新PIN，没有时直接设置
					toPinInput();
				}
			}
		});
	}

	private void toPinInput() {
		startMoveNextAnim();
		// Request code 109 is not matched in onActivityResult, so on return only the animation and
		// refreshSwitch run.
		AppUtil.postDelayedIntent(handler, Help_SetPinActivity.this, HelpPinInputActivity.class, jumpTime, 109);
	}

	private void refreshSwitch() {
		// Any value other than the two constants, including one the server set differently, shows
		// as not set.
		String is_pin = myApplication.getIs_pin();
		if (is_pin.equals(EntityUtil.PIN_OPEN)) {
			help_setPin_switchText.setText("已开启");
		} else if (is_pin.equals(EntityUtil.PIN_CLOSE)) {
			help_setPin_switchText.setText("已关闭");
		} else {
			help_setPin_switchText.setText("未设置");
		}
	}

	/**
	 * 开启(1)或关闭(2)PIN
	 */
	public void setPinSwitchOBJ(final String isPin) {
		// Local Handler built on the main thread so it can update the label; isPin is final so the
		// thread and the handler agree on the target state.
		final Handler handler = new Handler() {
			@Override
			public void handleMessage(Message msg) {
				if (my_Dialog != null) {
					my_Dialog.closeDialog();
				}
				if (msg.what == 0) {
					MyApplication.showToast(Help_SetPinActivity.this, getString(R.string.error));
				} else {
					BaseObj obj = (BaseObj) msg.obj;
					// Both "0" and "2" count as success, and only then is the stored state
					// switched to isPin; other codes show the server message and leave the state
					// unchanged.
					if (obj.getRet_code().equals("0") || obj.getRet_code().equals("2")) {
						myApplication.setIs_pin(isPin);
						MyApplication.showToast(Help_SetPinActivity.this,
								isPin.equals(EntityUtil.PIN_OPEN) ? "PIN已开启" : "PIN已关闭");
						refreshSwitch();
					} else {
						MyApplication.showToast(Help_SetPinActivity.this, obj.getMsg());
					}
				}
			}
		};
		my_Dialog.showMyDialog();
		new Thread(new Runnable() {
			@Override
			public void run() {
				BaseObj obj = JsonUtil.toSetPinSwitchOBJ(myApplication.getUser_token(), isPin,
						myApplication.getUser_id(), myApplication.getPin());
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

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		startBackThisAnim();
		// Only a PIN_OK result from the verification request turns the PIN off; any other result
		// leaves it on.
		if (requestCode == EntityUtil.INTENT_TO_HELPINFO_PINBACK && resultCode == EntityUtil.PIN_OK) {
			// PIN验证通过，关闭
			setPinSwitchOBJ(EntityUtil.PIN_CLOSE);
		}
		// Runs on every return so the label matches what is stored at that moment; when a close
		// request was just sent, its handler calls refreshSwitch again once the response arrives.
		refreshSwitch();
	}

	/** 本页面进入动画 */
	public void startMoveThisAnim() {
		AnimUtil.startToLeftInAnim(this, help_setPin_body, 100);
		AnimUtil.startToLeftInAnim(this, help_setPin_topText, 0);
		AnimUtil.startCircleRightInAnim2(this, help_setPin_Back, 0, 500);
	}

	/** 回退到本界面的动画 */
	public void startBackThisAnim() {
		AnimUtil.startRightInAnim(this, help_setPin_body, 100);
		AnimUtil.startRightInAnim(this, help_setPin_topText, 0);
	}

	/** 进入下界面的动画 */
	public void startMoveNextAnim() {
		AnimUtil.startToLeftOutAnim(this, help_setPin_body, 100);
		AnimUtil.startToLeftOutAnim(this, help_setPin_topText, 0);
	}

	/** 返回到上一界面的动画 */
	public void startBackPreAnim() {
		AnimUtil.startRightOutAnim(this, help_setPin_body, 100);
		AnimUtil.startRightOutAnim(this, help_setPin_topText, 0);
		AnimUtil.startCircleLeftOutAnim2(this, help_setPin_Back, 0, 500);
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			long currentTime = Calendar.getInstance().getTimeInMillis();
			if (currentTime - lastClickTime > MIN_CLICK_DELAY_TIME) {
				lastClickTime = currentTime;
				startBackPreAnim();
				AppUtil.postDelayedResultBack(handler, Help_SetPinActivity.this, jumpTime);
			}
			// The back key is consumed even when debounced, so leaving only happens through the
			// delayed result-back.
			return true;
		}
		return super.onKeyDown(keyCode, event);
	}
}
