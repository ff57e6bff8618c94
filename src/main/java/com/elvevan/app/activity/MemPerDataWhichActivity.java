/*
 * Shows one family member's profile, passed in by the launching Intent, and lets a permitted user
 * edit and save it. onCreate reads the extras, init binds the views and hides controls by role,
 * and setContent wires the listeners, plays the entry animation and fills the form through
 * setData. Save runs getEditMemObj, which posts the request on a worker thread and handles the
 * reply on the main thread through a local Handler. Every exit path plays an exit animation first
 * and then hands off after the same jumpTime delay, and a shared lastClickTime debounces the back,
 * send-code, save and back-key actions.
 */
package com.elvevan.app.activity;

import android.app.AlertDialog;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.elvevan.app.MyApplication;
import com.elvevan.app.R;
import com.elvevan.app.entity.MemInfoObj;
import com.elvevan.app.entity.SavePerDataObj;
import com.elvevan.app.util.AnimUtil;
import com.elvevan.app.util.AppUtil;
import com.elvevan.app.util.EntityUtil;
import com.elvevan.app.util.JsonUtil;
import com.elvevan.app.util.My_Dialog;

import java.util.Calendar;

// 成员信息
public class MemPerDataWhichActivity extends BaseActivity {

	// 顶部
	RelativeLayout headPerData_backbtn2;
	/**
	 * headPerData_back is the tap target that leaves the screen, while headPerData_backbtn2 is
	 * only animated; perdata_sendCode2 opens MemSendCodeActivity for this member.
	 */
	RelativeLayout headPerData_back, perdata_sendCode2;
	TextView headPerData_topText2;
	View headPerData_topLine2;

	// Body
	LinearLayout headPerData_nameLin2, headPerData_sexLin2, headPerData_dateLin2, headPerData_body2;
	// save
	RelativeLayout headPerData_save2;

	/**
	 * Name, height and weight are typed in, while sex and birthday are TextViews filled by picker
	 * dialogs; all five are read back as strings on save.
	 */
	EditText headPerData_nameEdit2;
	TextView headPerData_sexEdit2, headPerData_dateEdit2;
	EditText head_apply_heightEdit2, head_apply_weightEdit2;
	/**
	 * Holds the relation label, which is sent to the server as the member's relation on save; it
	 * can only be changed through setMemAddDialog.
	 */
	TextView head_apply_relation;

	/**
	 * my_Dialog is shown while a save request is running and closed when its reply arrives.
	 */
	My_Dialog my_Dialog;
	MemInfoObj memInfoObj;
	/**
	 * Both come from Intent extras and must be present, because init and setData call equals on
	 * them directly.
	 */
	String relation, isA;

