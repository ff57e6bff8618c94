/*
 * A fragment that shows an "about us" list and a VIP entry. It loads the list and each detail
 * object on background threads and hands the results back through Handlers created on the calling
 * thread. A successful detail fetch plays an exit animation, then passes the object to
 * AppUtil.postDelayedDataObjIntent, which is given the activity class to open. The fragment
 * registers with MyApplication so that clickingWeFrag and clickingOutWeFrag replay the header
 * animations. Its header animations depend on MyApplication's previous and current fragment
 * indices.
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
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.elvevan.app.MyApplication;
import com.elvevan.app.R;
import com.elvevan.app.activity.BaseActivity;
import com.elvevan.app.activity.Help_about_ZzActivity;
import com.elvevan.app.activity.MainActivity;
import com.elvevan.app.activity.help_about_HyActivity;
import com.elvevan.app.adapter.AboutWe_Adapter;
import com.elvevan.app.entity.AboutObj;
import com.elvevan.app.entity.AboutWeItemObj;
import com.elvevan.app.entity.AboutWeObj;
import com.elvevan.app.entity.BuySelectSObj;
import com.elvevan.app.util.AnimUtil;
import com.elvevan.app.util.AppUtil;
import com.elvevan.app.util.EntityUtil;
import com.elvevan.app.util.JsonUtil;
import com.elvevan.app.util.My_Dialog;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.Calendar;

/**
 * MyApplication calls back into the two interface methods only after setContent has registered
 * this instance.
 */
public class MyWeFragment extends Fragment implements MyApplication.ClickOutWeFrag, MyApplication.ClickWeFrag {

	// 关于我们listview
	ListView aboutWe;
	// 关于我们的Obj对象
	AboutWeObj aboutWeObj;
	// 存放关于我们实体对象的集合
	ArrayList<AboutWeItemObj> weObjs;
	// 关于我们Adapter
	AboutWe_Adapter aboutWe_adapter;

	/**
	 * Stays null until setDrawerLayout is called, and while either field is null the back button
	 * does nothing.
	 */
	DrawerLayout drawerLayout;
	View main_menu;

	RelativeLayout myWe_VIP;
	RelativeLayout myWe_back;
	RelativeLayout myWe_backbtn;
	LinearLayout about_we_btn;
	MyApplication myApplication;
	TextView myWe_topText;
	RelativeLayout myWe_toplist;
	View myWe_topline;

	My_Dialog my_Dialog;

	/**
	 * The duration passed to every header line and list animation, both in this fragment and from
	 * other callers, since it is public.
	 */
	public static final int weOutDuration = 50;
	/**
	 * Used as the start offset of the first title animation and as the time argument for launching
	 * the next activity.
	 */
	private static final int jumpTime = 200;

