/*
 * Runs the login screen: it fills the form from shared preferences, checks the input, and logs in
 * in two stages. A worker thread calls JsonUtil.getLoginJson and passes the result to a
 * main-thread Handler. That Handler stores the session in the application object and then starts
 * the EaseMob chat login. Only a successful chat login sends message 0 to the activity's handler
 * field, which closes the dialog, plays the exit animation and schedules MainActivity. The version
 * check at creation uses the same thread-plus-Handler pattern, and the keyboard listener hides the
 * bottom bar while the soft keyboard is up.
 */
package com.elvevan.app.activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.View.OnFocusChangeListener;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.elvevan.app.MyApplication;
import com.elvevan.app.R;
import com.elvevan.app.entity.LoginObj;
import com.elvevan.app.entity.VersionObj;
import com.elvevan.app.util.AnimUtil;
import com.elvevan.app.util.AppUtil;
import com.elvevan.app.util.EntityUtil;
import com.elvevan.app.util.JsonUtil;
import com.elvevan.app.util.My_Dialog;
import com.elvevan.app.view.TestSoftKeyboard;
import com.easemob.EMCallBack;
import com.easemob.chat.EMChatManager;
import com.easemob.chat.EMGroupManager;

import java.util.Calendar;

/**
 * Implements TestSoftKeyboard.Listener so the test_view registered in init reports keyboard height
 * changes to onSoftKeyboardShown.
 */
public class LoginActivity extends BaseActivity implements TestSoftKeyboard.Listener {
    /**
     * 是否已记住密码
     */
    boolean isMind = true;
    TextView head_login_forget;
    ImageView head_login_pwd_delete, head_login_name_delete;
    /**
     * 绑定验证码界面
     */
    LinearLayout head_login_code;
    EditText head_login_nameEdit;
    EditText head_login_pwdEdit;
    /**
     * 登陆按钮
     */
    RelativeLayout head_login_loginbtn;
    TestSoftKeyboard mTestView;

    /**
     * Keyboard heights last reported while showing (mAfterMeasureSize) and while hidden
     * (mPreMeasureSize); both start at 0, so the first showing report is compared against 0 until
     * a hidden report arrives.
     */
    int mAfterMeasureSize;
    int mPreMeasureSize;

