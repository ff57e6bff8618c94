/*
 * Shows one check report, identified by the "id", "f_id" and "status" extras from the report list.
 * A header inflated in init holds the organisation, number, date, a photo grid and a pending
 * label, and is added as a non-selectable list header above the report's items. getTJBG_CDObj
 * fetches the report on a new thread; its main-thread Handler then shows an error toast or calls
 * setGetContent to fill the header and list. The doctor button is visible only for status "2" and
 * opens the interpretation page with "from" set to "TJBG".
 */
package com.elvevan.app.activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.elvevan.app.MyApplication;
import com.elvevan.app.R;
import com.elvevan.app.adapter.Health_TJBG_CDAdapter;
import com.elvevan.app.adapter.PhotoWallAdapter4;
import com.elvevan.app.entity.Health_TJBG_CDObj;
import com.elvevan.app.entity.TJBGsavePhotoObj;
import com.elvevan.app.util.AnimUtil;
import com.elvevan.app.util.AppUtil;
import com.elvevan.app.util.EntityUtil;
import com.elvevan.app.util.JsonUtil;
import com.elvevan.app.util.My_Dialog;
import com.elvevan.app.view.NoScrollGridView;

import java.util.ArrayList;
import java.util.Calendar;

/**
 * 体检报告详情：机构、编号、日期、报告图片、各项指标
 */
public class Health_TJBGIntoActivity extends BaseActivity {

	/**
	 * Set to the newest instance in onCreate and never reset in this class.
	 */
	public static Health_TJBGIntoActivity health_tjbgIntoActivity;

	private static final int jumpTime = 450;

	RelativeLayout tjbgInto_backbtn;
	TextView tjbgInto_topText;
	ListView tjbgInto_listview;
	LinearLayout tjbgInto_docBtn;// 医生解读
	View headView;
	TextView tjbgInto_org;
	TextView tjbgInto_num;
	TextView tjbgInto_date;
	TextView tjbgInto_state;
	NoScrollGridView tjbgInto_photoGrid;
	My_Dialog my_Dialog;

