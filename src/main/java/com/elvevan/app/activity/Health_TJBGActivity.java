/*
 * Lists a family member's check reports and leads to the upload and detail pages. The adapter is
 * bound once in init to itemObjs. getTJBGList refills that list in place after a background fetch
 * posted to a main-thread Handler. Opening upload or detail plays a leave animation and starts the
 * page with a request code. onActivityResult always replays the return animation, and reloads only
 * when the upload page returns RESULT_OK. onCreate stores the newest instance in a static field.
 */
package com.elvevan.app.activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.KeyEvent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.elvevan.app.MyApplication;
import com.elvevan.app.R;
import com.elvevan.app.adapter.Health_TJBG_Adapter;
import com.elvevan.app.entity.Health_TJBG_InfoItemObj;
import com.elvevan.app.entity.Health_TJBG_itemObj;
import com.elvevan.app.util.AnimUtil;
import com.elvevan.app.util.AppUtil;
import com.elvevan.app.util.EntityUtil;
import com.elvevan.app.util.JsonUtil;
import com.elvevan.app.util.My_Dialog;

import java.util.ArrayList;
import java.util.Calendar;

/**
 * 体检报告列表
 */
public class Health_TJBGActivity extends BaseActivity {

	/**
	 * Set to the newest instance in onCreate and never reset in this class.
	 */
	public static Health_TJBGActivity health_tjbgActivity;

	/**
	 * Used both as the delay before navigating and as the back button's circle animation value.
	 */
	private static final int jumpTime = 450;

	RelativeLayout tjbgList_backbtn;
	RelativeLayout tjbgList_addBtn;
	TextView tjbgList_topText;
	TextView tjbgList_empty;
	ListView tjbgList_listview;
	My_Dialog my_Dialog;

