/*
 * A settings and help screen in a fragment: it wires its rows to click handling, runs staggered
 * row animations as the screen is entered, left or returned to, and launches sub-screens or a
 * logout. The host must call setDrawerLayout for the back button to open the menu, and
 * MyApplication calls back into it through the two click interfaces it registers. Each server
 * request follows the same pattern: a worker thread fetches a result object, posts it to a Handler
 * made on the UI thread, and that Handler closes the loading dialog and either toasts an error or
 * animates out and opens the next activity.
 */
package com.elvevan.app.fragment;

import android.app.AlertDialog;
import android.app.Fragment;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.widget.DrawerLayout;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.elvevan.app.MyApplication;
import com.elvevan.app.R;
import com.elvevan.app.activity.BaseActivity;
import com.elvevan.app.activity.Help_AccInfoActivity;
import com.elvevan.app.activity.Help_SendedPinActivity;
import com.elvevan.app.activity.Help_SetPinActivity;
import com.elvevan.app.activity.Help_UserNoticeActivity;
import com.elvevan.app.activity.Help_helpCenterActivity;
import com.elvevan.app.activity.LoginActivity;
import com.elvevan.app.activity.MainActivity;
import com.elvevan.app.entity.AboutBKObj;
import com.elvevan.app.entity.BaseObj;
import com.elvevan.app.entity.User_InfoObj;
import com.elvevan.app.entity.VersionObj;
import com.elvevan.app.util.AnimUtil;
import com.elvevan.app.util.AppUtil;
import com.elvevan.app.util.EntityUtil;
import com.elvevan.app.util.JsonUtil;
import com.elvevan.app.util.My_Dialog;
import com.easemob.chat.EMChatManager;
import com.umeng.analytics.MobclickAgent;

import java.util.Calendar;

/**
 * Registered with MyApplication in setContent so the application can call clickingHelpFrag and
 * clickingOutHelpFrag on it.
 */