	String reportid;
	String f_id;// 家人id
	String status;// 0:待归档 1:已归档 2:医生已解读

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_health_tjbg_into);
		health_tjbgIntoActivity = this;
		myApplication.addMemFirstActiv(this);
		reportid = getIntent().getStringExtra("id");
		f_id = getIntent().getStringExtra("f_id");
		status = getIntent().getStringExtra("status");
		init();
		setContent();
		getTJBG_CDObj();
	}

	private void init() {
		tjbgInto_backbtn = (RelativeLayout) findViewById(R.id.tjbgInto_backbtn);
		tjbgInto_topText = (TextView) findViewById(R.id.tjbgInto_topText);
		tjbgInto_listview = (ListView) findViewById(R.id.tjbgInto_listview);
		tjbgInto_docBtn = (LinearLayout) findViewById(R.id.tjbgInto_docBtn);
		// Inflated with a null parent, so the root's layout_ attributes are ignored and the
		// ListView supplies its own.
		headView = LayoutInflater.from(this).inflate(R.layout.activity_health_tjbg_into_head, null);
		tjbgInto_org = (TextView) headView.findViewById(R.id.tjbgInto_org);
		tjbgInto_num = (TextView) headView.findViewById(R.id.tjbgInto_num);
		tjbgInto_date = (TextView) headView.findViewById(R.id.tjbgInto_date);
		tjbgInto_state = (TextView) headView.findViewById(R.id.tjbgInto_state);
		tjbgInto_photoGrid = (NoScrollGridView) headView.findViewById(R.id.tjbgInto_photoGrid);
		// Added here, before setGetContent sets the adapter. isSelectable false keeps the header
		// from acting as a clickable row.
		tjbgInto_listview.addHeaderView(headView, null, false);
		my_Dialog = new My_Dialog(this);
		// 未归档时提示，医生解读过才显示解读按钮
		tjbgInto_state.setVisibility("0".equals(status) ? View.VISIBLE : View.GONE);
		tjbgInto_docBtn.setVisibility("2".equals(status) ? View.VISIBLE : View.GONE);
		startMoveThisAnim();
	}

	private void setContent() {
		tjbgInto_backbtn.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				long curClickTime = Calendar.getInstance().getTimeInMillis();
				if (curClickTime - lastClickTime > MIN_CLICK_DELAY_TIME) {
					lastClickTime = curClickTime;
					startBackPreAnim();
					AppUtil.postDelayedResultBack(handler, Health_TJBGIntoActivity.this, jumpTime);
				}
			}
		});
		tjbgInto_docBtn.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				long curClickTime = Calendar.getInstance().getTimeInMillis();
				if (curClickTime - lastClickTime > MIN_CLICK_DELAY_TIME) {
					lastClickTime = curClickTime;
					startMoveNextAnim();
					// INTENT_TO_JKDA_IN is passed with the target page. onActivityResult ignores
					// codes and only replays the return animation.
					AppUtil.postDelayedDataObj3Intent(handler, "from", "TJBG", "id", reportid, "f_id", f_id,
							Health_TJBGIntoActivity.this, Health_YSJY_InfoActivity.class, jumpTime,
							EntityUtil.INTENT_TO_JKDA_IN);
				}
			}
		});
	}

	// 填充报告内容
	private void setGetContent(Health_TJBG_CDObj cdObj) {
		tjbgInto_org.setText(cdObj.getCheck_org());
		tjbgInto_num.setText(cdObj.getCheck_num());
		// Check time is formatted as year/month/day separated by slashes.
		tjbgInto_date.setText(AppUtil.timeStamp2Date(cdObj.getCheck_time(), "yyyy/MM/dd"));
		ArrayList<String> thumbUrls = new ArrayList<String>();
		ArrayList<String> bigUrls = new ArrayList<String>();
		// Both lists grow in the same order, so index i of the thumbnails matches index i of the
		// full images. The same fixed host prefix is put before each relative path.
		for (TJBGsavePhotoObj photo : cdObj.getPhotos()) {
			thumbUrls.add("http://app.clinic.example" + photo.getThumb_url());
			bigUrls.add("http://app.clinic.example" + photo.getUrl());
		}
		tjbgInto_photoGrid.setAdapter(new PhotoWallAdapter4(this, thumbUrls, bigUrls, tjbgInto_photoGrid));
		// The adapter is set only now, after the header was added, so the items follow the header.
		tjbgInto_listview.setAdapter(new Health_TJBG_CDAdapter(this, cdObj.getHealth_TJBG_CDItemObs()));
	}

	public void startMoveThisAnim() {
		// The doctor button starts last, 200 after the title. The other three animation methods
		// reuse the same offsets.
		AnimUtil.startToLeftInAnim(this, tjbgInto_docBtn, 200);
		AnimUtil.startToLeftInAnim(this, tjbgInto_listview, 100);
		AnimUtil.startToLeftInAnim(this, tjbgInto_topText, 0);
		AnimUtil.startCircleRightInAnim2(this, tjbgInto_backbtn, 0, jumpTime);
	}

	public void startBackThisAnim() {
		AnimUtil.startRightInAnim(this, tjbgInto_docBtn, 200);
		AnimUtil.startRightInAnim(this, tjbgInto_listview, 100);
		AnimUtil.startRightInAnim(this, tjbgInto_topText, 0);
	}

	public void startMoveNextAnim() {
		AnimUtil.startToLeftOutAnim(this, tjbgInto_docBtn, 200);
		AnimUtil.startToLeftOutAnim(this, tjbgInto_listview, 100);
		AnimUtil.startToLeftOutAnim(this, tjbgInto_topText, 0);
	}

	public void startBackPreAnim() {
		AnimUtil.startRightOutAnim(this, tjbgInto_docBtn, 200);
		AnimUtil.startRightOutAnim(this, tjbgInto_listview, 100);
		AnimUtil.startRightOutAnim(this, tjbgInto_topText, 0);
		AnimUtil.startCircleLeftOutAnim2(this, tjbgInto_backbtn, 0, jumpTime);
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		// Every returning page replays the return animation; nothing is reloaded.
		startBackThisAnim();
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		boolean result = true;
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

	// 获取体检报告存档内容
	public void getTJBG_CDObj() {
		final Handler handler = new Handler() {
			@Override
			public void handleMessage(Message msg) {
				// Closed before any branch, so every outcome removes the dialog.
				my_Dialog.closeDialog();
				if (msg.what == 0) {
					MyApplication.showToast(Health_TJBGIntoActivity.this, getString(R.string.error));
				} else {
					Health_TJBG_CDObj cdObj = (Health_TJBG_CDObj) msg.obj;
					if (!cdObj.getRet_code().equals("0")) {
						MyApplication.showToast(Health_TJBGIntoActivity.this, cdObj.getMsg());
					} else {
						setGetContent(cdObj);
					}
				}
			}
		};
		my_Dialog.showMyDialog();
		new Thread(new Runnable() {
			@Override
			public void run() {
				// Arguments go in the order token, report id, member id, user id.
				Health_TJBG_CDObj cdObj = JsonUtil.getTJBG_CDObj(myApplication.getUser_token(), reportid, f_id,
						myApplication.getUser_id());
				Message msg = new Message();
				if (cdObj == null) {
					msg.what = 0;
				} else {
					msg.what = 1;
					msg.obj = cdObj;
				}
				handler.sendMessage(msg);
			}
		}).start();
	}
}
