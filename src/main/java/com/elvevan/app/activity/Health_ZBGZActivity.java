/*
 * Shows grouped indicator rows for the id in the "id" extra, each with its latest record date, and
 * opens Health_ZBGZ_InfoActivity for a tapped indicator. getZBGZList loads on a background thread
 * through JsonUtil, and a main-thread Handler flattens the groups into rows: String names become
 * headings and Health_zbgz_ListItemItem entries become indicators, which IndicatorAdapter renders.
 * The tapped indicator is kept in clickItem so that onActivityResult can move its date forward,
 * without a reload, when the detail screen reports a newly added record. All taps and the back key
 * share the lastClickTime debounce.
 */
package com.elvevan.app.activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.elvevan.app.MyApplication;
import com.elvevan.app.R;
import com.elvevan.app.entity.Health_zbgz_List;
import com.elvevan.app.entity.Health_zbgz_ListItem;
import com.elvevan.app.entity.Health_zbgz_ListItemItem;
import com.elvevan.app.util.AnimUtil;
import com.elvevan.app.util.AppUtil;
import com.elvevan.app.util.EntityUtil;
import com.elvevan.app.util.JsonUtil;
import com.elvevan.app.util.My_Dialog;

import java.util.ArrayList;
import java.util.Calendar;

/**
 * 指标跟踪列表：按分组显示各项指标及最近记录日期
 */
public class Health_ZBGZActivity extends BaseActivity {

	/**
	 * Milliseconds: it is the handler.postDelayed wait before opening the detail screen, and it is
	 * also passed to the back-button circle animations.
	 */
	private static final int jumpTime = 450;

	RelativeLayout zbgzList_backbtn;
	TextView zbgzList_topText;
	TextView zbgzList_empty;
	ListView zbgzList_listview;
	My_Dialog my_Dialog;

