/*
 * Shows the list of health-record members and opens the record of the tapped member in
 * Health_healthFileActivity. The list is fetched on a background thread by JsonUtil.getMemInJson
 * whenever the fragment resumes, but only while the static flag
 * MyApplication.isNeedRequerHealthList is set; a successful reply fills the ListView and clears
 * the flag, so later resumes reuse the shown list. The reply reaches the main thread through a
 * Handler, which also closes the loading dialog that a delayed Runnable shows only if the load is
 * slow. Like the PIN prompt, the fragment registers with MyApplication for entry and exit
 * animation callbacks and slides out left when opening an activity and back in from the right on
 * its result.
 */
package com.elvevan.app.fragment;

import android.app.Fragment;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.widget.DrawerLayout;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.elvevan.app.MyApplication;
import com.elvevan.app.R;
import com.elvevan.app.activity.BaseActivity;
import com.elvevan.app.activity.Health_healthFileActivity;
import com.elvevan.app.activity.MainActivity;
import com.elvevan.app.adapter.MemInAdapter;
import com.elvevan.app.entity.MemInObj;
import com.elvevan.app.entity.MemInSObj;
import com.elvevan.app.util.AnimUtil;
import com.elvevan.app.util.AppUtil;
import com.elvevan.app.util.EntityUtil;
import com.elvevan.app.util.JsonUtil;
import com.elvevan.app.util.My_Dialog;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.Calendar;

/**
 * 健康档案列表Fragment
 */
