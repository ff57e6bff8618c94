/*
 * Shows the health file menu for the member passed in the starting intent and sends each of its
 * five rows to its own detail screen. Every row tap, like the back button and back key, passes a
 * debounce on the shared lastClickTime and plays a staggered exit animation. It then posts the
 * next step through the handler after jumpTime, so the slide finishes before the screen changes.
 * Forward paths open a child screen with the member's id. Back paths post a result back instead.
 * When a child returns, onActivityResult slides the rows in again from the right.
 */
package com.elvevan.app.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.elvevan.app.R;
import com.elvevan.app.entity.MemInObj;
import com.elvevan.app.util.AnimUtil;
import com.elvevan.app.util.AppUtil;
import com.elvevan.app.util.EntityUtil;

import java.util.Calendar;

public class Health_healthFileActivity extends BaseActivity{

	/**
	 * Set to the newest instance in onCreate, so code elsewhere can reach this screen's public
	 * methods such as fromConsultingAgain.
	 */
	public static Health_healthFileActivity health_healthFileActivity;
	
	/**
	 * The animation length in milliseconds; the delayed result or next screen waits this long so
	 * the exit animation can finish first.
	 */
	private static final int jumpTime = 370;
	
	RelativeLayout healthwhich_back;
	RelativeLayout healthwhich_JCXX;
	RelativeLayout healthwhich_TJBG;
	RelativeLayout healthwhich_YSJY;
	RelativeLayout healthwhich_ZBGZ;
	RelativeLayout healthwhich_ZP;
	RelativeLayout healthwhich_backbtn;
	
	TextView healthwhich_topText;
	