	// 分组标题(String)和指标条目依次排列
	ArrayList<Object> rows = new ArrayList<Object>();
	IndicatorAdapter adapter;
	/**
	 * This is the same object held in rows, so changing its date in onActivityResult changes what
	 * the adapter draws. It stays null until the first accepted tap.
	 */
	Health_zbgz_ListItemItem clickItem;// 当前进入详情的指标
	String id;// 家人id

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_health_zbgz);
		myApplication.addMemFirstActiv(this);
		id = getIntent().getStringExtra("id");
		init();
		setContent();
		getZBGZList();
	}

	private void init() {
		zbgzList_backbtn = (RelativeLayout) findViewById(R.id.zbgzList_backbtn);
		zbgzList_topText = (TextView) findViewById(R.id.zbgzList_topText);
		zbgzList_empty = (TextView) findViewById(R.id.zbgzList_empty);
		zbgzList_listview = (ListView) findViewById(R.id.zbgzList_listview);
		my_Dialog = new My_Dialog(this);
		adapter = new IndicatorAdapter();
		zbgzList_listview.setAdapter(adapter);
		startMoveThisAnim();
	}

	private void setContent() {
		zbgzList_backbtn.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				long curClickTime = Calendar.getInstance().getTimeInMillis();
				if (curClickTime - lastClickTime > MIN_CLICK_DELAY_TIME) {
					lastClickTime = curClickTime;
					startBackPreAnim();
					AppUtil.postDelayedResultBack(handler, Health_ZBGZActivity.this, jumpTime);
				}
			}
		});
		zbgzList_listview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long l) {
				long curClickTime = Calendar.getInstance().getTimeInMillis();
				if (curClickTime - lastClickTime > MIN_CLICK_DELAY_TIME) {
					lastClickTime = curClickTime;
					// Headings are disabled by IndicatorAdapter.isEnabled, so position always
					// points at an indicator here.
					clickItem = (Health_zbgz_ListItemItem) rows.get(position);
					startMoveNextAnim();
					// Waits jumpTime ms on the activity's handler so startMoveNextAnim can play
					// before the new screen appears.
					handler.postDelayed(new Runnable() {
						@Override
						public void run() {
							// The indicator object itself is passed as an extra, so its class must
							// be Parcelable or Serializable for putExtra to accept it.
							startActivityForResult(new Intent(Health_ZBGZActivity.this, Health_ZBGZ_InfoActivity.class)
									.putExtra("id", id).putExtra("Health_zbgz_ListItemItem", clickItem),
									EntityUtil.INTENT_TO_ZBGZ);
							// Zero resources suppress the system transition, because this screen
							// runs its own animations.
							overridePendingTransition(0, 0);
						}
					}, jumpTime);
				}
			}
		});
	}

	public void startMoveThisAnim() {
		AnimUtil.startToLeftInAnim(this, zbgzList_listview, 100);
		AnimUtil.startToLeftInAnim(this, zbgzList_topText, 0);
		AnimUtil.startCircleRightInAnim2(this, zbgzList_backbtn, 0, jumpTime);
	}

	public void startBackThisAnim() {
		AnimUtil.startRightInAnim(this, zbgzList_listview, 100);
		AnimUtil.startRightInAnim(this, zbgzList_topText, 0);
	}

	public void startMoveNextAnim() {
		AnimUtil.startToLeftOutAnim(this, zbgzList_listview, 100);
		AnimUtil.startToLeftOutAnim(this, zbgzList_topText, 0);
	}

	public void startBackPreAnim() {
		AnimUtil.startRightOutAnim(this, zbgzList_listview, 100);
		AnimUtil.startRightOutAnim(this, zbgzList_topText, 0);
		AnimUtil.startCircleLeftOutAnim2(this, zbgzList_backbtn, 0, jumpTime);
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		startBackThisAnim();
		// 详情页添加了记录：新日期比原最近日期晚则更新该指标
		if (requestCode == EntityUtil.INTENT_TO_ZBGZ && data != null && data.getBooleanExtra("isSuccess", false)) {
			// resultTime is turned back into a timestamp with the same yyyy/MM/dd pattern used for
			// display, and an empty result is skipped below.
			String time = AppUtil.date2TimeStamp(data.getStringExtra("resultTime"), "yyyy/MM/dd");
			// Worked cases: a stored date of "" takes any new stamp; stored 1000 with new 2000
			// becomes 2000; stored 1000 with new 900 is left alone, so the row keeps its latest
			// date.
			if (!time.equals("") && (clickItem.getDate().equals("")
					|| Long.parseLong(time) > Long.parseLong(clickItem.getDate()))) {
				clickItem.setDate(time);
				adapter.notifyDataSetChanged();
			}
		}
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		boolean result = true;
		// Back is consumed even when debounced, so leaving only happens through the delayed
		// result-back.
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

	// 获取指标跟踪列表
	public void getZBGZList() {
		// Local Handler built on the main thread, so its handleMessage may update rows and views;
		// it shadows the handler field used for navigation.
		final Handler handler = new Handler() {
			@Override
			public void handleMessage(Message msg) {
				my_Dialog.closeDialog();
				if (msg.what == 0) {
					MyApplication.showToast(Health_ZBGZActivity.this, getString(R.string.error));
				} else {
					Health_zbgz_List zbgz_List = (Health_zbgz_List) msg.obj;
					if (!zbgz_List.getRet_code().equals("0")) {
						MyApplication.showToast(Health_ZBGZActivity.this, zbgz_List.getMsg());
					} else {
						// Example: names N1 with x1 and N2 with y1, y2 give rows [N1, x1, N2, y1,
						// y2]. Clearing first makes a reload replace the rows, and any earlier
						// clickItem is no longer among them.
						rows.clear();
						for (Health_zbgz_ListItem listItem : zbgz_List.getArrayLists()) {
							rows.add(listItem.getName());
							rows.addAll(listItem.getZbgz_ListItemItems());
						}
						adapter.notifyDataSetChanged();
						// Tied to the list only after a successful load; from then on the empty
						// text shows whenever rows is empty.
						zbgzList_listview.setEmptyView(zbgzList_empty);
					}
				}
			}
		};
		// Each handleMessage path closes this dialog again, on failure and on success.
		my_Dialog.showMyDialog();
		new Thread(new Runnable() {
			@Override
			public void run() {
				Health_zbgz_List zbgz_List = JsonUtil.getTJBG_ZBGZ_ListObj(myApplication.getUser_token(), id,
						myApplication.getUser_id());
				Message msg = new Message();
				if (zbgz_List == null) {
					msg.what = 0;
				} else {
					msg.what = 1;
					msg.obj = zbgz_List;
				}
				handler.sendMessage(msg);
			}
		}).start();
	}

	// 分组标题行与指标行
	class IndicatorAdapter extends BaseAdapter {

		@Override
		public int getCount() {
			return rows.size();
		}

		@Override
		public Object getItem(int position) {
			return rows.get(position);
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		@Override
		public boolean isEnabled(int position) {
			// Headings are disabled so they ignore taps and never reach the item listener's cast.
			return !(rows.get(position) instanceof String);
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			// One layout serves both row kinds, so both branches set the visibility of the title
			// and the item block, since a recycled view may come from either kind.
			if (convertView == null) {
				convertView = LayoutInflater.from(Health_ZBGZActivity.this).inflate(R.layout.adapter_health_group,
						parent, false);
			}
			TextView group = (TextView) convertView.findViewById(R.id.healthGroup_title);
			View item = convertView.findViewById(R.id.healthGroup_itemLin);
			Object row = rows.get(position);
			if (row instanceof String) {
				group.setVisibility(View.VISIBLE);
				item.setVisibility(View.GONE);
				group.setText((String) row);
			} else {
				Health_zbgz_ListItemItem itemItem = (Health_zbgz_ListItemItem) row;
				group.setVisibility(View.GONE);
				item.setVisibility(View.VISIBLE);
				((TextView) convertView.findViewById(R.id.healthGroup_itemName)).setText(itemItem.getName());
				((TextView) convertView.findViewById(R.id.healthGroup_itemDate)).setText(itemItem.getDate().equals("")
						? "暂无记录" : AppUtil.timeStamp2Date(itemItem.getDate(), "yyyy/MM/dd"));
			}
			return convertView;
		}
	}
}
