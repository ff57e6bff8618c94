/*
 * Help center screen with four entries: back, an about entry, a customer-service phone call and a
 * suggestion form. The about entry first fetches its data on a worker thread while a progress
 * dialog may show. Only on success does it slide the page out and open Help_aboutActivity with the
 * fetched object. The suggestion entry slides out and opens Help_SuggestActivity after jumpTime.
 * Both child screens are started with request code EntityUtil.INTENT_TO_HELPNORMAL, and any result
 * coming back replays the slide-in from the right. Back, about and suggestion share lastClickTime
 * from BaseActivity, so one accepted tap blocks the others for MIN_CLICK_DELAY_TIME.
 */
package com.elvevan.app.activity;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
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
import com.elvevan.app.entity.AboutBKObj;
import com.elvevan.app.util.AnimUtil;
import com.elvevan.app.util.AppUtil;
import com.elvevan.app.util.EntityUtil;
import com.elvevan.app.util.JsonUtil;
import com.elvevan.app.util.My_Dialog;

import java.util.Calendar;

/***
 * 帮助中心
 */
public class Help_helpCenterActivity extends BaseActivity {

	// 延时动画跳转时间
	private final static int jumpTime = 550;
	RelativeLayout help_helpCenBack;
	TextView help_helpCen_topText;

	// 帮助中心 - 如何使用
	LinearLayout help_helpCen_aboutDoc;

	LinearLayout help_helpCen_suggest;

	LinearLayout help_helpCen_phone;

	// 关于
	RelativeLayout help_about;
	// 客服电话
	RelativeLayout tel_to_service;
	
