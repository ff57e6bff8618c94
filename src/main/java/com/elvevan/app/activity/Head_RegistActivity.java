/*
 * Runs a sign-up screen where the user enters a phone number, an SMS code and a password. It can
 * also request that code. Each network call runs on a worker thread and reports back through a
 * Handler, which closes the shared progress dialog and shows a toast or moves on. On submit, the
 * activation request and then a login request run in sequence, and the login result is copied into
 * the application object. The screen then signs in to the Easemob chat server. Either chat outcome
 * posts message 0 to the field handler, which plays the exit animation and opens the next screen.
 */
package com.elvevan.app.activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.method.HideReturnsTransformationMethod;
import android.text.method.PasswordTransformationMethod;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.elvevan.app.MyApplication;
import com.elvevan.app.R;
import com.elvevan.app.entity.BaseObj;
import com.elvevan.app.entity.Card_JHObj;
import com.elvevan.app.entity.LoginObj;
import com.elvevan.app.util.AnimUtil;
import com.elvevan.app.util.AppUtil;
import com.elvevan.app.util.EntityUtil;
import com.elvevan.app.util.JsonUtil;
import com.elvevan.app.util.My_Dialog;
import com.elvevan.app.util.TimeCount;
import com.easemob.EMCallBack;
import com.easemob.chat.EMChatManager;
import com.easemob.chat.EMGroupManager;

import java.util.Calendar;