	/**
	 * Milliseconds that every screen change waits, so the exit animations can play before the next
	 * screen or result takes over.
	 */
	public static final int jumpTime = 450;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_personaldatawhich);
		// Registers this activity with the application object before any views are bound.
		myApplication.addMemFirstActiv(this);

		memInfoObj = (MemInfoObj) getIntent().getSerializableExtra("memInfoObj");
		relation = getIntent().getStringExtra("relation");
		isA = getIntent().getStringExtra("isA");
		// init reads isA and relation, so both extras must be assigned before this call.
		init();
		setContent();
	}

	private void init() {
		headPerData_backbtn2 = (RelativeLayout) findViewById(R.id.headPerData_backbtn2);
		headPerData_back = (RelativeLayout) findViewById(R.id.headPerData_back);
		perdata_sendCode2 = (RelativeLayout) findViewById(R.id.perdata_sendCode2);
		headPerData_topText2 = (TextView) findViewById(R.id.headPerData_topText2);
		headPerData_nameLin2 = (LinearLayout) findViewById(R.id.headPerData_nameLin2);
		headPerData_sexLin2 = (LinearLayout) findViewById(R.id.headPerData_sexLin2);
		headPerData_dateLin2 = (LinearLayout) findViewById(R.id.headPerData_dateLin2);
		headPerData_body2 = (LinearLayout) findViewById(R.id.headPerData_body2);
		headPerData_save2 = (RelativeLayout) findViewById(R.id.headPerData_save2);

		headPerData_nameEdit2 = (EditText) findViewById(R.id.headPerData_nameEdit2);
		headPerData_sexEdit2 = (TextView) findViewById(R.id.headPerData_sexEdit2);
		headPerData_dateEdit2 = (TextView) findViewById(R.id.headPerData_dateEdit2);
		head_apply_heightEdit2 = (EditText) findViewById(R.id.head_apply_heightEdit2);
		head_apply_weightEdit2 = (EditText) findViewById(R.id.head_apply_weightEdit2);
		head_apply_relation = (TextView) findViewById(R.id.head_apply_relation);

		// The send-code button is hidden for a member flagged with isA "1" and for the user's own
		// profile ("我").
		if (isA.equals("1") || relation.equals("我")) {
			perdata_sendCode2.setVisibility(View.GONE);
		}
		// When the logged-in relation differs from the memadd_relation_login_relation string and
		// the profile is someone else's, the screen becomes read-only: no save and no send code.
		if (!MyApplication.LoginRelation.equals(getString(R.string.memadd_relation_login_relation))
				&& !relation.equals("我")) {
			headPerData_save2.setVisibility(View.GONE);
			perdata_sendCode2.setVisibility(View.GONE);
		}
		my_Dialog = new My_Dialog(this);
	}

	private void setContent() {

		headPerData_topText2.setText(relation + "的个人资料");

		headPerData_back.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View arg0) {
				// Clicks closer together than MIN_CLICK_DELAY_TIME after the last accepted one are
				// ignored, so a double tap cannot start two exits.
				long currentTime = Calendar.getInstance().getTimeInMillis();
				if (currentTime - lastClickTime > MIN_CLICK_DELAY_TIME) {
					lastClickTime = currentTime;
					startMRightOutAnim();
					// The exit animation runs first; the delayed result-back waits jumpTime (450
					// ms), the same length as the back-button circle animation.
					AppUtil.postDelayedResultBack(handler, MemPerDataWhichActivity.this, jumpTime);
				}
			}
		});

		perdata_sendCode2.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View arg0) {
				long currentTime = Calendar.getInstance().getTimeInMillis();
				if (currentTime - lastClickTime > MIN_CLICK_DELAY_TIME) {
					lastClickTime = currentTime;
					startMoveNextAnim();
					// Sends the member id to MemSendCodeActivity after jumpTime, using the request
					// code INTENT_TO_MemSendCode; on return, onActivityResult replays the entry
					// animation.
					AppUtil.postDelayedDataIntent(handler, "id", memInfoObj.getId(), MemPerDataWhichActivity.this,
							MemSendCodeActivity.class, jumpTime, EntityUtil.INTENT_TO_MemSendCode);
				}
			}
		});

		head_apply_relation.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				// This is the same role test as in init, inverted: only a user with the login
				// relation may relabel someone else, and never their own profile.
				if (MyApplication.LoginRelation.equals(getString(R.string.memadd_relation_login_relation))
						&& !relation.equals("我"))
					setMemAddDialog();
			}
		});

		headPerData_save2.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View arg0) {
				long currentTime = Calendar.getInstance().getTimeInMillis();
				if (currentTime - lastClickTime > MIN_CLICK_DELAY_TIME) {
					lastClickTime = currentTime;

					// Both refresh flags are set here before validation, and again in the save
					// reply, so other screens reload their lists.
					MyApplication.isNeedRequerMenuList = true;
					MyApplication.isNeedRequerHealthList = true;
					String name = headPerData_nameEdit2.getText().toString();
					String sex = headPerData_sexEdit2.getText().toString();
					// The shown date, such as "1990/05/12", is parsed with the same yyyy/MM/dd
					// pattern setData used to format it, so an unchanged date converts back to its
					// stored timestamp.
					String birthday = AppUtil.date2TimeStamp(headPerData_dateEdit2.getText().toString(), "yyyy/MM/dd");
					String height = head_apply_heightEdit2.getText().toString();
					String weight = head_apply_weightEdit2.getText().toString();
					// All five values must be non-empty; if any is missing, a toast asks for
					// complete data and nothing is sent.
					if (name == null || name.isEmpty() || sex == null || sex.isEmpty() || birthday == null
							|| birthday.isEmpty() || height == null || height.isEmpty() || weight == null
							|| weight.isEmpty()) {
						MyApplication.showToast(MemPerDataWhichActivity.this, "请将信息填写完整");
						return;
					}
					// The relation sent is whatever the label currently shows, so a choice made in
					// setMemAddDialog takes effect only through this save.
					getEditMemObj(myApplication.getUser_token(), memInfoObj.getId(), myApplication.getUser_id(), name,
							sex, birthday, height, weight, head_apply_relation.getText().toString());
				}
			}
		});

		headPerData_sexEdit2.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View arg0) {
				AppUtil.setSexSelectDialog(MemPerDataWhichActivity.this, headPerData_sexEdit2);
			}
		});

		headPerData_dateEdit2.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View arg0) {
				AppUtil.setageDataPick(MemPerDataWhichActivity.this, headPerData_dateEdit2);
			}
		});

		// The animation starts before setData fills the fields.
		startMoveThisAnim();
		setData(memInfoObj);
	}

	/**
	 * Keeps the currently shown relation dialog so each option's listener can dismiss it.
	 */
	AlertDialog dialog;

	// 设置dialog
	private void setMemAddDialog() {
		// Inflating with a null parent is fine here because the view is handed straight to the
		// AlertDialog builder.
		View dialogView = LayoutInflater.from(this).inflate(R.layout.mem_dialog, null);
		dialog = new AlertDialog.Builder(this).setView(dialogView).show();

		TextView mem_dialog_girl = (TextView) dialogView.findViewById(R.id.mem_dialog_girl);
		TextView mem_dialog_dad = (TextView) dialogView.findViewById(R.id.mem_dialog_dad);
		TextView mem_dialog_mom = (TextView) dialogView.findViewById(R.id.mem_dialog_mom);
		TextView mem_dialog_yuefu = (TextView) dialogView.findViewById(R.id.mem_dialog_yuefu);
		TextView mem_dialog_yuemu = (TextView) dialogView.findViewById(R.id.mem_dialog_yuemu);
		TextView mem_dialog_son = (TextView) dialogView.findViewById(R.id.mem_dialog_son);
		TextView mem_dialog_borther = (TextView) dialogView.findViewById(R.id.mem_dialog_borther);
		TextView mem_dialog_sister = (TextView) dialogView.findViewById(R.id.mem_dialog_sister);
		TextView mem_dialog_husband = (TextView) dialogView.findViewById(R.id.mem_dialog_husband);
		TextView mem_dialog_wife = (TextView) dialogView.findViewById(R.id.mem_dialog_wife);
		TextView mem_dialog_gonggong = (TextView) dialogView.findViewById(R.id.mem_dialog_gonggong);
		TextView mem_dialog_popo = (TextView) dialogView.findViewById(R.id.mem_dialog_popo);
		// Each of the twelve options follows the same pattern: dismiss the dialog, then put that
		// option's string resource into the relation label.
		mem_dialog_girl.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View arg0) {
				dialog.dismiss();
				head_apply_relation.setText(getString(R.string.memadd_relation_girl));

			}
		});
		mem_dialog_gonggong.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View arg0) {
				dialog.dismiss();
				head_apply_relation.setText(getString(R.string.memadd_relation_gonggong));

			}
		});
		mem_dialog_popo.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View arg0) {
				dialog.dismiss();
				head_apply_relation.setText(getString(R.string.memadd_relation_popo));
			}
		});
		mem_dialog_husband.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View arg0) {
				dialog.dismiss();
				head_apply_relation.setText(getString(R.string.memadd_relation_husband));
			}
		});
		mem_dialog_wife.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View arg0) {
				dialog.dismiss();
				head_apply_relation.setText(getString(R.string.memadd_relation_wife));

			}
		});
		mem_dialog_dad.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View arg0) {
				dialog.dismiss();
				head_apply_relation.setText(getString(R.string.memadd_relation_dad));
			}
		});
		mem_dialog_mom.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View arg0) {
				dialog.dismiss();
				head_apply_relation.setText(getString(R.string.memadd_relation_mom));
			}
		});
		mem_dialog_yuefu.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View arg0) {
				dialog.dismiss();
				head_apply_relation.setText(getString(R.string.memadd_relation_yuefu));
			}
		});
		mem_dialog_yuemu.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View arg0) {
				dialog.dismiss();
				head_apply_relation.setText(getString(R.string.memadd_relation_yuemu));
			}
		});
		mem_dialog_son.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View arg0) {
				dialog.dismiss();
				head_apply_relation.setText(getString(R.string.memadd_relation_son));
			}
		});
		mem_dialog_borther.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View arg0) {
				dialog.dismiss();
				head_apply_relation.setText(getString(R.string.memadd_relation_borther));
			}
		});
		mem_dialog_sister.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View arg0) {
				dialog.dismiss();
				head_apply_relation.setText(getString(R.string.memadd_relation_sister));
			}
		});
	}

	/**
	 * Slides the views in with staggered start offsets: title at 0, then name, sex, date, body and
	 * save in 50-step increments, and send code last at 300. The back button gets a circle
	 * animation lasting jumpTime.
	 */
	public void startMoveThisAnim() {
		AnimUtil.startToLeftInAnim(MemPerDataWhichActivity.this, perdata_sendCode2, 300);
		AnimUtil.startToLeftInAnim(MemPerDataWhichActivity.this, headPerData_save2, 250);
		AnimUtil.startToLeftInAnim(MemPerDataWhichActivity.this, headPerData_body2, 200);
		AnimUtil.startToLeftInAnim(MemPerDataWhichActivity.this, headPerData_dateLin2, 150);
		AnimUtil.startToLeftInAnim(MemPerDataWhichActivity.this, headPerData_sexLin2, 100);
		AnimUtil.startToLeftInAnim(MemPerDataWhichActivity.this, headPerData_nameLin2, 50);
		AnimUtil.startToLeftInAnim(MemPerDataWhichActivity.this, headPerData_topText2, 0);
		AnimUtil.startCircleRightInAnim2(MemPerDataWhichActivity.this, headPerData_backbtn2, 0, jumpTime);
	}

	/**
	 * Replays the same staggered slide-in, without the back-button circle, when the user returns
	 * from a child screen.
	 */
	public void startBackThisAnim() {
		AnimUtil.startRightInAnim(MemPerDataWhichActivity.this, perdata_sendCode2, 300);
		AnimUtil.startRightInAnim(MemPerDataWhichActivity.this, headPerData_save2, 250);
		AnimUtil.startRightInAnim(MemPerDataWhichActivity.this, headPerData_body2, 200);
		AnimUtil.startRightInAnim(MemPerDataWhichActivity.this, headPerData_dateLin2, 150);
		AnimUtil.startRightInAnim(MemPerDataWhichActivity.this, headPerData_sexLin2, 100);
		AnimUtil.startRightInAnim(MemPerDataWhichActivity.this, headPerData_nameLin2, 50);
		AnimUtil.startRightInAnim(MemPerDataWhichActivity.this, headPerData_topText2, 0);
	}

	/**
	 * Mirror of the entry animation for leaving back: same 0 to 300 offsets, with the circle
	 * animation also lasting jumpTime.
	 */
	public void startMRightOutAnim() {
		AnimUtil.startRightOutAnim(MemPerDataWhichActivity.this, perdata_sendCode2, 300);
		AnimUtil.startRightOutAnim(MemPerDataWhichActivity.this, headPerData_save2, 250);
		AnimUtil.startRightOutAnim(MemPerDataWhichActivity.this, headPerData_body2, 200);
		AnimUtil.startRightOutAnim(MemPerDataWhichActivity.this, headPerData_dateLin2, 150);
		AnimUtil.startRightOutAnim(MemPerDataWhichActivity.this, headPerData_sexLin2, 100);
		AnimUtil.startRightOutAnim(MemPerDataWhichActivity.this, headPerData_nameLin2, 50);
		AnimUtil.startRightOutAnim(MemPerDataWhichActivity.this, headPerData_topText2, 0);
		AnimUtil.startCircleLeftOutAnim2(MemPerDataWhichActivity.this, headPerData_backbtn2, 0, jumpTime);
	}

	/**
	 * Slides everything out to the left before moving forward to the send-code screen; the back
	 * button is left in place.
	 */
	public void startMoveNextAnim() {
		AnimUtil.startToLeftOutAnim(MemPerDataWhichActivity.this, perdata_sendCode2, 300);
		AnimUtil.startToLeftOutAnim(MemPerDataWhichActivity.this, headPerData_save2, 250);
		AnimUtil.startToLeftOutAnim(MemPerDataWhichActivity.this, headPerData_body2, 200);
		AnimUtil.startToLeftOutAnim(MemPerDataWhichActivity.this, headPerData_dateLin2, 150);
		AnimUtil.startToLeftOutAnim(MemPerDataWhichActivity.this, headPerData_sexLin2, 100);
		AnimUtil.startToLeftOutAnim(MemPerDataWhichActivity.this, headPerData_nameLin2, 50);
		AnimUtil.startToLeftOutAnim(MemPerDataWhichActivity.this, headPerData_topText2, 0);
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// The back key is always consumed, returning true even when a debounced press does
		// nothing, so the system never finishes the activity without the animation.
		boolean result = true;
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			long currentTime = Calendar.getInstance().getTimeInMillis();
			if (currentTime - lastClickTime > MIN_CLICK_DELAY_TIME) {
				lastClickTime = currentTime;
				startMRightOutAnim();
				AppUtil.postDelayedResultBack(handler, MemPerDataWhichActivity.this, jumpTime);
			}
		} else
			result = super.onKeyDown(keyCode, event);

		return result;
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		// Request and result codes are ignored; any return from a child activity simply slides the
		// form back in.
		startBackThisAnim();
	}

	// 改变资料
	public void setData(MemInfoObj memInfoObj) {
		// With a null member the fields stay empty; the send-code and save listeners still
		// dereference memInfoObj, though.
		if (memInfoObj != null) {
			// Birthday is stored as a timestamp and shown as yyyy/MM/dd.
			headPerData_nameEdit2.setText(memInfoObj.getName());
			headPerData_sexEdit2.setText(memInfoObj.getSex());
			headPerData_dateEdit2.setText(AppUtil.timeStamp2Date(memInfoObj.getBirthday(), "yyyy/MM/dd"));
			head_apply_heightEdit2.setText(memInfoObj.getHeight());
			head_apply_weightEdit2.setText(memInfoObj.getWeight());
			// For the user's own profile the label shows the logged-in relation instead of "我".
			if (relation.equals("我"))
				head_apply_relation.setText(MyApplication.LoginRelation);
			else
				head_apply_relation.setText(relation);
		}

	}

	// 修改功能的实现
	public void getEditMemObj(final String user_token, final String id, final String user_id, final String name,
			final String sex, final String birthday, final String height, final String weight, final String relation) {

		// Created on the main thread, because save clicks call this method, so handleMessage runs
		// there too and can touch views; it shadows the activity's handler field.
		final Handler handler = new Handler() {
			public void handleMessage(Message msg) {
				if (my_Dialog != null)
					my_Dialog.closeDialog();
				// A what of 0 means the worker got no parsed reply at all; a what of 1 carries a
				// SavePerDataObj, whose ret_code is checked next.
				if (msg.what == 0) {
					MyApplication.showToast(MemPerDataWhichActivity.this, getString(R.string.error));
				} else {
					MyApplication.isNeedRequerMenuList = true;
					MyApplication.isNeedRequerHealthList = true;
					SavePerDataObj baseObj = (SavePerDataObj) msg.obj;
					// Return codes "0" and "3" both count as success; any other code shows the
					// server's message and stays on the screen.
					if (baseObj.getRet_code().equals("0") || baseObj.getRet_code().equals("3")) {
						startMRightOutAnim();
						// relation here is the parameter, that is, the label text at save time,
						// not the field read from the Intent.
						if (relation.equals("主账号")) {
							MyApplication.ChatUserName = name;
							MyApplication.ChatMysex = sex;
						}

						// The app-wide user name and sex change only when the logged-in user's own
						// data was saved. The per-id maps are then updated under the member id.
						if (id.equals(myApplication.getUser_id())) {
							myApplication.setUser_sex(sex);
							myApplication.setUser_name(name);
						}
						// The per-id name and sex maps are updated for every saved member, not
						// only the logged-in user.
						myApplication.getNameMap().put(id, name);
						myApplication.getSexMap().put(id, sex);

						// Passes this local handler (the anonymous Handler) to post the delayed
						// result-back after the exit animation started above.
						AppUtil.postDelayedResultBack(this, MemPerDataWhichActivity.this, jumpTime);
					} else {
						MyApplication.showToast(MemPerDataWhichActivity.this, baseObj.getMsg());
					}
				}
			};
		};
		// The progress dialog appears only when MainActivity.mainActivity is set; the request is
		// sent either way.
		if (MainActivity.mainActivity != null && my_Dialog != null)
			my_Dialog.showMyDialog();
		new Thread(new Runnable() {

			@Override
			public void run() {
				// The request takes the arguments in its own order: token, relation, name, sex,
				// birthday, height, weight, member id, user id. That order differs from this
				// method's parameters, so any change must keep the two aligned.
				SavePerDataObj baseObj = JsonUtil.getSaveMemObj(user_token, relation, name, sex, birthday, height,
						weight, id, user_id);

				// Only the Message crosses back to the main thread; the worker never touches views
				// itself.
				Message msg = new Message();
				if (baseObj == null) {
					msg.what = 0;
					handler.sendMessage(msg);
				} else {
					msg.what = 1;
					msg.obj = baseObj;
					handler.sendMessage(msg);
				}
			}
		}).start();

	}

}
