/*
 * Resets a password by SMS code. The user enters a phone number, requests a code, then submits the
 * code and a new password. Each server call runs on a new Thread and posts its result to a Handler
 * built on the main thread; that Handler closes the shared progress dialog and shows a toast. A
 * countdown obtained from TimeCount.getInstance is bound to the code button and restarted on entry
 * if it is still running. Back and OK share the base class's lastClickTime debounce. Leaving plays
 * an exit animation and posts the result back after jumpTime ms.
 */
package com.elvevan.app.activity;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.KeyEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.elvevan.app.MyApplication;
import com.elvevan.app.R;
import com.elvevan.app.entity.BaseObj;
import com.elvevan.app.entity.Card_yzObj;
import com.elvevan.app.util.AnimUtil;
import com.elvevan.app.util.AppUtil;
import com.elvevan.app.util.JsonUtil;
import com.elvevan.app.util.My_Dialog;
import com.elvevan.app.util.TimeCount;

import java.util.Calendar;

/**
 * 忘记密码：短信验证码重设密码
 */
public class ForgetPwdActivity extends BaseActivity {
	RelativeLayout forget_backbtn, forget_okRelay;
	TextView forget_topText, forget_codeText;
	LinearLayout forget_phoneLin, forget_codeLin, forget_pwdLin;
	EditText forget_phoneEdit, forget_codeEdit, forget_pwdEdit;
	/**
	 * Countdown obtained in onCreate and started only after the server accepts a code request.
	 */
	TimeCount CustomTimer;
	/**
	 * Progress dialog shown before each request and closed first thing in each handler.
	 */
	My_Dialog my_Dialog;