	/**
	 * Created in init and shown while the about data loads; the fetch handler closes it on every
	 * outcome.
	 */
	My_Dialog my_Dialog;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_help_helpcenter);
		myApplication.addMemFirstActiv(this);
		init();
		setContent();
	}

	private void init() {
		help_helpCenBack = (RelativeLayout) findViewById(R.id.help_helpCenBack);
		help_helpCen_topText = (TextView) findViewById(R.id.help_helpCen_topText);
		help_helpCen_aboutDoc = (LinearLayout) findViewById(R.id.help_helpCen_aboutDoc);
		help_helpCen_suggest = (LinearLayout) findViewById(R.id.help_helpCen_suggest);
		help_helpCen_phone = (LinearLayout) findViewById(R.id.help_helpCen_phone);
		help_about = (RelativeLayout) findViewById(R.id.help_about);
		tel_to_service = (RelativeLayout) findViewById(R.id.tel_to_service);
		my_Dialog = new My_Dialog(this);
		startMoveThisAnim();
	}

	private void setContent() {
		help_helpCenBack.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View arg0) {
				long currentTime = Calendar.getInstance().getTimeInMillis();
				if (currentTime - lastClickTime > MIN_CLICK_DELAY_TIME) {
					lastClickTime = currentTime;
					startBackPreAnim();
					AppUtil.postDelayedResultBack(handler,
							Help_helpCenterActivity.this, jumpTime);
				}
			}
		});

		help_about.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View arg0) {
				long currentTime = Calendar.getInstance().getTimeInMillis();
				if (currentTime - lastClickTime > MIN_CLICK_DELAY_TIME) {
					lastClickTime = currentTime;
					// No animation runs here; the page only slides out once getAboutBKOBJ reports
					// success, so a failed fetch leaves the screen in place.
					getAboutBKOBJ(myApplication.getUser_token());

				}
			}
		});

		tel_to_service.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// The call is placed only from the positive button; the negative button does
				// nothing beyond letting the dialog dismiss.
				new AlertDialog.Builder(Help_helpCenterActivity.this)
						.setTitle("拨打客服电话")
						.setMessage("是否拨打？")
						.setPositiveButton("拨打",
								new DialogInterface.OnClickListener() {

									@Override
									public void onClick(DialogInterface dialog,
											int which) {
										// ACTION_CALL dials the number from
										// R.string.telephone_number directly rather than opening
										// the dialer, which on Android requires the CALL_PHONE
										// permission.
										Intent intent = new Intent(
												Intent.ACTION_CALL, Uri
														.parse("tel:"
																+ getString(R.string.telephone_number)));
										startActivity(intent);
									}
								})
						.setNegativeButton("取消",
								new DialogInterface.OnClickListener() {

									@Override
									public void onClick(DialogInterface dialog,
											int which) {
										return;
									}
								}).show();
			}
		});

		help_helpCen_suggest.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View arg0) {
				long currentTime = Calendar.getInstance().getTimeInMillis();
				if (currentTime - lastClickTime > MIN_CLICK_DELAY_TIME) {
					lastClickTime = currentTime;
					startMoveNextAnim();
					// The launch is posted jumpTime (550 ms) later so the slide-out finishes
					// before the next screen appears.
					AppUtil.postDelayedIntent(handler,
							Help_helpCenterActivity.this,
							Help_SuggestActivity.class, jumpTime, EntityUtil.INTENT_TO_HELPNORMAL);
				}
			}
		});
	}

	/*
	 * 开始本页面动画
	 */
	public void startMoveThisAnim() {
		// The title moves at 0 ms, then the about-doc, suggestion and phone rows follow at 100,
		// 200 and 300 ms.
		AnimUtil.startToLeftInAnim(this, help_helpCen_phone, 300);
		AnimUtil.startToLeftInAnim(this, help_helpCen_suggest, 200);
		AnimUtil.startToLeftInAnim(this, help_helpCen_aboutDoc, 100);
		AnimUtil.startToLeftInAnim(this, help_helpCen_topText, 0);
		AnimUtil.startCircleRightInAnim2(this, help_helpCenBack, 0, jumpTime);
	}

	/*
	 * 开始本页面动画
	 */
	public void startBackThisAnim() {
		AnimUtil.startRightInAnim(this, help_helpCen_phone, 300);
		AnimUtil.startRightInAnim(this, help_helpCen_suggest, 200);
		AnimUtil.startRightInAnim(this, help_helpCen_aboutDoc, 100);
		AnimUtil.startRightInAnim(this, help_helpCen_topText, 0);
	}

	/*
	 * 开始本页面动画
	 */
	public void startMoveNextAnim() {
		AnimUtil.startToLeftOutAnim(this, help_helpCen_phone, 300);
		AnimUtil.startToLeftOutAnim(this, help_helpCen_suggest, 200);
		AnimUtil.startToLeftOutAnim(this, help_helpCen_aboutDoc, 100);
		AnimUtil.startToLeftOutAnim(this, help_helpCen_topText, 0);
	}

	/*
	 * 开始本页面动画
	 */
	public void startBackPreAnim() {
		AnimUtil.startRightOutAnim(this, help_helpCen_phone, 300);
		AnimUtil.startRightOutAnim(this, help_helpCen_suggest, 200);
		AnimUtil.startRightOutAnim(this, help_helpCen_aboutDoc, 100);
		AnimUtil.startRightOutAnim(this, help_helpCen_topText, 0);
		AnimUtil.startCircleLeftOutAnim2(this, help_helpCenBack, 0, jumpTime);
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		// Runs for every request code and result, including a cancelled return, so coming back
		// from either child screen brings this page back in from the right.
		startBackThisAnim();
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		boolean ret = false;
		// Back is consumed even when debounced, so the exit animation
		// always runs before closing.
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			long currentTime = Calendar.getInstance().getTimeInMillis();
			if (currentTime - lastClickTime > MIN_CLICK_DELAY_TIME) {
				lastClickTime = currentTime;
				startBackPreAnim();
				AppUtil.postDelayedResultBack(handler,
						Help_helpCenterActivity.this, jumpTime);
			}
			ret = true;
		} else {
			ret = super.onKeyDown(keyCode, event);
		}
		return ret;
	}

	public void getAboutBKOBJ(final String user_token) {
		// A new Handler is built here on the main thread, shadowing the base field, so
		// handleMessage can close the dialog and show toasts; it is also passed on to
		// postDelayedDataObjIntent for the delayed launch.
		final Handler handler = new Handler() {
			@Override
			public void handleMessage(Message msg) {
				if (my_Dialog != null) {
					my_Dialog.closeDialog();
				}
				// what 0 means JsonUtil returned null, and it is shown as the generic error
				// string.
				if (msg.what == 0) {
					MyApplication.showToast(Help_helpCenterActivity.this,
							getString(R.string.error));
				} else {
					AboutBKObj aboutBKObj = (AboutBKObj) msg.obj;
					// A ret_code other than "0" is a server-side failure whose message is shown as
					// is; for example, ret_code "1" toasts getMsg().
					if (!aboutBKObj.getRet_code().equals("0")) {
						MyApplication.showToast(Help_helpCenterActivity.this,
								aboutBKObj.getMsg());
					} else {
						startMoveNextAnim();
						AppUtil.postDelayedDataObjIntent(this, "about_obj",
								aboutBKObj, Help_helpCenterActivity.this,
								Help_aboutActivity.class, jumpTime, EntityUtil.INTENT_TO_HELPNORMAL);
					}
				}
			}
		};
		// The dialog is shown only while MainActivity.mainActivity is set, but closing it in the
		// handler is not conditioned on that.
		if (MainActivity.mainActivity != null) {
			if (my_Dialog != null) {
				my_Dialog.showMyDialog();
			}
		}
		new Thread(new Runnable() {
			@Override
			public void run() {
				// Runs off the main thread; the argument "2" is passed to JsonUtil unchanged.
				AboutBKObj aboutBKObj = JsonUtil
						.getUserNoticeOBJ("2");
				Message msg = new Message();
				// Every path sends exactly one message, so the handler always runs and closes the
				// dialog.
				if (aboutBKObj == null) {
					msg.what = 0;
					handler.sendMessage(msg);
				} else {
					msg.what = 1;
					msg.obj = aboutBKObj;
					handler.sendMessage(msg);
				}
			}

		}).start();
	}

}
