/*
 * Purchase result page inside the apply flow. Back, by button or key, posts the result to the
 * previous page with zero delay. The finish button clears the code-page flag, opens login and
 * closes the registered flow pages, the same steps Head_ApplyCompleteActivity takes.
 */
package com.elvevan.app.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;

import com.elvevan.app.MyApplication;
import com.elvevan.app.R;
import com.elvevan.app.util.AppUtil;

/**
 * 购买结果页：本应用不能完成支付，页面如实显示未支付；可返回重选支付方式，或结束购买流程回到登录页
 */
public class Head_BuyCompleteActivity extends BaseActivity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_head_buycomplete);
		myApplication.addHeadApplyActiv(this);
		findViewById(R.id.head_buycomplete_back).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Zero delay, since this page starts no exit animation.
				AppUtil.postDelayedResultBack(handler, Head_BuyCompleteActivity.this, 0);
			}
		});
		findViewById(R.id.head_buycomplete_btn).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// 结束购买流程：关闭流程中所有页面
				MyApplication.havaHasCodeActivity = false;
				startActivity(new Intent(Head_BuyCompleteActivity.this, LoginActivity.class));
				myApplication.finishHeadApplyActiv();
			}
		});
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			// Consumed so the default finish never runs; the posted result back is the only exit
			// here.
			AppUtil.postDelayedResultBack(handler, this, 0);
			return true;
		}
		return super.onKeyDown(keyCode, event);
	}
}