public class MyHealthInFragment extends Fragment implements
		MyApplication.ClickOutHealthInFrag, MyApplication.ClickHealthInFrag {
	MyApplication myApplication;

	RelativeLayout myhealthIn_backbtn;// 返回按钮layout
	RelativeLayout myhealthIn_back;// 返回按钮
	ScrollView health_scrollview;

	ListView myhealthin_listview;
	TextView myhealthIn_topText;// 标题
	RelativeLayout myhealthIn_toplist;// 线条
	View myhealthIn_topline;// 线条
	/**
	 * memInObjs and memInSObj are set together by the fetch reply; memInObjs is the same list
	 * handed to the adapter, so row positions index it directly.
	 */
	ArrayList<MemInObj> memInObjs;
	MemInAdapter memInAdapter;
	/**
	 * This field is used for the delayed launch on item click; getMemInObj uses its own local
	 * Handler of the same name.
	 */
	Handler handler = new Handler();
	MemInSObj memInSObj;
	/**
	 * The dialog is built on MainActivity.mainActivity, not on getActivity().
	 */
	My_Dialog my_Dialog;
	/**
	 * 250 ms here, shorter than the 550 ms of the PIN prompt, for the same double use as animation
	 * length and launch delay.
	 */
	public static final int healthOutDuration = 250;
	View main_menu;
	DrawerLayout drawerLayout;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.frag_myhealthin, null);
		myApplication = (MyApplication) getActivity().getApplication();
		init(view);
		setContent();
		// Giving the title focus keeps the ListView inside the ScrollView from taking initial
		// focus.
		myhealthIn_topText.setFocusable(true);
		return view;
	}

	private void init(View view) {
		health_scrollview = (ScrollView) view
				.findViewById(R.id.health_scrollview);
		myhealthIn_back = (RelativeLayout) view
				.findViewById(R.id.myhealthIn_back);
		myhealthIn_backbtn = (RelativeLayout) view
				.findViewById(R.id.myhealthIn_backbtn);
		myhealthIn_topline = view.findViewById(R.id.myhealthIn_topline);
		myhealthIn_topText = (TextView) view
				.findViewById(R.id.myhealthIn_topText);
		myhealthIn_toplist = (RelativeLayout) view
				.findViewById(R.id.myhealthIn_toplist);
		myhealthin_listview = (ListView) view
				.findViewById(R.id.myhealthin_listview);
		my_Dialog = new My_Dialog(MainActivity.mainActivity);
		startUpFromFrag1Anim();
	}

	private void setContent() {
		// Registers this instance so other code can call clickingHealthInFrag and
		// clickingOutHealthInFrag on it.
		myApplication.setClickHealthInFrag(this);
		myApplication.setClickOutHealthInFrag(this);
		myhealthIn_back.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View arg0) {
				if (drawerLayout != null && main_menu != null) {
					if (!drawerLayout.isDrawerOpen(main_menu)) {
						drawerLayout.openDrawer(main_menu);
					}
				}
			}
		});
		myhealthin_listview.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> arg0, View arg1, int position,
					long arg3) {
				long currentTime = Calendar.getInstance()
						.getTimeInMillis();
				// The same shared static debounce as the PIN prompt, so recent taps on any screen
				// that updates lastClickTime also block this one.
				if (currentTime - BaseActivity.lastClickTime > BaseActivity.MIN_CLICK_DELAY_TIME) {
					BaseActivity.lastClickTime = currentTime;
					startMLeftOutAnim();
					// The row's member object is passed under the key "MemInObj"; rows exist only
					// after a successful fetch has set the adapter, and by then memInSObj is set
					// too.
					AppUtil.postDelayedDataObjIntent(handler, "MemInObj",
							memInSObj.getMemInObjs().get(position),
							getActivity(),
							Health_healthFileActivity.class,
							healthOutDuration,
							EntityUtil.INTENT_TO_healthFile);
				}
			}
		});

	}

	public void setDrawerLayout(View main_menu, DrawerLayout drawerLayout) {
		this.main_menu = main_menu;
		this.drawerLayout = drawerLayout;
	}

	@Override
	public void onResume() {
		super.onResume();
		// Page tracking is paired with onPageEnd in onPause under the same page name.
		MobclickAgent.onPageStart("健康档案");
		if (health_scrollview != null) {
			// Making the ListView unfocusable and scrolling the ScrollView to (10, 10) brings the
			// view to the top instead of leaving it scrolled to the list.
			myhealthin_listview.setFocusable(false);
			health_scrollview.smoothScrollTo(10, 10);
		}
		// Called on every resume; getMemInObj returns at once unless the static reload flag is
		// set.
		getMemInObj(myApplication.getUser_token(), true,
				myApplication.getUser_id());
	}

	@Override
	public void onPause() {
		super.onPause();
		MobclickAgent.onPageEnd("健康档案");
	}

	/**
	 * 在此页面进入动画
	 */
	public void startUpFromFrag1Anim() {
		AnimUtil.startToLeftInAnim(getActivity(), myhealthin_listview, 200);
		AnimUtil.startToLeftInAnim(getActivity(), myhealthIn_topText, 300);
		// 根据上一个页面选择顶部线条的颜色过渡
		switch (myApplication.getPreFrag()) {
		case 1:
			AnimUtil.startRightOutLineAnim(MainActivity.mainActivity,
					myhealthIn_topline, 0, healthOutDuration, R.animator.from_w_to_g);
			AnimUtil.startLeftListAnim(MainActivity.mainActivity, myhealthIn_toplist,
					0, healthOutDuration, R.animator.from_w_to_g);
			break;
		case 2:
			AnimUtil.startLeftListAnim(MainActivity.mainActivity,
					myhealthIn_topline, 0, healthOutDuration, R.animator.from_g_to_g);
			AnimUtil.startLeftListAnim(MainActivity.mainActivity, myhealthIn_toplist,
					0, healthOutDuration, R.animator.from_g_to_g);
			break;
		case 4:
			AnimUtil.startLeftListAnim(MainActivity.mainActivity,
					myhealthIn_topline, 0, healthOutDuration, R.animator.from_p_to_g);
			AnimUtil.startLeftListAnim(MainActivity.mainActivity, myhealthIn_toplist,
					0, healthOutDuration, R.animator.from_p_to_g);
			break;
		case 5:
			AnimUtil.startLeftListAnim(MainActivity.mainActivity,
					myhealthIn_topline, 0, healthOutDuration, R.animator.from_b_to_g);
			AnimUtil.startLeftListAnim(MainActivity.mainActivity, myhealthIn_toplist,
					0, healthOutDuration, R.animator.from_b_to_g);
			break;
		default:
			break;
		}
	}

	/**
	 * 一级页面退出动画
	 */
	public void startDownFromFrag1Anim() {
		if (myApplication.getWhichFrag() == 1) {
			AnimUtil.startLeftInLineAnim(getActivity(), myhealthIn_topline, 0,
					healthOutDuration, R.animator.from_g_to_w);
			AnimUtil.startLeftListAnim(getActivity(), myhealthIn_toplist, 0,
					healthOutDuration, R.animator.from_g_to_w);
		}
	}

	/**
	 * 一级页面向左退出动画
	 */
	public void startMLeftOutAnim() {
		AnimUtil.startToLeftOutAnim(MainActivity.mainActivity,
				myhealthin_listview, 0);
		AnimUtil.startToLeftOutAnim(MainActivity.mainActivity,
				myhealthIn_topText, 0);
		AnimUtil.startCircleLeftOutAnim2(getActivity(), myhealthIn_backbtn, 0,
				healthOutDuration);
	}

	/**
	 * 一级页面右侧进入动画
	 */
	public void startMRightInAnim() {
		AnimUtil.startRightInAnim(MainActivity.mainActivity, myhealthin_listview,
				100);
		AnimUtil.startRightInAnim(MainActivity.mainActivity, myhealthIn_topText,
				0);
		AnimUtil.startCircleRightInAnim2(MainActivity.mainActivity,
				myhealthIn_backbtn, 0, healthOutDuration);
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		startMRightInAnim();
	}

	@Override
	public void clickingOutHealthInFrag() {
		startDownFromFrag1Anim();
	}

	@Override
	public void clickingHealthInFrag() {
		startUpFromFrag1Anim();
	}

	/**
	 * 获取健康档案成员数据
	 */
	public void getMemInObj(final String user_token, final boolean isNeedDialog,
			final String user_id) {

		// The flag is left set after a failed reply, so the next resume tries again; only a
		// successful reply clears it.
		if (MyApplication.isNeedRequerHealthList) {
			// A one-element array lets the anonymous Handler and Runnable share a mutable value;
			// both run on the thread that created the Handler, so the reply and the dialog check
			// cannot interleave.
			final boolean isNeedShowDialog[] = { true };

			final Handler handler = new Handler() {
				@Override
				public void handleMessage(Message msg) {
					if (my_Dialog != null && isNeedDialog)
						my_Dialog.closeDialog();
					isNeedShowDialog[0] = false;
					// A page already left (fragment detached) handles no reply.
					if (!isAdded())
						return;
					// what 0 means the fetch returned null; the list keeps whatever adapter it had
					// and an error toast is shown.
					if (msg.what == 0)
						MyApplication.showToast(getActivity(),
								getString(R.string.error));
					else {
						memInSObj = (MemInSObj) msg.obj;
						memInObjs = memInSObj.getMemInObjs();
						memInAdapter = new MemInAdapter(getActivity(), memInObjs);
						myhealthin_listview.setAdapter(memInAdapter);
						// Clearing the flag only here means the next resume skips the network call
						// and keeps this adapter.
						MyApplication.isNeedRequerHealthList = false;
					}
				}
			};
			// The loading dialog appears only if no reply has arrived within 500 ms, so quick loads
			// show no dialog.
			handler.postDelayed(new Runnable() {
				@Override
				public void run() {
					if (my_Dialog != null && isNeedDialog
							&& isNeedShowDialog[0])
						my_Dialog.showMyDialog();
				}
			}, 500L);
			// The network call runs on a new Thread each time, and only the reply Message reaches
			// the UI through the Handler.
			new Thread(new Runnable() {

				@Override
				public void run() {
					MemInSObj memInSObj = JsonUtil.getMemInJson(user_token,
							user_id);
					Message msg = new Message();
					// what is 0 for a null result and 1 for data, with the object attached as
					// msg.obj only in the second case.
					if (memInSObj == null) {
						msg.what = 0;
						handler.sendMessage(msg);
					} else {
						msg.what = 1;
						msg.obj = memInSObj;
						handler.sendMessage(msg);
					}
				}
			}).start();
		}

	}

}
