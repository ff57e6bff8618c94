/*
 * Payment method screen reached while buying. It enters with a left-in animation on the top text
 * and both option rows. The back button and the back key play the right-out animation and post a
 * result back after jumpTime. The WeChat row plays the left-out animation and opens
 * Head_BuyCompleteActivity with request code 108. Any returning result, whatever its codes,
 * replays the right-in animation.
 */
package com.elvevan.app.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.elvevan.app.R;
import com.elvevan.app.util.AnimUtil;
import com.elvevan.app.util.AppUtil;

import java.util.Calendar;

public class Head_PayMethodActivity extends BaseActivity {

	/**
	 * 450 is the time argument handed to both the result-back call and the next-activity
	 * postDelayed call.
	 */
	private static final int jumpTime = 450;
	RelativeLayout head_paymethod_backbtn, head_paymethod_wechat,
			head_paymethod_alipay;
	TextView head_paymethod_topText;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_head_paymethod);
		// This activity is added to two application lists: here with addMemFirstActiv, and again
		// in init with addHeadApplyActiv.
		myApplication.addMemFirstActiv(Head_PayMethodActivity.this);
		init();
		setContent();

	}

	private void init() {
		myApplication.addHeadApplyActiv(Head_PayMethodActivity.this);
		head_paymethod_backbtn = (RelativeLayout) findViewById(R.id.head_paymethod_backbtn);
		head_paymethod_wechat = (RelativeLayout) findViewById(R.id.head_paymethod_wechat);
		head_paymethod_alipay = (RelativeLayout) findViewById(R.id.head_paymethod_alipay);
		head_paymethod_topText = (TextView) findViewById(R.id.head_paymethod_topText);
		startMoveThisAnim();
	}

	private void setContent() {

		head_paymethod_backbtn.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				long currentTime = Calendar.getInstance().getTimeInMillis();
				if (currentTime - lastClickTime > MIN_CLICK_DELAY_TIME) {
					lastClickTime = currentTime;
					startBackPreAnim();
					// handler is not declared in this class, so it comes from BaseActivity, as do
					// lastClickTime and MIN_CLICK_DELAY_TIME.
					AppUtil.postDelayedResultBack(handler,
							Head_PayMethodActivity.this, jumpTime);
				}
			}
		});

		head_paymethod_wechat.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				long currentTime = Calendar.getInstance().getTimeInMillis();
				if (currentTime - lastClickTime > MIN_CLICK_DELAY_TIME) {
					lastClickTime = currentTime;
					startMoveNextAnim();
					AppUtil.postDelayedIntent(handler,
							Head_PayMethodActivity.this,
							Head_BuyCompleteActivity.class, jumpTime,
							108);
				}
			}
		});
	}

	// 动画
	public void startMoveThisAnim() {
		// The time argument steps 200, 100, 0 from the alipay row up to the top text, and the
		// other three animation methods keep this order.
		AnimUtil.startToLeftInAnim(this, head_paymethod_alipay, 200);
		AnimUtil.startToLeftInAnim(this, head_paymethod_wechat, 100);
		AnimUtil.startToLeftInAnim(this, head_paymethod_topText, 0);

	}

	public void startBackThisAnim() {
		AnimUtil.startRightInAnim(this, head_paymethod_alipay, 200);
		AnimUtil.startRightInAnim(this, head_paymethod_wechat, 100);
		AnimUtil.startRightInAnim(this, head_paymethod_topText, 0);

	}

	public void startMoveNextAnim() {
		AnimUtil.startToLeftOutAnim(this, head_paymethod_alipay, 200);
		AnimUtil.startToLeftOutAnim(this, head_paymethod_wechat, 100);
		AnimUtil.startToLeftOutAnim(this, head_paymethod_topText, 0);

	}

	public void startBackPreAnim() {
		AnimUtil.startRightOutAnim(this, head_paymethod_alipay, 200);
		AnimUtil.startRightOutAnim(this, head_paymethod_wechat, 100);
		AnimUtil.startRightOutAnim(this, head_paymethod_topText, 0);

	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// Runs for every returning result without checking requestCode or resultCode, so even a
		// RESULT_CANCELED return brings the views back.
		startBackThisAnim();
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// The back key mirrors the back button: same guard, animation and delayed result. It
		// returns true even when the guard drops the press, so the default back handling never
		// runs.
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			long currentTime = Calendar.getInstance().getTimeInMillis();
			if (currentTime - lastClickTime > MIN_CLICK_DELAY_TIME) {
				lastClickTime = currentTime;
				startBackPreAnim();
				AppUtil.postDelayedResultBack(handler,
						Head_PayMethodActivity.this, jumpTime);
			}
			return true;
		}
		return super.onKeyDown(keyCode, event);
	}

}
