/*
 * Shows the records kept for one item picked on an earlier screen, and lets the user add a record
 * to it. onCreate reads the "id" extra and the serialized item, init binds the views, and
 * setContent wires the listeners and starts the first load with an empty time. Each load or submit
 * calls JsonUtil on a new thread and posts the result to its own Handler on the main thread, which
 * updates the shared dataList and fields. A successful submit sets resultTime, clears the list and
 * reloads it from the start. Leaving by the back button or the back key hands isSuccess and
 * resultTime to AppUtil.postDelayedResultBackForZBGZ.
 */
package com.elvevan.app.activity;

import android.app.AlertDialog;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.elvevan.app.MyApplication;
import com.elvevan.app.R;
import com.elvevan.app.adapter.Health_ZBGZ_infoAdapter;
import com.elvevan.app.entity.BaseObj;
import com.elvevan.app.entity.Health_ZBGZ_InfoItemObj;
import com.elvevan.app.entity.Health_ZBGZ_InfoListObj;
import com.elvevan.app.entity.Health_zbgz_ListItemItem;
import com.elvevan.app.util.AnimUtil;
import com.elvevan.app.util.AppUtil;
import com.elvevan.app.util.JsonUtil;
import com.elvevan.app.util.My_Dialog;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshScrollView;

import java.util.ArrayList;
import java.util.Calendar;

public class Health_ZBGZ_InfoActivity extends BaseActivity {

	RelativeLayout health_ZBGZinfo_topRelay;
	RelativeLayout health_ZBGZinfo_backBtn;
	RelativeLayout health_ZBGZinfo_addRelay;
	LinearLayout health_ZBGZinfo_listTop;
	ImageView zbgz_addicon;
	TextView zbgz_addtxt;

	ListView frag_zbgz_listview;// 二级list
	Health_ZBGZ_infoAdapter adapter;
	/**
	 * Grows with each page that loads, and only a successful submit clears it; every load builds a
	 * new adapter over this same list.
	 */
	ArrayList<Health_ZBGZ_InfoItemObj> dataList = new ArrayList<>();

	// 过程类
	PullToRefreshScrollView pullToRefreshScrollView;// 上拉加载更多
	My_Dialog my_Dialog;
	/**
	 * Becomes true only when a load succeeds while resultTime is set, that is, after a submit; it
	 * is sent back on exit.
	 */
	boolean isSuccess = false;
	// 数据
	String id;
	/**
	 * Date of the last submitted record in yyyy/MM/dd form; stays null until a submit succeeds.
	 */
	String resultTime;
	/**
	 * Last response with ret_code read by the handler; it stays null until the first load answers,
	 * and the add dialog checks for that.
	 */
	Health_ZBGZ_InfoListObj zbgz_InfoListObj;
	/**
	 * Comes from the intent, and its getCode is sent with every request, so the extra must be
	 * present or setContent throws a NullPointerException.
	 */
	Health_zbgz_ListItemItem zbgz_ListItemItem;

