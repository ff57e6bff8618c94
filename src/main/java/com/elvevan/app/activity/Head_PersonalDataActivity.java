/*
 * Collects a user's name, sex, birth date, height and weight, checks that none is blank, and sends
 * them with the token and user id on a background thread. The reply comes back through a Handler
 * on the main thread. On success the profile is cached in MyApplication, MainActivity is started
 * and every registered signup screen is finished. Staggered slide animations move the form in and
 * out, and the back key plays the right-out set before a delayed return.
 */
package com.elvevan.app.activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.elvevan.app.MyApplication;
import com.elvevan.app.R;
import com.elvevan.app.entity.BaseObj;
import com.elvevan.app.util.AnimUtil;
import com.elvevan.app.util.AppUtil;
import com.elvevan.app.util.JsonUtil;
import com.elvevan.app.util.My_Dialog;
import com.elvevan.app.view.TestSoftKeyboard;

public class Head_PersonalDataActivity extends BaseActivity implements
		TestSoftKeyboard.Listener {

	/**
	 * Read from the launching Intent in onCreate and passed unchanged to putPerData; it is null if
	 * the extra is absent.
	 */
	String user_token;

	My_Dialog my_Dialog;

	/**
	 * Last covered heights reported while the keyboard was hidden (pre) and shown (after); both
	 * start at 0 until TestSoftKeyboard reports.
	 */
	int mPreMeasureSize;
	int mAfterMeasureSize;
	TestSoftKeyboard mTestView;

	RelativeLayout head_forget_backbtn;
	RelativeLayout headPerData_commit;
	TextView headPerData_topText;

	LinearLayout headPerData_nameLin;
	LinearLayout headPerData_sexLin;
	LinearLayout headPerData_dateLin;
	LinearLayout headPerData_body;
	LinearLayout headPerData_bottomLin;
	View headPerData_topLine;

	TextView headPerData_sex;
	EditText headPerData_name;
	TextView headPerData_birth;
	EditText headPerData_height;
	EditText headPerData_weight;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_head_persondata);
		// Registering here lets finishHeadApplyActiv close this screen along with the rest of the
		// signup chain after a successful submit.
		myApplication.addHeadApplyActiv(this);
		user_token = getIntent().getStringExtra("user_token");
		init();
		setContent();
	}

	private void init() {
		head_forget_backbtn = (RelativeLayout) findViewById(R.id.head_forget_backbtn);
		mTestView = (TestSoftKeyboard) findViewById(R.id.head_test_view);
		mTestView.setListener(this);
		headPerData_commit = (RelativeLayout) findViewById(R.id.headPerData_commit);
		headPerData_topText = (TextView) findViewById(R.id.headPerData_topText);
		headPerData_nameLin = (LinearLayout) findViewById(R.id.headPerData_nameLin);
		headPerData_sexLin = (LinearLayout) findViewById(R.id.headPerData_sexLin);
		headPerData_dateLin = (LinearLayout) findViewById(R.id.headPerData_dateLin);
		headPerData_body = (LinearLayout) findViewById(R.id.headPerData_body);
		headPerData_bottomLin = (LinearLayout) findViewById(R.id.headPerData_bottomLin);
		headPerData_topLine = findViewById(R.id.headPerData_topLine);

		headPerData_sex = (TextView) findViewById(R.id.headPerData_sex);
		headPerData_name = (EditText) findViewById(R.id.headPerData_name);
		headPerData_birth = (TextView) findViewById(R.id.headPerData_birth);
		headPerData_height = (EditText) findViewById(R.id.headPerData_height);
		headPerData_weight = (EditText) findViewById(R.id.headPerData_weight);

		my_Dialog = new My_Dialog(this);
	}

	private void setContent() {
		headPerData_sex.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				AppUtil.setSexSelectDialog(Head_PersonalDataActivity.this,
						headPerData_sex);
			}
		});
		headPerData_birth.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				AppUtil.setageDataPick(Head_PersonalDataActivity.this,
						headPerData_birth);
			}
		});
		headPerData_commit.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				String name = headPerData_name.getText().toString();
				String sex = headPerData_sex.getText().toString();
				// The picked text is parsed with the pattern yyyy/MM/dd, so the birth field must
				// show that format for the conversion to work.
				String birth = AppUtil.date2TimeStamp(headPerData_birth
						.getText().toString(), "yyyy/MM/dd");
				Log.w("birth", birth);
				String height = headPerData_height.getText().toString();
				String weight = headPerData_weight.getText().toString();
				// Whitespace-only input counts as empty, but the untrimmed strings are what get
				// sent.
				if (!name.trim().isEmpty() && !sex.trim().isEmpty()
						&& !birth.trim().isEmpty() && !height.trim().isEmpty()
						&& !weight.trim().isEmpty()) {
					putPerData(user_token, name, sex, birth, height, weight,
							myApplication.getUser_id());
				} else {
					MyApplication.showToast(Head_PersonalDataActivity.this,
							"请将资料填写完整");

				}

			}
		});
	}

	public void putPerData(final String user_token, final String name,
			final String sex, final String birth, final String height,
			final String weight, final String user_id) {
		// A no-argument Handler binds to the looper of the thread that creates it. This method
		// runs from a click, so handleMessage runs on the main thread and can touch views and show
		// toasts.
		final Handler handler = new Handler() {
			public void handleMessage(Message msg) {
				if (my_Dialog != null) {
					my_Dialog.closeDialog();
				}
				// what 0 means JsonUtil returned null, which is treated as a request failure; what
				// 1 carries the BaseObj in obj.
				if (msg.what == 0) {
					MyApplication.showToast(Head_PersonalDataActivity.this,
							getString(R.string.error));

				} else {
					BaseObj baseObj = (BaseObj) msg.obj;
					// Only ret_code "0" counts as success; any other code shows the server's
					// message and leaves the form open for another try.
					if (!baseObj.getRet_code().equals("0")) {
						MyApplication.showToast(Head_PersonalDataActivity.this,
								baseObj.getMsg());
					} else {
						myApplication.setChatUserName(name);
						myApplication.setChatMysex(sex);
						myApplication.setUser_name(name);
						myApplication.setUser_sex(sex);
						// The name and sex maps are keyed by the current user id, so later lookups
						// for this user see the new values.
						myApplication.getNameMap().put(myApplication.getUser_id(), name);
						myApplication.getSexMap().put(myApplication.getUser_id(), sex);

						Intent intent = new Intent(
								Head_PersonalDataActivity.this,
								MainActivity.class);
						startActivity(intent);
						// MainActivity is started before the signup activities are finished.
						myApplication.finishHeadApplyActiv();
					}
				}
			};
		};
		// The progress dialog is shown only when a MainActivity instance exists, while
		// handleMessage closes it either way.
		if(MainActivity.mainActivity != null){
			if (my_Dialog != null) {
				my_Dialog.showMyDialog();
			}
		}

		// The network call runs off the main thread; its result always reaches the handler as
		// exactly one message.
		new Thread(new Runnable() {
			@Override
			public void run() {
				BaseObj baseObj = JsonUtil.getPerData(user_token, name, sex,
						birth, height, weight, user_id);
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

	/**
	 * Delays rise from the top down, so the views enter one after another: topText at 0, nameLin
	 * at 100, and so on to bottomLin at 600. The top line uses its own animation with the values 0
	 * and 850.
	 */
	public void startMLeftInAnim() {
		AnimUtil.startToLeftInAnim(this, headPerData_bottomLin, 600);
		AnimUtil.startToLeftInAnim(this, headPerData_commit, 500);
		AnimUtil.startToLeftInAnim(this, headPerData_body, 400);
		AnimUtil.startToLeftInAnim(this, headPerData_dateLin, 300);
		AnimUtil.startToLeftInAnim(this, headPerData_sexLin, 200);
		AnimUtil.startToLeftInAnim(this, headPerData_nameLin, 100);
		AnimUtil.startToLeftInAnim(this, headPerData_topText, 0);
		AnimUtil.start_12_1_Anim(this, headPerData_topLine, 0, 850);
	}

	/**
	 * Uses the same 0 to 600 stagger as startMLeftInAnim, but the top line is not animated here.
	 */
	public void startMLeftOutAnim() {
		AnimUtil.startToLeftOutAnim(this, headPerData_bottomLin, 600);
		AnimUtil.startToLeftOutAnim(this, headPerData_commit, 500);
		AnimUtil.startToLeftOutAnim(this, headPerData_body, 400);
		AnimUtil.startToLeftOutAnim(this, headPerData_dateLin, 300);
		AnimUtil.startToLeftOutAnim(this, headPerData_sexLin, 200);
		AnimUtil.startToLeftOutAnim(this, headPerData_nameLin, 100);
		AnimUtil.startToLeftOutAnim(this, headPerData_topText, 0);
	}

	public void startMRightOutAnim() {
		AnimUtil.startRightOutAnim(this, headPerData_bottomLin, 600);
		AnimUtil.startRightOutAnim(this, headPerData_commit, 500);
		AnimUtil.startRightOutAnim(this, headPerData_body, 400);
		AnimUtil.startRightOutAnim(this, headPerData_dateLin, 300);
		AnimUtil.startRightOutAnim(this, headPerData_sexLin, 200);
		AnimUtil.startRightOutAnim(this, headPerData_nameLin, 100);
		AnimUtil.startRightOutAnim(this, headPerData_topText, 0);
	}

	public void startMRightInAnim() {
		AnimUtil.startRightInAnim(this, headPerData_bottomLin, 600);
		AnimUtil.startRightInAnim(this, headPerData_commit, 500);
		AnimUtil.startRightInAnim(this, headPerData_body, 400);
		AnimUtil.startRightInAnim(this, headPerData_dateLin, 300);
		AnimUtil.startRightInAnim(this, headPerData_sexLin, 200);
		AnimUtil.startRightInAnim(this, headPerData_nameLin, 100);
		AnimUtil.startRightInAnim(this, headPerData_topText, 0);
	}

	/**
	 * Back is always consumed (returns true), so the system does not finish the activity at once.
	 * Other keys go to the superclass.
	 */
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		boolean isBack = false;
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			startMRightOutAnim();
			// The 850 ms delay gives the staggered slide-out, whose last view starts at 600, time
			// to play before AppUtil acts on the delayed result.
			AppUtil.postDelayedResultBack(handler, Head_PersonalDataActivity.this, 850);
			isBack = true;
		} else {
			isBack = super.onKeyDown(keyCode, event);
		}
		return isBack;
	}

	@Override
	public void onSoftKeyboardShown(boolean shown, int totallyHeight) {
		// TestSoftKeyboard passes the height the keyboard covers (0 while hidden). Keyboard shown
		// stores it in mAfterMeasureSize, hidden stores it in mPreMeasureSize.
		if (shown)
			mAfterMeasureSize = totallyHeight;
		else
			mPreMeasureSize = totallyHeight;
		// Remember the soft keyboard height once it is clearly measured
		int heightDifference = mAfterMeasureSize - mPreMeasureSize;
		// A difference of 150 or less is ignored, so small layout shifts are not saved as
		// "SoftHeight". For example, 700 covered while shown and 0 while hidden gives 700, which
		// is stored.
		if (heightDifference > 150) {
			AppUtil.saveShareDate(this, "SoftHeight", heightDifference);
		}
	}
}
