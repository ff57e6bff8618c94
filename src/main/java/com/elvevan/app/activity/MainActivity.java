/*
 * Hosts a side drawer menu whose five entries each swap one page into a shared container, with the
 * current and previous page numbers (1 to 5 in menu order) kept in the application object. A menu
 * click records both numbers. If the drawer is open it is closed, and onDrawerClosed plays the old
 * page's exit animation and then calls setTagSelection after that animation's delay; otherwise
 * setTagSelection runs at once. setTagSelection hides every page, then creates the chosen one on
 * first use or shows it; for the member and health entries it picks a public or logged-in variant
 * from the application's pin setting and opens PIN input when a PIN is needed but not yet passed.
 * onActivityResult either replays a menu click or forwards the result to the fragment that asked.
 * A chat connection listener sends the user back to login on one disconnect code and is removed in
 * onDestroy.
 */
package com.elvevan.app.activity;

import android.app.Activity;
import android.app.FragmentManager;
import android.app.FragmentTransaction;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.widget.DrawerLayout;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.elvevan.app.MyApplication;
import com.elvevan.app.R;
import com.elvevan.app.entity.MemInSObj;
import com.elvevan.app.entity.VersionObj;
import com.elvevan.app.fragment.HelpFragment;
import com.elvevan.app.fragment.MyDocFragment;
import com.elvevan.app.fragment.MyHealthFragment;
import com.elvevan.app.fragment.MyHealthInFragment;
import com.elvevan.app.fragment.MyMemFragment;
import com.elvevan.app.fragment.MyMemInFragment;
import com.elvevan.app.fragment.MyWeFragment;
import com.elvevan.app.util.AppUtil;
import com.elvevan.app.util.EntityUtil;
import com.elvevan.app.util.JsonUtil;
import com.easemob.EMConnectionListener;
import com.easemob.chat.EMChatManager;
import com.easemob.chat.EMGroupManager;
import com.umeng.analytics.MobclickAgent;

/**
 * 主页面：左侧菜单切换各个fragment
 */