    My_Dialog my_Dialog;
    /**
     * Static reference to the latest instance, assigned in onCreate so other classes can reach
     * this screen; each new instance overwrites it and nothing here clears it.
     */
    public static LoginActivity loginActivity;
    /**
     * 记住密码
     */
    LinearLayout head_login_mind;
    ImageView head_login_mindTag;
    TextView head_login_topText;
    /**
     * 是否被顶掉
     */
    boolean isShowToast;
    /**
     * 是否注销
     */
    boolean isLogout;
    /**
     * 是否已存在验证码界面
     */
    boolean havaHasCodeActivity = MyApplication.havaHasCodeActivity;
    Message message;
    RelativeLayout head_login_backbtn, head_login_toplist;
    View head_login_topline;
    LinearLayout login_bottom, head_login_btnlay, head_login_pwdlay,
            head_login_namelay;
    RelativeLayout login_tree;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_login);
        myApplication.addHeadApplyActiv(this);

        // The field default of true is replaced by the stored "loginisMind" flag, which
        // getLoginOBJ writes after each successful login; this must run before setContent, which
        // branches on it.
        isMind = AppUtil.getShareBoo(LoginActivity.this, "loginisMind");
        loginActivity = LoginActivity.this;
        MyApplication.isNeedRequerMenuList = true;
        MyApplication.isNeedRequerHealthList = true;
        // The extras are read before init because init skips the entrance animation when either of
        // them is true.
        isShowToast = getIntent().getBooleanExtra("isShowToast", false);
        isLogout = getIntent().getBooleanExtra("isLogout", false);
        if (isShowToast) {
            Toast toast = Toast.makeText(myApplication,
                    "该账户已在其他设备登陆", Toast.LENGTH_SHORT);
            toast.setGravity(Gravity.CENTER, 0, 0);
            toast.show();
        }
        // For a user who was logged in elsewhere or who logged out, the remembered fragment
        // indexes are reset to 0 and the application is asked to finish the other activities,
        // leaving this screen.
        if (isShowToast || isLogout) {
            myApplication.setPreFrag(0);
            myApplication.setWhichFrag(0);
            myApplication.finishAllActivExcept(LoginActivity.this);
        }
        if (isLogout) {
            // Only the static flag is reset; the instance field havaHasCodeActivity was already
            // copied when the object was built, and the code-button listener reads the static flag
            // directly.
            MyApplication.havaHasCodeActivity = false;
        }
        // init must come before setContent, which uses the views that init looks up.
        init();
        setContent();

        //检查新版本
        checkVersion();

    }


    /**
     * 检查更新
     */
    public void checkVersion() {
        // Created on the main thread during onCreate, so handleMessage runs there and may show
        // toasts and dialogs; what 0 means the request returned null, and what 1 carries the
        // VersionObj.
        final android.os.Handler handler = new android.os.Handler() {

            @Override
            public void handleMessage(Message msg) {
                if (msg.what == 0) {
                    MyApplication.showToast(LoginActivity.this,
                            getString(R.string.error));
                } else {
                    VersionObj versionObj = (VersionObj) msg.obj;
                    // A ret_code other than "0" is treated as a server-side failure and its msg is
                    // shown; "0" opens the version dialog, which receives this handler and the
                    // "login" tag.
                    if (!versionObj.getRet_code().equals("0")) {
                        MyApplication.showToast(LoginActivity.this,
                                versionObj.getMsg());
                    } else {
                        AppUtil.getVersionDialog(LoginActivity.this, versionObj, this, "login");
                    }
                }
            }
        };
        new Thread(new Runnable() {

            @Override
            public void run() {
                // JsonUtil.checkVersion runs off the main thread; its result reaches the UI only
                // through the handler.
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

    /**
     * Finishes every activity registered with the application at once, without the double-press
     * check in onKeyDown.
     */
    public void exitApp() {
        myApplication.finishAllActiv();
    }

    private void init() {
        head_login_pwd_delete = (ImageView) this
                .findViewById(R.id.head_login_pwd_delete);
        head_login_name_delete = (ImageView) this
                .findViewById(R.id.head_login_name_delete);
        mTestView = (TestSoftKeyboard) findViewById(R.id.test_view);
        mTestView.setListener(LoginActivity.this);
        head_login_loginbtn = (RelativeLayout) this
                .findViewById(R.id.head_login_loginbtn);
        head_login_code = (LinearLayout) this
                .findViewById(R.id.head_login_code);
        head_login_forget = (TextView) this
                .findViewById(R.id.head_login_forget);

        head_login_topText = (TextView) this
                .findViewById(R.id.head_login_topText);

        login_bottom = (LinearLayout) this.findViewById(R.id.login_bottom);
        head_login_btnlay = (LinearLayout) this
                .findViewById(R.id.head_login_btnlay);
        head_login_pwdlay = (LinearLayout) this
                .findViewById(R.id.head_login_pwdlay);
        head_login_namelay = (LinearLayout) this
                .findViewById(R.id.head_login_namelay);
        head_login_mind = (LinearLayout) this
                .findViewById(R.id.head_login_mind);
        login_tree = (RelativeLayout) this.findViewById(R.id.login_tree);
        head_login_topline = this.findViewById(R.id.head_login_topline);
        head_login_backbtn = (RelativeLayout) this
                .findViewById(R.id.head_login_backbtn);
        head_login_toplist = (RelativeLayout) this
                .findViewById(R.id.head_login_toplist);
        head_login_mindTag = (ImageView) this
                .findViewById(R.id.head_login_mindTag);
        head_login_nameEdit = (EditText) this
                .findViewById(R.id.head_login_nameEdit);
        head_login_pwdEdit = (EditText) this
                .findViewById(R.id.head_login_pwdEdit);
        my_Dialog = new My_Dialog(LoginActivity.this);

        // The entrance animation plays only on a normal launch; after being pushed out or logging
        // out, the form appears without it.
        if (!isShowToast && !isLogout)
            startUpAnim();// 动画

    }

    /**
     * Handles the final step of a login. toLoginEm sends message 0 after the chat login succeeds;
     * that closes the progress dialog, plays the exit animation and passes this handler to
     * postDelayedIntent2 with MainActivity, 600 and 10000. Other what values are ignored here,
     * although the same handler is also given to the AppUtil delayed-intent helpers.
     */
    Handler handler = new Handler() {
        public void handleMessage(Message msg) {
            if (msg.what == 0) {
                if (my_Dialog != null)
                    my_Dialog.closeDialog();
                startDownAnimLogin();
                AppUtil.postDelayedIntent2(handler, LoginActivity.this,
                        MainActivity.class, 600, 10000);
            }
        }
    };

    /**
     * 设置界面数据
     */
    private void setContent() {
        // 设置数据
        if (isMind) {
            // When remembering is on, both saved values fill the form; otherwise only the saved
            // name is restored, and since getLoginOBJ writes the name only when remembering is on,
            // it may come from an earlier login.
            String name = AppUtil.getShareDate(LoginActivity.this, "loginname");
            String pwd = AppUtil.getShareDate(LoginActivity.this, "loginpwd");
            head_login_nameEdit.setText(name);
            head_login_pwdEdit.setText(pwd);
            head_login_mindTag.setBackgroundResource(R.drawable.checked);
        } else {
            head_login_mindTag.setBackgroundResource(R.drawable.checked_not);
            head_login_nameEdit.setText(AppUtil.getShareDate(LoginActivity.this, "loginname"));
        }
        head_login_loginbtn.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View arg0) {
                long currentTime = Calendar.getInstance().getTimeInMillis();
                // Debounce: lastClickTime is shared by the login, forget and code buttons, so a
                // tap on any of them within MIN_CLICK_DELAY_TIME of the last accepted tap is
                // ignored.
                if (currentTime - lastClickTime > MIN_CLICK_DELAY_TIME) {
                    lastClickTime = currentTime;
                    String name = head_login_nameEdit.getText().toString();
                    String pwd = head_login_pwdEdit.getText().toString();
                    Log.w("帐号", name);
                    // The checks run in order: empty name, then empty password (both trimmed),
                    // then AppUtil.isMobileNO on the untrimmed name. Only input that passes all
                    // three reaches getLoginOBJ; a name with a trailing space passes the first
                    // check but is then validated as typed.
                    if (name.trim().isEmpty()) {
                        MyApplication.showToast(LoginActivity.this, "请输入用户名");
                    } else if (pwd.trim().isEmpty()) {
                        MyApplication.showToast(LoginActivity.this, "请输入密码");
                    } else if (!AppUtil.isMobileNO(name)) {
                        MyApplication.showToast(LoginActivity.this,
                                "请输入正确的帐号");
                    } else {
                        getLoginOBJ(name, pwd);
                    }
                }
            }
        });
        // 密码删除
        head_login_pwd_delete.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View v) {
                head_login_pwdEdit.setText("");
            }
        });
        // 帐号删除
        head_login_name_delete.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View v) {
                // Clearing the name also clears the password; the text watcher below would clear
                // it anyway on this name change.
                head_login_nameEdit.setText("");
                head_login_pwdEdit.setText("");
            }
        });
        head_login_nameEdit.setOnFocusChangeListener(new OnFocusChangeListener() {

            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                if (hasFocus) {
                    // Each delete icon is visible only while its own field has focus.
                    head_login_name_delete.setVisibility(View.VISIBLE);
                } else {
                    head_login_name_delete.setVisibility(View.GONE);
                }
            }
        });
        head_login_pwdEdit.setOnFocusChangeListener(new OnFocusChangeListener() {

            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                if (hasFocus) {
                    head_login_pwd_delete.setVisibility(View.VISIBLE);
                } else {
                    head_login_pwd_delete.setVisibility(View.GONE);
                }

            }
        });

        // Any change to the account text wipes the password. The watcher is attached after the
        // prefill at the top of this method, so the remembered password set there survives.
        head_login_nameEdit.addTextChangedListener(new TextWatcher() {

            @Override
            public void onTextChanged(CharSequence s, int start, int before,
                                      int count) {
                head_login_pwdEdit.setText("");

            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count,
                                          int after) {
            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        });
        // 忘记密码
        head_login_forget.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View arg0) {
                long currentTime = Calendar.getInstance().getTimeInMillis();
                if (currentTime - lastClickTime > MIN_CLICK_DELAY_TIME) {
                    lastClickTime = currentTime;
                    // Plays the down animation, then starts ForgetPwdActivity through the helper
                    // with 600 and EntityUtil.INTENT_TO_FORGET; onActivityResult replays the up
                    // animation when that request returns RESULT_OK.
                    startDownAnim();
                    // 跳转动画
                    AppUtil.postDelayedIntent(handler, LoginActivity.this,
                            ForgetPwdActivity.class, 600, EntityUtil.INTENT_TO_FORGET);
                }
            }
        });
        head_login_code.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View arg0) {
                long currentTime = Calendar.getInstance().getTimeInMillis();
                if (currentTime - lastClickTime > MIN_CLICK_DELAY_TIME) {
                    lastClickTime = currentTime;
                    startDownAnim();
                    // Reads the static flag at click time: when it is set, postDelayedResultBack
                    // is used instead of opening Head_HasCodeActivity with request code 126.
                    if (MyApplication.havaHasCodeActivity) {
                        AppUtil.postDelayedResultBack(handler,
                                LoginActivity.this, 600);
                    } else {
                        AppUtil.postDelayedIntent(handler, LoginActivity.this,
                                Head_HasCodeActivity.class, 600, 126);
                    }
                }
            }
        });

        // 记住密码
        head_login_mind.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View arg0) {
                // Toggling changes only the flag and the checkbox image; nothing is saved until a
                // successful login stores the flag under "loginisMind".
                isMind = !isMind;
                if (isMind)
                    head_login_mindTag.setBackgroundResource(R.drawable.checked);
                else
                    head_login_mindTag
                            .setBackgroundResource(R.drawable.checked_not);
            }
        });

    }

    /**
     * Saves the account and the password exactly as typed under "loginname" and "loginpwd";
     * getLoginOBJ calls this only when remembering is on.
     */
    public void toMindLogin(String name, String pwd) {
        AppUtil.saveShareDate(LoginActivity.this, "loginname", name);
        AppUtil.saveShareDate(LoginActivity.this, "loginpwd", pwd);
    }

    /**
     * 登陆聊天服务器
     */
    public void toLoginEm(final String userName, final String password) {

        // 调用sdk登陆方法登陆聊天服务器
        EMChatManager.getInstance().login(userName, password,
                new EMCallBack() {

                    @Override
                    public void onSuccess() {
                        // The work is wrapped in runOnUiThread so the SDK loads and the handler
                        // message happen on the main thread.
                        runOnUiThread(new Runnable() {
                            public void run() {
                                // 登录成功，从服务器获取最新的讨论组和群组list
                                // 注意：此方法为同步方法
                                EMGroupManager.getInstance().loadAllGroups();
                                EMChatManager.getInstance()
                                        .loadAllConversations();
                                Log.i("main", "登陆聊天服务器成功！");
                                // Message 0 is what finally moves the user on; a failed chat login
                                // never sends it, so the session data stored in getLoginOBJ stays
                                // set while the user remains on this screen.
                                handler.sendEmptyMessage(0);
                            }
                        });

                    }

                    @Override
                    public void onProgress(int progress, String status) {

                    }

                    @Override
                    public void onError(int code, final String message) {
                        Log.i("main", "登陆聊天服务器失败！");
                        // On chat failure the dialog is closed and a generic failure toast is
                        // shown; the SDK's code and message are only received, not displayed.
                        runOnUiThread(new Runnable() {
                            public void run() {
                                if (my_Dialog != null)
                                    my_Dialog.closeDialog();
                                MyApplication.showToast(LoginActivity.this, "登陆失败");
                            }
                        });
                    }
                });
    }

    /**
     * 登录接口
     *
     * @param mobile
     * @param pwd
     */
    public void getLoginOBJ(final String mobile, final String pwd) {
        // This local handler shadows the field handler, so the worker thread below posts here and
        // not to the field. what 0 means no response; what 1 carries a LoginObj, and its ret_code
        // "0" means success.
        Handler handler = new Handler() {
            public void handleMessage(Message msg) {
                if (msg.what == 0) {
                    MyApplication.showToast(LoginActivity.this,
                            getString(R.string.error));
                    if (my_Dialog != null)
                        my_Dialog.closeDialog();
                } else {
                    LoginObj loginObj = (LoginObj) msg.obj;
                    if (!loginObj.getRet_code().equals("0")) {
                        MyApplication.showToast(LoginActivity.this,
                                loginObj.getMsg());
                        if (my_Dialog != null)
                            my_Dialog.closeDialog();
                    } else {
                        // 保存登陆返回数据
                        myApplication.setUser_name(""
                                + loginObj.getNickname());
                        myApplication.setUser_sex(""
                                + loginObj.getSex());
                        myApplication.setUser_token(loginObj
                                .getUser_token());
                        myApplication.setIs_pin(loginObj.getIs_pin());
                        myApplication.setUser_id(loginObj.getUserId());
                        myApplication.setMain_user(loginObj.getMain_user());
                        myApplication.setLogin_num(loginObj
                                .getLogNumber());
                        // 保存头像连接数据
                        myApplication.getNameMap().put(
                                loginObj.getUserId(),
                                loginObj.getNickname());
                        myApplication.getSexMap().put(
                                loginObj.getUserId(), loginObj.getSex());
                        // head_url keeps its previous value when the response's head_url is empty.
                        if (!loginObj.getHead_url().equals(""))
                            MyApplication.head_url = loginObj.getHead_url();// 大头像地址
                        myApplication.setChatMyName(loginObj.getHx_name());
                        myApplication.setLoginRelation(loginObj
                                .getRelation());
                        myApplication.setChatMyPwd(loginObj.getHx_pwd());
                        myApplication.setChatUserName(loginObj
                                .getNickname());
                        myApplication.setChatMysex(loginObj.getSex());
                        // 当pin码是0时，不保存
                        if (!loginObj.getIs_pin().equals("0")) {
                            myApplication.setPin(loginObj.getPin());
                        }
                        // The chat name and password come from the hx_name and hx_pwd just stored;
                        // the password is hashed with AppUtil.MD5 before the EaseMob login.
                        toLoginEm(myApplication.getChatMyName(),
                                AppUtil.MD5(myApplication.getChatMyPwd()));
                        // The remember step runs right after the chat login starts, so the
                        // credentials are saved even if that chat login later fails.
                        if (isMind)
                            toMindLogin(mobile, pwd);
                        else
                            // 不记住密码时清除已保存的密码
                            AppUtil.saveShareDate(LoginActivity.this, "loginpwd", "");
                        AppUtil.saveShareBoo(LoginActivity.this, "loginisMind",
                                isMind);
                    }
                }
            }
        };
        if (LoginActivity.this != null) {
            // The progress dialog opens before the thread starts. It is closed by whichever path
            // ends the attempt: no response, non-zero ret_code, chat failure, or message 0 on the
            // field handler.
            if (my_Dialog != null)
                my_Dialog.showMyDialog();
        }
        new Thread(new Runnable() {

            @Override
            public void run() {
                // Sends the mobile, the password, the platform "android" and the app version code
                // as a string; the call runs on this worker thread.
                LoginObj loginObj = JsonUtil.getLoginJson(mobile, pwd,
                        "android",
                        "" + AppUtil.getVerCode(LoginActivity.this));
                Message msg = new Message();
                if (loginObj == null) {
                    msg.what = 0;
                    handler.sendMessage(msg);
                } else {
                    msg.what = 1;
                    msg.obj = loginObj;
                    handler.sendMessage(msg);
                }
            }
        }).start();
    }

    /**
     * Time of the last back press that showed the exit prompt; 0 means there has been none yet.
     */
    private long exitTime = 0;

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            // Two presses within 2000 ms exit. A press at 10000 ms gives 10000 − 0 > 2000, so the
            // toast shows and exitTime becomes 10000; a press at 11500 gives 1500, which finishes
            // every activity. Returning true consumes the key so default handling does not close
            // the activity.
            if ((System.currentTimeMillis() - exitTime) > 2000) {
                Toast.makeText(getApplicationContext(), "再按一次退出程序",
                        Toast.LENGTH_SHORT).show();
                exitTime = System.currentTimeMillis();
            } else {
                myApplication.finishAllActiv();
            }
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Only RESULT_OK results are handled, and only the forget-password request acts on them,
        // replaying the entrance animation after the down animation played before leaving.
        if (resultCode == RESULT_OK) {
            switch (requestCode) {
                case EntityUtil.INTENT_TO_FORGET:
                    startUpAnim();
                    break;

                default:
                    break;
            }
        }
    }

    private void startUpAnim() {
        // Each view gets a value that steps by 50, from the bottom bar (200) to the title (0);
        // startDownAnim uses the same values in the reverse order.
        AnimUtil.startUpAnim(LoginActivity.this, login_bottom, 200);
        AnimUtil.startUpAnim(LoginActivity.this, head_login_btnlay, 150);
        AnimUtil.startUpAnim(LoginActivity.this, head_login_pwdlay, 100);
        AnimUtil.startUpAnim(LoginActivity.this, head_login_namelay, 50);
        AnimUtil.startUpAnim(LoginActivity.this, head_login_topText, 0);
    }

    private void startDownAnim() {
        AnimUtil.startDownAnim(LoginActivity.this, head_login_topText, 200);
        AnimUtil.startDownAnim(LoginActivity.this, head_login_namelay, 150);
        AnimUtil.startDownAnim(LoginActivity.this, head_login_pwdlay, 100);
        AnimUtil.startDownAnim(LoginActivity.this, head_login_btnlay, 50);
        AnimUtil.startDownAnim(LoginActivity.this, login_bottom, 0);
    }

    private void startDownAnimLogin() {
        // Same sequence as startDownAnim, plus the title-bar pieces animated with 0 and 600; the
        // handler field calls this only after a successful login.
        AnimUtil.startDownAnim(LoginActivity.this, head_login_topText, 200);
        AnimUtil.startDownAnim(LoginActivity.this, head_login_namelay, 150);
        AnimUtil.startDownAnim(LoginActivity.this, head_login_pwdlay, 100);
        AnimUtil.startDownAnim(LoginActivity.this, head_login_btnlay, 50);
        AnimUtil.startDownAnim(LoginActivity.this, login_bottom, 0);
        // 标题动画
        AnimUtil.startListRightInAnim(LoginActivity.this, head_login_backbtn, 0,
                600);
        AnimUtil.startLeftListAnimator(LoginActivity.this, head_login_toplist,
                0, 600, R.animator.from_b_to_p);
        AnimUtil.startLeftInLineAnim(LoginActivity.this, head_login_topline, 0,
                600, R.animator.from_b_to_p);

    }

    @Override
    public void onSoftKeyboardShown(boolean isShowing, int softKeyboardHeight) {
        // Updates whichever measurement matches the reported state, then compares the latest pair.
        if (isShowing) {
            mAfterMeasureSize = softKeyboardHeight;
        } else
            mPreMeasureSize = softKeyboardHeight;

        // A rise of more than 150 while showing counts as a real keyboard. For example, pre 100
        // and after 800 give 700, which is saved as "SoftHeight" and hides the bottom bar; after
        // 200 gives 100, so the bar stays visible. Any hidden report shows the bar again.
        if (isShowing && mAfterMeasureSize - mPreMeasureSize > 150) {
            int heightDiff = mAfterMeasureSize - mPreMeasureSize;
            AppUtil.saveShareDate(LoginActivity.this, "SoftHeight", heightDiff);
            login_bottom.setVisibility(View.GONE);
        } else
            login_bottom.setVisibility(View.VISIBLE);

    }

}
