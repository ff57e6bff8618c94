/*
 * Lets the user send an authorization code by SMS to a family member whose id comes from the "id"
 * intent extra. A debounced send click checks the trimmed number for empty and format.
 * getSendCodeOBJ then shows a dialog and calls JsonUtil.getSendCodeObj on a worker thread with the
 * user token, member id, user id and number. A main-thread handler closes the dialog and toasts
 * the reply, and only ret_code "0" plays the exit animation and posts a result back. The back
 * button and the back key go through toBack, which shares the send click's timestamp.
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
import com.elvevan.app.util.AnimUtil;
import com.elvevan.app.util.AppUtil;
import com.elvevan.app.util.JsonUtil;
import com.elvevan.app.util.My_Dialog;

import java.util.Calendar;

/**
 * 给成员发送授权码（短信）
 */
public class MemSendCodeActivity extends BaseActivity {
	RelativeLayout memSendCode_backbtn, memSendCode_send;
	TextView memSendCode_topText;
	LinearLayout memSendCode_body;
	EditText memSendCode_phoneEdit;
	My_Dialog my_Dialog;
	// 成员id
	String id;

	/**
	 * Passed to the AppUtil.postDelayed... calls on both the success path and the back path, each
	 * made right after startBackPreAnim.
	 */
	private static final int jumpTime = 450;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_mem_sendcode);
		myApplication.addMemFirstActiv(this);
		id = getIntent().getStringExtra("id");
		// init finds the views and starts the entry animation, and setContent then attaches
		// listeners to those same views, so init has to run first.
		init();
		setContent();
	}

	private void init() {
		memSendCode_backbtn = (RelativeLayout) findViewById(R.id.memSendCode_backbtn);
		memSendCode_send = (RelativeLayout) findViewById(R.id.memSendCode_send);
		memSendCode_topText = (TextView) findViewById(R.id.memSendCode_topText);
		memSendCode_body = (LinearLayout) findViewById(R.id.memSendCode_body);
		memSendCode_phoneEdit = (EditText) findViewById(R.id.memSendCode_phoneEdit);
		my_Dialog = new My_Dialog(this);
		startMoveThisAnim();
	}

	private void setContent() {
		memSendCode_backbtn.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View arg0) {
				toBack();
			}
		});
		memSendCode_send.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View arg0) {
				long currentTime = Calendar.getInstance().getTimeInMillis();
				// lastClickTime is also written by toBack, so when a send tap and a back tap come
				// closer together than MIN_CLICK_DELAY_TIME, the second one is ignored.
				if (currentTime - lastClickTime > MIN_CLICK_DELAY_TIME) {
					lastClickTime = currentTime;
					String mobile = memSendCode_phoneEdit.getText().toString().trim();
					// Empty input and a number that AppUtil.isMobileNO rejects each get their own
					// toast; only a number that passes both checks reaches the network call.
					if (mobile.isEmpty()) {
						MyApplication.showToast(MemSendCodeActivity.this, "请输入手机号");
					} else if (!AppUtil.isMobileNO(mobile)) {
						MyApplication.showToast(MemSendCodeActivity.this, "请输入正确的手机号");
					} else {
						getSendCodeOBJ(mobile);
					}
				}
			}
		});
	}

	/**
	 * 发送授权码，成功后返回311结束添加成员流程
	 */
	public void getSendCodeOBJ(final String mobile) {
		// Created on the main thread, because the click listener calls this method, so
		// handleMessage runs there and can touch views and the dialog.
		final Handler handler = new Handler() {
			@Override
			public void handleMessage(Message msg) {
				if (my_Dialog != null) {
					my_Dialog.closeDialog();
				}
				// what 0 means the worker got null back. what 1 carries the BaseObj, and its
				// message is toasted whether or not the request succeeded.
				if (msg.what == 0) {
					MyApplication.showToast(MemSendCodeActivity.this, getString(R.string.error));
				} else {
					BaseObj obj = (BaseObj) msg.obj;
					MyApplication.showToast(MemSendCodeActivity.this, obj.getMsg());
					// Only ret_code "0" ends the screen: the exit animation starts first, then the
					// result is posted with the jumpTime delay.
					if (obj.getRet_code().equals("0")) {
						startBackPreAnim();
						AppUtil.postDelayedResultBackPin(this, MemSendCodeActivity.this, jumpTime);
					}
				}
			}
		};
		// Shown before the thread starts; every handler branch, the null-result one included,
		// closes it.
		my_Dialog.showMyDialog();
		new Thread(new Runnable() {
			@Override
			public void run() {
				BaseObj obj = JsonUtil.getSendCodeObj(myApplication.getUser_token(), id,
						myApplication.getUser_id(), mobile);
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
			AppUtil.postDelayedResultBack(handler, MemSendCodeActivity.this, jumpTime);
		}
	}

	/** 本页面进入动画 */
	public void startMoveThisAnim() {
		AnimUtil.startToLeftInAnim(this, memSendCode_send, 200);
		AnimUtil.startToLeftInAnim(this, memSendCode_body, 100);
		AnimUtil.startToLeftInAnim(this, memSendCode_topText, 0);
		AnimUtil.startCircleRightInAnim2(this, memSendCode_backbtn, 0, 500);
	}

	/** 返回到上一界面的动画 */
	public void startBackPreAnim() {
		AnimUtil.startRightOutAnim(this, memSendCode_send, 200);
		AnimUtil.startRightOutAnim(this, memSendCode_body, 100);
		AnimUtil.startRightOutAnim(this, memSendCode_topText, 0);
		AnimUtil.startCircleLeftOutAnim2(this, memSendCode_backbtn, 0, 500);
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Returning true consumes the back key, so the default finish cannot skip the exit
		// animation and delayed result that toBack sets up.
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			toBack();
			return true;
		}
		return super.onKeyDown(keyCode, event);
	}
}