public class MainActivity extends BaseActivity implements View.OnClickListener,
		MyApplication.ToShowMemIn, MyApplication.ToShowHealthIn {
	DrawerLayout main_drawerLayout;
	LinearLayout main_menu;
	FragmentManager fragmentManager;
	/**
	 * Assigned in onCreate so other classes can reach the running page statically; checkVersion
	 * passes it to the version dialog.
	 */
	public static MainActivity mainActivity;
	// -------我的医生
	TextView mainleft_fragMyDc;
	/**
	 * Each mainleft_view* marker is set visible only beside the selected entry, after
	 * hidenLeftView has made them all invisible.
	 */
	View mainleft_viewMyDc;
	/**
	 * Each page fragment is created lazily on its first selection and then reused, so it keeps its
	 * state between visits.
	 */
	MyDocFragment myDocFragment;
	// 我的会员公共页面
	TextView mainleft_fragMem;
	View mainleft_viewMem;
	MyMemFragment myMemFragment;
	// 我的会员登录
	MyMemInFragment myMemInFragment;
	// 健康日志公共版
	TextView mainleft_fragHealth;
	View mainleft_viewHealth;
	MyHealthFragment myHealthFragment;
	// 健康日志登录
	MyHealthInFragment myHealthInFragment;
	// --------帮助
	TextView mainleft_fragHelp;
	View mainleft_viewHelp;
	HelpFragment helpFragment;
	// --------我的世界
	TextView mainleft_fragWe;
	View mainleft_viewWe;
	MyWeFragment myWeFragment;
	// ----------
	ImageView img_switchLeft, img_switchRight, mainleft_UserHead;
	public MemInSObj mMemInSObj;

	public String playMsgId;
	public long oldTime;

	private boolean isAollowIntent = false;// 关闭菜单是否允许跳转页面
	/**
	 * Set true only by a PIN_OK result. It is cleared when a member or health edit returns with
	 * MyApplication.isPinOk set. While it is false and the pin setting is "1", the member, health
	 * and check-up actions lead to PIN input.
	 */
	private boolean isPinOk = false;// 密码是否已验证通过
	private EMConnectionListener connectionListener;// 聊天连接监听，销毁时移除
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_main);
		EMGroupManager.getInstance().loadAllGroups();
		// Set before init so the static reference already exists when init's first onClick builds
		// the doctor page.
		mainActivity = this;
		init();
		setContent();
	}

	public MyApplication getMyApp() {
		return myApplication;
	}

	private void init() {
		main_drawerLayout = (DrawerLayout) findViewById(R.id.main_drawerLayout);
		main_menu = (LinearLayout) findViewById(R.id.main_menu);
		mainleft_fragMyDc = (TextView) findViewById(R.id.mainleft_fragMyDc);
		mainleft_fragMem = (TextView) findViewById(R.id.mainleft_fragMem);
		mainleft_fragHealth = (TextView) findViewById(R.id.mainleft_fragHealth);
		mainleft_fragHelp = (TextView) findViewById(R.id.mainleft_fragHelp);
		mainleft_fragWe = (TextView) findViewById(R.id.mainleft_fragWe);
		mainleft_viewMyDc = findViewById(R.id.mainleft_viewMyDc);
		mainleft_viewMem = findViewById(R.id.mainleft_viewMem);
		mainleft_viewHealth = findViewById(R.id.mainleft_viewHealth);
		mainleft_viewHelp = findViewById(R.id.mainleft_viewHelp);
		mainleft_viewWe = findViewById(R.id.mainleft_viewWe);
		mainleft_fragMyDc.setOnClickListener(this);
		mainleft_fragMem.setOnClickListener(this);
		mainleft_fragHealth.setOnClickListener(this);
		mainleft_fragHelp.setOnClickListener(this);
		mainleft_fragWe.setOnClickListener(this);
		// Selects the doctor page at startup. myDocFragment is still null, so the case runs even
		// if whichFrag is already 1, and with the drawer closed setTagSelection(1) runs directly.
		onClick(mainleft_fragMyDc);
		main_drawerLayout
				.setDrawerListener(new DrawerLayout.DrawerListener() {

					@Override
					public void onDrawerStateChanged(int arg0) {
					}

					@Override
					public void onDrawerSlide(View arg0, float arg1) {
					}

					@Override
					public void onDrawerOpened(View arg0) {
					}

					@Override
					public void onDrawerClosed(View arg0) {
						// True only when a menu click closed the drawer in order to switch pages.
						// A swipe close, or a click on the page already shown, does nothing here.
						if (isAollowIntent) {
							// Waits for the old page's exit animation. For example, leaving help
							// (5) for member (2) returns 500, so the member page appears half a
							// second after the close; leaving page 4 returns 0 and it appears at
							// once.
							int duration = notifyWhichFragOut(myApplication
									.getPreFrag());
							handler.postDelayed(new Runnable() {

								@Override
								public void run() {
									setTagSelection(myApplication.getWhichFrag());
								}
							}, duration);
							// Cleared so the next plain close of the drawer does not switch pages
							// again.
							isAollowIntent = false;
						}
					}

				});

	}

	private void setContent() {
		// Registers this page as the target of the showMemIn and showHealthIn callbacks.
		myApplication.setShowMemIn(this);
		myApplication.setShowHealthIn(this);
		// The listener is kept in a field so onDestroy can remove this exact instance.
		EMChatManager.getInstance().addConnectionListener(
				connectionListener = new EMConnectionListener() {

					@Override
					public void onDisconnected(final int error) {
						// Posted to the UI thread because it starts an activity and finishes this
						// one.
						runOnUiThread(new Runnable() {
							@Override
							public void run() {
								if (error == -1014) {
									// 帐号在其他设备登陆，回到登录页
									EMChatManager.getInstance().logout();
									// Clears the stored "loginpwd" value, then opens the login
									// screen with isShowToast set to true.
									AppUtil.saveShareDate(MainActivity.this,
											"loginpwd", "");
									startActivity(new Intent(
											MainActivity.this,
											LoginActivity.class)
											.putExtra("isShowToast", true));
									finish();
									overridePendingTransition(
											R.anim.activityright_in,
											R.anim.activityleft_out);
								}
							}
						});
					}

					@Override
					public void onConnected() {
					}
				});
	}

	/**
	 * The handler is created on the calling thread with the no-argument Handler constructor, which
	 * needs a Looper, so checkVersion is meant to be called from the UI thread. A what of 0 means
	 * the fetch returned null and shows an error toast. A what of 1 carries the VersionObj:
	 * ret_code "0" opens the version dialog, and any other code shows the server's message.
	 */
	public void checkVersion() {
		// 检查软件更新
		final Handler handler = new Handler() {
			@Override
			public void handleMessage(Message msg) {
				if (msg.what == 0) {
					MyApplication.showToast(MainActivity.this,
							getString(R.string.error));
				} else {
					VersionObj versionObj = (VersionObj) msg.obj;
					if (!versionObj.getRet_code().equals("0")) {
						MyApplication
								.showToast(MainActivity.this,
										versionObj.getMsg());
					} else {
						AppUtil.getVersionDialog(MainActivity.mainActivity,
								versionObj, this, "login");
					}
				}
			}
		};
		// The version request runs on its own thread so the network call stays off the UI thread.
		new Thread(new Runnable() {
			@Override
			public void run() {
				VersionObj versionObj = JsonUtil.checkVersion();
				// 返回一个消息传递给主线程中的handler,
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

	/**
	 * 体征检测后返回调用 （健康日志密码输入）
	 */
	public void myDoc_ClickHealth() {
		// A PIN is asked only when the pin setting is "1" and no PIN has passed in this activity.
		// PIN input then uses request code JKDA, and its PIN_OK result calls the doctor page's
		// myDoc_ClickHealth from onActivityResult. A null pin setting goes straight to the doctor
		// page.
		if (myApplication.getIs_pin() != null
				&& myApplication.getIs_pin().equals("1") && !isPinOk) {
			AppUtil.postDelayedIntentPin(handler, MainActivity.this,
					HelpPinInputActivity.class, 0, EntityUtil.JKDA, 3);
		} else {
			MyDocFragment.myDocFragment.myDoc_ClickHealth();
		}
	}

	/**
	 * 体征检测后返回调用 （体检报告预览密码输入）
	 */
	public void myDoc_ClickTjbg() {
		// Same rule as myDoc_ClickHealth, but the request code is TJBG, so the PIN_OK result leads
		// to myDoc_ClickTjbg.
		if (myApplication.getIs_pin() != null
				&& myApplication.getIs_pin().equals("1") && !isPinOk) {
			AppUtil.postDelayedIntentPin(handler, MainActivity.this,
					HelpPinInputActivity.class, 0, EntityUtil.TJBG, 3);
		} else {
			MyDocFragment.myDocFragment.myDoc_ClickTjbg();
		}
	}

	@Override
	public void onClick(View v) {
		// Every case follows one pattern keyed by its page number, and these numbers match the
		// ones used in setTagSelection and notifyWhichFragOut.
		switch (v.getId()) {
		// ------------我的医生----------------------------
		case R.id.mainleft_fragMyDc:
			// The extra null check lets the startup call build the doctor page even when whichFrag
			// already reads 1.
			if (myApplication.getWhichFrag() != 1 || myDocFragment == null) {
				isAollowIntent = true;
				// preFrag is the page that onDrawerClosed animates out and the page a 105 PIN
				// result returns to.
				myApplication.setPreFrag(myApplication.getWhichFrag());
				myApplication.setWhichFrag(1);
				// When the menu is open, the switch waits for onDrawerClosed so that it runs after
				// the close. Otherwise (at startup, or after a cancelled PIN entry) the page is
				// switched right away.
				if (main_drawerLayout.isDrawerOpen(main_menu)) {
					main_drawerLayout.closeDrawer(main_menu);
				} else {
					setTagSelection(myApplication.getWhichFrag());
					// The flag is reset after switching directly, here as in the other menu
					// cases, so a later drawer close does not switch the page again.
					isAollowIntent = false;
				}
			} else {
				// Clicking the entry for the page already shown only closes the drawer.
				// isAollowIntent stays false, so no switch follows.
				main_drawerLayout.closeDrawer(main_menu);
			}
			break;
		// ------------我的会员----------------------------
		case R.id.mainleft_fragMem:
			if (myApplication.getWhichFrag() != 2) {
				isAollowIntent = true;
				myApplication.setPreFrag(myApplication.getWhichFrag());
				myApplication.setWhichFrag(2);
				if (main_drawerLayout.isDrawerOpen(main_menu)) {
					main_drawerLayout.closeDrawer(main_menu);
				} else {
					setTagSelection(myApplication.getWhichFrag());
					isAollowIntent = false;
				}
			} else {
				main_drawerLayout.closeDrawer(main_menu);
			}
			break;
		// ------------健康日志----------------------------
		case R.id.mainleft_fragHealth:
			if (myApplication.getWhichFrag() != 3) {
				isAollowIntent = true;
				myApplication.setPreFrag(myApplication.getWhichFrag());
				myApplication.setWhichFrag(3);
				if (main_drawerLayout.isDrawerOpen(main_menu)) {
					main_drawerLayout.closeDrawer(main_menu);
				} else {
					setTagSelection(myApplication.getWhichFrag());
					isAollowIntent = false;
				}
			} else {
				main_drawerLayout.closeDrawer(main_menu);
			}
			break;
		// ------------我的世界----------------------------
		case R.id.mainleft_fragWe:
			if (myApplication.getWhichFrag() != 4) {
				isAollowIntent = true;
				myApplication.setPreFrag(myApplication.getWhichFrag());
				myApplication.setWhichFrag(4);
				if (main_drawerLayout.isDrawerOpen(main_menu)) {
					main_drawerLayout.closeDrawer(main_menu);
				} else {
					setTagSelection(myApplication.getWhichFrag());
					isAollowIntent = false;
				}
			} else {
				main_drawerLayout.closeDrawer(main_menu);
			}
			break;
		// ------------使用帮助----------------------------
		case R.id.mainleft_fragHelp:
			if (myApplication.getWhichFrag() != 5) {
				isAollowIntent = true;
				myApplication.setPreFrag(myApplication.getWhichFrag());
				myApplication.setWhichFrag(5);
				if (main_drawerLayout.isDrawerOpen(main_menu)) {
					main_drawerLayout.closeDrawer(main_menu);
				} else {
					setTagSelection(myApplication.getWhichFrag());
					isAollowIntent = false;
				}
			} else {
				main_drawerLayout.closeDrawer(main_menu);
			}
			break;
		default:
			break;
		}
	}

	/**
	 * Starts the exit animation of page preFrag and returns the delay, in ms, before the next page
	 * is shown. Pages 1 and 5 return 500; every other number returns 0, including one with no
	 * matching case. For pages 2 and 3, a pin setting of "0" animates the public variant and any
	 * other value animates the logged-in one.
	 */
	public int notifyWhichFragOut(int preFrag) {
		int duraion = 0;
		switch (preFrag) {
		case 1:
			duraion = 500;
			myApplication.toStartMoveOutDoc();
			break;
		case 2:
			// -------动画关闭-------
			if (myApplication.getIs_pin().equals("0")) {
				myApplication.toStartMoveOutMem();
			} else {
				myApplication.toStartMoveOutMemIn();
			}

			break;
		case 3:
			if (myApplication.getIs_pin().equals("0")) {
				myApplication.toStartMoveOutHealth();
			} else {
				myApplication.toStartMoveOutHealthIn();
			}
			break;
		case 4:
			myApplication.toStartMoveOutWe();
			break;
		case 5:
			duraion = 500;
			myApplication.toStartMoveOutHelp();
			break;
		default:
			break;
		}
		return duraion;
	}

	/**
	 * 根据选中的菜单项切换fragment
	 * 
	 * @param whichFrag
	 */
	public void setTagSelection(int whichFrag) {
		// 获取fragment管理器来管理fragment
		fragmentManager = getFragmentManager();
		// One transaction hides every page and adds or shows the chosen one, so exactly one page
		// is visible after the commit.
		FragmentTransaction transaction = fragmentManager.beginTransaction();
		// 隐藏所有Fragment和左边点击框
		hidenFragments(transaction);
		hidenLeftView();

		switch (whichFrag) {
		// ------------我的医生----------------------------
		case 1:
			mainleft_viewMyDc.setVisibility(View.VISIBLE);
			if (myDocFragment == null) {
				myDocFragment = new MyDocFragment();
				// A new page goes into the R.id.fragment container and is given the menu and
				// drawer, so it can work with the drawer.
				transaction.add(R.id.fragment, myDocFragment);
				myDocFragment.setDrawerLayout(main_menu, main_drawerLayout);
			} else {
				transaction.show(myDocFragment);
			}
			// -------动画开启-------
			myApplication.toStartMoveDoc();
			break;
		// ------------我的会员----------------------------
		case 2:
			// The pin setting decides the page. "0" without the "不再询问" flag gives the public page.
			// "2", or "0" with that flag, gives the logged-in page. "1" gives the logged-in page
			// once isPinOk is true, and otherwise opens PIN input.
			mainleft_viewMem.setVisibility(View.VISIBLE);
			// 如果未设置密码且未选不再询问，先询问是否设置PIN
			if (myApplication.getIs_pin() != null
					&& myApplication.getIs_pin().equals("0")
					&& !AppUtil.getShareDate(this, "isSetPin")
							.equals("不再询问")) {
				if (myMemFragment == null) {
					myMemFragment = new MyMemFragment();
					transaction.add(R.id.fragment, myMemFragment);
					myMemFragment.setDrawerLayout(main_menu, main_drawerLayout);
				} else {
					transaction.show(myMemFragment);
				}
				myApplication.toStartMoveMem();
			} else if ((myApplication.getIs_pin() != null && myApplication
					.getIs_pin().equals("2"))
					|| (AppUtil.getShareDate(this, "isSetPin").equals(
							"不再询问") && myApplication.getIs_pin().equals("0"))) {
				// 当pin=2时表示免密码登陆进入
				if (myMemInFragment == null) {
					myMemInFragment = new MyMemInFragment();
					transaction.add(R.id.fragment, myMemInFragment);
					myMemInFragment.setDrawerLayout(main_menu, main_drawerLayout);
				} else {
					transaction.show(myMemInFragment);
				}
				myApplication.toStartMoveMemIn();

			} else if (myApplication.getIs_pin() != null
					&& myApplication.getIs_pin().equals("1")) {
				// 当pin=1时表示密码登陆进入
				if (isPinOk) {
					if (myMemInFragment == null) {
						myMemInFragment = new MyMemInFragment();
						transaction.add(R.id.fragment, myMemInFragment);
						myMemInFragment.setDrawerLayout(main_menu,
								main_drawerLayout);
					} else {
						transaction.show(myMemInFragment);
					}
					myApplication.toStartMoveMemIn();
				} else {
					// Every page was hidden above, so the container stays empty while PIN input is
					// open. Request code 105 brings a page back: a RESULT_OK result replays a menu
					// click, and a PIN_OK result rebuilds whichFrag.
					AppUtil.postDelayedIntentPin(handler, MainActivity.this,
							HelpPinInputActivity.class, 0, 105, 3);
				}
			}
			break;
		// ------------健康日志----------------------------
		case 3:
			// Uses the same pin rules as the member page, except that the last branch below is a
			// plain else.
			mainleft_viewHealth.setVisibility(View.VISIBLE);
			if (myApplication.getIs_pin() != null
					&& myApplication.getIs_pin().equals("0")
					&& !AppUtil.getShareDate(this, "isSetPin")
							.equals("不再询问")) {
				if (myHealthFragment == null) {
					myHealthFragment = new MyHealthFragment();
					transaction.add(R.id.fragment, myHealthFragment);
					myHealthFragment
							.setDrawerLayout(main_menu, main_drawerLayout);
				} else {
					transaction.show(myHealthFragment);
				}
				myApplication.toStartMoveHealth();
			} else if ((myApplication.getIs_pin() != null && myApplication
					.getIs_pin().equals("2"))
					|| (AppUtil.getShareDate(this, "isSetPin").equals(
							"不再询问") && myApplication.getIs_pin().equals("0"))) {
				// 当pin=2时表示免密码登陆进入
				if (myHealthInFragment == null) {
					myHealthInFragment = new MyHealthInFragment();
					transaction.add(R.id.fragment, myHealthInFragment);
					myHealthInFragment
							.setDrawerLayout(main_menu, main_drawerLayout);
				} else {
					transaction.show(myHealthInFragment);
				}
				myApplication.toStartMoveHealthIn();
			} else {//密码为1
				// This else catches every value the two branches above miss, not only "1", so any
				// such value opens PIN input while isPinOk is false.
				if (isPinOk) {
					if (myHealthInFragment == null) {
						myHealthInFragment = new MyHealthInFragment();
						transaction.add(R.id.fragment, myHealthInFragment);
						myHealthInFragment.setDrawerLayout(main_menu,
								main_drawerLayout);
					} else {
						transaction.show(myHealthInFragment);
					}
					myApplication.toStartMoveHealthIn();
				} else {
					AppUtil.postDelayedIntentPin(handler, MainActivity.this,
							HelpPinInputActivity.class, 0, 105, 3);
				}
			}
			break;
		// ------------我的世界----------------------------
		case 4:
			mainleft_viewWe.setVisibility(View.VISIBLE);
			if (myWeFragment == null) {
				myWeFragment = new MyWeFragment();
				transaction.add(R.id.fragment, myWeFragment);
				myWeFragment.setDrawerLayout(main_menu, main_drawerLayout);
			} else {
				transaction.show(myWeFragment);
			}
			myApplication.toStartMoveWe();
			break;
		// ------------使用帮助----------------------------
		case 5:
			mainleft_viewHelp.setVisibility(View.VISIBLE);
			if (helpFragment == null) {
				helpFragment = new HelpFragment();
				transaction.add(R.id.fragment, helpFragment);
				helpFragment.setDrawerLayout(main_menu, main_drawerLayout);
			} else {
				transaction.show(helpFragment);
			}
			myApplication.toStartMoveHelp();
			break;
		default:
			break;
		}
		// commitAllowingStateLoss lets the commit go through even after state is saved. This
		// method can run from a delayed runnable and from activity results.
		transaction.commitAllowingStateLoss();
	}

	/**
	 * 隐藏所有Fragment
	 * 
	 * @param transaction
	 */
	private void hidenFragments(FragmentTransaction transaction) {
		// Only pages that already exist are hidden. Both variants of the member page, and both of
		// the health page, are hidden, since both variants of one page can exist together.
		if (myDocFragment != null) {
			transaction.hide(myDocFragment);
		}
		if (myMemInFragment != null) {
			transaction.hide(myMemInFragment);
		}
		if (myMemFragment != null) {
			transaction.hide(myMemFragment);
		}
		if (myHealthFragment != null) {
			transaction.hide(myHealthFragment);
		}
		if (myHealthInFragment != null) {
			transaction.hide(myHealthInFragment);
		}
		if (helpFragment != null) {
			transaction.hide(helpFragment);
		}
		if (myWeFragment != null) {
			transaction.hide(myWeFragment);
		}
	}

	/**
	 * 隐藏所有左边点击框
	 */
	private void hidenLeftView() {
		mainleft_viewMyDc.setVisibility(View.INVISIBLE);
		mainleft_viewMem.setVisibility(View.INVISIBLE);
		mainleft_viewHealth.setVisibility(View.INVISIBLE);
		mainleft_viewHelp.setVisibility(View.INVISIBLE);
		mainleft_viewWe.setVisibility(View.INVISIBLE);
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// RESULT_OK results replay a menu click or pass the result on to a page. The PIN_OK result
		// code instead marks the PIN as passed and resumes whatever asked for it.
		if (resultCode == Activity.RESULT_OK) {
			switch (requestCode) {
			case EntityUtil.JKDA:// 体征检测后返回 （健康日志密码输入）
				perfromClicdFragment1();
				break;
			// 跳转密码输入返回
			case 105:
				if (myApplication.getPreFrag() == 1
						|| myApplication.getPreFrag() == 2
						|| myApplication.getPreFrag() == 3)
					perfromClicdFragment1();
				else {
					setTagSelection(myApplication.getPreFrag());
					if (myApplication.getPreFrag() == 4) {
						perfromClicdFragment4();
					} else {
						perfromClicdFragment5();
					}
				}
				break;
			// 跳转健康日志列表返回
			case EntityUtil.INTENT_TO_healthFile:
				// Each of these results is handed to the page that started the request, so that
				// page must have been created.
				myHealthInFragment.onActivityResult(requestCode, resultCode,
						data);
				break;
			// 会员时修改返回
			case EntityUtil.INTENT_TO_MEMINPUT:
				myMemFragment.onActivityResult(requestCode, resultCode, data);
				// When MyApplication's static isPinOk flag is set, this page's own flag is cleared
				// and the current page is rebuilt from the pin setting; with a pin of "1" that
				// means PIN input again.
				if (MyApplication.isPinOk) {
					isPinOk = false;
					setTagSelection(myApplication.getWhichFrag());
				}
				break;
			// 日志时修改返回
			case EntityUtil.INTENT_TO_HEALTHINPUT:
				myHealthFragment.onActivityResult(requestCode, resultCode, data);
				if (MyApplication.isPinOk) {
					isPinOk = false;
					setTagSelection(myApplication.getWhichFrag());
				}
				break;
			case EntityUtil.INTENT_TO_MEMADD:
				myMemInFragment.onActivityResult(requestCode, resultCode, data);
				break;
			case EntityUtil.INTENT_TO_HELP:
				helpFragment.onActivityResult(requestCode, resultCode, data);
				break;
			case EntityUtil.INTENT_TO_WE:
				myWeFragment.onActivityResult(requestCode, resultCode, data);
				break;
			default:
				break;
			}
		}else if (resultCode == EntityUtil.PIN_OK) {// 密码验证通过
			// Set before the dispatch below, so the rebuilt page, or the doctor action, passes the
			// PIN checks.
			isPinOk = true;
			switch (requestCode) {
			case EntityUtil.JKDA:// 体征检测后返回 （健康日志密码输入）
				MyDocFragment.myDocFragment.myDoc_ClickHealth();
				break;
			case EntityUtil.TJBG:// 体征检测后返回 （体检报告预览密码输入）
				MyDocFragment.myDocFragment.myDoc_ClickTjbg();
				break;
			default:
				// Covers request 105 and every other code: the current page is rebuilt, and it now
				// passes the PIN check.
				setTagSelection(myApplication.getWhichFrag());
			}
		}
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Back never finishes this page. On the doctor page it first hides the bottom layout if
		// that is visible; otherwise it goes to the home screen. Back is consumed and true is
		// returned; other keys get default handling.
		boolean isScess = true;
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			if (myApplication.getWhichFrag() == 1) {
				boolean isVisible = MyDocFragment.myDocFragment
						.ifbuttomVisible();
				if (isVisible) {
					MyDocFragment.myDocFragment.hidenButtomLayout();
				} else {
					exit();
				}
			} else {
				exit();
			}
		} else {
			return super.onKeyDown(keyCode, event);
		}
		return isScess;
	}

	private long exitTime = 0;

	/**
	 * 返回桌面
	 */
	public void exit() {
		// Brings up the home screen in a new task, leaving this page running in the background
		// rather than finishing it.
		Intent intent = new Intent(Intent.ACTION_MAIN);
		intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		intent.addCategory(Intent.CATEGORY_HOME);
		startActivity(intent);
	}

	/**
	 * 结束所有Activity
	 */
	public void exitApp() {
		myApplication.finishAllActiv();
	}

	@Override
	public void showMemIn() {
		// Called through the callback registered in setContent. It sets whichFrag but leaves
		// preFrag and the drawer as they are, and switches the page at once without an exit
		// animation.
		myApplication.setWhichFrag(2);
		setTagSelection(2);
	}

	/**
	 * 模拟点击第二个fragment
	 * 
	 */
	public void perfromClicdFragment2() {
		// performClick goes through onClick, so these helpers follow the same drawer, animation
		// and preFrag path as a real tap.
		mainleft_fragMem.performClick();
	}

	/**
	 * 模拟点击第三个fragment
	 * 
	 */
	public void perfromClicdFragment3() {
		mainleft_fragHealth.performClick();
	}

	/**
	 * 模拟点击第一个fragment
	 * 
	 */
	public void perfromClicdFragment1() {
		mainleft_fragMyDc.performClick();
	}

	/**
	 * 模拟点击第四个fragment
	 * 
	 */
	public void perfromClicdFragment4() {
		mainleft_fragWe.performClick();
	}

	/**
	 * 模拟点击第五个fragment
	 * 
	 */
	public void perfromClicdFragment5() {
		mainleft_fragHelp.performClick();
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Leaving the main page also logs out of chat, and the chat manager no longer calls this
		// page's connection listener.
		EMChatManager.getInstance().logout();
		EMChatManager.getInstance().removeConnectionListener(connectionListener);
	}

	@Override
	protected void onResume() {
		super.onResume();
		// The analytics agent's onResume and onPause are called as a pair so it can track time
		// spent on this page.
		MobclickAgent.onResume(this);
	}

	@Override
	protected void onPause() {
		super.onPause();
		MobclickAgent.onPause(this);
	}

	@Override
	public void onTrimMemory(int level) {
		super.onTrimMemory(level);
		// Only logs that the app is in the background; memory is not released here.
		Log.w("Main", "后台");

	}

	@Override
	public void showHealthIn() {
		// Works like showMemIn, but for page 3.
		myApplication.setWhichFrag(3);
		setTagSelection(3);
	}

	@Override
	protected void onNewIntent(Intent intent) {
		super.onNewIntent(intent);
		// The new intent is passed on only if the doctor page's static instance exists.
		if (MyDocFragment.myDocFragment != null) {
			MyDocFragment.myDocFragment.onNewIntent(intent);
		}
	}
}
