/*
 * Lists the user's family members in a ListView with an add-member footer, and opens a member's
 * details on tap. getMemInObj fetches the list on a background thread through JsonUtil and passes
 * the result by Message to a Handler on the calling thread, but only while the static
 * MyApplication.isNeedRequerMenuList is true; a successful load clears it. Tapping a row fetches
 * that member's details the same way and starts MemPerDataWhichActivity with them, while the
 * footer starts MemAddActivity. Each exit first slides the page left, and onActivityResult slides
 * it back and reloads.
 */
package com.elvevan.app.fragment;

import android.app.Fragment;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.widget.DrawerLayout;
import android.util.Log;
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
import com.elvevan.app.activity.MainActivity;
import com.elvevan.app.activity.MemAddActivity;
import com.elvevan.app.activity.MemPerDataWhichActivity;
import com.elvevan.app.adapter.MemInAdapter;
import com.elvevan.app.entity.MemInObj;
import com.elvevan.app.entity.MemInSObj;
import com.elvevan.app.entity.MemInfoObj;
import com.elvevan.app.util.AnimUtil;
import com.elvevan.app.util.AppUtil;
import com.elvevan.app.util.EntityUtil;
import com.elvevan.app.util.JsonUtil;
import com.elvevan.app.util.My_Dialog;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.Calendar;

public class MyMemInFragment extends Fragment implements MyApplication.ClickMemInFrag, MyApplication.ClickOutMemInFrag {
	/**
	 * Animation unit in milliseconds, and other delays here are multiples of it: 200 and 300 ms
	 * entry offsets, and 9 * 100 - 50 = 850 ms in backListener.
	 */
	public static final int memOutDuration = 100;

	/**
	 * Set to the most recent instance in onCreateView so that other code can reach the live page.
	 */
	public static MyMemInFragment memInFragment;

	View main_menu;
	DrawerLayout drawerLayout;
	MyApplication myApplication;
	Handler handler = new Handler();
	RelativeLayout mymemin_backbtn;
	View mymemin_topline;
	RelativeLayout mymemin_toplist;
	ListView mymemin_listview;
	RelativeLayout mymemin_back;
	RelativeLayout mymemin_add;
	TextView mymemin_toptext;

	/**
	 * Holds the footer row inflated in setContent, not the fragment's root; removeFooterView needs
	 * this same object.
	 */
	View view;
	ScrollView menu_scrollview;

