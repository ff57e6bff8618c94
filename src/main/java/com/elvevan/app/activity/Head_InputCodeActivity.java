/*
 * Screen for typing a code and checking it before registration. The go button strips spaces, and
 * if anything is left, getCardOBJ fetches the check result on a new thread through
 * JsonUtil.getCardJson. It hands that result to a main-thread Handler, which closes the progress
 * dialog. The Handler then either shows a toast or, when ret_code is "0", animates the views out
 * and opens Head_RegistActivity with the card number and type as extras. The back button and the
 * back key both play the right-out animation and post a result back after jumpTime. Returning from
 * registration with RESULT_OK plays startBackThisAnim.
 */
package com.elvevan.app.activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.elvevan.app.MyApplication;
import com.elvevan.app.R;
import com.elvevan.app.entity.Card_yzObj;
import com.elvevan.app.util.AnimUtil;
import com.elvevan.app.util.AppUtil;
import com.elvevan.app.util.EntityUtil;
import com.elvevan.app.util.JsonUtil;
import com.elvevan.app.util.My_Dialog;

import java.util.Calendar;

public class Head_InputCodeActivity extends BaseActivity {

	RelativeLayout headinput_backbtn, head_inputCodeGo,
			headinput_backbtnInvisible, headinput_editLayout;
	TextView headinput_topText;
	EditText headinput_vcardEdit;
	View headinput_topLine;

	/**
	 * Field handler used for the delayed result-back. getCardOBJ declares its own local handler,
	 * which hides this one inside that method.
	 */
	Handler handler = new Handler();
	My_Dialog my_Dialog;