@SuppressWarnings("deprecation")
public class Head_RegistActivity extends BaseActivity {
	RelativeLayout head_forget_backbtn, headRegist_backbtn;
	View headRegist_topLine;
	LinearLayout head_regist_bottomLin, headRegist_phoneLin, headRegist_codeLin, headRegist_pwdLin,isShowPassWord_click;
	TextView head_regist_loginText, head_regist_rememText, headRegist_phoneText, headRegist_codeText, headRegist_pwdText,headRegist_topText;
	EditText headRegist_phoneEdit, headRegist_codeEdit,headRegist_pwdEdit;
	/**
	 * Launch extras. onCreate makes fromAc non-null, and it blanks vcard and type whenever a
	 * "from" extra was supplied.
	 */
	String fromAc, vcard, type;
	RelativeLayout head_regist_loginRelay;
	/**
	 * Countdown tied to the code-request text. It is restarted only after a code request succeeds.
	 */
	TimeCount CustomTimer;
	TextView head_regist_codeText;
	My_Dialog my_Dialog;
	/**
	 * Token from a successful activation, read by the field handler when it forwards to the
	 * personal-data screen.
	 */
	String user_token;
	CheckBox isShowPassWord;
	/**
	 * Receives message 0 from both chat-login callbacks and is also handed to
	 * AppUtil.postDelayedResultBack. Because it is created on the UI thread, posting to it from
	 * the chat callback thread is allowed.
	 */
	Handler handler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			if (my_Dialog != null) {
				my_Dialog.closeDialog();
	
			}
			if (msg.what ==0) {
				startMRightInAnim();
				// The VIP-code path, or arrival from Head_HasCodeActivity, forwards user_token to
				// the personal-data screen for a result. Any other path opens MainActivity and
				// closes the tracked head activities.
				if (type.equals("V")||fromAc.equals("Head_HasCodeActivity")) {// 如果是vip激活码注册的
					AppUtil.postDelayedDataIntent(this, "user_token", user_token,
							Head_RegistActivity.this, Head_PersonalDataActivity.class, 750, EntityUtil.INTENT_TO_PERSONALDATA);
				}else {
					Intent intent = new Intent(Head_RegistActivity.this, MainActivity.class);
					startActivity(intent);
					myApplication.finishHeadApplyActiv();
					
				}
			}
		}
	};
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_head_regist);
		myApplication.addHeadApplyActiv(this);
		// Example: launched with from="Head_HasCodeActivity" gives vcard="" and type="". Launched
		// without "from" gives fromAc="", so the later equals checks on fromAc have a non-null
		// receiver.
		fromAc=getIntent().getStringExtra("from");
		vcard=getIntent().getStringExtra("vcard");
		type=getIntent().getStringExtra("type");
		if (fromAc!=null) {
			vcard="";
			type="";	
		}else {
			fromAc="";
		}
		init();
		setContent();
		//开始计时
		CustomTimer = TimeCount.getInstance(60000, 1000, head_regist_codeText);
		// If the countdown reports that it is still running, it is started again so the
		// code-request text keeps showing it on this screen.
		if (CustomTimer.isInTimer()) {
			CustomTimer.start();
		}
	}

	/**
	 * Binds every view and creates the dialog, then plays the entry animation, which needs the
	 * bound rows and fromAc.
	 */
	private void init() {
		isShowPassWord_click=(LinearLayout) findViewById(R.id.isShowPassWord_click);
		isShowPassWord=(CheckBox) findViewById(R.id.isShowPassWord);
		head_forget_backbtn = (RelativeLayout) findViewById(R.id.head_forget_backbtn);
		headRegist_backbtn=(RelativeLayout) findViewById(R.id.headRegist_backbtn);//返回键
		head_regist_loginRelay=(RelativeLayout) findViewById(R.id.head_regist_loginRelay);
		head_regist_codeText=(TextView) findViewById(R.id.head_regist_codeText);
		headRegist_topText= (TextView) findViewById(R.id.headRegist_topText);
		headRegist_topText=(TextView) findViewById(R.id.headRegist_topText);
		headRegist_phoneText=(TextView) findViewById(R.id.headRegist_phoneText);
		headRegist_codeText=(TextView) findViewById(R.id.headRegist_codeText);
		headRegist_pwdText=(TextView) findViewById(R.id.headRegist_pwdText);
		headRegist_phoneEdit=(EditText) findViewById(R.id.headRegist_phoneEdit);
		headRegist_codeEdit=(EditText) findViewById(R.id.headRegist_codeEdit);
		head_regist_loginText= (TextView) findViewById(R.id.head_regist_loginText);
		head_regist_rememText= (TextView) findViewById(R.id.head_regist_rememText);
		headRegist_pwdEdit=(EditText) findViewById(R.id.headRegist_pwdEdit);
		headRegist_phoneLin= (LinearLayout) findViewById(R.id.headRegist_phoneLin);
		headRegist_codeLin= (LinearLayout) findViewById(R.id.headRegist_codeLin);
		headRegist_pwdLin= (LinearLayout) findViewById(R.id.headRegist_pwdLin);
		head_regist_bottomLin= (LinearLayout) findViewById(R.id.head_regist_bottomLin);
		headRegist_topLine=findViewById(R.id.headRegist_topLine);
		my_Dialog = new My_Dialog(this);
		startMLeftInAnim();
		
	}

	/**
	 * Attaches all listeners. It must run after init because the listeners use the bound views.
	 */
	private void setContent() {
		
		isShowPassWord_click.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				// Forwards taps on the wider row to the checkbox, which fires the checked-change
				// listener below.
				isShowPassWord.performClick();
			}
		});
		
		isShowPassWord.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
			public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
				// The length is read before the transformation changes, so the cursor can be
				// placed back at the end of the typed text.
				int editlength = headRegist_pwdEdit.getText().length();
				if (isChecked) {
					headRegist_pwdEdit.setTransformationMethod(HideReturnsTransformationMethod.getInstance());
				} else {
					headRegist_pwdEdit.setTransformationMethod(PasswordTransformationMethod.getInstance());
				}
							// 光标移到末尾
							headRegist_pwdEdit.setSelection(editlength);
						}
					});
		headRegist_backbtn.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View arg0) {
				// Clicks arriving within MIN_CLICK_DELAY_TIME of the last accepted click are
				// ignored, so a double tap animates only once.
				long currentTime = Calendar.getInstance().getTimeInMillis();
				if (currentTime - lastClickTime > MIN_CLICK_DELAY_TIME) {
					lastClickTime = currentTime;
					startMRightOutAnim();
					// The 550 delay lets the exit animation play before the result-back step runs
					// on the field handler.
					AppUtil.postDelayedResultBack(handler, Head_RegistActivity.this, 550);
				}
				
			}
		});
		head_regist_codeText.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View arg0) {
				// Only a non-blank number is checked here; the format check happens only on
				// submit.
				String mobile=headRegist_phoneEdit.getText().toString();
				if (mobile.trim().isEmpty()) {
					MyApplication.showToast(Head_RegistActivity.this, "请填写手机号");
				}else {
					getCodeOBJ(mobile);
				}
			}
		});
		head_regist_loginRelay.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View arg0) {

				long currentTime = Calendar.getInstance().getTimeInMillis();
				// Shares lastClickTime with the back button, so a submit right after a back tap is
				// also ignored.
				if (currentTime - lastClickTime > MIN_CLICK_DELAY_TIME) {
					lastClickTime = currentTime;
					String mobile=headRegist_phoneEdit.getText().toString();
					String vcode=headRegist_codeEdit.getText().toString();
					String pwd=headRegist_pwdEdit.getText().toString();;
					// Checks run in order and only the first failure toasts. For example, "138"
					// with a code and password filled passes the blank checks but stops at
					// isMobileNO.
					if (mobile.trim().isEmpty()) {
						MyApplication.showToast(Head_RegistActivity.this, "请输入手机号");
					} else if (vcode.trim().isEmpty()) {
						MyApplication.showToast(Head_RegistActivity.this, "请输入短信验证码");
					} else if (pwd.trim().isEmpty()) {
						MyApplication.showToast(Head_RegistActivity.this, "请输入密码");
					} else if (!AppUtil.isMobileNO(mobile)) {
						MyApplication.showToast(Head_RegistActivity.this, "请输入正确的手机号");
					} else {
						// vcard is passed as the card number; it is "" when the screen was opened
						// with a "from" extra.
						getCodeJHOBJ( vcard, mobile,vcode,pwd);
					}
				}
			}
		});
	}
	/**
	 * 登陆环信
	 */
	public void toLoginEm(final String userName,String password,final String user_token) {
		// Both the success and error callbacks send message 0, so navigation continues even when
		// the chat login fails. Only success loads groups and conversations.
		EMChatManager.getInstance().login(userName, password, new EMCallBack() {// 回调
					@Override
					public void onSuccess() {
						// The success callback is moved to the UI thread before loading groups and
						// conversations and signalling the handler.
						runOnUiThread(new Runnable() {
							public void run() {
								EMGroupManager.getInstance().loadAllGroups();// 加载所有的群
								EMChatManager.getInstance().loadAllConversations();
								Log.i("main", "登陆聊天服务器成功！");
								handler.sendEmptyMessage(0);
							}
						});
					}

					@Override
					public void onProgress(int progress, String status) {
					}

					@Override
					public void onError(int code, String message) {
						Log.i("main", "登陆聊天服务器失败！");
						Log.i("main--code--" , code+"");
						Log.i("main--message--" , message+"");
						handler.sendEmptyMessage(0);
					}
				});
	}
	/**
	 * 获取验证码
	 */
	public void getCodeOBJ(final String mobile) {
		// A local handler that shadows the field, so these results never trigger the field
		// handler's navigation.
		final Handler handler = new Handler() {
			@Override
			public void handleMessage(Message msg) {
				if (my_Dialog != null) {
					my_Dialog.closeDialog();
				}
				if (msg.what !=1) {
					MyApplication.showToast(Head_RegistActivity.this, getString(R.string.error));
				} else {
					BaseObj obj = (BaseObj) msg.obj;
					// Ret code "0" shows the server's message and starts the countdown. Any other
					// code shows ret_msg instead.
					if (obj.getRet_code().equals("0")) {
						MyApplication.showToast(Head_RegistActivity.this,obj.getMsg());
						// 同时控制间隔时间内不可再次点击
						CustomTimer.start();
						} else {
							MyApplication.showToast(Head_RegistActivity.this,obj.getRet_msg());
						}
					}
			}
		};
		if (this != null&& my_Dialog != null) {
			my_Dialog.showMyDialog();
		}
		// A null result becomes what=0, which the handler turns into the generic error toast.
		new Thread(new Runnable() {
			@Override
			public void run() {
				BaseObj obj = JsonUtil.getCodeJson(mobile);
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
	/**
	 * Saves the phone and password to shared preferences under "loginname" and "loginpwd". It is
	 * called from the worker thread after a successful login.
	 */
	public void toMindLogin(String name, String pwd) {
		AppUtil.saveShareDate(Head_RegistActivity.this, "loginname", name);
		AppUtil.saveShareDate(Head_RegistActivity.this, "loginpwd", pwd);
		
	}
	
	
	
	/**
	 * Activates the account with the card number, phone, code and password, then logs in and
	 * stores the session. On success the dialog stays open until the field handler closes it after
	 * the chat login.
	 */
	public void getCodeJHOBJ(final String cardnum,final String mobile, final String vcode,final String pwd) {
		final Handler handler = new Handler() {
			@Override
			public void handleMessage(Message msg) {
				// what=0 means the activation returned null or the follow-up login returned null;
				// both get the same error toast.
				if (msg.what ==0) {
					MyApplication.showToast(Head_RegistActivity.this, getString(R.string.error));
					if (my_Dialog != null) {
						my_Dialog.closeDialog();
					}
				} else {
					Card_JHObj Jhobj = (Card_JHObj) msg.obj;
					if (Jhobj.getRet_code().equals("0")) {
						user_token=Jhobj.getUser_token();
						// Reads the chat name and password that the worker thread stored in the
						// application object before it sent this message. The password is hashed
						// with MD5 before the login call.
						toLoginEm(myApplication.getChatMyName(),AppUtil.MD5(myApplication.getChatMyPwd()),Jhobj.getUser_token());
						
					} else {
						MyApplication.showToast(Head_RegistActivity.this,Jhobj.getMsg());
						if (my_Dialog != null) {
							my_Dialog.closeDialog();
						}
					}
				}
			}
		};
		if (this == null || my_Dialog == null) {

		} else {
			my_Dialog.showMyDialog();
		}
		new Thread(new Runnable() {
			@Override
			public void run() {
				// The login request runs only when activation returned ret code "0". Otherwise obj
				// goes to the handler unchanged, and its getMsg is shown.
				Card_JHObj obj = JsonUtil.getCodeJHJson(cardnum, mobile, vcode, pwd);
				if (obj != null && obj.getRet_code().equals("0")) {
					LoginObj Lobj = JsonUtil.getLoginJson(mobile, pwd, "android",
							AppUtil.getVerCode(Head_RegistActivity.this) + "");
					// 激活成功而随后的登录没有结果（如网络中断）时，按请求失败提示
					if (Lobj == null) {
						// The early return keeps a null login from reaching the setters below.
						handler.sendEmptyMessage(0);
						return;
					}
					// Fills the global session: name, sex, token, pin flag, ids, login count, the
					// name and sex maps keyed by user id, and the relation and chat credentials.
					// The second setUser_name call sets the final name value.
					myApplication.setUser_name(Lobj.getNickname() + "");
					myApplication.setUser_sex(Lobj.getSex() + "");
					myApplication.setUser_token(Lobj.getUser_token());
					myApplication.setIs_pin(Lobj.getIs_pin());
					myApplication.setUser_id(Lobj.getUserId());
					myApplication.setMain_user(Lobj.getMain_user());
					myApplication.setLogin_num((Lobj.getLogNumber()));
					myApplication.getNameMap().put(Lobj.getUserId(),Lobj.getNickname());
					myApplication.getSexMap().put(Lobj.getUserId(),Lobj.getSex());
					MyApplication.LoginRelation = Lobj.getRelation(); 
					myApplication.setChatMyName(Lobj.getHx_name());
					myApplication.setChatMyPwd(Lobj.getHx_pwd());
					myApplication.setUser_name(Lobj.getNickname() );
					myApplication.setChatMysex(Lobj.getSex() );			
					// The token and chat fields are copied onto the activation object because the
					// UI handler reads the token from it.
					obj.setUser_token(Lobj.getUser_token());
					obj.setHx_name(Lobj.getHx_name());
					obj.setHx_pwd(Lobj.getHx_pwd());
					// Remembers the credentials and sets "loginisMind" to true, so the login
					// screen can prefill them.
					toMindLogin(mobile,pwd);//抽取方法：记住密码
					AppUtil.saveShareBoo(Head_RegistActivity.this, "loginisMind", true);
			}
				
				// Reached after a successful login or when activation was not "0". A non-null obj
				// is always sent as what=1.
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
	/**
	 * 执行动画
	 */
	public void startMLeftInAnim() {
		// Slides the six content rows in with arguments stepping down by 50 from the bottom row
		// (250) to the title (0). The top line runs its own animation.
		AnimUtil.startToLeftInAnim(Head_RegistActivity.this, head_regist_bottomLin, 250);
		AnimUtil.startToLeftInAnim(Head_RegistActivity.this, head_regist_loginRelay, 200);
		AnimUtil.startToLeftInAnim(Head_RegistActivity.this, headRegist_pwdLin, 150);
		AnimUtil.startToLeftInAnim(Head_RegistActivity.this, headRegist_codeLin, 100);
		AnimUtil.startToLeftInAnim(Head_RegistActivity.this, headRegist_phoneLin, 50);
		AnimUtil.startToLeftInAnim(Head_RegistActivity.this, headRegist_topText, 0);
		// The back button gets a 450 offset only when the screen was opened from
		// Head_HasCodeActivity; otherwise it uses 0.
		if (fromAc!=null&&fromAc.equals("Head_HasCodeActivity")) {
			AnimUtil.startListRightInAnim(Head_RegistActivity.this, head_forget_backbtn, 0, 450);
		} else {
			AnimUtil.startListRightInAnim(Head_RegistActivity.this, head_forget_backbtn, 0, 0);
		}
		AnimUtil.start_1_12_Anim(Head_RegistActivity.this, headRegist_topLine, 0, 500);
	}
	/**
	 * Called only from onActivityResult. It replays the rows with startRightInAnim when the screen
	 * becomes visible again.
	 */
	public void startMLeftOutAnim() {
		AnimUtil.startRightInAnim(Head_RegistActivity.this, head_regist_bottomLin, 250);
		AnimUtil.startRightInAnim(Head_RegistActivity.this, head_regist_loginRelay, 200);
		AnimUtil.startRightInAnim(Head_RegistActivity.this, headRegist_pwdLin, 150);
		AnimUtil.startRightInAnim(Head_RegistActivity.this, headRegist_codeLin, 100);
		AnimUtil.startRightInAnim(Head_RegistActivity.this, headRegist_phoneLin, 50);
		AnimUtil.startRightInAnim(Head_RegistActivity.this, headRegist_topText, 0);
		AnimUtil.start_1_12_Anim(Head_RegistActivity.this, headRegist_topLine, 0, 500);
	}
	/**
	 * Used before going back. The back button is animated out only on the Head_HasCodeActivity
	 * path.
	 */
	public void startMRightOutAnim() {
		AnimUtil.startRightOutAnim(Head_RegistActivity.this, head_regist_bottomLin, 250);
		AnimUtil.startRightOutAnim(Head_RegistActivity.this, head_regist_loginRelay, 200);
		AnimUtil.startRightOutAnim(Head_RegistActivity.this, headRegist_pwdLin, 150);
		AnimUtil.startRightOutAnim(Head_RegistActivity.this, headRegist_codeLin, 100);
		AnimUtil.startRightOutAnim(Head_RegistActivity.this, headRegist_phoneLin, 50);
		AnimUtil.startRightOutAnim(Head_RegistActivity.this, headRegist_topText, 0);
		AnimUtil.start_12_1_Anim(Head_RegistActivity.this, headRegist_topLine, 0, 500);
		// The same condition as the entry animation, so the back button leaves only on the path
		// where its entry had the 450 offset.
		if (fromAc!=null&&fromAc.equals("Head_HasCodeActivity")) {
			AnimUtil.startCircleLeftOutAnim(Head_RegistActivity.this, head_forget_backbtn, 0, 250);
		} 
	}
	/**
	 * Used before moving forward. The rows and the back button leave with startToLeftOutAnim and
	 * startCircleLeftOutAnim.
	 */
	public void startMRightInAnim() {
		AnimUtil.startToLeftOutAnim(Head_RegistActivity.this, head_regist_bottomLin, 250);
		AnimUtil.startToLeftOutAnim(Head_RegistActivity.this, head_regist_loginRelay, 200);
		AnimUtil.startToLeftOutAnim(Head_RegistActivity.this, headRegist_pwdLin, 150);
		AnimUtil.startToLeftOutAnim(Head_RegistActivity.this, headRegist_codeLin, 100);
		AnimUtil.startToLeftOutAnim(Head_RegistActivity.this, headRegist_phoneLin, 50);
		AnimUtil.startToLeftOutAnim(Head_RegistActivity.this, headRegist_topText, 0);
		AnimUtil.start_12_1_Anim(Head_RegistActivity.this, headRegist_topLine, 0, 500);
		AnimUtil.startCircleLeftOutAnim(Head_RegistActivity.this, head_forget_backbtn, 0, 250);
	}
	
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Consumes the hardware back key so the exit animation plays before the result-back step.
		// This path has no click debounce and uses a 250 delay instead of 550.
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			startMRightOutAnim();
			AppUtil.postDelayedResultBack(handler, Head_RegistActivity.this, 250	);
			return true;
		} else {
			return super.onKeyDown(keyCode, event);
			
		}
	}
	
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
			// Runs for every returned result, whatever the request and result codes.
			startMLeftOutAnim();
	}
}
