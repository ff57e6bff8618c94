/*
 * Entry screen that asks whether the user already holds a code, and routes them to code entry,
 * registration, login, applying, buying or an about page. Every button follows one pattern. An
 * inherited lastClickTime check drops taps that come too soon after the previous one. An animation
 * then moves the four view groups off screen, and AppUtil posts the next activity through the
 * shared handler with a request code. When that activity returns RESULT_OK, onActivityResult
 * matches the code and plays the reverse animation so the views come back.
 */
package com.elvevan.app.activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.KeyEvent;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.elvevan.app.MyApplication;
import com.elvevan.app.R;
import com.elvevan.app.util.AnimUtil;
import com.elvevan.app.util.AppUtil;
import com.elvevan.app.util.EntityUtil;

import java.util.Calendar;

public class Head_HasCodeActivity extends BaseActivity {
	RelativeLayout head_hascode_yes, head_hascode_no;
	LinearLayout head_hascode_login, head_hascode_bottom;
	TextView head_hascode_topText, head_hascode_bottomText1,
			head_hascode_bottomText2, head_hascode_bottomText3;

	/**
	 * Every listener hands this handler to AppUtil for the delayed navigation. It is created with
	 * the activity on the main thread, so work posted to it runs there.
	 */
	Handler handler = new Handler();