	Handler handler = new Handler();

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.frag_mywe, null);

		// Must be set before init, because init calls startUpFromFrag1Anim, which reads
		// myApplication.getPreFrag().
		myApplication = (MyApplication) getActivity().getApplication();
		init(view);

		// Runs after init because it attaches listeners to the views that init looked up.
		setContent();

		return view;
	}

	@Override
	public void onResume() {
		super.onResume();
		// The page name must match the one passed to onPageEnd in onPause so the analytics start
		// and end pair up.
		MobclickAgent.onPageStart("关于我们"); // 统计页面
	}

	@Override
	public void onPause() {
		super.onPause();
		MobclickAgent.onPageEnd("关于我们");
	}

	private void init(View view) {
		// One dialog per created view, shared by getAboutOBJ and getHYFWOBJ.
		my_Dialog = new My_Dialog(MyWeFragment.this.getActivity());

		myWe_backbtn = (RelativeLayout) view.findViewById(R.id.myWe_backbtn);
		myWe_back = (RelativeLayout) view.findViewById(R.id.myWe_back);
		about_we_btn = (LinearLayout) view.findViewById(R.id.about_we_btn);
		myWe_VIP = (RelativeLayout) view.findViewById(R.id.myWe_VIP);
		myWe_topText = (TextView) view.findViewById(R.id.myWe_topText);
		myWe_toplist = (RelativeLayout) view.findViewById(R.id.myWe_toplist);
		myWe_topline = view.findViewById(R.id.myWe_topline);

		aboutWe = (ListView) view.findViewById(R.id.about_we_listview);

		startUpFromFrag1Anim();
	}

	private void setContent() {
		// Registering here lets MyApplication drive clickingWeFrag and clickingOutWeFrag on this
		// instance.
		myApplication.setClickWeFrag(this);
		myApplication.setClickOutWeFrag(this);
		myWe_back.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				if (drawerLayout != null && main_menu != null) {
					// openDrawer is skipped when the drawer is already open.
					if (!drawerLayout.isDrawerOpen(main_menu))
						// 判断是否是打开状态
						drawerLayout.openDrawer(main_menu);
					// 打开
				}
			}
		});

		myWe_VIP.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				long currentTime = Calendar.getInstance().getTimeInMillis();
				// The timestamp is a static on BaseActivity, shared with other guarded clicks. A
				// tap within MIN_CLICK_DELAY_TIME ms of the last accepted one anywhere is dropped
				// and does not reset the time.
				if (currentTime - BaseActivity.lastClickTime > BaseActivity.MIN_CLICK_DELAY_TIME) {
					BaseActivity.lastClickTime = currentTime;
					getHYFWOBJ();
				}
			}
		});

		aboutWe.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				long currentTime = Calendar.getInstance().getTimeInMillis();
				if (currentTime - BaseActivity.lastClickTime > BaseActivity.MIN_CLICK_DELAY_TIME) {
					BaseActivity.lastClickTime = currentTime;
					// The position indexes weObjs, the list filled by initListView.
					getAboutOBJ(weObjs.get(position).getAboutid());
				}
			}
		});

		// true makes initListView build a new adapter instead of refreshing an existing one.
		initListView(true);
	}

	public void setDrawerLayout(View main_menu, DrawerLayout drawerLayout) {
		this.main_menu = main_menu;
		this.drawerLayout = drawerLayout;
	}

	public void startUpFromFrag1Anim() {

		AnimUtil.startToLeftInAnim(MyWeFragment.this.getActivity(),
				about_we_btn, jumpTime);
		AnimUtil.startToLeftInAnim(MyWeFragment.this.getActivity(),
				myWe_topText, 300);
		// Picks the animator for the header line and list from the fragment shown before this one.
		// Index 4, and any other value not listed, plays no header animation.
		switch (myApplication.getPreFrag()) {
		case 1:
			AnimUtil.startRightOutLineAnim(MainActivity.mainActivity,
					myWe_topline, 0, weOutDuration, R.animator.from_w_to_p);
			AnimUtil.startLeftListAnim(MainActivity.mainActivity,
					myWe_toplist, 0, weOutDuration, R.animator.from_w_to_p);
			break;
		case 2:
			AnimUtil.startLeftListAnim(MainActivity.mainActivity,
					myWe_topline, 0, weOutDuration, R.animator.from_g_to_p);
			AnimUtil.startLeftListAnim(MainActivity.mainActivity,
					myWe_toplist, 0, weOutDuration, R.animator.from_g_to_p);
			break;
		case 3:
			AnimUtil.startLeftListAnim(MainActivity.mainActivity,
					myWe_topline, 0, weOutDuration, R.animator.from_g_to_p);
			AnimUtil.startLeftListAnim(MainActivity.mainActivity,
					myWe_toplist, 0, weOutDuration, R.animator.from_g_to_p);
			break;
		case 5:
			AnimUtil.startLeftListAnim(MainActivity.mainActivity,
					myWe_topline, 0, weOutDuration, R.animator.from_b_to_p);
			AnimUtil.startLeftListAnim(MainActivity.mainActivity,
					myWe_toplist, 0, weOutDuration, R.animator.from_b_to_p);
			break;
		default:
			break;
		}
	}

	public void startDownFromFrag1Anim() {
		// Plays the reverse header animation only when the fragment being switched to is index 1.
		if (myApplication.getWhichFrag() == 1) {
			AnimUtil.startLeftInLineAnim(MyWeFragment.this.getActivity(),
					myWe_topline, 0, weOutDuration, R.animator.from_p_to_w);
			AnimUtil.startLeftListAnim(MyWeFragment.this.getActivity(),
					myWe_toplist, 0, weOutDuration, R.animator.from_p_to_w);
		}
	}

	/**
	 * The title and button slide in to the left, and the back button runs its circular animation.
	 */
	public void startMoveThisAnim() {
		AnimUtil.startToLeftInAnim(MyWeFragment.this.getActivity(),
				about_we_btn, 50);
		AnimUtil.startToLeftInAnim(MyWeFragment.this.getActivity(),
				myWe_topText, 0);
		AnimUtil.startCircleRightInAnim2(MyWeFragment.this.getActivity(),
				myWe_backbtn, 0, 250);
	}

	/**
	 * Replays the entrance from the right when returning from the launched activity.
	 */
	public void startBackThisAnim() {
		AnimUtil.startRightInAnim(MyWeFragment.this.getActivity(), about_we_btn,
				50);
		AnimUtil.startRightInAnim(MyWeFragment.this.getActivity(), myWe_topText,
				0);
		AnimUtil.startCircleRightInAnim2(MyWeFragment.this.getActivity(),
				myWe_backbtn, 0, 250);
	}

	/**
	 * Slides the title and button out to the left before the next activity is launched.
	 */
	public void startMoveNextAnim() {
		AnimUtil.startToLeftOutAnim(MyWeFragment.this.getActivity(),
				about_we_btn, 50);
		AnimUtil.startToLeftOutAnim(MyWeFragment.this.getActivity(),
				myWe_topText, 0);
		AnimUtil.startCircleLeftOutAnim2(MyWeFragment.this.getActivity(),
				myWe_backbtn, 0, 250);
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		// Runs for every result, without checking requestCode or resultCode.
		startBackThisAnim();
	}

	@Override
	public void clickingOutWeFrag() {
		startDownFromFrag1Anim();
	}

	@Override
	public void clickingWeFrag() {
		startUpFromFrag1Anim();
	}

	public void getAboutOBJ(final String id) {
		// A one-element array lets both anonymous classes share a flag. If the reply arrives first
		// (say at 300 ms), the flag is false when the 500 ms runnable runs, so the dialog never
		// appears.
		final boolean[] isNeedShowDialog = { true };
		// Created on the calling thread, the UI thread when reached from a click, so handleMessage
		// can touch views.
		final Handler handler = new Handler() {
			public void handleMessage(Message msg) {
				if (my_Dialog != null)
					my_Dialog.closeDialog();
				isNeedShowDialog[0] = false;
				// A page already left (fragment detached) handles no reply.
				if (!isAdded())
					return;
				// what 0 means JsonUtil returned null; what 1 carries the parsed object in obj.
				if (msg.what == 0) {
					MyApplication.showToast(getActivity(),
							getString(R.string.error));
				} else {
					AboutObj aboutObj = (AboutObj) msg.obj;
					// Only ret_code "0" counts as success; any other code shows the server's msg.
					if (!aboutObj.getRet_code().equals("0")) {
						MyApplication
								.showToast(getActivity(), aboutObj.getMsg());
					} else {

						startMoveNextAnim();
						// "this" here is the Handler, passed together with the key "ZZ" and the
						// fetched object.
						AppUtil.postDelayedDataObjIntent(this, "ZZ", aboutObj,
								getActivity(), Help_about_ZzActivity.class,
								MyWeFragment.jumpTime, EntityUtil.INTENT_TO_WE);

					}
				}
			};
		};
		// 延迟显示加载对话框
		handler.postDelayed(new Runnable() {

			@Override
			public void run() {
				if (my_Dialog != null && isNeedShowDialog[0]){
					my_Dialog.showMyDialog();
				}
			}
		}, 500);

		// Runs the request off the UI thread and reports through the handler above.
		new Thread(new Runnable() {

			@Override
			public void run() {
				AboutObj aboutObj = JsonUtil.getAboutOBJ(id);
				Message msg = new Message();
				if (aboutObj == null) {
					msg.what = 0;
					handler.sendMessage(msg);
				} else {
					msg.what = 1;
					msg.obj = aboutObj;
					handler.sendMessage(msg);
				}
			}
		}).start();

	}

	/**
	 * Same flow as getAboutOBJ, but no id is sent, and a successful result goes under "HYFW" to
	 * help_about_HyActivity.
	 */
	public void getHYFWOBJ() {
		final boolean[] isNeedShowDialog = { true };

		final Handler handler = new Handler() {
			public void handleMessage(Message msg) {
				if (my_Dialog != null)
					my_Dialog.closeDialog();
				isNeedShowDialog[0] = false;
				if (!isAdded())
					return;
				if (msg.what == 0) {
					MyApplication.showToast(MyWeFragment.this.getActivity(),
							getString(R.string.error));
				} else {
					BuySelectSObj buySelectSObj = (BuySelectSObj) msg.obj;
					if (!buySelectSObj.getRet_code().equals("0")) {
						MyApplication.showToast(getActivity(),
								buySelectSObj.getMsg());
					} else {

						startMoveNextAnim();
						AppUtil.postDelayedDataObjIntent(this, "HYFW",
								buySelectSObj, getActivity(),
								help_about_HyActivity.class,
								MyWeFragment.jumpTime, EntityUtil.INTENT_TO_WE);

					}
				}
			};
		};
		// 延迟显示加载对话框
		handler.postDelayed(new Runnable() {

			@Override
			public void run() {
				// The dialog is shown only if no reply has cleared the flag within 500 ms.
				if (my_Dialog != null && isNeedShowDialog[0]){
					my_Dialog.showMyDialog();
				}
			}
		}, 500);

		new Thread(new Runnable() {

			@Override
			public void run() {
				BuySelectSObj buySelectSObj = JsonUtil.getBuySelectOBJ();
				Message msg = new Message();
				if (buySelectSObj == null) {
					msg.what = 0;
					handler.sendMessage(msg);
				} else {
					msg.what = 1;
					msg.obj = buySelectSObj;
					handler.sendMessage(msg);
				}
			}
		}).start();

	}

	/**
	 * 初始化listview，是初始化还是刷新
	 */
	public void initListView(final boolean isInit) {
		// No loading dialog here. A failure only toasts, and the list keeps its previous content.
		final Handler handler = new Handler() {
			public void handleMessage(Message msg) {
				if (!isAdded())
					return;
				if (msg.what == 0) {
					MyApplication.showToast(MyWeFragment.this.getActivity(),
							getString(R.string.error));
				} else {
					// The result is kept in the field, not only in a local variable.
					aboutWeObj = (AboutWeObj) msg.obj;

					if (!aboutWeObj.getRet_code().equals("0")) {
						MyApplication.showToast(MyWeFragment.this.getActivity(),
								aboutWeObj.getMsg());
					} else {
						// weObjs is replaced by the list from the new response, and item clicks
						// index into it.
						weObjs = aboutWeObj.getweObjs();
						if (isInit) {
							// With isInit true, a new adapter is built over weObjs and attached to
							// the ListView.
							aboutWe_adapter = new AboutWe_Adapter(MyWeFragment.this.getActivity(), weObjs);
							aboutWe.setAdapter(aboutWe_adapter);
						} else {
							// With isInit false, the adapter created earlier is told to redraw.
							aboutWe_adapter.notifyDataSetChanged();
						}
					}
				}
			};
		};

		new Thread(new Runnable() {

			@Override
			public void run() {
				// A null result means the fetch or parse failed, and it is reported as what 0.
				AboutWeObj aboutWeObj = JsonUtil.getAboutWeObj();
				Message msg = new Message();
				if (aboutWeObj == null) {
					msg.what = 0;
					handler.sendMessage(msg);
				} else {
					msg.what = 1;
					msg.obj = aboutWeObj;
					handler.sendMessage(msg);
				}
			}
		}).start();
	}

}
