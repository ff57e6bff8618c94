/*
 * Splash screen that decides where the app goes at launch. If this activity is not the task root,
 * it just finishes. Otherwise it sets the list-request flags, shows the welcome image and waits
 * two seconds on a background thread. On a first launch it then opens WelcomeActivity; on later
 * launches it checks the stored credentials. With saved credentials and the remember flag set, it
 * logs in over the network, copies the returned profile into MyApplication, logs into the chat
 * service and opens MainActivity whether that chat login succeeds or fails. Otherwise it opens
 * LoginActivity. Background threads report through Handler messages, so screen changes from them
 * run on the main thread.
 */
package com.elvevan.app.activity;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.DisplayMetrics;
import android.util.Log;
import android.util.TypedValue;
import android.widget.LinearLayout;

import com.elvevan.app.MyApplication;
import com.elvevan.app.R;
import com.elvevan.app.entity.LoginObj;
import com.elvevan.app.util.AppUtil;
import com.elvevan.app.util.JsonUtil;
import com.easemob.EMCallBack;
import com.easemob.chat.EMChatManager;
import com.easemob.chat.EMGroupManager;
import com.umeng.analytics.MobclickAgent;

public class StartActivity extends BaseActivity {
	/**
	 * Message codes for the field handler: LOGIN starts the network login, JUMP opens the main
	 * screen and USERLOGIN opens the login screen.
	 */
	private static final int LOGIN = 1;
	private static final int JUMP = 2;
	private static final int USERLOGIN = 3;
	LinearLayout linearLayout;
	Bitmap bitmap;
	MyApplication myApplication;
	String name, pwd;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.start_layout);
			// When other activities already sit below this one in the task, the launch is dropped
			// instead of rerunning the flow.
			if(!isTaskRoot()){
				finish();
			}else{
				MobclickAgent.openActivityDurationTrack(false);
				MyApplication.isNeedRequerHealthList=true;
				MyApplication.isNeedRequerMenuList=true;
				myApplication = (MyApplication) getApplication();
				myApplication.addAllActiv(this);
				linearLayout = (LinearLayout) findViewById(R.id.start_bag);
				// Decoded through decodeResource below, which avoids density upscaling on
				// high-density screens.
				bitmap = decodeResource(getResources(), R.drawable.welcome);
				linearLayout.setBackgroundDrawable(new BitmapDrawable(bitmap));
				SharedPreferences sharedPreferences = getSharedPreferences("h_isfirst", MODE_PRIVATE);
				// The flag defaults to false, so an install that never stored it counts as a first
				// launch.
				final boolean isfirst = sharedPreferences.getBoolean("isfirst", false);
				new Thread() {
					@Override
					public void run() {
						try {
							// The sleep keeps the splash visible, and it runs on its own thread so
							// the main thread stays free.
							sleep(2000);
							if (isfirst) {
								// 已经启动过，判断是否自动登录
								if (isLoginSelf()) {
									// isLoginSelf returns true when no auto-login will happen,
									// which leads to the login screen; when it returns false it
									// has already posted LOGIN.
									Message message = new Message();
									message.what = USERLOGIN;
									handler.sendMessage(message);
								}
							} else {
								Intent intent = new Intent(StartActivity.this,
										WelcomeActivity.class);
								startActivity(intent);
								finish();
							}
						} catch (InterruptedException e) {
							e.printStackTrace();
						}
					}
				}.start();
				// Runs on the main thread right after the thread starts, without waiting for the
				// delay.
				AppUtil.deleteFile();
			}
	}
	/**
	 * Created during field initialization on the main thread, so its messages are handled there.
	 */
	Handler handler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			if (msg.what == LOGIN) {
				// name and pwd were filled by isLoginSelf before it sent LOGIN.
				getLoginOBJ(name, pwd);
			}else if(msg.what == JUMP){
				Intent intent = new Intent(StartActivity.this, MainActivity.class);
				startActivity(intent);
				finish();
				overridePendingTransition(R.anim.activityright_in,
						R.anim.activityleft_out);
			}else if(msg.what == USERLOGIN){
				Intent intent = new Intent(StartActivity.this,
						LoginActivity.class);
				startActivity(intent);
				finish();
				overridePendingTransition(R.anim.activityright_in,
						R.anim.activityleft_out);
			}
		}
	};

	// 判断是否自动登录
	public boolean isLoginSelf() {
		// Returns true when the caller should show the login screen, or false once a network login
		// has been queued.
		boolean isLoginSelf = true;
		// isMind true 自动登录 false 不自动登录
		boolean isMind = AppUtil.getShareBoo(StartActivity.this, "loginisMind");
		if (isMind) {
			name = AppUtil.getShareDate(StartActivity.this, "loginname");
			pwd = AppUtil.getShareDate(StartActivity.this, "loginpwd");
			// Values made only of whitespace count as empty.
			if (name.trim().isEmpty() || pwd.trim().isEmpty()) {
				isLoginSelf = true;
			} else {
				isLoginSelf = false;
				Message message = new Message();
				message.what = LOGIN;
				handler.sendMessage(message);
			}
		} else {
			isLoginSelf = true;
		}
		return isLoginSelf;
	}
	// 有网络登录
		public void getLoginOBJ(final String mobile, final String pwd) {
			// This local handler hides the field handler. It runs on the main thread because
			// getLoginOBJ is called from the field handler's LOGIN branch.
			@SuppressLint("HandlerLeak")
			final Handler handler = new Handler() {
				public void handleMessage(Message msg) {
					// what 0 means the login call returned null, so the flow falls back to the
					// login screen.
					if(msg.what == 0){
						Intent intent = new Intent(StartActivity.this,
								LoginActivity.class);
						startActivity(intent);
						finish();
						overridePendingTransition(R.anim.activityright_in,
								R.anim.activityleft_out);
					}else{
						LoginObj loginObj = (LoginObj) msg.obj;
						// Any ret_code other than "0" is treated as a failed login.
						if (!loginObj.getRet_code().equals("0")) {
							Intent intent = new Intent(StartActivity.this,
									LoginActivity.class);
							startActivity(intent);
							finish();
							overridePendingTransition(R.anim.activityright_in,
									R.anim.activityleft_out);
						} else {
							myApplication.setUser_name( loginObj.getNickname()
									+ "");
							myApplication.setUser_sex(loginObj.getSex() + "");
							myApplication.setUser_id(loginObj.getUserId());
							myApplication.setMain_user(loginObj.getMain_user());
							myApplication.setLogin_num(loginObj.getLogNumber());
							myApplication.setIs_pin(loginObj.getIs_pin());
							myApplication.getNameMap().put(loginObj.getUserId(), loginObj.getNickname());
							myApplication.getSexMap().put(loginObj.getUserId(), loginObj.getSex());
							// head_url is replaced only by a non-empty value, so an earlier one is
							// kept otherwise.
							if (!loginObj.getHead_url().equals("")) {
								MyApplication.head_url = loginObj
										.getHead_url();
							}
							myApplication
									.setChatMyName(loginObj
											.getHx_name());
							myApplication
									.setLoginRelation(loginObj
											.getRelation());
							myApplication
									.setChatMyPwd(loginObj.getHx_pwd());
							myApplication.setChatUserName(
									loginObj.getNickname());
							myApplication.setChatMysex(loginObj.getSex());
							myApplication.setUser_token(loginObj.getUser_token());
							myApplication.setIs_pin(loginObj.getIs_pin());
							// The pin is copied only when is_pin is not "0".
							if(!loginObj.getIs_pin().equals("0")){
								myApplication.setPin(loginObj.getPin());
							}
							// The chat login is sent the MD5 hash of the stored chat password.
							toLoginEm(myApplication
									.getChatMyName(),
									AppUtil.MD5(myApplication
											.getChatMyPwd()));
						}
					}
				}
			};
			
			new Thread(new Runnable() {
				@Override
				public void run() {
					// The blocking request runs off the main thread, with the app version code
					// sent as a string.
					LoginObj result = JsonUtil.getLoginJson(mobile, pwd,"android",""+AppUtil.getVerCode(StartActivity.this));
					Message msg = new Message();
					if(result==null){
						msg.what =0;
						handler.sendMessage(msg);
					}else{
						msg.what = 1;
						msg.obj = result;
						handler.sendMessage(msg);
					}
				}
			}).start();
		}

	public void toLoginEm(String userName,
			String password) {
		// Success moves to the UI thread to load groups and conversations. Both outcomes send JUMP
		// on the field handler, so a failed chat login still opens MainActivity.
		EMChatManager.getInstance().login(userName, password, new EMCallBack() {// 回调
					@Override
					public void onSuccess() {
						runOnUiThread(new Runnable() {
							public void run() {
								EMGroupManager.getInstance().loadAllGroups();
								EMChatManager.getInstance()
										.loadAllConversations();
								Log.i("main", "登陆聊天服务器成功！");
								Message message = new Message();
								message.what = JUMP;
								handler.sendMessage(message);
							}
						});
					}

					@Override
					public void onProgress(int progress, String status) {
					}

					@Override
					public void onError(int code, final String message) {
						Log.i("main", "登陆聊天服务器失败！" + message);
						Message message2 = new Message();
						message2.what = JUMP;
						handler.sendMessage(message2);
					}
				});

	}
	/**
	 * On screens denser than DENSITY_HIGH, the image is decoded with ALPHA_8 preferred and a
	 * target density equal to the resource's own density. For example, a 240-density resource on a
	 * 480 dpi screen gets inTargetDensity 240, so it is not scaled up. On other screens it is
	 * decoded with default options.
	 */
	public static Bitmap decodeResource(Resources resources, int id) {
		TypedValue value = new TypedValue();
		int dpi = resources.getDisplayMetrics().densityDpi;
		resources.getValue(id, value, true);
		BitmapFactory.Options opts = new BitmapFactory.Options();
		opts.inPreferredConfig = Bitmap.Config.ALPHA_8;
		Bitmap bitmap = null;
		if (dpi > DisplayMetrics.DENSITY_HIGH) {
			opts.inTargetDensity = value.density;
			bitmap = BitmapFactory.decodeResource(resources, id, opts);
		} else {
			bitmap = BitmapFactory.decodeResource(resources, id);
		}
		return bitmap;
	}

	@Override
	protected void onResume() {
		super.onResume();
	}

	@Override
	protected void onPause() {
		super.onPause();
	}

	@Override
	protected void onStop() {
		super.onStop();
		// Requests a garbage collection each time the splash stops.
		System.gc();
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
	}

}
