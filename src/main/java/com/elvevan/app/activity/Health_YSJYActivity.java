/*
 * Loads a grouped list of suggestions for the id passed in the "id" extra. Tapping a suggestion
 * fetches that one suggestion and then opens Health_YSJY_InfoActivity with it. onCreate binds the
 * views, wires the listeners and starts getSuggestList, whose background thread calls JsonUtil and
 * hands the result to a main-thread Handler that flattens the groups into rows. SuggestAdapter
 * reads that same rows list, where String entries are group headings and
 * Health_Suggest_ListItemItem entries are suggestions. The back button, item taps and the back key
 * share one debounce on lastClickTime, and each screen change starts an exit animation before the
 * jumpTime-delayed navigation.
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
import com.elvevan.app.entity.Health_Suggest_List;
import com.elvevan.app.entity.Health_Suggest_ListItem;
import com.elvevan.app.entity.Health_Suggest_ListItemItem;
import com.elvevan.app.entity.Health_TJBG_DOCObj;
import com.elvevan.app.util.AnimUtil;
import com.elvevan.app.util.AppUtil;
import com.elvevan.app.util.EntityUtil;
import com.elvevan.app.util.JsonUtil;
import com.elvevan.app.util.My_Dialog;

import java.util.ArrayList;
import java.util.Calendar;

/**
 * 医生建议列表：按分组显示
 */
public class Health_YSJYActivity extends BaseActivity {

	/**
	 * Assigned this instance in onCreate and never cleared, so it refers to the most recently
	 * created list screen.
	 */
	public static Health_YSJYActivity health_YSJYActivity;

	private static final int jumpTime = 450;

	RelativeLayout ysjyList_backbtn;
	TextView ysjyList_topText;
	TextView ysjyList_empty;
	ListView ysjyList_listview;
	My_Dialog my_Dialog;