public class HelpFragment extends Fragment implements
		MyApplication.ClickOutHelpFrag, MyApplication.ClickHelpFrag,
		View.OnClickListener {
	TextView help_topText, Version;
	View help_topline;
	RelativeLayout help_backbtn, help_accSet, help_setPin, help_sendCode,
			help_helpCenter, help_userKnow, help_logoutBtn, help_back,
			help_logout, help_toplist, help_check_new_verson;
	MyApplication myApplication;
	/**
	 * Base value from which each row's stagger offset is subtracted; rows get 500 minus 150 down
	 * to 500 minus 500, that is 350 to 0 in steps of 50.
	 */
	public static final int helpOutDuration = 500;
	/**
	 * Delay handed to the delayed-intent helpers so the slide-out animation started just before
	 * can play before the next activity opens.
	 */
	private static final int jumpTime = 450;
	private static final int helpEachDuration = 200;
	/**
	 * Shared by every debounced click case; it only holds the latest reading and is compared
	 * against the static BaseActivity.lastClickTime.
	 */
	long currentTime;
	My_Dialog my_Dialog;
	/**
	 * Used only for the delayed intents in onClick; checkVersion and the request methods each
	 * declare a local handler that hides this one.
	 */
	Handler handler = new Handler();
	View main_menu;
	/**
	 * Both set by setDrawerLayout; while either is null the back button does nothing.
	 */
	DrawerLayout drawerLayout;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.frag_help, null);
		// Must be assigned before init, because init starts the entry animation, which reads
		// getPreFrag from the application.
		myApplication = ((MyApplication) getActivity().getApplication());
		// init runs before setContent since setContent attaches listeners to the views that init
		// looks up.
		init(view);
		setContent();
		return view;
	}

	@Override
	public void onResume() {
		super.onResume();
		// The same page name is passed to onPageEnd in onPause so the analytics start and end
		// calls pair up.
		MobclickAgent.onPageStart("帮助和设置");
	}

	@Override
	public void onPause() {
		super.onPause();
		MobclickAgent.onPageEnd("帮助和设置");
	}

	private void init(View view) {
		Version = (TextView) view.findViewById(R.id.Version);
		help_check_new_verson = (RelativeLayout) view
				.findViewById(R.id.help_check_new_verson);
		help_back = (RelativeLayout) view.findViewById(R.id.help_back);
		help_backbtn = (RelativeLayout) view.findViewById(R.id.help_backbtn);
		help_accSet = (RelativeLayout) view.findViewById(R.id.help_accSet);
		help_setPin = (RelativeLayout) view.findViewById(R.id.help_setPin);
		help_helpCenter = (RelativeLayout) view
				.findViewById(R.id.help_helpCenter);
		help_sendCode = (RelativeLayout) view.findViewById(R.id.help_sendCode);
		help_userKnow = (RelativeLayout) view.findViewById(R.id.help_userKnow);
		help_logout = (RelativeLayout) view.findViewById(R.id.help_logout);
		help_topText = (TextView) view.findViewById(R.id.help_topText);
		help_topline = view.findViewById(R.id.help_topline);
		help_toplist = (RelativeLayout) view.findViewById(R.id.help_toplist);
		help_logoutBtn = (RelativeLayout) view.findViewById(R.id.help_logoutBtn);
		// Created once per view and shared by checkVersion and every request method as their
		// loading dialog.
		my_Dialog = new My_Dialog(getActivity());
		// Plays the entry animation as soon as the views exist, so the rows animate in the first
		// time the screen is built too.
		startUpFromFrag1Anim();
	}

	private void setContent() {
		// From here on the application can trigger the enter and leave animations of this
		// instance.
		myApplication.setClickOutHelpFrag(this);
		myApplication.setClickHelpFrag(this);
		help_backbtn.setOnClickListener(this);
		help_accSet.setOnClickListener(this);
		help_setPin.setOnClickListener(this);
		help_helpCenter.setOnClickListener(this);
		help_userKnow.setOnClickListener(this);
		help_sendCode.setOnClickListener(this);
		help_logoutBtn.setOnClickListener(this);
		help_check_new_verson.setOnClickListener(this);
		// Reads the version name through the static MainActivity.mainActivity, which therefore has
		// to be set when this view is built.
		Version.setText("Version " + AppUtil.getVerName(MainActivity.mainActivity));
	}

	public void setDrawerLayout(View main_menu, DrawerLayout drawerLayout) {
		this.main_menu = main_menu;
		this.drawerLayout = drawerLayout;
	}

	/** 向上滑入，先从help */
	public void startUpFromFrag1Anim() {
		// Rows are animated from the bottom row upward with decreasing third arguments:
		// help_logout gets 350, then 300, 250 and so on down to 0 for help_topText.
		AnimUtil.startUpAnim(getActivity(), help_logout, helpOutDuration - 150,
				helpEachDuration);
		AnimUtil.startUpAnim(getActivity(), help_check_new_verson,
				helpOutDuration - 200, helpEachDuration);
		AnimUtil.startUpAnim(getActivity(), help_userKnow,
				helpOutDuration - 250, helpEachDuration);
		AnimUtil.startUpAnim(getActivity(), help_helpCenter,
				helpOutDuration - 300, helpEachDuration);
		AnimUtil.startUpAnim(getActivity(), help_sendCode,
				helpOutDuration - 350, helpEachDuration);
		AnimUtil.startUpAnim(getActivity(), help_setPin, helpOutDuration - 400,
				helpEachDuration);
		AnimUtil.startUpAnim(getActivity(), help_accSet, helpOutDuration - 450,
				helpEachDuration);
		AnimUtil.startUpAnim(getActivity(), help_topText, helpOutDuration - 500,
				helpEachDuration);
		// The top line and list animation depend on which screen came before: 1 uses the right-out
		// line animation with from_w_to_b, 2 and 3 both use from_g_to_b, 4 uses from_p_to_b, and
		// any other value leaves the top untouched.
		switch (myApplication.getPreFrag()) {
		case 1:
			AnimUtil.startRightOutLineAnim(MainActivity.mainActivity,
					help_topline, 0, helpOutDuration, R.animator.from_w_to_b);
			AnimUtil.startLeftListAnim(MainActivity.mainActivity, help_toplist,
					0, helpOutDuration, R.animator.from_w_to_b);
			break;
		case 2:
			AnimUtil.startLeftListAnim(MainActivity.mainActivity, help_topline,
					0, helpOutDuration, R.animator.from_g_to_b);
			AnimUtil.startLeftListAnim(MainActivity.mainActivity, help_toplist,
					0, helpOutDuration, R.animator.from_g_to_b);
			break;
		case 3:
			AnimUtil.startLeftListAnim(MainActivity.mainActivity, help_topline,
					0, helpOutDuration, R.animator.from_g_to_b);
			AnimUtil.startLeftListAnim(MainActivity.mainActivity, help_toplist,
					0, helpOutDuration, R.animator.from_g_to_b);
			break;
		case 4:
			AnimUtil.startLeftListAnim(MainActivity.mainActivity, help_topline,
					0, helpOutDuration, R.animator.from_p_to_b);
			AnimUtil.startLeftListAnim(MainActivity.mainActivity, help_toplist,
					0, helpOutDuration, R.animator.from_p_to_b);
			break;

		default:
			break;
		}

	}

	/** 向下滑出，返回frag1 */
	public void startDownFromFrag1Anim() {
		// The order is the reverse of startUpFromFrag1Anim: help_topText now gets 350 and
		// help_logout gets 0.
		AnimUtil.startDownAnim(getActivity(), help_topText, helpOutDuration - 150,
				helpEachDuration);
		AnimUtil.startDownAnim(getActivity(), help_accSet, helpOutDuration - 200,
				helpEachDuration);
		AnimUtil.startDownAnim(getActivity(), help_setPin, helpOutDuration - 250,
				helpEachDuration);
		AnimUtil.startDownAnim(getActivity(), help_sendCode, helpOutDuration - 300,
				helpEachDuration);
		AnimUtil.startDownAnim(getActivity(), help_helpCenter,
				helpOutDuration - 350, helpEachDuration);
		AnimUtil.startDownAnim(getActivity(), help_userKnow, helpOutDuration - 400,
				helpEachDuration);
		AnimUtil.startDownAnim(getActivity(), help_check_new_verson,
				helpOutDuration - 450, helpEachDuration);
		AnimUtil.startDownAnim(getActivity(), help_logout, helpOutDuration - 500,
				helpEachDuration);
		// The top line and list only animate back when the application reports screen 1 as the one
		// being shown.
		if (myApplication.getWhichFrag() == 1) {
			AnimUtil.startLeftInLineAnim(getActivity(), help_topline, 0,
					helpOutDuration, R.animator.from_b_to_w);
			AnimUtil.startLeftListAnim(getActivity(), help_toplist, 0,
					helpOutDuration, R.animator.from_b_to_w);
		}
	}

	/** 向左快速移动 */
	public void startMoveThisAnim() {
		// Same per-row values as the entry animation; startMoveThisAnim and startBackThisAnim both
		// finish with the same circle-in animation on help_back.
		AnimUtil.startToLeftInAnim(getActivity(), help_logout,
				helpOutDuration - 150);
		AnimUtil.startToLeftInAnim(getActivity(), help_check_new_verson,
				helpOutDuration - 200);
		AnimUtil.startToLeftInAnim(getActivity(), help_userKnow,
				helpOutDuration - 250);
		AnimUtil.startToLeftInAnim(getActivity(), help_helpCenter,
				helpOutDuration - 300);
		AnimUtil.startToLeftInAnim(getActivity(), help_sendCode,
				helpOutDuration - 350);
		AnimUtil.startToLeftInAnim(getActivity(), help_setPin,
				helpOutDuration - 400);
		AnimUtil.startToLeftInAnim(getActivity(), help_accSet,
				helpOutDuration - 450);
		AnimUtil.startToLeftInAnim(getActivity(), help_topText,
				helpOutDuration - 500);
		AnimUtil.startCircleRightInAnim2(getActivity(), help_back, 0, 300);
	}

	/** 向右快速返回 */
	public void startBackThisAnim() {
		// Played from onActivityResult to bring the rows back in from the right after a sub-screen
		// returns.
		AnimUtil.startRightInAnim(getActivity(), help_logout,
				helpOutDuration - 150);
		AnimUtil.startRightInAnim(getActivity(), help_check_new_verson,
				helpOutDuration - 200);
		AnimUtil.startRightInAnim(getActivity(), help_userKnow,
				helpOutDuration - 250);
		AnimUtil.startRightInAnim(getActivity(), help_helpCenter,
				helpOutDuration - 300);
		AnimUtil.startRightInAnim(getActivity(), help_sendCode,
				helpOutDuration - 350);
		AnimUtil.startRightInAnim(getActivity(), help_setPin,
				helpOutDuration - 400);
		AnimUtil.startRightInAnim(getActivity(), help_accSet,
				helpOutDuration - 450);
		AnimUtil.startRightInAnim(getActivity(), help_topText,
				helpOutDuration - 500);
		AnimUtil.startCircleRightInAnim2(getActivity(), help_back, 0, 300);
	}

	/** 向左快速退出 */
	public void startMoveNextAnim() {
		// Played just before each sub-screen is launched; startBackPreAnim uses the same help_back
		// circle-out animation but slides the rows out to the right instead.
		AnimUtil.startToLeftOutAnim(getActivity(), help_logout,
				helpOutDuration - 150);
		AnimUtil.startToLeftOutAnim(getActivity(), help_check_new_verson,
				helpOutDuration - 200);
		AnimUtil.startToLeftOutAnim(getActivity(), help_userKnow,
				helpOutDuration - 250);
		AnimUtil.startToLeftOutAnim(getActivity(), help_helpCenter,
				helpOutDuration - 300);
		AnimUtil.startToLeftOutAnim(getActivity(), help_sendCode,
				helpOutDuration - 350);
		AnimUtil.startToLeftOutAnim(getActivity(), help_setPin, helpOutDuration
				- 400);
		AnimUtil.startToLeftOutAnim(getActivity(), help_accSet, helpOutDuration
				- 450);
		AnimUtil.startToLeftOutAnim(getActivity(), help_topText, helpOutDuration
				- 500);
		AnimUtil.startCircleLeftOutAnim2(getActivity(), help_back, 0, 300);
	}

	/** 向右快速退出 */
	public void startBackPreAnim() {
		AnimUtil.startRightOutAnim(getActivity(), help_logout,
				helpOutDuration - 150);
		AnimUtil.startRightOutAnim(getActivity(), help_check_new_verson,
				helpOutDuration - 200);
		AnimUtil.startRightOutAnim(getActivity(), help_userKnow,
				helpOutDuration - 250);
		AnimUtil.startRightOutAnim(getActivity(), help_helpCenter,
				helpOutDuration - 300);
		AnimUtil.startRightOutAnim(getActivity(), help_sendCode,
				helpOutDuration - 350);
		AnimUtil.startRightOutAnim(getActivity(), help_setPin, helpOutDuration
				- 400);
		AnimUtil.startRightOutAnim(getActivity(), help_accSet, helpOutDuration
				- 450);
		AnimUtil.startRightOutAnim(getActivity(), help_topText, helpOutDuration
				- 500);
		AnimUtil.startCircleLeftOutAnim2(getActivity(), help_back, 0, 300);
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		// Runs for any request code, result code or data, so each return from an activity started
		// by this fragment replays the return animation.
		startBackThisAnim();
	}

	@Override
	public void clickingHelpFrag() {
		// Called through MyApplication when this screen is selected, replaying the entry animation
		// on an existing view.
		startUpFromFrag1Anim();
	}

	@Override
	public void clickingOutHelpFrag() {
		startDownFromFrag1Anim();
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.help_backbtn:
			// Opens the menu drawer only when both references are set and the drawer is not
			// already open; a second tap while it is open does nothing.
			if (this.drawerLayout != null) {
				if (this.main_menu != null) {
					if (!this.drawerLayout.isDrawerOpen(this.main_menu)) {
						this.drawerLayout.openDrawer(this.main_menu);
					}
				}
			}
			break;
		case R.id.help_accSet:
			currentTime = Calendar.getInstance().getTimeInMillis();
			// Debounce shared with BaseActivity: a tap within MIN_CLICK_DELAY_TIME of the last
			// accepted tap anywhere is ignored and does not move lastClickTime, so a later tap is
			// measured from the first one.
			if (currentTime - BaseActivity.lastClickTime > BaseActivity.MIN_CLICK_DELAY_TIME) {
				BaseActivity.lastClickTime = currentTime;
				getUserInfoOBJ(myApplication.getUser_token(),
						myApplication.getUser_id());
			}
			break;
		case R.id.help_setPin:
			currentTime = Calendar.getInstance().getTimeInMillis();
			if (currentTime - BaseActivity.lastClickTime > BaseActivity.MIN_CLICK_DELAY_TIME) {
				BaseActivity.lastClickTime = currentTime;
				// Slide out first, then post the intent jumpTime (450) later so the animation is
				// visible before the activity opens.
				startMoveNextAnim();
				AppUtil.postDelayedIntent(handler, getActivity(),
						Help_SetPinActivity.class, jumpTime,
						EntityUtil.INTENT_TO_HELP);
			}
			break;
		case R.id.help_sendCode:
			currentTime = Calendar.getInstance().getTimeInMillis();
			if (currentTime - BaseActivity.lastClickTime > BaseActivity.MIN_CLICK_DELAY_TIME) {
				BaseActivity.lastClickTime = currentTime;
				startMoveNextAnim();
				AppUtil.postDelayedIntent(handler, getActivity(),
						Help_SendedPinActivity.class, jumpTime,
						EntityUtil.INTENT_TO_HELP);
			}
			break;
		case R.id.help_helpCenter:
			currentTime = Calendar.getInstance().getTimeInMillis();
			if (currentTime - BaseActivity.lastClickTime > BaseActivity.MIN_CLICK_DELAY_TIME) {
				BaseActivity.lastClickTime = currentTime;
				startMoveNextAnim();
				AppUtil.postDelayedIntent(handler, getActivity(),
						Help_helpCenterActivity.class, jumpTime,
						EntityUtil.INTENT_TO_HELP);
			}
			break;
		case R.id.help_userKnow:
			currentTime = Calendar.getInstance().getTimeInMillis();
			if (currentTime - BaseActivity.lastClickTime > BaseActivity.MIN_CLICK_DELAY_TIME) {
				BaseActivity.lastClickTime = currentTime;
				getUserNoticeOBJ(myApplication.getUser_token());
			}
			break;
		case R.id.help_check_new_verson:
			// 检查更新
			checkVersion();
			break;
		case R.id.help_logoutBtn:
			getLoginOBJ(myApplication.getUser_token(), myApplication.getUser_id());
			break;

		default:
			break;
		}
	}

	public void checkVersion() {
		// One-element array so the anonymous Handler and Runnable can change the flag; it becomes
		// false once a result arrives, which stops the delayed dialog from appearing.
		final boolean[] isNeedShowDialog = { true };
		final Handler handler = new Handler() {
			@Override
			public void handleMessage(Message msg) {
				// Handler was created on the UI thread, so this runs there and can touch views and
				// dialogs.
				if (null != my_Dialog) {
					my_Dialog.closeDialog();
				}
				isNeedShowDialog[0] = false;
				// what 0 means the worker got no object at all; what 1 carries the parsed result,
				// whose ret_code must be "0" for success.
				if (msg.what == 0) {
					MyApplication.showToast(getActivity(), getString(R.string.error));
				} else {
					VersionObj versionObj = (VersionObj) msg.obj;
					if (!versionObj.getRet_code().equals("0")) {
						MyApplication.showToast(getActivity(),
								versionObj.getMsg());
					} else {
						// This Handler is passed along to the version dialog helper.
						AppUtil.getVersionDialog(MainActivity.mainActivity,
								versionObj, this, "check");
					}
				}
			}
		};
		// Shows the loading dialog only if no result has come back within 500 ms, so fast
		// responses never flash the dialog.
		handler.postDelayed(new Runnable() {
			
			@Override
			public void run() {
				if (null != MainActivity.mainActivity && null != my_Dialog && isNeedShowDialog[0]) {
					my_Dialog.showMyDialog();
				}
			}
		}, 500);
		new Thread(new Runnable() {

			@Override
			public void run() {
				// Runs the network call off the UI thread; a null result is reported as what 0.
				VersionObj versionObj = JsonUtil.checkVersion();
				Message msg = new Message();
				if (versionObj == null) {
					msg.what = 0;
					handler.sendMessage(msg);
				} else {
					msg.what = 1;
					msg.obj = versionObj;
					handler.sendMessage(msg);
				}
			}
		}).start();
	}

	/** 退出帐号 */
	public void getLoginOBJ(final String user_token, final String user_id) {
		// Any non-null response goes down the success path; ret_code is not examined here.
		final Handler handler = new Handler() {
			@Override
			public void handleMessage(Message msg) {
				if (null != my_Dialog) {
					my_Dialog.closeDialog();
				}
				if (msg.what == 0) {
					MyApplication.showToast(getActivity(),
							getActivity().getString(R.string.error));
				} else {
					BaseObj obj = (BaseObj) msg.obj;
					MyApplication.showToast(getActivity(), "退出成功");
					// Clears the stored login data, sets the loginisMind flag, signs out of chat,
					// then opens LoginActivity with isLogout and finishes the host activity.
					AppUtil.logOutClearShare(getActivity());
					AppUtil.saveShareBoo(getActivity(), "loginisMind", true);
					EMChatManager.getInstance().logout();// 登出环信
					startActivity(new Intent(getActivity(), LoginActivity.class)
							.putExtra("isLogout", true));
					getActivity().finish();
					getActivity().overridePendingTransition(
							R.anim.activityright_in, R.anim.activityleft_out);
				}
			}
		};
		// Nothing is sent until the user confirms; the negative button only dismisses the dialog.
		new AlertDialog.Builder(getActivity())
		.setTitle("退出帐号")
		.setMessage("是否退出帐号？")
		.setPositiveButton("是", new DialogInterface.OnClickListener() {

			@Override
			public void onClick(DialogInterface dialog, int which) {
				// Unlike the other requests, the loading dialog is shown at once on confirmation
				// rather than after a delay.
				if (null != MainActivity.mainActivity && null != my_Dialog) {
					my_Dialog.showMyDialog();
				}
				new Thread(new Runnable() {

					@Override
					public void run() {
						BaseObj baseObj = JsonUtil.getLogoutJson(user_token, user_id);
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

		})
		.setNegativeButton("否", new DialogInterface.OnClickListener() {
			@Override
			public void onClick(DialogInterface dialog, int which) {
				
			}
		})
		.show();
	}

	/** 获取用户须知信息 */
	public void getUserNoticeOBJ(final String user_token) {
		final boolean[] isNeedShowDialog = { true };
		final Handler handler = new Handler() {
			@Override
			public void handleMessage(Message msg) {
				if (null != my_Dialog) {
					my_Dialog.closeDialog();
				}
				isNeedShowDialog[0] = false;
				if (msg.what == 0) {
					MyApplication.showToast(getActivity(), getString(R.string.error));
				} else {
					AboutBKObj aboutBKObj = (AboutBKObj) msg.obj;
					// A non-zero ret_code shows the server message and stays on this screen; on
					// success the title and content are passed as extras to
					// Help_UserNoticeActivity after jumpTime.
					if (!aboutBKObj.getRet_code().equals("0")) {
						MyApplication.showToast(getActivity(),
								aboutBKObj.getMsg());
					} else {
						startMoveNextAnim();
						AppUtil.postDelayedData2Intent(this,
								"UserKnow_title", aboutBKObj.getTitle(),"UserKnow_content", aboutBKObj.getContent(),getActivity(),
								Help_UserNoticeActivity.class, jumpTime, EntityUtil.INTENT_TO_HELP);
					}
				}
			}
		};
		// Same 500 ms delayed-dialog pattern as checkVersion, cancelled through isNeedShowDialog
		// when the result arrives first.
		handler.postDelayed(new Runnable() {
			
			@Override
			public void run() {
				if (null != MainActivity.mainActivity && null != my_Dialog && isNeedShowDialog[0]) {
					my_Dialog.showMyDialog();
				}
			}
		}, 500);
		new Thread(new Runnable() {

			@Override
			public void run() {
				// The request only takes the fixed argument "3".
				AboutBKObj aboutBKObj = JsonUtil.getUserNoticeOBJ("3");
				Message msg = new Message();
				if (aboutBKObj == null) {
					msg.what = 0;
					handler.sendMessage(msg);
				} else {
					msg.what = 1;
					msg.obj = aboutBKObj;
					handler.sendMessage(msg);
				}
			}
		}).start();
	}

	/** 获取帐号信息 */
	public void getUserInfoOBJ(final String user_token, final String user_id) {
		final boolean[] isNeedShowDialog = { true };
		final Handler handler = new Handler() {
			@Override
			public void handleMessage(Message msg) {
				if (null != my_Dialog) {
					my_Dialog.closeDialog();
				}
				isNeedShowDialog[0] = false;
				if (msg.what == 0) {
					MyApplication.showToast(getActivity(), getString(R.string.error));
				} else {
					User_InfoObj user_InfoObj = (User_InfoObj) msg.obj;
					// On success the whole User_InfoObj is passed as the UserInfo extra to
					// Help_AccInfoActivity, after the slide-out animation.
					if (!user_InfoObj.getRet_code().equals("0")) {
						MyApplication.showToast(getActivity(),
								user_InfoObj.getMsg());
					} else {
						startMoveNextAnim();
						AppUtil.postDelayedDataObjIntent(this, "UserInfo",
								user_InfoObj, getActivity(), Help_AccInfoActivity.class,
								jumpTime, EntityUtil.INTENT_TO_HELP);
					}
				}
			}
		};
		handler.postDelayed(new Runnable() {
			
			@Override
			public void run() {
				if (null != MainActivity.mainActivity && null != my_Dialog && isNeedShowDialog[0]) {
					my_Dialog.showMyDialog();
				}
			}
		}, 500);
		// The dialog is also shown immediately here, before the worker starts, in addition to the
		// delayed Runnable above.
		if (null != MainActivity.mainActivity && null != my_Dialog) {
			my_Dialog.showMyDialog();
		}
		new Thread(new Runnable() {

			@Override
			public void run() {
				// Result goes back through the Handler: null as what 0, otherwise what 1 with the
				// object attached.
				User_InfoObj user_InfoObj = JsonUtil.getUserInfoOBJ(user_token, user_id);
				Message msg = new Message();
				if (user_InfoObj == null) {
					msg.what = 0;
					handler.sendMessage(msg);
				} else {
					msg.what = 1;
					msg.obj = user_InfoObj;
					handler.sendMessage(msg);
				}
			}
		}).start();
	}
}
