/*
 * Shows a yes/no prompt about setting a PIN inside the main activity and animates it in and out.
 * The fragment registers itself with MyApplication for both click callbacks, so the application
 * can trigger its entry (clickingHealthFrag) and exit (clickingOutHealthFrag) animations. The back
 * control only opens the navigation drawer, and only after setDrawerLayout has supplied it. "Yes"
 * slides the screen out to the left and launches HelpPinInputActivity, whose result replays the
 * slide-in from the right. "No" stores a preference, plays the exit animation and then asks the
 * application to show the next health screen.
 */
package com.elvevan.app.fragment;

import android.app.Fragment;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.widget.DrawerLayout;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.elvevan.app.MyApplication;
import com.elvevan.app.R;
import com.elvevan.app.activity.BaseActivity;
import com.elvevan.app.activity.HelpPinInputActivity;
import com.elvevan.app.activity.MainActivity;
import com.elvevan.app.util.AnimUtil;
import com.elvevan.app.util.AppUtil;
import com.elvevan.app.util.EntityUtil;

import java.util.Calendar;

/**
 * 我的健康Fragment，询问是否设置PIN密码
 */
public class MyHealthFragment extends Fragment implements MyApplication.ClickOutHealthFrag,
		MyApplication.ClickHealthFrag {
	MyApplication myApplication;
	RelativeLayout myhealth_backbtn;// 返回按钮layout
	RelativeLayout myhealth_back;// 返回按钮
	RelativeLayout myhealth_yes;// 是的按钮
	RelativeLayout myhealth_no;// 不的按钮
	LinearLayout myhealth_bottom;// 抓手
	TextView myhealth_topText;// 标题
	RelativeLayout myhealth_toplist;// 线条
	View myhealth_topline;// 线条
	Handler handler = new Handler();
	/**
	 * Milliseconds used both as the length passed to AnimUtil for the line, list and back-button
	 * animations and as the wait before launching the next activity or running the next step after
	 * "No".
	 */
	public static final int healthOutDuration = 550;
	/**
	 * main_menu and drawerLayout stay null until setDrawerLayout is called; the back click checks
	 * both and does nothing while either is missing.
	 */
	View main_menu;
	DrawerLayout drawerLayout;
	boolean isPinOk = false;// 是否有PIN密码

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.frag_myhealth, null);
		// The cast gives access to the shared state (previous and current page numbers, is_pin)
		// and to the callback registration used below.
		myApplication = (MyApplication) getActivity().getApplication();
		init(view);
		return view;
	}

	private void init(View view) {
		myhealth_backbtn = (RelativeLayout) view
				.findViewById(R.id.myhealth_backbtn);
		myhealth_back = (RelativeLayout) view.findViewById(R.id.myhealth_back);
		myhealth_yes = (RelativeLayout) view.findViewById(R.id.myhealth_yes);
		myhealth_no = (RelativeLayout) view.findViewById(R.id.myhealth_no);
		myhealth_bottom = (LinearLayout) view
				.findViewById(R.id.myhealth_bottom);
		myhealth_topText = (TextView) view
				.findViewById(R.id.myhealth_topText);
		myhealth_toplist = (RelativeLayout) view
				.findViewById(R.id.myhealth_toplist);
		myhealth_topline = view.findViewById(R.id.myhealth_topline);
		// The entry animation starts as soon as the views are found, before the listeners and
		// callbacks are attached in setContent.
		startUpFromFrag1Anim();
		setContent();
	}

	private void setContent() {
		// Registering this instance lets other code call clickingHealthFrag and
		// clickingOutHealthFrag on it, which replay the entry and exit animations.
		myApplication.setClickHealthFrag(this);
		myApplication.setClickOutHealthFrag(this);
		myhealth_back.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View arg0) {
				if (drawerLayout != null && main_menu != null) {
					// The drawer is opened only when it is closed, so a second tap while it is
					// open has no effect.
					if (!drawerLayout.isDrawerOpen(main_menu)) {
						drawerLayout.openDrawer(main_menu);
					}
				}

			}
		});
		myhealth_yes.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View arg0) {
				long currentTime = Calendar.getInstance()
						.getTimeInMillis();
				// The debounce uses the static BaseActivity.lastClickTime, so a tap on any screen
				// that updates it within MIN_CLICK_DELAY_TIME also blocks this one.
				if (currentTime - BaseActivity.lastClickTime > BaseActivity.MIN_CLICK_DELAY_TIME) {
					BaseActivity.lastClickTime = currentTime;
					// The left slide-out starts first, and the launch is given healthOutDuration
					// (550 ms) as its delay; the request code sent with it has no effect on the
					// result, since onActivityResult replays the entry animation for any code.
					startMLeftOutAnim();
					AppUtil.postDelayedIntent(handler, getActivity(),
							HelpPinInputActivity.class, healthOutDuration,
							EntityUtil.INTENT_TO_HEALTHINPUT);
				}
			}
		});
		myhealth_no.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View arg0) {
				long currentTime = Calendar.getInstance()
						.getTimeInMillis();
				if (currentTime - BaseActivity.lastClickTime > BaseActivity.MIN_CLICK_DELAY_TIME) {
					BaseActivity.lastClickTime = currentTime;
					// The preference is written at once, before the animation, so it is stored
					// even if the delayed step never runs.
					AppUtil.saveShareDate(MainActivity.mainActivity,
							"isSetPin", "不再询问");
					startDownFromFrag1Anim();
					// After 550 ms the application is told is_pin is "0" and asked to show the
					// health screen that follows this prompt.
					handler.postDelayed(new Runnable() {

						@Override
						public void run() {
							myApplication.setIs_pin("0");
							myApplication.toStartShowHealthIn();
						}
					}, healthOutDuration);
				}
			}
		});

	}

	public void setDrawerLayout(View main_menu, DrawerLayout drawerLayout) {
		this.main_menu = main_menu;
		this.drawerLayout = drawerLayout;
	}

	/**
	 * 在此页面进入动画
	 */
	public void startUpFromFrag1Anim() {
		// Each view gets a different first value, 300, 200, 100, 0 from bottom to title, the
		// reverse of the order used in startDownFromFrag1Anim.
		AnimUtil.startUpAnim(getActivity(), myhealth_bottom, 300,
				300);
		AnimUtil.startUpAnim(getActivity(), myhealth_no, 200,
				300);
		AnimUtil.startUpAnim(getActivity(), myhealth_yes, 100,
				300);
		AnimUtil.startUpAnim(getActivity(), myhealth_topText, 0,
				300);

		// 根据上一个页面选择顶部线条的颜色过渡
		switch (myApplication.getPreFrag()) {
		// From page 1 the top line uses startRightOutLineAnim rather than startLeftListAnim,
		// unlike the other cases.
		case 1:
			AnimUtil.startRightOutLineAnim(MainActivity.mainActivity,
					myhealth_topline, 0, healthOutDuration, R.animator.from_w_to_g);
			AnimUtil.startLeftListAnim(MainActivity.mainActivity, myhealth_toplist,
					0, healthOutDuration, R.animator.from_w_to_g);
			break;
		case 2:
			AnimUtil.startLeftListAnim(MainActivity.mainActivity, myhealth_topline,
					0, healthOutDuration, R.animator.from_g_to_g);
			AnimUtil.startLeftListAnim(MainActivity.mainActivity, myhealth_toplist,
					0, healthOutDuration, R.animator.from_g_to_g);
			break;
		case 4:
			AnimUtil.startLeftListAnim(MainActivity.mainActivity, myhealth_topline,
					0, healthOutDuration, R.animator.from_p_to_g);
			AnimUtil.startLeftListAnim(MainActivity.mainActivity, myhealth_toplist,
					0, healthOutDuration, R.animator.from_p_to_g);
			break;
		case 5:
			AnimUtil.startLeftListAnim(MainActivity.mainActivity, myhealth_topline,
					0, healthOutDuration, R.animator.from_b_to_g);
			AnimUtil.startLeftListAnim(MainActivity.mainActivity, myhealth_toplist,
					0, healthOutDuration, R.animator.from_b_to_g);
			break;
		// For any other previous page, for example 3, the line and list keep their colours.
		default:
			break;
		}
	}

	/**
	 * 一级页面退出动画
	 */
	public void startDownFromFrag1Anim() {
		AnimUtil.startDownAnim(getActivity(), myhealth_topText, 300,
				300);
		AnimUtil.startDownAnim(getActivity(), myhealth_yes, 200,
				300);
		AnimUtil.startDownAnim(getActivity(), myhealth_no, 100,
				300);
		AnimUtil.startDownAnim(getActivity(), myhealth_bottom, 0,
				300);

		// The line and list are turned back from the from_g_to_w colour only when the page being
		// shown next is 1; otherwise only the four views move.
		if (myApplication.getWhichFrag() == 1) {
			AnimUtil.startLeftInLineAnim(getActivity(), myhealth_topline,
					0, healthOutDuration, R.animator.from_g_to_w);
			AnimUtil.startLeftListAnim(getActivity(), myhealth_toplist, 0,
					healthOutDuration, R.animator.from_g_to_w);
		}

	}

	/**
	 * 一级页面向左退出动画
	 */
	public void startMLeftOutAnim() {
		// Unlike the exit downward, this also runs the circle animation on the back button for
		// healthOutDuration.
		AnimUtil.startToLeftOutAnim(getActivity(), myhealth_bottom, 300);
		AnimUtil.startToLeftOutAnim(getActivity(), myhealth_no, 200);
		AnimUtil.startToLeftOutAnim(getActivity(), myhealth_yes, 100);
		AnimUtil.startToLeftOutAnim(getActivity(), myhealth_topText, 0);
		AnimUtil.startCircleLeftOutAnim2(getActivity(), myhealth_backbtn, 0,
				healthOutDuration);
	}

	/**
	 * 一级页面右侧进入动画
	 */
	public void startMRightInAnim() {
		AnimUtil.startRightInAnim(getActivity(), myhealth_bottom, 300);
		AnimUtil.startRightInAnim(getActivity(), myhealth_no, 200);
		AnimUtil.startRightInAnim(getActivity(), myhealth_yes, 100);
		AnimUtil.startRightInAnim(getActivity(), myhealth_topText, 0);
		AnimUtil.startCircleRightInAnim2(getActivity(), myhealth_backbtn, 0,
				healthOutDuration);
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		// Request and result codes are ignored; any return from a launched activity replays the
		// slide-in that matches startMLeftOutAnim.
		startMRightInAnim();
	}

	@Override
	public void clickingOutHealthFrag() {
		startDownFromFrag1Anim();
	}

	@Override
	public void clickingHealthFrag() {
		startUpFromFrag1Anim();
	}

}
