/*
 * Last page of the apply flow. The done button and the back key both run finishApply, which clears
 * the code-page flag, opens a new login page and closes the pages registered with
 * addHeadApplyActiv, this one included.
 */
package com.elvevan.app.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;

import com.elvevan.app.MyApplication;
import com.elvevan.app.R;

/**
 * 申请提交完成页：点“完成”或返回键结束整个申请流程，回到登录页
 */
public class Head_ApplyCompleteActivity extends BaseActivity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_head_applycomplete);
		myApplication.addHeadApplyActiv(this);
		findViewById(R.id.head_applycomplete_btn).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				finishApply();
			}
		});
	}

	// 流程中的页面（含本页、授权码页、旧登录页）全部关闭，授权码页标记随之清除
	private void finishApply() {
		MyApplication.havaHasCodeActivity = false;
		// Login is started before the flow pages are finished, so there is a screen to land on.
		startActivity(new Intent(this, LoginActivity.class));
		myApplication.finishHeadApplyActiv();
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			finishApply();
			return true;
		}
		return super.onKeyDown(keyCode, event);
	}
}