	/**
	 * 250 is the time argument for the back button's circle animations and for every postDelayed
	 * call in this class.
	 */
	private static final int jumpTime = 250;
	int left, top, right, bottom;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_head_inputcode);
		myApplication.addHeadApplyActiv(Head_InputCodeActivity.this);
		init();
		setContent();

	}

	private void init() {
		headinput_backbtn = (RelativeLayout) findViewById(R.id.headinput_backbtn);
		headinput_backbtnInvisible = (RelativeLayout) findViewById(R.id.headinput_backbtnInvisible);
		head_inputCodeGo = (RelativeLayout) findViewById(R.id.head_inputCodeGo);
		headinput_topText = (TextView) findViewById(R.id.headinput_topText);
		headinput_vcardEdit = (EditText) findViewById(R.id.headinput_vcardEdit);
		headinput_editLayout = (RelativeLayout) findViewById(R.id.headinput_editLayout);
		headinput_topLine = findViewById(R.id.headinput_topLine);
		my_Dialog = new My_Dialog(this);

		// The entry animation starts as soon as the views are found, before setContent attaches
		// any listeners.
		startMoveThisAnim();
	}

	private void setContent() {
		left = AppUtil.dip2px(Head_InputCodeActivity.this, 15);
		top = AppUtil.dip2px(Head_InputCodeActivity.this, 35);
		right = myApplication.getScreenWidth()
				- AppUtil.dip2px(Head_InputCodeActivity.this, 15);
		bottom = AppUtil.dip2px(Head_InputCodeActivity.this, 40);

		// The invisible back layout takes the clicks. headinput_backbtn gets no listener and is
		// only animated.
		headinput_backbtnInvisible.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				long currentTime = Calendar.getInstance().getTimeInMillis();
				if (currentTime - lastClickTime > MIN_CLICK_DELAY_TIME) {
					lastClickTime = currentTime;
					startMRightOutAnim();
					AppUtil.postDelayedResultBack(handler,
							Head_InputCodeActivity.this, jumpTime);
				}
			}
		});

		head_inputCodeGo.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				long currentTime = Calendar.getInstance().getTimeInMillis();
				if (currentTime - lastClickTime > MIN_CLICK_DELAY_TIME) {
					lastClickTime = currentTime;
					// Spaces are removed first, then trim catches other whitespace at the edges.
					// For example, "12 34" is sent as "1234", while "   " is skipped with no
					// message.
					String vcard = headinput_vcardEdit.getText().toString()
							.replace(" ", "");
					if (!vcard.trim().isEmpty()) {
						getCardOBJ(vcard);
					}
				}
			}
		});

		headinput_vcardEdit
				.setOnFocusChangeListener(new View.OnFocusChangeListener() {
					@Override
					public void onFocusChange(View v, boolean hasFocus) {
						// The hint is cleared once the field gains focus and is never set back,
						// even if focus leaves with the field empty.
						if (hasFocus) {
							headinput_vcardEdit.setHint("");
						}
					}
				});

	}

	public void getCardOBJ(final String vcard) {
		// Created inside the method on the calling thread, which is the main thread on the click
		// path. handleMessage therefore runs there and may touch views, while the worker thread
		// below only sends messages to it.
		Handler handler = new Handler() {
			@Override
			public void handleMessage(Message msg) {
				if (my_Dialog != null) {
					my_Dialog.closeDialog();
				}
				// what 0 means getCardJson returned null. Any other value carries the non-null
				// Card_yzObj that the thread below put in obj.
				switch (msg.what) {
				case 0:
					MyApplication.showToast(Head_InputCodeActivity.this,
							getString(R.string.error));
					break;
				default:
					Card_yzObj card_yzObj = (Card_yzObj) msg.obj;
					Log.i("card_yzObj-->", "" + card_yzObj.toString());
					// Only ret_code "0" continues to registration. Any other code shows the
					// returned msg text and keeps the user on this screen. The local handler, not
					// the field, carries the delayed intent.
					if (card_yzObj.getRet_code().equals("0")) {
						startMoveNextAnim();
						AppUtil.postDelayedDataIntent2(this, "vcard",
								card_yzObj.getCardnum(), "type",
								card_yzObj.getType(),
								Head_InputCodeActivity.this,
								Head_RegistActivity.class, jumpTime,
								EntityUtil.INTENT_TO_REGIST);
					} else {
						MyApplication.showToast(Head_InputCodeActivity.this,
								card_yzObj.getMsg());
					}
					break;
				
				}

			}
		};
		// The dialog is shown only when MainActivity.mainActivity is set; handleMessage closes it
		// whenever my_Dialog exists.
		if (MainActivity.mainActivity != null && my_Dialog != null) {
			my_Dialog.showMyDialog();
		}
		new Thread(new Runnable() {
			@Override
			public void run() {
				Card_yzObj card_yzObj = JsonUtil.getCardJson(vcard);
				Message msg = new Message();
				if (card_yzObj == null) {
					msg.what = 0;
					handler.sendMessage(msg);
				} else {
					msg.what = 1;
					msg.obj = card_yzObj;
					handler.sendMessage(msg);
				}
			}
		}).start();
	}

	public void startMoveThisAnim() {
		AnimUtil.startToLeftInAnim(Head_InputCodeActivity.this,
				headinput_editLayout, 100);
		AnimUtil
				.startToLeftInAnim(Head_InputCodeActivity.this,
						headinput_topText, 0);
		AnimUtil.startCircleRightInAnim(Head_InputCodeActivity.this,
				headinput_backbtn, 0, jumpTime);

	}

	public void startBackThisAnim() {
		AnimUtil
				.startRightInAnim(Head_InputCodeActivity.this,
						headinput_editLayout, 100);
		AnimUtil.startRightInAnim(Head_InputCodeActivity.this,
				headinput_topText, 0);
		

	}

	public void startMRightOutAnim() {
		AnimUtil.startRightOutAnim(Head_InputCodeActivity.this,
				headinput_editLayout, 100);
		AnimUtil.startRightOutAnim(Head_InputCodeActivity.this,
				headinput_topText, 0);
		AnimUtil.startCircleLeftOutAnim(Head_InputCodeActivity.this,
				headinput_backbtn, 0, jumpTime);

	}

	public void startMoveNextAnim() {
		AnimUtil
				.startToLeftOutAnim(Head_InputCodeActivity.this,
						headinput_editLayout, 100);
		AnimUtil.startToLeftOutAnim(Head_InputCodeActivity.this,
				headinput_topText, 0);
		
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		if (keyCode == KeyEvent.KEYCODE_BACK) { // 注释这几行返回的时候,返回上一个界面没有动画效果
			// While the dialog is showing, back only closes it, so leaving takes a second press.
			// Otherwise back follows the same path as the back button, including the tap guard.
			if (my_Dialog != null && my_Dialog.isShowing()) {
				my_Dialog.closeDialog();
			} else {
				long currentTime = Calendar.getInstance().getTimeInMillis();
				if (currentTime - lastClickTime > MIN_CLICK_DELAY_TIME) {
					lastClickTime = currentTime;
					startMRightOutAnim();
					AppUtil.postDelayedResultBack(handler,
							Head_InputCodeActivity.this, jumpTime);
				}
			}
			return true;
		}
		return super.onKeyDown(keyCode, event);
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		if (resultCode == RESULT_OK) {
			switch (requestCode) {
			case EntityUtil.INTENT_TO_REGIST:
				// Reverses startMoveNextAnim. That animation never moved the back button out, so
				// the back button is not animated here.
				startBackThisAnim();
				
			default:
				break;
			}
		}
	}

}