	/**
	 * Milliseconds between starting the exit animation and returning, so the animation can play
	 * before the page goes.
	 */
	private static final int jumpTime = 550;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_forget_pwd);
		// Registered in the same list the apply-flow pages use, so finishHeadApplyActiv covers
		// this page too.
		myApplication.addHeadApplyActiv(this);
		init();
		setContent();
		// 上次计时未完时继续计时
		CustomTimer = TimeCount.getInstance(60000, 1000, forget_codeText);
		if (CustomTimer.isInTimer()) {
			CustomTimer.start();
		}
	}

	private void init() {
		forget_backbtn = (RelativeLayout) findViewById(R.id.forget_backbtn);
		forget_okRelay = (RelativeLayout) findViewById(R.id.forget_okRelay);
		forget_topText = (TextView) findViewById(R.id.forget_topText);
		forget_codeText = (TextView) findViewById(R.id.forget_codeText);
		forget_phoneLin = (LinearLayout) findViewById(R.id.forget_phoneLin);
		forget_codeLin = (LinearLayout) findViewById(R.id.forget_codeLin);
		forget_pwdLin = (LinearLayout) findViewById(R.id.forget_pwdLin);
		forget_phoneEdit = (EditText) findViewById(R.id.forget_phoneEdit);
		forget_codeEdit = (EditText) findViewById(R.id.forget_codeEdit);
		forget_pwdEdit = (EditText) findViewById(R.id.forget_pwdEdit);
		my_Dialog = new My_Dialog(this);
		startMoveThisAnim();
	}

	private void setContent() {
		forget_backbtn.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View arg0) {
				toBack();
			}
		});
		// Unlike the OK button, this listener has no lastClickTime check.
		forget_codeText.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View arg0) {
				String mobile = forget_phoneEdit.getText().toString().trim();
				// Empty or malformed numbers are rejected locally, so no dialog or request starts.
				if (mobile.isEmpty()) {
					MyApplication.showToast(ForgetPwdActivity.this, "请填写手机号");
				} else if (!AppUtil.isMobileNO(mobile)) {
					MyApplication.showToast(ForgetPwdActivity.this, "请输入正确的手机号");
				} else {
					getCodeOBJ(mobile);
				}
			}
		});
		forget_okRelay.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View arg0) {
				long currentTime = Calendar.getInstance().getTimeInMillis();
				// Clicks within MIN_CLICK_DELAY_TIME of the last accepted click are ignored, and
				// that click time is shared with back, so a double tap sends one request.
				if (currentTime - lastClickTime > MIN_CLICK_DELAY_TIME) {
					lastClickTime = currentTime;
					String mobile = forget_phoneEdit.getText().toString().trim();
					String vcode = forget_codeEdit.getText().toString().trim();
					// Sent untrimmed, so " ab " is submitted with its spaces. Only the emptiness
					// check trims, so all-space input such as "  " is refused.
					String pwd = forget_pwdEdit.getText().toString();
					if (mobile.isEmpty()) {
						MyApplication.showToast(ForgetPwdActivity.this, "请输入手机号");
					} else if (!AppUtil.isMobileNO(mobile)) {
						MyApplication.showToast(ForgetPwdActivity.this, "请输入正确的手机号");
					} else if (vcode.isEmpty()) {
						MyApplication.showToast(ForgetPwdActivity.this, "请输入短信验证码");
					} else if (pwd.trim().isEmpty()) {
						MyApplication.showToast(ForgetPwdActivity.this, "请输入新密码");
					} else {
						getForgetPwdOBJ(mobile, vcode, pwd);
					}
				}
			}
		});
	}

	/**
	 * 获取验证码
	 */
	public void getCodeOBJ(final String mobile) {
		final Handler handler = new Handler() {
			@Override
			public void handleMessage(Message msg) {
				if (my_Dialog != null) {
					my_Dialog.closeDialog();
				}
				// what 0 means JsonUtil returned null; what 1 carries the parsed object in obj.
				if (msg.what == 0) {
					MyApplication.showToast(ForgetPwdActivity.this, getString(R.string.error));
				} else {
					BaseObj obj = (BaseObj) msg.obj;
					// Success toasts getMsg while failure toasts getRet_msg. The countdown starts
					// only on success, so a failed request starts none.
					if (obj.getRet_code().equals("0")) {
						MyApplication.showToast(ForgetPwdActivity.this, obj.getMsg());
						// 间隔时间内不可再次点击
						CustomTimer.start();
					} else {
						MyApplication.showToast(ForgetPwdActivity.this, obj.getRet_msg());
					}
				}
			}
		};
		my_Dialog.showMyDialog();
		new Thread(new Runnable() {
			@Override
			public void run() {
				// A null result is mapped to what 0, which the handler turns into the generic
				// error toast.
				BaseObj obj = JsonUtil.getForgetCodeJson(mobile);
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

	/**
	 * 重设密码
	 */
	public void getForgetPwdOBJ(final String mobile, final String vcode, final String pwd) {
		final Handler handler = new Handler() {
			@Override
			public void handleMessage(Message msg) {
				if (my_Dialog != null) {
					my_Dialog.closeDialog();
				}
				if (msg.what == 0) {
					MyApplication.showToast(ForgetPwdActivity.this, getString(R.string.error));
				} else {
					Card_yzObj obj = (Card_yzObj) msg.obj;
					// Only ret_code "0" counts as changed. The exit animation then plays and this
					// handler posts the return after jumpTime.
					if (obj.getRet_code().equals("0")) {
						MyApplication.showToast(ForgetPwdActivity.this, "密码修改成功，请重新登录");
						startBackPreAnim();
						AppUtil.postDelayedResultBack(this, ForgetPwdActivity.this, jumpTime);
					} else {
						MyApplication.showToast(ForgetPwdActivity.this, obj.getMsg());
					}
				}
			}
		};
		my_Dialog.showMyDialog();
		new Thread(new Runnable() {
			@Override
			public void run() {
				Card_yzObj obj = JsonUtil.getForgetPwdJson(mobile, vcode, pwd);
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

	// 返回登录页（登录页在RESULT_OK时播放进入动画）
	private void toBack() {
		// Debounced so repeated back presses start one animation and one return.
		long currentTime = Calendar.getInstance().getTimeInMillis();
		if (currentTime - lastClickTime > MIN_CLICK_DELAY_TIME) {
			lastClickTime = currentTime;
			startBackPreAnim();
			AppUtil.postDelayedResultBack(handler, ForgetPwdActivity.this, jumpTime);
		}
	}

	/** 本页面进入动画 */
	public void startMoveThisAnim() {
		// Offsets 0, 50, 100 and 150 grow from the title and phone row down to the OK button,
		// staggering the views. startBackPreAnim uses the same values so the exit mirrors the
		// entry.
		AnimUtil.startToLeftInAnim(this, forget_okRelay, 150);
		AnimUtil.startToLeftInAnim(this, forget_pwdLin, 100);
		AnimUtil.startToLeftInAnim(this, forget_codeLin, 50);
		AnimUtil.startToLeftInAnim(this, forget_phoneLin, 0);
		AnimUtil.startToLeftInAnim(this, forget_topText, 0);
		AnimUtil.startCircleRightInAnim2(this, forget_backbtn, 0, 500);
	}

	/** 返回到上一界面的动画 */
	public void startBackPreAnim() {
		AnimUtil.startRightOutAnim(this, forget_okRelay, 150);
		AnimUtil.startRightOutAnim(this, forget_pwdLin, 100);
		AnimUtil.startRightOutAnim(this, forget_codeLin, 50);
		AnimUtil.startRightOutAnim(this, forget_phoneLin, 0);
		AnimUtil.startRightOutAnim(this, forget_topText, 0);
		AnimUtil.startCircleLeftOutAnim2(this, forget_backbtn, 0, 500);
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// The back key is always consumed, so the system's default finish never runs and leaving
		// goes through toBack.
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			toBack();
			return true;
		}
		return super.onKeyDown(keyCode, event);
	}
}
