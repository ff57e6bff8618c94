/*
 * Screen that lists the BuySelectSObj passed under "HYFW" through WeHuiYuanAdapter, with an
 * inflated header view above the list. On entry the list, the header and the back button animate
 * in. Leaving by the back button or the Back key plays the exit animations and posts the return
 * result after jumpTime. Both exits share the lastClickTime debounce, and any return from another
 * screen replays the slide-back-in.
 */
package com.elvevan.app.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ListView;
import android.widget.RelativeLayout;

import com.elvevan.app.R;
import com.elvevan.app.adapter.WeHuiYuanAdapter;
import com.elvevan.app.entity.BuySelectSObj;
import com.elvevan.app.util.AnimUtil;
import com.elvevan.app.util.AppUtil;

import java.util.Calendar;

public class help_about_HyActivity extends BaseActivity {

	RelativeLayout we_hy_backbtn;
	ListView we_hy_listview;

	private static final int jumpTime=450;
	
	BuySelectSObj buySelectSObj;
	
	WeHuiYuanAdapter adapter;
	
	View view;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_about_hy);
		// myApplication is not declared here, so it comes from the base class.
		myApplication.addMemFirstActiv(this);
		buySelectSObj = (BuySelectSObj) getIntent().getSerializableExtra("HYFW");
		init();
		setContent();
	}
	
	private void init() {
		we_hy_backbtn = (RelativeLayout) findViewById(R.id.we_hy_backbtn);
		we_hy_listview = (ListView)findViewById(R.id.we_hy_listview);
		view = LayoutInflater.from(this).inflate(R.layout.view_hyfw_toptext, null);
		// The header is added before setAdapter, the order older platform versions require.
		we_hy_listview.addHeaderView(view);
		adapter = new WeHuiYuanAdapter(this,buySelectSObj);
		we_hy_listview.setAdapter(adapter);
		startMoveThisAnim();
	}
	
	private void setContent() {
		we_hy_backbtn.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				long nowTime=Calendar.getInstance().getTimeInMillis();
				if(nowTime-lastClickTime>MIN_CLICK_DELAY_TIME){
					lastClickTime=nowTime;
					startBackPreAnim();
					AppUtil.postDelayedResultBack(handler, help_about_HyActivity.this, jumpTime);
				}
			}
		});
	}
	
	public void startMoveThisAnim() {
		AnimUtil.startToLeftInAnim(this, we_hy_listview, 200);
		AnimUtil.startToLeftInAnim(this, view, 0);
		AnimUtil.startCircleRightInAnim2(this, we_hy_backbtn, 0, 500);
	}

	public void startBackThisAnim() {
		AnimUtil.startRightInAnim(this, we_hy_listview, 200);
		AnimUtil.startRightInAnim(this, view, 0);
	}

	public void startMoveNextAnim() {
		AnimUtil.startToLeftOutAnim(this, we_hy_listview, 200);
		AnimUtil.startToLeftOutAnim(this, view, 0);
	}

	public void startBackPreAnim() {
		AnimUtil.startRightOutAnim(this, we_hy_listview, 200);
		AnimUtil.startRightOutAnim(this, view, 0);
		AnimUtil.startCircleLeftOutAnim2(this, we_hy_backbtn, 0, 500);
	}
	
	@Override  
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		// Request and result codes are ignored; every return runs the same animation.
		startBackThisAnim();
	}
	
	//监听Android实体按键
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		boolean flag = true;
		// Back is always consumed, even when a press inside the debounce window does nothing.
		if(keyCode == KeyEvent.KEYCODE_BACK){	
			long nowTime=Calendar.getInstance().getTimeInMillis();
			if(nowTime-lastClickTime>MIN_CLICK_DELAY_TIME){
				lastClickTime=nowTime;
				startBackPreAnim();
				AppUtil.postDelayedResultBack(handler, this, jumpTime);
			}
		}else{
			flag = super.onKeyDown(keyCode, event);
		}
		return flag;
	}
}