	/**
	 * Both fields are replaced together on each successful load and are null until the first one.
	 */
	MemInSObj memInSObj;
	ArrayList<MemInObj> memInObjs;
	My_Dialog my_Dialog;
	MemInAdapter memInAdapter;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		// This local root view shadows the view field, which setContent later fills with the
		// footer.
		View view = inflater.inflate(R.layout.frag_mymemin, null);
		myApplication = (MyApplication) getActivity().getApplication();
		memInFragment = this;
		init(view);
		setContent();
		mymemin_toptext.setFocusable(true);
		return view;
	}

	@Override
	public void onResume() {
		super.onResume();
		// The page name must match the one passed to onPageEnd in onPause so the analytics start
		// and end pair up.
		MobclickAgent.onPageStart("家庭成员");
		// The list is made non-focusable before the outer ScrollView is moved back near its top,
		// so the list does not take focus inside the scroll view.
		if (menu_scrollview != null) {
			mymemin_listview.setFocusable(false);
			menu_scrollview.smoothScrollTo(10, 10);
		}
	}

	@Override
	public void onPause() {
		super.onPause();
		MobclickAgent.onPageEnd("家庭成员");
	}

	private void init(View view) {
		menu_scrollview = (ScrollView) view.findViewById(R.id.menu_scrollview);

		mymemin_backbtn = (RelativeLayout) view.findViewById(R.id.mymemin_backbtn);
		mymemin_back = (RelativeLayout) view.findViewById(R.id.mymemin_back);
		mymemin_add = (RelativeLayout) view.findViewById(R.id.mymemin_add);
		mymemin_topline = view.findViewById(R.id.mymemin_topline);
		mymemin_listview = (ListView) view.findViewById(R.id.mymemin_listview);
		mymemin_toplist = (RelativeLayout) view.findViewById(R.id.mymemin_toplist);
		mymemin_add = (RelativeLayout) view.findViewById(R.id.mymemin_add);
		mymemin_toptext = (TextView) view.findViewById(R.id.mymemin_toptext);
		my_Dialog = new My_Dialog(getActivity());
		startUpFromFrag1Anim();
	}

	private void setContent() {
		myApplication.setClickMemInFrag(this);
		myApplication.setClickOutMemInFrag(this);

		mymemin_back.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View arg0) {
				if (drawerLayout != null && main_menu != null && !drawerLayout.isDrawerOpen(main_menu)) {
					drawerLayout.openDrawer(main_menu);
				}
			}
		});
		// The footer is a separate layout, so its own mymemin_add button gets the click listener
		// below, not the field of that name found in init.
		view = LayoutInflater.from(getActivity()).inflate(R.layout.view_memin_footer, null);
		RelativeLayout mymemin_add = (RelativeLayout) view.findViewById(R.id.mymemin_add);

		mymemin_add.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View arg0) {
				long currentTime = Calendar.getInstance().getTimeInMillis();
				if (currentTime - BaseActivity.lastClickTime > BaseActivity.MIN_CLICK_DELAY_TIME) {
					BaseActivity.lastClickTime = currentTime;
					startMLeftOutAnim();
					AppUtil.postDelayedIntent(handler, getActivity(), MemAddActivity.class, memOutDuration, EntityUtil.INTENT_TO_MEMADD);
				}
			}
		});

		// The footer is added here, before setAdapter runs in the load handler; older platform
		// versions require that order for footers.
		mymemin_listview.addFooterView(view);

		getMemInObj(myApplication.getUser_token(), true, myApplication.getUser_id());

		mymemin_listview.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> arg0, View arg1, int position, long arg3) {
				long currentTime = Calendar.getInstance().getTimeInMillis();
				if (currentTime - BaseActivity.lastClickTime > BaseActivity.MIN_CLICK_DELAY_TIME) {
					BaseActivity.lastClickTime = currentTime;

					startMLeftOutAnim();
					// position indexes the list data, and the footer is the last row, so only data
					// rows are expected here. Id and relation are read from memInSObj, but
					// activation is read from memInObjs; both refer to the same list after a load.
					getMemInfoObj(myApplication.getUser_token(), memInSObj.getMemInObjs().get(position).getId(),
							memInSObj.getMemInObjs().get(position).getRelation(), myApplication.getUser_id(),
							memInObjs.get(position).getActivate());
				}
			}
		});
	}

	/**
	 * After 850 ms, slides the page back in and reloads without a dialog; the reload does nothing
	 * unless isNeedRequerMenuList has been set true again.
	 */
	public void backListener() {
		handler.postDelayed(new Runnable() {

			@Override
			public void run() {
				startMRightInAnim();
				getMemInObj(myApplication.getUser_token(), false, myApplication.getUser_id());
			}
		}, memOutDuration * 9 - 50);
	}

	public void setDrawerLayout(View main_menu, DrawerLayout drawerLayout) {
		this.main_menu = main_menu;
		this.drawerLayout = drawerLayout;
	}

	/**
	 * Staggers the list and title by 200 and 300 ms, then animates the top line and list with the
	 * animator chosen by getPreFrag, over 100 ms here.
	 */
	public void startUpFromFrag1Anim() {
		AnimUtil.startToLeftInAnim(getActivity(), mymemin_listview, memOutDuration * 2);
		AnimUtil.startToLeftInAnim(getActivity(), mymemin_toptext, memOutDuration * 3);

		switch (myApplication.getPreFrag()) {
		case 1:
			AnimUtil.startRightOutLineAnim(MainActivity.mainActivity, mymemin_topline, 0, memOutDuration,
					R.animator.from_w_to_g);
			AnimUtil.startLeftListAnim(MainActivity.mainActivity, mymemin_toplist, 0, memOutDuration,
					R.animator.from_w_to_g);
			break;
		case 3:
			AnimUtil.startLeftListAnim(MainActivity.mainActivity, mymemin_topline, 0, memOutDuration,
					R.animator.from_g_to_g);
			AnimUtil.startLeftListAnim(MainActivity.mainActivity, mymemin_toplist, 0, memOutDuration,
					R.animator.from_g_to_g);
			break;
		case 4:
			AnimUtil.startLeftListAnim(MainActivity.mainActivity, mymemin_topline, 0, memOutDuration,
					R.animator.from_p_to_g);
			AnimUtil.startLeftListAnim(MainActivity.mainActivity, mymemin_toplist, 0, memOutDuration,
					R.animator.from_p_to_g);
			break;
		case 5:
			AnimUtil.startLeftListAnim(MainActivity.mainActivity, mymemin_topline, 0, memOutDuration,
					R.animator.from_b_to_g);
			AnimUtil.startLeftListAnim(MainActivity.mainActivity, mymemin_toplist, 0, memOutDuration,
					R.animator.from_b_to_g);
			break;
		default:
			break;
		}

	}

	/**
	 * Only the top line and list are reverted, and only when getWhichFrag returns 1.
	 */
	public void startDownFromFrag1Anim() {
		if (myApplication.getWhichFrag() == 1) {
			AnimUtil.startLeftInLineAnim(getActivity(), mymemin_topline, 0, memOutDuration, R.animator.from_g_to_w);
			AnimUtil.startLeftListAnim(getActivity(), mymemin_toplist, 0, memOutDuration, R.animator.from_g_to_w);
		}
	}

	/**
	 * The list and title slide out at once, while the back button's circular exit runs over
	 * memOutDuration.
	 */
	public void startMLeftOutAnim() {
		AnimUtil.startToLeftOutAnim(MainActivity.mainActivity, mymemin_listview, 0);
		AnimUtil.startToLeftOutAnim(getActivity(), mymemin_toptext, 0);
		AnimUtil.startCircleLeftOutAnim2(MainActivity.mainActivity, mymemin_backbtn, 0, memOutDuration);
	}

	public void startMRightInAnim() {
		AnimUtil.startRightInAnim(getActivity(), mymemin_listview, memOutDuration);
		AnimUtil.startRightInAnim(getActivity(), mymemin_toptext, 0);
		AnimUtil.startCircleRightInAnim2(getActivity(), mymemin_backbtn, 0, memOutDuration);
	}

	/**
	 * Runs for any returning activity: the slide-in starts now, and the list reloads 100 ms later
	 * with a dialog, still subject to isNeedRequerMenuList.
	 */
	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		handler.postDelayed(new Runnable() {

			@Override
			public void run() {
				Log.w("onActivityResult", "onActivityResult");
				getMemInObj(myApplication.getUser_token(), true, myApplication.getUser_id());

			}
		}, memOutDuration);

		startMRightInAnim();
	}

	@Override
	public void clickingOutMemInFrag() {
		startDownFromFrag1Anim();
	}

	@Override
	public void clickingMemInFrag() {
		startUpFromFrag1Anim();
	}

	/**
	 * Skips the request entirely while isNeedRequerMenuList is false. A failed fetch leaves the
	 * flag true, so the next call tries again; a success clears it and rebuilds the adapter from
	 * the new list.
	 */
	public void getMemInObj(final String user_token, final boolean isNeedDialog, final String user_id) {
		Log.w("isNeedRequerMenuList", "" + MyApplication.isNeedRequerMenuList);
		if (!MyApplication.isNeedRequerMenuList) {
			return;
		}

		// A one-element array lets the anonymous handler clear the flag that the delayed dialog
		// runnable reads.
		final boolean[] isNeedShowDialog = { true };

		// A new Handler is made for each request on the calling thread; it shadows the field
		// handler and receives this request's single reply.
		Handler handler = new Handler() {
			public void handleMessage(Message msg) {
				// The dialog is closed only for requests that were allowed to show it.
				if (my_Dialog != null && isNeedDialog) {
					my_Dialog.closeDialog();
				}
				isNeedShowDialog[0] = false;
				// A page already left (fragment detached) handles no reply.
				if (!isAdded()) {
					return;
				}
				if (msg.what == 0) {
					MyApplication.showToast(getActivity(), getString(R.string.error));
				} else {
					MyApplication.isNeedRequerMenuList = false;
					memInSObj = (MemInSObj) msg.obj;
					memInObjs = memInSObj.getMemInObjs();
					memInAdapter = new MemInAdapter(getActivity(), memInObjs);
					// A quota of 0 removes the add footer; the quota string must parse as an int,
					// or parseInt throws NumberFormatException.
					if (Integer.parseInt(memInSObj.getQuoto()) == 0) {
						mymemin_listview.removeFooterView(view);
					}
					mymemin_listview.setAdapter(memInAdapter);
				}
			}
		};

		// The progress dialog appears only if no response, success or failure, came within 500 ms.
		handler.postDelayed(new Runnable() {

			@Override
			public void run() {
				// For example, a reply at 300 ms clears the flag first and no dialog appears,
				// while a reply at 800 ms closes the dialog shown at 500 ms.
				if (my_Dialog != null && isNeedDialog && isNeedShowDialog[0]) {
					my_Dialog.showMyDialog();
				}
			}
		}, 500);

		new Thread(new Runnable() {

			@Override
			public void run() {
				// Runs off the main thread; a null result is sent as what = 0, and anything else
				// as what = 1 with the object attached.
				MemInSObj memInSObj = JsonUtil.getMemInJson(user_token, user_id);
				Message msg = new Message();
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

	/**
	 * Uses the same request pattern as getMemInObj, but without the isNeedRequerMenuList check and
	 * always with the dialog. relation and isA are not sent in the request; they are only passed
	 * on as extras with the fetched MemInfoObj.
	 */
	public void getMemInfoObj(final String user_token, final String id, final String relation, final String user_id,
			final String isA) {

		final boolean[] isNeedShowDialog = { true };

		Handler handler = new Handler() {
			public void handleMessage(Message msg) {
				if (my_Dialog != null) {
					my_Dialog.closeDialog();
				}
				isNeedShowDialog[0] = false;
				if (!isAdded()) {
					return;
				}

				if (msg.what == 0) {
					MyApplication.showToast(getActivity(), getString(R.string.error));
				} else {
					MemInfoObj memInfoObj = (MemInfoObj) msg.obj;
					// Hands AppUtil this handler, the extras keyed "memInfoObj", "relation" and
					// "isA", the target activity, memOutDuration and request code 124.
					AppUtil.postDelayedDataObj3Intent(this, "memInfoObj", memInfoObj, "relation", relation, "isA",
							isA, getActivity(), MemPerDataWhichActivity.class, memOutDuration, 124);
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
				MemInfoObj memInfoObj = JsonUtil.getMemInfoObj(user_token, id, user_id);
				Message msg = new Message();
				if (memInfoObj == null) {
					msg.what = 0;
					handler.sendMessage(msg);
				} else {
					msg.what = 1;
					msg.obj = memInfoObj;
					handler.sendMessage(msg);
				}
			}
		}).start();

	}
}
