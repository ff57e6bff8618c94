/*
 * Fetches the current user's sent-PIN list when the screen opens and shows it through
 * SendedPinAdapter, with an empty-state text. getSendedPinOBJ runs JsonUtil on a background thread
 * and posts the result to a main-thread Handler that builds the adapter. The back button and the
 * back key both go through toBack, which debounces and plays the exit animation before the delayed
 * return.
 */
package com.elvevan.app.activity;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.elvevan.app.MyApplication;
import com.elvevan.app.R;
import com.elvevan.app.adapter.SendedPinAdapter;
import com.elvevan.app.entity.SendedPinSObj;
import com.elvevan.app.util.AnimUtil;
import com.elvevan.app.util.AppUtil;
import com.elvevan.app.util.JsonUtil;
import com.elvevan.app.util.My_Dialog;

import java.util.Calendar;

/**
 * 已发送的授权码
 */
public class Help_SendedPinActivity extends BaseActivity {
	RelativeLayout help_sendedPin_Back;
	TextView help_sendedPin_topText, help_sendedPin_empty;
	ListView help_sendedPin_listView;
	My_Dialog my_Dialog;

	/**
	 * Delay before the return is posted; the back-button circle animations use 500 instead.
	 */
	private static final int jumpTime = 450;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_help_sendedpin);
		myApplication.addMemFirstActiv(this);
		init();
		setContent();
		getSendedPinOBJ();
	}

	private void init() {
		help_sendedPin_Back = (RelativeLayout) findViewById(R.id.help_sendedPin_Back);
		help_sendedPin_topText = (TextView) findViewById(R.id.help_sendedPin_topText);
		help_sendedPin_empty = (TextView) findViewById(R.id.help_sendedPin_empty);
		help_sendedPin_listView = (ListView) findViewById(R.id.help_sendedPin_listView);
		my_Dialog = new My_Dialog(this);
		startMoveThisAnim();
	}

	private void setContent() {
		help_sendedPin_Back.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View arg0) {
				toBack();
			}
		});
	}

	/**
	 * 获取已发送的授权码列表
	 */
	public void getSendedPinOBJ() {
		// Local Handler built on the main thread so it can set the adapter; it shadows the handler
		// field that toBack uses.
		final Handler handler = new Handler() {
			@Override
			public void handleMessage(Message msg) {
				// The dialog is closed before anything else, whatever the outcome.
				if (my_Dialog != null) {
					my_Dialog.closeDialog();
				}
				if (msg.what == 0) {
					MyApplication.showToast(Help_SendedPinActivity.this, getString(R.string.error));
				} else {
					SendedPinSObj obj = (SendedPinSObj) msg.obj;
					if (obj.getRet_code().equals("0")) {
						// 列表为空时显示提示
						help_sendedPin_listView.setEmptyView(help_sendedPin_empty);
						// Each successful response gets a new adapter that replaces any earlier
						// one, and the whole response object is handed to it.
						help_sendedPin_listView.setAdapter(new SendedPinAdapter(Help_SendedPinActivity.this, obj));
					} else {
						MyApplication.showToast(Help_SendedPinActivity.this, obj.getMsg());
					}
				}
			}
		};
		my_Dialog.showMyDialog();
		new Thread(new Runnable() {
			@Override
			public void run() {
				// A blocking call kept off the main thread; a null result is reported as what 0
				// and shown as the generic error.
				SendedPinSObj obj = JsonUtil.getSendedPinObj(myApplication.getUser_token(),
						myApplication.getUser_id());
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
		// A tap within MIN_CLICK_DELAY_TIME of the last accepted one is ignored, so repeated back
		// presses start only one exit.
		if (currentTime - lastClickTime > MIN_CLICK_DELAY_TIME) {
			lastClickTime = currentTime;
			startBackPreAnim();
			// The return is delayed by jumpTime so the exit animation can play first.
			AppUtil.postDelayedResultBack(handler, Help_SendedPinActivity.this, jumpTime);
		}
	}

	/** 本页面进入动画 */
	public void startMoveThisAnim() {
		AnimUtil.startToLeftInAnim(this, help_sendedPin_listView, 100);
		AnimUtil.startToLeftInAnim(this, help_sendedPin_topText, 0);
		AnimUtil.startCircleRightInAnim2(this, help_sendedPin_Back, 0, 500);
	}

	/** 返回到上一界面的动画 */
	public void startBackPreAnim() {
		AnimUtil.startRightOutAnim(this, help_sendedPin_listView, 100);
		AnimUtil.startRightOutAnim(this, help_sendedPin_topText, 0);
		AnimUtil.startCircleLeftOutAnim2(this, help_sendedPin_Back, 0, 500);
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
