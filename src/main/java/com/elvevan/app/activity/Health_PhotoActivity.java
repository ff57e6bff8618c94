/*
 * Shows a family member's life photos, grouped by date, for the member id in the "id" extra.
 * onCreate wires the views, plays the entry animation and calls getPhotoList. That method shows
 * the progress dialog, fetches the list on a new thread with the user token and user id, and posts
 * the result to a main-thread Handler. A null response gives the generic error toast, a non-"0"
 * ret_code shows the server message, and success installs a new adapter and the empty view. The
 * back button and back key share one debounced path that plays the exit animation and returns
 * after jumpTime ms.
 */
package com.elvevan.app.activity;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.elvevan.app.MyApplication;
import com.elvevan.app.R;
import com.elvevan.app.adapter.Health_photo_adapter;
import com.elvevan.app.entity.Health_Photo_List;
import com.elvevan.app.util.AnimUtil;
import com.elvevan.app.util.AppUtil;
import com.elvevan.app.util.JsonUtil;
import com.elvevan.app.util.My_Dialog;

import java.util.Calendar;

/**
 * 生活照片：按日期分组的照片墙
 */
public class Health_PhotoActivity extends BaseActivity {

	/**
	 * Used both as the return delay and as the back button's circle animation value, so changing
	 * it changes both.
	 */
	private static final int jumpTime = 450;

	RelativeLayout photoList_backbtn;
	TextView photoList_topText;
	TextView photoList_empty;
	ListView photoList_listview;
	My_Dialog my_Dialog;
	/**
	 * Read from the intent without a check; a missing extra is sent to the server as null.
	 */
	String id;// 家人id

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_health_photo);
		myApplication.addMemFirstActiv(this);
		id = getIntent().getStringExtra("id");
		init();
		setContent();
		getPhotoList();
	}

	private void init() {
		photoList_backbtn = (RelativeLayout) findViewById(R.id.photoList_backbtn);
		photoList_topText = (TextView) findViewById(R.id.photoList_topText);
		photoList_empty = (TextView) findViewById(R.id.photoList_empty);
		photoList_listview = (ListView) findViewById(R.id.photoList_listview);
		my_Dialog = new My_Dialog(this);
		startMoveThisAnim();
	}

	private void setContent() {
		photoList_backbtn.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Clicks within MIN_CLICK_DELAY_TIME of the last accepted one are ignored, so one
				// tap starts one animation and one return.
				long curClickTime = Calendar.getInstance().getTimeInMillis();
				if (curClickTime - lastClickTime > MIN_CLICK_DELAY_TIME) {
					lastClickTime = curClickTime;
					startBackPreAnim();
					AppUtil.postDelayedResultBack(handler, Health_PhotoActivity.this, jumpTime);
				}
			}
		});
	}

	public void startMoveThisAnim() {
		// The list starts 100 after the title. startBackPreAnim reuses these offsets so the exit
		// mirrors the entry.
		AnimUtil.startToLeftInAnim(this, photoList_listview, 100);
		AnimUtil.startToLeftInAnim(this, photoList_topText, 0);
		AnimUtil.startCircleRightInAnim2(this, photoList_backbtn, 0, jumpTime);
	}

	public void startBackPreAnim() {
		AnimUtil.startRightOutAnim(this, photoList_listview, 100);
		AnimUtil.startRightOutAnim(this, photoList_topText, 0);
		AnimUtil.startCircleLeftOutAnim2(this, photoList_backbtn, 0, jumpTime);
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Stays true for the back key even when the press is debounced, so a fast second press is
		// swallowed instead of reaching the system.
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

	// 获取生活照片列表
	public void getPhotoList() {
		final Handler handler = new Handler() {
			@Override
			public void handleMessage(Message msg) {
				// Closed before any branch, so every outcome removes the dialog.
				my_Dialog.closeDialog();
				if (msg.what == 0) {
					MyApplication.showToast(Health_PhotoActivity.this, getString(R.string.error));
				} else {
					Health_Photo_List photo_List = (Health_Photo_List) msg.obj;
					if (!photo_List.getRet_code().equals("0")) {
						MyApplication.showToast(Health_PhotoActivity.this, photo_List.getMsg());
					} else {
						// A new adapter replaces any earlier one. The empty view is attached only
						// after a successful load.
						photoList_listview.setAdapter(
								new Health_photo_adapter(Health_PhotoActivity.this, photo_List.getArrayLists()));
						photoList_listview.setEmptyView(photoList_empty);
					}
				}
			}
		};
		my_Dialog.showMyDialog();
		new Thread(new Runnable() {
			@Override
			public void run() {
				// Arguments go in the order token, member id, user id.
				Health_Photo_List photo_List = JsonUtil.getTJBG_Photo_ListObj(myApplication.getUser_token(), id,
						myApplication.getUser_id());
				Message msg = new Message();
				if (photo_List == null) {
					msg.what = 0;
				} else {
					msg.what = 1;
					msg.obj = photo_List;
				}
				handler.sendMessage(msg);
			}
		}).start();
	}
}