	Health_TJBG_Adapter adapter;
	/**
	 * The adapter holds this same list, so it must be changed in place; assigning a new list to
	 * the field would leave the adapter showing the old one.
	 */
	ArrayList<Health_TJBG_itemObj> itemObjs = new ArrayList<Health_TJBG_itemObj>();
	/**
	 * Sent to the upload page as "id" and to the detail page as "f_id".
	 */
	String id;// 家人id

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_health_tjbg);
		health_tjbgActivity = this;
		myApplication.addMemFirstActiv(this);
		id = getIntent().getStringExtra("id");
		init();
		setContent();
		getTJBGList();
	}

	private void init() {
		tjbgList_backbtn = (RelativeLayout) findViewById(R.id.tjbgList_backbtn);
		tjbgList_addBtn = (RelativeLayout) findViewById(R.id.tjbgList_addBtn);
		tjbgList_topText = (TextView) findViewById(R.id.tjbgList_topText);
		tjbgList_empty = (TextView) findViewById(R.id.tjbgList_empty);
		tjbgList_listview = (ListView) findViewById(R.id.tjbgList_listview);
		my_Dialog = new My_Dialog(this);
		adapter = new Health_TJBG_Adapter(this, itemObjs);
		// Bound before loading, so the list starts empty and later loads only notify.
		tjbgList_listview.setAdapter(adapter);
		startMoveThisAnim();
	}

	private void setContent() {
		tjbgList_backbtn.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				long curClickTime = Calendar.getInstance().getTimeInMillis();
				if (curClickTime - lastClickTime > MIN_CLICK_DELAY_TIME) {
					lastClickTime = curClickTime;
					startBackPreAnim();
					AppUtil.postDelayedResultBack(handler, Health_TJBGActivity.this, jumpTime);
				}
			}
		});
		// 上传新的体检报告图片
		tjbgList_addBtn.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				long curClickTime = Calendar.getInstance().getTimeInMillis();
				if (curClickTime - lastClickTime > MIN_CLICK_DELAY_TIME) {
					lastClickTime = curClickTime;
					startMoveNextAnim();
					// onActivityResult checks request code INTENT_TO_TJBG to reload after an
					// upload.
					AppUtil.postDelayedDataIntent(handler, "id", id, Health_TJBGActivity.this,
							Health_TJBG_AddActivity.class, jumpTime, EntityUtil.INTENT_TO_TJBG);
				}
			}
		});
		// 报告详情：报告id、家人id、报告状态
		tjbgList_listview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long l) {
				long curClickTime = Calendar.getInstance().getTimeInMillis();
				if (curClickTime - lastClickTime > MIN_CLICK_DELAY_TIME) {
					lastClickTime = curClickTime;
					// position indexes itemObjs directly. This list has no header views, so
					// positions match the data.
					Health_TJBG_itemObj itemObj = itemObjs.get(position);
					startMoveNextAnim();
					// Report id goes as "id", member id as "f_id" and status as "status", the keys
					// Health_TJBGIntoActivity reads.
					AppUtil.postDelayedDataObj3Intent(handler, "id", itemObj.getId(), "f_id", id, "status",
							itemObj.getStatus(), Health_TJBGActivity.this, Health_TJBGIntoActivity.class, jumpTime,
							EntityUtil.TJBG);
				}
			}
		});
	}

	public void startMoveThisAnim() {
		AnimUtil.startToLeftInAnim(this, tjbgList_listview, 100);
		AnimUtil.startToLeftInAnim(this, tjbgList_topText, 0);
		AnimUtil.startCircleRightInAnim2(this, tjbgList_backbtn, 0, jumpTime);
	}

	/**
	 * Brings back only the list and title. The back button is left alone because startMoveNextAnim
	 * never moved it.
	 */
	public void startBackThisAnim() {
		AnimUtil.startRightInAnim(this, tjbgList_listview, 100);
		AnimUtil.startRightInAnim(this, tjbgList_topText, 0);
	}

	public void startMoveNextAnim() {
		AnimUtil.startToLeftOutAnim(this, tjbgList_listview, 100);
		AnimUtil.startToLeftOutAnim(this, tjbgList_topText, 0);
	}

	public void startBackPreAnim() {
		AnimUtil.startRightOutAnim(this, tjbgList_listview, 100);
		AnimUtil.startRightOutAnim(this, tjbgList_topText, 0);
		AnimUtil.startCircleLeftOutAnim2(this, tjbgList_backbtn, 0, jumpTime);
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		// Runs for every returning page, so the views moved out by startMoveNextAnim come back.
		startBackThisAnim();
		// 上传页面返回后重新加载列表
		if (requestCode == EntityUtil.INTENT_TO_TJBG && resultCode == RESULT_OK) {
			// Reached only on a successful upload; the detail page's request code EntityUtil.TJBG
			// never triggers a reload.
			getTJBGList();
		}
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		boolean result = true;
		// The back key is consumed even when debounced, so the system never finishes the page
		// directly.
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			long curClickTime = Calendar.getInstance().getTimeInMillis();
			if (curClickTime - lastClickTime > MIN_CLICK_DELAY_TIME) {
				lastClickTime = curClickTime;
				startBackPreAnim();
				AppUtil.postDelayedResultBack(handler, this, jumpTime);
			}
		} else {
			result = super.onKeyDown(keyCode, event);
		}
		return result;
	}

	// 获取体检报告列表
	public void getTJBGList() {
		final Handler handler = new Handler() {
			@Override
			public void handleMessage(Message msg) {
				my_Dialog.closeDialog();
				if (msg.what == 0) {
					MyApplication.showToast(Health_TJBGActivity.this, getString(R.string.error));
				} else {
					Health_TJBG_InfoItemObj infoItemObj = (Health_TJBG_InfoItemObj) msg.obj;
					if (!infoItemObj.getRet_code().equals("0")) {
						MyApplication.showToast(Health_TJBGActivity.this, infoItemObj.getMsg());
					} else {
						// clear then addAll replaces the contents of the shared list, so stale
						// rows from an earlier load are dropped before notifying.
						itemObjs.clear();
						itemObjs.addAll(infoItemObj.getHealth_TJBG_itemObjs());
						adapter.notifyDataSetChanged();
						// Attached only after success, so a failed first load does not show the
						// empty text.
						tjbgList_listview.setEmptyView(tjbgList_empty);
					}
				}
			}
		};
		my_Dialog.showMyDialog();
		new Thread(new Runnable() {
			@Override
			public void run() {
				// Arguments go in the order token, member id, user id.
				Health_TJBG_InfoItemObj infoItemObj = JsonUtil.getTJBGListObj(myApplication.getUser_token(), id,
						myApplication.getUser_id());
				Message msg = new Message();
				if (infoItemObj == null) {
					msg.what = 0;
				} else {
					msg.what = 1;
					msg.obj = infoItemObj;
				}
				handler.sendMessage(msg);
			}
		}).start();
	}
}