	// 分组标题(String)和建议条目依次排列
	ArrayList<Object> rows = new ArrayList<Object>();
	/**
	 * Created once in init and reads rows directly, so calling notifyDataSetChanged after changing
	 * rows is what refreshes the list.
	 */
	SuggestAdapter adapter;
	String id;// 家人id

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_health_ysjy);
		health_YSJYActivity = this;
		myApplication.addMemFirstActiv(this);
		// Null if the caller omitted the extra; it is sent unchanged to both JsonUtil requests.
		id = getIntent().getStringExtra("id");
		// init must run before setContent and getSuggestList, because both use the views, dialog
		// and adapter it creates.
		init();
		setContent();
		getSuggestList();
	}

	private void init() {
		ysjyList_backbtn = (RelativeLayout) findViewById(R.id.ysjyList_backbtn);
		ysjyList_topText = (TextView) findViewById(R.id.ysjyList_topText);
		ysjyList_empty = (TextView) findViewById(R.id.ysjyList_empty);
		ysjyList_listview = (ListView) findViewById(R.id.ysjyList_listview);
		my_Dialog = new My_Dialog(this);
		adapter = new SuggestAdapter();
		ysjyList_listview.setAdapter(adapter);
		startMoveThisAnim();
	}

	private void setContent() {
		ysjyList_backbtn.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				long curClickTime = Calendar.getInstance().getTimeInMillis();
				// Shared debounce: a tap within MIN_CLICK_DELAY_TIME of the last accepted tap on
				// any control is ignored, and only accepted taps move lastClickTime.
				if (curClickTime - lastClickTime > MIN_CLICK_DELAY_TIME) {
					lastClickTime = curClickTime;
					startBackPreAnim();
					// The result-back is delayed by jumpTime so the exit animation started above
					// can play first.
					AppUtil.postDelayedResultBack(handler, Health_YSJYActivity.this, jumpTime);
				}
			}
		});
		ysjyList_listview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long l) {
				long curClickTime = Calendar.getInstance().getTimeInMillis();
				if (curClickTime - lastClickTime > MIN_CLICK_DELAY_TIME) {
					lastClickTime = curClickTime;
					// Heading positions never reach here, because SuggestAdapter.isEnabled returns
					// false for String rows, so this cast only sees suggestion rows.
					getSuggestObj(((Health_Suggest_ListItemItem) rows.get(position)).getId());
				}
			}
		});
	}

	public void startMoveThisAnim() {
		AnimUtil.startToLeftInAnim(this, ysjyList_listview, 100);
		AnimUtil.startToLeftInAnim(this, ysjyList_topText, 0);
		AnimUtil.startCircleRightInAnim2(this, ysjyList_backbtn, 0, jumpTime);
	}

	/**
	 * Played from onActivityResult on return from the detail screen; it uses the same two views as
	 * startMoveNextAnim and leaves the back button alone.
	 */
	public void startBackThisAnim() {
		AnimUtil.startRightInAnim(this, ysjyList_listview, 100);
		AnimUtil.startRightInAnim(this, ysjyList_topText, 0);
	}

	public void startMoveNextAnim() {
		AnimUtil.startToLeftOutAnim(this, ysjyList_listview, 100);
		AnimUtil.startToLeftOutAnim(this, ysjyList_topText, 0);
	}

	public void startBackPreAnim() {
		AnimUtil.startRightOutAnim(this, ysjyList_listview, 100);
		AnimUtil.startRightOutAnim(this, ysjyList_topText, 0);
		AnimUtil.startCircleLeftOutAnim2(this, ysjyList_backbtn, 0, jumpTime);
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		// Runs for every returning request, whatever the request code, result code or data.
		startBackThisAnim();
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// The back key always reports handled, even when debounced, so the system never finishes
		// the activity directly and leaving only happens through the delayed result-back.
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

	// 获取医生建议列表
	public void getSuggestList() {
		// This local Handler shadows the activity's handler field, and because it is built here on
		// the main thread, handleMessage runs there and may touch views.
		final Handler handler = new Handler() {
			@Override
			public void handleMessage(Message msg) {
				my_Dialog.closeDialog();
				// what 0 means JsonUtil returned null; what 1 carries the parsed list, whose own
				// ret_code "0" marks success and any other code shows its message.
				if (msg.what == 0) {
					MyApplication.showToast(Health_YSJYActivity.this, getString(R.string.error));
				} else {
					Health_Suggest_List suggest_List = (Health_Suggest_List) msg.obj;
					if (!suggest_List.getRet_code().equals("0")) {
						MyApplication.showToast(Health_YSJYActivity.this, suggest_List.getMsg());
					} else {
						// Flattening example: groups T1 with a1, a2 and T2 with b1 give rows [T1,
						// a1, a2, T2, b1], five rows with headings at positions 0 and 3. Clearing
						// first makes a reload replace the rows rather than append to them.
						rows.clear();
						for (Health_Suggest_ListItem listItem : suggest_List.getArrayLists()) {
							rows.add(listItem.getTime());
							rows.addAll(listItem.getHealth_Suggest_ListItems());
						}
						adapter.notifyDataSetChanged();
						// The empty text is tied to the list only after a successful load; from
						// then on the ListView shows it whenever rows is empty.
						ysjyList_listview.setEmptyView(ysjyList_empty);
					}
				}
			}
		};
		// The dialog opens before the thread starts, and every handleMessage path closes it, on
		// failure and on success.
		my_Dialog.showMyDialog();
		new Thread(new Runnable() {
			@Override
			public void run() {
				// A blocking JsonUtil call kept off the main thread; a null return is reported as
				// what 0.
				Health_Suggest_List suggest_List = JsonUtil.getTJBG_DOCSuggest_ListObj(myApplication.getUser_token(),
						id, myApplication.getUser_id());
				Message msg = new Message();
				if (suggest_List == null) {
					msg.what = 0;
				} else {
					msg.what = 1;
					msg.obj = suggest_List;
				}
				handler.sendMessage(msg);
			}
		}).start();
	}

	// 获取一条建议的内容，成功后带着内容进入详情页
	public void getSuggestObj(final String adviceid) {
		// Same thread-to-Handler pattern as getSuggestList; adviceid is final so both the thread
		// and the handler see the tapped row's id.
		final Handler handler = new Handler() {
			@Override
			public void handleMessage(Message msg) {
				my_Dialog.closeDialog();
				if (msg.what == 0) {
					MyApplication.showToast(Health_YSJYActivity.this, getString(R.string.error));
				} else {
					Health_TJBG_DOCObj docObj = (Health_TJBG_DOCObj) msg.obj;
					if (!docObj.getRet_code().equals("0")) {
						MyApplication.showToast(Health_YSJYActivity.this, docObj.getMsg());
					} else {
						startMoveNextAnim();
						// Here this is the local Handler, which is handed to AppUtil with the
						// jumpTime delay so startMoveNextAnim can begin before the detail screen.
						// The request code is INTENT_TO_JKDA_IN, but onActivityResult reacts to
						// any code.
						AppUtil.postDelayedDataObj3Intent(this, "Obj", docObj, "id", adviceid, "from", "YSJY",
								Health_YSJYActivity.this, Health_YSJY_InfoActivity.class, jumpTime,
								EntityUtil.INTENT_TO_JKDA_IN);
					}
				}
			}
		};
		my_Dialog.showMyDialog();
		new Thread(new Runnable() {
			@Override
			public void run() {
				Health_TJBG_DOCObj docObj = JsonUtil.getTJBG_DOCSuggestObj(myApplication.getUser_token(), adviceid,
						id, myApplication.getUser_id(), EntityUtil.GET_TJBG_DOC_SUGGEST);
				Message msg = new Message();
				if (docObj == null) {
					msg.what = 0;
				} else {
					msg.what = 1;
					msg.obj = docObj;
				}
				handler.sendMessage(msg);
			}
		}).start();
	}

	// 分组标题行与建议行
	class SuggestAdapter extends BaseAdapter {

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
			// Headings are disabled, so they ignore taps and cannot reach the item listener's
			// cast.
			return !(rows.get(position) instanceof String);
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			// One layout serves both row kinds, and a recycled view may come from either kind, so
			// both branches set the visibility of the title and of the item block explicitly.
			if (convertView == null) {
				convertView = LayoutInflater.from(Health_YSJYActivity.this).inflate(R.layout.adapter_health_group,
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
				Health_Suggest_ListItemItem itemItem = (Health_Suggest_ListItemItem) row;
				group.setVisibility(View.GONE);
				item.setVisibility(View.VISIBLE);
				((TextView) convertView.findViewById(R.id.healthGroup_itemName)).setText(itemItem.getQuestion());
				((TextView) convertView.findViewById(R.id.healthGroup_itemDate))
						.setText(AppUtil.timeStamp2Date(itemItem.getDate(), "yyyy/MM/dd"));
			}
			return convertView;
		}
	}
}