	/**
	 * The member whose file is shown: its relation builds the title, and its id goes to every
	 * detail screen under the key "id".
	 */
	MemInObj memInObj;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_health_file);
		health_healthFileActivity = this;
		// The starting intent must carry a MemInObj under "MemInObj", since setContent reads it
		// with no null check.
		memInObj = (MemInObj) getIntent().getSerializableExtra("MemInObj");
		// init must run first so the views exist before setContent sets text and attaches
		// listeners.
		init();
		setContent();
	}
	
	public void fromConsultingAgain() {//从“健康档案”页面跳转到“发起咨询页面”后返回时相应的效果
		
		// Posts the result back with no delay, unlike the animated back paths that wait jumpTime,
		// then asks the main screen to switch to its first fragment.
		AppUtil.postDelayedResultBack(handler, this, 0);
		MainActivity.mainActivity.perfromClicdFragment1();
	}
	
	private void init() {
		healthwhich_back = (RelativeLayout) findViewById(R.id.healthwhich_back);
		healthwhich_backbtn = (RelativeLayout) findViewById(R.id.healthwhich_backbtn);
		healthwhich_TJBG = (RelativeLayout) findViewById(R.id.healthwhich_TJBG);
		healthwhich_JCXX = (RelativeLayout) findViewById(R.id.healthwhich_JCXX);
		healthwhich_topText = (TextView) findViewById(R.id.healthwhich_topText);
		healthwhich_ZBGZ = (RelativeLayout) findViewById(R.id.healthwhich_ZBGZ);
		healthwhich_YSJY = (RelativeLayout) findViewById(R.id.healthwhich_YSJY);
		healthwhich_ZP = (RelativeLayout) findViewById(R.id.healthwhich_ZP);
		// The entry animation starts as soon as the views are found, before the title text is set.
		startMoveThisAnim();
	}
	
	private void setContent() {
		
		// The title joins the member's relation with a suffix meaning "'s health file".
		healthwhich_topText.setText(memInObj.getRelation()+"的健康档案");
		
		healthwhich_back.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				// The debounce is shared with every row and the back key. A tap counts only when
				// more than MIN_CLICK_DELAY_TIME has passed since the last accepted one, so a tap
				// on any other row within that window is dropped too.
				long curClickTime = Calendar.getInstance().getTimeInMillis();
				if (curClickTime - lastClickTime > MIN_CLICK_DELAY_TIME) {
					lastClickTime = curClickTime;
					startBackPreAnim();
					// The delay equals the exit animation length, so the rows finish sliding out
					// before the result is posted.
					AppUtil.postDelayedResultBack(handler, Health_healthFileActivity.this,jumpTime);
				}
			}
		});
		
		healthwhich_JCXX.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				long curClickTime = Calendar.getInstance().getTimeInMillis();
				if (curClickTime - lastClickTime > MIN_CLICK_DELAY_TIME) {
					lastClickTime = curClickTime;
					startMoveNextAnim();
					AppUtil.postDelayedDataIntent(handler, "id", memInObj.getId(), Health_healthFileActivity.this, Health_PerData1Activity.class, jumpTime, EntityUtil.INTENT_TO_JKDA_IN);
				}
			}
		});
		
		healthwhich_TJBG.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				long curClickTime = Calendar.getInstance().getTimeInMillis();
				if (curClickTime - lastClickTime > MIN_CLICK_DELAY_TIME) {
					lastClickTime = curClickTime;
					startMoveNextAnim();
					// Only this row uses request code 10000 instead of
					// EntityUtil.INTENT_TO_JKDA_IN; onActivityResult treats both the same.
					AppUtil.postDelayedDataIntent(handler, "id", memInObj.getId(), Health_healthFileActivity.this, Health_TJBGActivity.class, jumpTime, 10000);
				}
			}
		});
		
		healthwhich_YSJY.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				long curClickTime = Calendar.getInstance().getTimeInMillis();
				if (curClickTime - lastClickTime > MIN_CLICK_DELAY_TIME) {
					lastClickTime = curClickTime;
					startMoveNextAnim();
					AppUtil.postDelayedDataIntent(handler, "id", memInObj.getId(), Health_healthFileActivity.this, Health_YSJYActivity.class, jumpTime, EntityUtil.INTENT_TO_JKDA_IN);
				}
			}
		});
		
		healthwhich_ZBGZ.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				long curClickTime = Calendar.getInstance().getTimeInMillis();
				if (curClickTime - lastClickTime > MIN_CLICK_DELAY_TIME) {
					lastClickTime = curClickTime;
					startMoveNextAnim();
					AppUtil.postDelayedDataIntent(handler, "id", memInObj.getId(), Health_healthFileActivity.this, Health_ZBGZActivity.class, jumpTime, EntityUtil.INTENT_TO_JKDA_IN);
				}
			}
		});
		
		healthwhich_ZP.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				long curClickTime = Calendar.getInstance().getTimeInMillis();
				if (curClickTime - lastClickTime > MIN_CLICK_DELAY_TIME) {
					lastClickTime = curClickTime;
					startMoveNextAnim();
					AppUtil.postDelayedDataIntent(handler, "id", memInObj.getId(), Health_healthFileActivity.this, Health_PhotoActivity.class, jumpTime, EntityUtil.INTENT_TO_JKDA_IN);
				}
			}
		});
	}
	
	public void startMoveThisAnim() {
		// The third argument rises by 50 per row, from the title (0) through healthwhich_JCXX (50)
		// to healthwhich_ZP (250), so the rows start one after another.
		AnimUtil.startToLeftInAnim(this, healthwhich_ZP, 250);
		AnimUtil.startToLeftInAnim(this, healthwhich_YSJY, 200);
		AnimUtil.startToLeftInAnim(this, healthwhich_TJBG, 150);
		AnimUtil.startToLeftInAnim(this, healthwhich_ZBGZ, 100);
		AnimUtil.startToLeftInAnim(this, healthwhich_JCXX, 50);
		AnimUtil.startToLeftInAnim(this, healthwhich_topText, 0);
		// Only the entry and back-to-previous animations move the back button; the next-screen and
		// return animations leave it in place.
		AnimUtil.startCircleRightInAnim2(this, healthwhich_backbtn, 0, jumpTime);
	}
	
	public void startBackThisAnim() {//从下一页面返回时本页面重新移入
		AnimUtil.startRightInAnim(this, healthwhich_ZP, 250);
		AnimUtil.startRightInAnim(this, healthwhich_YSJY, 200);
		AnimUtil.startRightInAnim(this, healthwhich_TJBG, 150);
		AnimUtil.startRightInAnim(this, healthwhich_ZBGZ, 100);
		AnimUtil.startRightInAnim(this, healthwhich_JCXX, 50);
		AnimUtil.startRightInAnim(this, healthwhich_topText, 0);
	}
	
	public void startMoveNextAnim() {//页面向左移出
		AnimUtil.startToLeftOutAnim(this, healthwhich_ZP, 250);
		AnimUtil.startToLeftOutAnim(this, healthwhich_YSJY, 200);
		AnimUtil.startToLeftOutAnim(this, healthwhich_TJBG, 150);
		AnimUtil.startToLeftOutAnim(this, healthwhich_ZBGZ, 100);
		AnimUtil.startToLeftOutAnim(this, healthwhich_JCXX, 50);
		AnimUtil.startToLeftOutAnim(this, healthwhich_topText, 0);
	}
	
	public void startBackPreAnim() {//页面向右移出
		AnimUtil.startRightOutAnim(this, healthwhich_ZP, 250);
		AnimUtil.startRightOutAnim(this, healthwhich_YSJY, 200);
		AnimUtil.startRightOutAnim(this, healthwhich_TJBG, 150);
		AnimUtil.startRightOutAnim(this, healthwhich_ZBGZ, 100);
		AnimUtil.startRightOutAnim(this, healthwhich_JCXX, 50);
		AnimUtil.startRightOutAnim(this, healthwhich_topText, 0);
		AnimUtil.startCircleLeftOutAnim2(this, healthwhich_backbtn, 0, jumpTime);
	}
	
	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		// Ignores requestCode, resultCode and data. Any return from a child screen replays the
		// slide-in, since startMoveNextAnim had moved the rows out.
		startBackThisAnim();
	}
	
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {//返回键的监听事件
		boolean result;
		if (keyCode == KeyEvent.KEYCODE_BACK) {//按下了返回键做相应事件处理
			long curClickTime = Calendar.getInstance().getTimeInMillis();
			if (curClickTime - lastClickTime > MIN_CLICK_DELAY_TIME) {
				lastClickTime = curClickTime;
				startBackPreAnim();
				AppUtil.postDelayedResultBack(handler, this,jumpTime);
			}
			// Returns true even when the press is debounced, so the framework's default back
			// action never runs here and only the delayed post above reacts to the key.
			result = true;
		}else {//其他按键交给父类处理
			result = super.onKeyDown(keyCode, event);
		}
		return result;
	}
	
}