	/**
	 * Time of the last back press that showed the exit toast. A value of 0 means there has been no
	 * such press yet, so the first press always shows the toast.
	 */
	private long exitTime = 0;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_head_hascode);
		myApplication.addHeadApplyActiv(Head_HasCodeActivity.this);
		init();
		// The static flag lasts for the whole process, so only the first instance created plays
		// the entry animation; a later recreation shows the views without it.
		if (!MyApplication.havaHasCodeActivity) {
			startMUpAnim();
			MyApplication.havaHasCodeActivity = true;
		}
		setContent();
	}

	private void init() {
		head_hascode_yes = (RelativeLayout) findViewById(R.id.head_hascode_yes);
		head_hascode_no = (RelativeLayout) findViewById(R.id.head_hascode_no);
		head_hascode_login = (LinearLayout) findViewById(R.id.head_hascode_login);
		head_hascode_bottom = (LinearLayout) findViewById(R.id.head_hascode_bottom);
		head_hascode_topText = (TextView) findViewById(R.id.head_hascode_topText);
		head_hascode_bottomText1 = (TextView) findViewById(R.id.head_hascode_bottomText1);
		head_hascode_bottomText2 = (TextView) findViewById(R.id.head_hascode_bottomText2);
		head_hascode_bottomText3 = (TextView) findViewById(R.id.head_hascode_bottomText3);
	}

	private void setContent() {

		head_hascode_yes.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				long currentTime = Calendar.getInstance().getTimeInMillis();
				// Tap guard: lastClickTime and MIN_CLICK_DELAY_TIME are inherited, and all buttons
				// here share the same field. A tap on any button therefore blocks taps on every
				// other button until the delay has passed.
				if (currentTime - lastClickTime > MIN_CLICK_DELAY_TIME) {
					lastClickTime = currentTime;
					startMLeftAnim();
					// onActivityResult matches request code 102 literally and answers it with
					// startMRightAnim, which brings the views back in from the right.
					AppUtil.postDelayedIntent(handler,
							Head_HasCodeActivity.this,
							Head_InputCodeActivity.class, 550,
							102);
				}
			}
		});

		head_hascode_no.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				long currentTime = Calendar.getInstance().getTimeInMillis();
				if (currentTime - lastClickTime > MIN_CLICK_DELAY_TIME) {
					lastClickTime = currentTime;
					startMLeftAnim();
					// The extra from=Head_HasCodeActivity tells the registration screen where it
					// was opened from. onActivityResult matches request code 106 literally.
					AppUtil.postDelayedDataIntent(handler, "from",
							"Head_HasCodeActivity",// 从无授权码界面来的
							Head_HasCodeActivity.this, Head_RegistActivity.class,
							550, 106);
				}
			}
		});

		head_hascode_login.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				long currentTime = Calendar.getInstance().getTimeInMillis();
				if (currentTime - lastClickTime > MIN_CLICK_DELAY_TIME) {
					lastClickTime = currentTime;
					// Login leaves with the downward animation instead of the left one, so
					// onActivityResult answers INTENT_TO_LOGIN with startMUpAnim rather than the
					// right-in animation.
					startMDownAnim();
					AppUtil.postDelayedIntent(handler,
							Head_HasCodeActivity.this, LoginActivity.class,
							550, EntityUtil.INTENT_TO_LOGIN);
				}
			}
		});

		// 没有授权码的人可申请帮卡、购买服务，也可不登录看关于我们
		View.OnClickListener toApplyOrBuy = new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				long currentTime = Calendar.getInstance().getTimeInMillis();
				if (currentTime - lastClickTime > MIN_CLICK_DELAY_TIME) {
					lastClickTime = currentTime;
					startMLeftAnim();
					// The apply, buy and about views share this listener and are told apart by id.
					// head_hascode_about is the only other view given this listener, so it is the
					// one that reaches default.
					switch (v.getId()) {
					case R.id.head_hascode_apply:
						AppUtil.postDelayedIntent(handler, Head_HasCodeActivity.this,
								Head_ApplyInfoActivity.class, 550, EntityUtil.INTENT_TO_APPLYDATA);
						break;
					case R.id.head_hascode_buy:
						AppUtil.postDelayedIntent(handler, Head_HasCodeActivity.this,
								Head_BuySelectActivity.class, 550, EntityUtil.INTENT_TO_BUYSERVLIST);
						break;
					default:
						AppUtil.postDelayedIntent(handler, Head_HasCodeActivity.this,
								NoLogin_AboutWe_Activity.class, 550, EntityUtil.NO_LOGIN_ABOUTWE);
						break;
					}
				}
			}
		};
		findViewById(R.id.head_hascode_apply).setOnClickListener(toApplyOrBuy);
		findViewById(R.id.head_hascode_buy).setOnClickListener(toApplyOrBuy);
		findViewById(R.id.head_hascode_about).setOnClickListener(toApplyOrBuy);
	}

	/**
	 * The last argument steps 300, 200, 100, 0 from the bottom block up to the top text.
	 * startMRightAnim uses the same order, while startMDownAnim and startMLeftAnim reverse it and
	 * give the top text 300.
	 */
	public void startMUpAnim() {
		AnimUtil.startUpAnim(Head_HasCodeActivity.this, head_hascode_bottom,
				300);
		AnimUtil.startUpAnim(Head_HasCodeActivity.this, head_hascode_no, 200);
		AnimUtil.startUpAnim(Head_HasCodeActivity.this, head_hascode_yes, 100);
		AnimUtil.startUpAnim(Head_HasCodeActivity.this, head_hascode_topText, 0);

	}

	public void startMDownAnim() {
		AnimUtil.startDownAnim(Head_HasCodeActivity.this, head_hascode_topText,
				300);
		AnimUtil.startDownAnim(Head_HasCodeActivity.this, head_hascode_yes, 200);
		AnimUtil.startDownAnim(Head_HasCodeActivity.this, head_hascode_no, 100);
		AnimUtil.startDownAnim(Head_HasCodeActivity.this, head_hascode_bottom, 0);
	}

	public void startMLeftAnim() {
		AnimUtil.startToLeftOutAnim(Head_HasCodeActivity.this,
				head_hascode_topText, 300);
		AnimUtil.startToLeftOutAnim(Head_HasCodeActivity.this,
				head_hascode_yes, 200);
		AnimUtil.startToLeftOutAnim(Head_HasCodeActivity.this,
				head_hascode_no, 100);
		AnimUtil.startToLeftOutAnim(Head_HasCodeActivity.this,
				head_hascode_bottom, 0);
	}

	/**
	 * Called only from onActivityResult, to bring the views back after they left with
	 * startMLeftAnim.
	 */
	public void startMRightAnim() {
		AnimUtil.startRightInAnim(Head_HasCodeActivity.this,
				head_hascode_bottom, 300);
		AnimUtil.startRightInAnim(Head_HasCodeActivity.this, head_hascode_no,
				200);
		AnimUtil
				.startRightInAnim(Head_HasCodeActivity.this, head_hascode_yes, 100);
		AnimUtil.startRightInAnim(Head_HasCodeActivity.this,
				head_hascode_topText, 0);
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			// Double press to exit. For example, a press at 10000 ms shows the press-again toast
			// and stores 10000. A second press at 11500 is 1500 ms later, not over 2000, so
			// finishAllActiv runs. A second press at 12500 would show the toast again.
			if (System.currentTimeMillis() - exitTime > 2000) {
				Toast.makeText(getApplicationContext(), "再按一次退出程序",
						Toast.LENGTH_SHORT).show();
				exitTime = System.currentTimeMillis();
			} else {
				myApplication.finishAllActiv();
			}
			// Returning true consumes the back key, so the default back handling never finishes
			// this activity; leaving goes only through finishAllActiv.
			return true;
		}
		return super.onKeyDown(keyCode, event);
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// Only RESULT_OK plays an animation; any other result code leaves the views untouched.
		if (resultCode == RESULT_OK) {
			switch (requestCode) {
			case EntityUtil.INTENT_TO_LOGIN:
				startMUpAnim();
				break;
			// 102 and 106 are the literal codes passed by the yes and no buttons.
			case 102:
				startMRightAnim();
				break;
			case 106:
			case EntityUtil.INTENT_TO_APPLYDATA:
			case EntityUtil.INTENT_TO_BUYSERVLIST:
			case EntityUtil.NO_LOGIN_ABOUTWE:
				startMRightAnim();
				break;

			default:
				break;
			}
		}
	}

}