	TextView health_ZBGZinfo_topText, health_ZBGZinfo_normal, nomal_ckz;
	String  sid;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_health_zbgz_info);
		myApplication.addMemFirstActiv(Health_ZBGZ_InfoActivity.this);
		id = getIntent().getStringExtra("id");
		zbgz_ListItemItem = (Health_zbgz_ListItemItem)getIntent().getSerializableExtra("Health_zbgz_ListItemItem");
		// init must run first, since setContent uses the views and the dialog that init creates.
		init();
		setContent();
		health_ZBGZinfo_topText.setFocusable(true);
	}

	private void init() {
		pullToRefreshScrollView = (PullToRefreshScrollView) findViewById(R.id.health_pullToRefreshScrollView);
		health_ZBGZinfo_topText = (TextView) findViewById(R.id.health_ZBGZinfo_topText);
		health_ZBGZinfo_normal = (TextView) findViewById(R.id.health_ZBGZinfo_normal);
		nomal_ckz  = (TextView) findViewById(R.id.nomal_ckz);
		health_ZBGZinfo_topText = (TextView) findViewById(R.id.health_ZBGZinfo_topText);
		health_ZBGZinfo_backBtn = (RelativeLayout) findViewById(R.id.health_ZBGZinfo_backBtn);
		health_ZBGZinfo_topRelay = (RelativeLayout) findViewById(R.id.health_ZBGZinfo_topRelay);
		health_ZBGZinfo_addRelay = (RelativeLayout) findViewById(R.id.health_ZBGZinfo_addRelay);
		health_ZBGZinfo_listTop = (LinearLayout) findViewById(R.id.health_ZBGZinfo_listTop);
		frag_zbgz_listview = (ListView) findViewById(R.id.frag_zbgz_listview);
		zbgz_addicon = (ImageView) findViewById(R.id.zbgz_addicon);
		zbgz_addtxt = (TextView) findViewById(R.id.zbgz_addtxt);
		my_Dialog = new My_Dialog(this);
		// The entrance animation starts as soon as the views are bound, before any data arrives.
		startMoveThisAnim();
	}

	@Override
	protected void onResume() {
		super.onResume();
		if (pullToRefreshScrollView != null) {
			frag_zbgz_listview.setFocusable(false);
			pullToRefreshScrollView.scrollTo(10, 10);
		}
	}

	private void setContent() {

		// Only pulling up at the bottom triggers a refresh, so a refresh here means loading the
		// next page.
		pullToRefreshScrollView.setMode(PullToRefreshBase.Mode.PULL_FROM_END);
		pullToRefreshScrollView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener<ScrollView>() {
            @Override
            public void onRefresh(PullToRefreshBase<ScrollView> refreshView) {
                // The date of the last row already shown is sent as the cursor. With three rows,
                // it is the third row's date; with no rows, it is "", the same request as the
                // first load.
                getTJBG_ZBGZ_InfoObj(myApplication.getUser_token(), Health_ZBGZ_InfoActivity.this.id, myApplication.getUser_id(),
                        zbgz_ListItemItem.getCode(), getLastTime());
            }
        });

		health_ZBGZinfo_backBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                long currentTime = Calendar.getInstance().getTimeInMillis();
                if (currentTime - lastClickTime > MIN_CLICK_DELAY_TIME) {
                    lastClickTime = currentTime;
                    startBackPreAnim();
                    // The result is posted after jumpTime (350), so the exit animation can start
                    // before the screen closes.
                    AppUtil.postDelayedResultBackForZBGZ(handler, Health_ZBGZ_InfoActivity.this, jumpTime, isSuccess, resultTime);
                }

            }
        });

		health_ZBGZinfo_addRelay.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The dialog needs the indicator's unit and bounds, so it opens only once a load
                // has answered.
                if (zbgz_InfoListObj != null) {
                    setZBGZDialog(zbgz_ListItemItem, zbgz_InfoListObj);
                }
            }
        });
		// The first load sends an empty time, which asks for the list from its start.
		getTJBG_ZBGZ_InfoObj(myApplication.getUser_token(), id, myApplication.getUser_id(),
				zbgz_ListItemItem.getCode(), "");
	}

	/**
	 * Each view gets a different last argument, 0 for the top bar, 100 for the add row, 200 for
	 * the list header and 300 for the list, so the views move in one after another.
	 */
	public void startMoveThisAnim() {
		AnimUtil.startToLeftInAnim(Health_ZBGZ_InfoActivity.this,
				frag_zbgz_listview, 300);
		AnimUtil.startToLeftInAnim(Health_ZBGZ_InfoActivity.this,
				health_ZBGZinfo_listTop, 200);
		AnimUtil.startToLeftInAnim(Health_ZBGZ_InfoActivity.this, health_ZBGZinfo_addRelay, 100);
		AnimUtil.startToLeftInAnim(Health_ZBGZ_InfoActivity.this, health_ZBGZinfo_topRelay,0);

	}

	/**
	 * Uses the same views and values as startMoveThisAnim, with AnimUtil.startRightInAnim instead.
	 */
	public void startBackThisAnim() {
		AnimUtil.startRightInAnim(Health_ZBGZ_InfoActivity.this,
				frag_zbgz_listview, 300);
		AnimUtil.startRightInAnim(Health_ZBGZ_InfoActivity.this,
				health_ZBGZinfo_listTop, 200);
		AnimUtil.startRightInAnim(Health_ZBGZ_InfoActivity.this, health_ZBGZinfo_addRelay, 100);
		AnimUtil.startRightInAnim(Health_ZBGZ_InfoActivity.this, health_ZBGZinfo_topRelay,0);
	}
	/**
	 * Uses the same views and values as startMoveThisAnim, with AnimUtil.startToLeftOutAnim
	 * instead.
	 */
	public void startMoveNextAnim() {
		AnimUtil.startToLeftOutAnim(Health_ZBGZ_InfoActivity.this,
				frag_zbgz_listview, 300);
		AnimUtil.startToLeftOutAnim(Health_ZBGZ_InfoActivity.this,
				health_ZBGZinfo_listTop, 200);
		AnimUtil.startToLeftOutAnim(Health_ZBGZ_InfoActivity.this, health_ZBGZinfo_addRelay, 100);
		AnimUtil.startToLeftOutAnim(Health_ZBGZ_InfoActivity.this, health_ZBGZinfo_topRelay,0);
	}
	/**
	 * Exit animation shared by the back button and the back key.
	 */
	public void startBackPreAnim() {
		AnimUtil.startRightOutAnim(Health_ZBGZ_InfoActivity.this,
				frag_zbgz_listview, 300);
		AnimUtil.startRightOutAnim(Health_ZBGZ_InfoActivity.this,
				health_ZBGZinfo_listTop, 200);
		AnimUtil.startRightOutAnim(Health_ZBGZ_InfoActivity.this, health_ZBGZinfo_addRelay, 100);
		AnimUtil.startRightOutAnim(Health_ZBGZ_InfoActivity.this, health_ZBGZinfo_topRelay,0);
	}

	/**
	 * Holds the dialog opened most recently. A successful submit dismisses the dialog through this
	 * field, and each call of setZBGZDialog replaces it.
	 */
	AlertDialog alertDialog;// 公用弹出层

	// 添加指标记录的弹窗
	public void setZBGZDialog(final Health_zbgz_ListItemItem zbgz_ListItemItem,
			final Health_ZBGZ_InfoListObj zbgz_InfoListObj) {
		View view = LayoutInflater.from(this).inflate(R.layout.dialog_zbgz_info, null);
		TextView dialog_zbgz_name = (TextView) view.findViewById(R.id.dialog_zbgz_name);
		final EditText dialog_zbgz_content = (EditText) view.findViewById(R.id.dialog_zbgz_content);
		TextView dialog_zbgz_unit = (TextView) view.findViewById(R.id.dialog_zbgz_unit);
		final TextView dialog_zbgz_time = (TextView) view.findViewById(R.id.dialog_zbgz_time);
		RelativeLayout dialog_zbgz_close = (RelativeLayout) view.findViewById(R.id.dialog_zbgz_close);
		RelativeLayout dialog_zbgz_comit = (RelativeLayout) view.findViewById(R.id.dialog_zbgz_comit);
		dialog_zbgz_name.setText(zbgz_ListItemItem.getName());
		dialog_zbgz_unit.setText(zbgz_InfoListObj.getUnit());
		// The hint shows the range only when both bounds are non-empty; with min "3.9" and max
		// "6.1" it reads "输入范围:3.9-6.1".
		if (!zbgz_InfoListObj.getInput_min().equals("") && !zbgz_InfoListObj.getInput_max().equals("")) {
			dialog_zbgz_content
					.setHint("输入范围:" + zbgz_InfoListObj.getInput_min() + "-" + zbgz_InfoListObj.getInput_max());
		} else {
			dialog_zbgz_content.setHint("请输入");
		}
		alertDialog = new AlertDialog.Builder(Health_ZBGZ_InfoActivity.this).setView(view).show();
		WindowManager.LayoutParams params = alertDialog.getWindow().getAttributes();
		alertDialog.getWindow().setAttributes(params);
		dialog_zbgz_close.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                alertDialog.dismiss();
            }
        });
		dialog_zbgz_time.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// The picker writes the chosen date into the time text view, and submit later
				// reads it back as yyyy/MM/dd.
				AppUtil.setDataPick(Health_ZBGZ_InfoActivity.this,dialog_zbgz_time);
			}
		});
		dialog_zbgz_comit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String zbgz_content = dialog_zbgz_content.getText().toString();
                // If the text can't be turned into a timestamp and this comes back empty, the next
                // check treats the form as incomplete.
                String zbgz_time =
                        AppUtil.date2TimeStamp(dialog_zbgz_time.getText().toString(), "yyyy/MM/dd");
                Log.w("ZBGZ", zbgz_time + ":" + zbgz_content + ":" + dialog_zbgz_time.getText().toString());
                if (zbgz_content.isEmpty() || zbgz_time.isEmpty()) {
                    MyApplication.showToast(Health_ZBGZ_InfoActivity.this, "请填写完整");
                } else if (zbgz_content.length() > 10) {
                    MyApplication.showToast(Health_ZBGZ_InfoActivity.this, "请输入合理的数字");
                } else if (!zbgz_InfoListObj.getInput_min().equals("") && !zbgz_InfoListObj.getInput_max().equals("") && (!zbgz_content.matches("\\d+\\.?\\d*|\\.\\d+") || (Double.parseDouble(zbgz_content) > Double.parseDouble(zbgz_InfoListObj.getInput_max()) || Double.parseDouble(zbgz_InfoListObj.getInput_min()) > Double.parseDouble(zbgz_content)))) {
                    MyApplication.showToast(Health_ZBGZ_InfoActivity.this, "请输入合理的数字");
                } else {
                    // This method takes code before content and user_id last. The order differs
                    // from the order of the JsonUtil call inside it.
                    getTJBG_ZBGZ_InfoObj2(myApplication.getUser_token(), id, zbgz_ListItemItem.getCode(), zbgz_content, zbgz_time, myApplication.getUser_id());
                }
            }
        });
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		boolean result = true;
		// Back is always consumed here. With the same 800 ms guard, it plays the exit animation
		// and, like the back button, reports isSuccess and resultTime.
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			long currentTime = Calendar.getInstance().getTimeInMillis();
			if (currentTime - lastClickTime > MIN_CLICK_DELAY_TIME) {
				lastClickTime = currentTime;
				startBackPreAnim();
				AppUtil.postDelayedResultBackForZBGZ(handler, this, jumpTime, isSuccess, resultTime);
			}
		} else {
			// Other keys get the default handling.
			result = super.onKeyDown(keyCode, event);
		}
		return result;
	}

	/**
	 * Delay passed to postDelayedResultBackForZBGZ on every exit path.
	 */
	private static final int jumpTime = 350;

	// 获取指标记录列表
	public void getTJBG_ZBGZ_InfoObj(final String user_token,final String id,final String user_id,
			final String code, final String creat_time) {

		// Holds a single flag in an array so the inner classes can change it. The flag is cleared
		// by any reply. The delayed task below then shows the loading dialog only if no reply has
		// arrived within 500 ms.
		final boolean[] isNeedShowDialog = { true };

		// A new Handler on each call, created on the main thread, so handleMessage updates views
		// safely; what is 0 for a null result and 1 for a response.
		final Handler handler = new Handler() {
			public void handleMessage(Message msg) {
				isNeedShowDialog[0] = false;
				if (my_Dialog != null) {
					my_Dialog.closeDialog();
				}

				if (msg.what == 0) {
					MyApplication.showToast(Health_ZBGZ_InfoActivity.this, getString(R.string.error));
				} else {
					zbgz_InfoListObj = (Health_ZBGZ_InfoListObj) msg.obj;

					// ret_code "0" marks success; otherwise the server's msg is shown and nothing
					// else changes.
					if (!zbgz_InfoListObj.getRet_code().equals("0")) {
						MyApplication.showToast(Health_ZBGZ_InfoActivity.this, zbgz_InfoListObj.getMsg());
					} else {
						health_ZBGZinfo_topText.setText(zbgz_ListItemItem.getName());
						health_ZBGZinfo_normal.setText(zbgz_InfoListObj.getRange_min() + zbgz_InfoListObj.getUnit() + "-"
								+ zbgz_InfoListObj.getRange_max() + zbgz_InfoListObj.getUnit());
						// Appends the new page, then replaces the adapter, so the list shows every
						// page loaded so far.
						dataList.addAll(zbgz_InfoListObj.getZbgz_InfoItemObjs());
						adapter = new Health_ZBGZ_infoAdapter(Health_ZBGZ_InfoActivity.this, dataList,
								zbgz_InfoListObj);
						frag_zbgz_listview.setAdapter(adapter);
						if(resultTime != null){
							isSuccess = true;
						}
						// A01 and A02 only hide the range; for them the writeable flag is never
						// checked, so the add row stays active.
						if (zbgz_ListItemItem.getCode().equals("A01")||zbgz_ListItemItem.getCode().equals("A02")) {// A01、A02 不显示正常值和参考值
							nomal_ckz.setVisibility(View.GONE);
							health_ZBGZinfo_normal.setVisibility(View.GONE);
						} else if (zbgz_InfoListObj.getWriteable().equals("0")) {//设置不允许输入提示语
							health_ZBGZinfo_addRelay.setClickable(false);// 不允许点击
							zbgz_addtxt.setText("该指标由其他指标计算得到,无需填写"); // 不可输入文字
							zbgz_addtxt.setGravity(Gravity.CENTER);// 文字居中
							zbgz_addicon.setVisibility(View.GONE);// 去掉添加按钮
						}
					}

				}
				// Runs for every message, errors included, so the pull indicator always stops.
				pullToRefreshScrollView.onRefreshComplete();
			}
		};

		// Posted on the same handler, so it runs on the main thread after 500 ms and sees the flag
		// the reply may already have cleared.
		handler.postDelayed(new Runnable() {

			@Override
			public void run() {
				if (my_Dialog != null && isNeedShowDialog[0]) {
					my_Dialog.showMyDialog();
				}
			}
		}, 500);

		new Thread(new Runnable() {

			@Override
			public void run() {
				// This local shadows the field; only the main-thread handler sets the field.
				Health_ZBGZ_InfoListObj zbgz_InfoListObj = JsonUtil.getTJBG_ZBGZ_InfoObj(user_token, id, user_id,
						code, creat_time);
				Message msg = new Message();
				if (zbgz_InfoListObj == null) {
					msg.what = 0;
					handler.sendMessage(msg);
				} else {
					msg.what = 1;
					msg.obj = zbgz_InfoListObj;
					handler.sendMessage(msg);
				}
			}
		}).start();

	}

	/**
	 * Gives the date of the last row, or "" when the list is empty. An empty list therefore sends
	 * the same cursor as the first load.
	 */
	private String getLastTime() {

		String lastTime = "";

		if (dataList.size() == 0) {
			lastTime = "";
		} else {
			lastTime = dataList.get(dataList.size() - 1).getDate();
		}

		return lastTime;

	}

	// 提交指标记录
	public void getTJBG_ZBGZ_InfoObj2(final String user_token,final String id, final String code, final String content,
			final String creat_time, final String user_id) {

		// Same delayed-dialog pattern as the load above.
		final boolean[] isNeedShowDialog = { true };

		final Handler handler = new Handler() {
			public void handleMessage(Message msg) {
				isNeedShowDialog[0] = false;
				if (my_Dialog != null) {
					my_Dialog.closeDialog();
				}

				if (msg.what == 0) {
					MyApplication.showToast(Health_ZBGZ_InfoActivity.this, getString(R.string.error));
				} else {
					BaseObj obj = (BaseObj) msg.obj;

					if (!obj.getRet_code().equals("0")) {
						MyApplication.showToast(Health_ZBGZ_InfoActivity.this, obj.getMsg());
					} else {
						// Turns the submitted timestamp back into yyyy/MM/dd for the result sent
						// on exit.
						resultTime = AppUtil.timeStamp2Date(creat_time, "yyyy/MM/dd");
						alertDialog.dismiss();
						// Clearing first makes the reload replace the list instead of appending a
						// duplicate of the first page after rows already shown.
						dataList.clear();
						// Reloads from the start with an empty time; a successful reply there sets
						// isSuccess, since resultTime is now set.
						getTJBG_ZBGZ_InfoObj(myApplication.getUser_token(), id, myApplication.getUser_id(), code, "");
					}
				}
			}
		};

		handler.postDelayed(new Runnable() {

			@Override
			public void run() {

				if (my_Dialog != null && isNeedShowDialog[0]) {
					my_Dialog.showMyDialog();
				}
			}
		}, 500);

		new Thread(new Runnable() {

			@Override
			public void run() {
				// The arguments go to JsonUtil as token, id, user_id, content, time, code, which
				// is not the order of this method's parameters.
				BaseObj obj = JsonUtil.getTJBG_ZBGZ_InfoObj2(user_token, id, user_id, content, creat_time, code);
				Message msg = new Message();
				if (obj == null) {
					msg.what = 0;
					handler.sendMessage(msg);
				} else {
					msg.what = 1;
					msg.obj = obj;
					handler.sendMessage(msg);
				}
			}
		}).start();

	}
}
