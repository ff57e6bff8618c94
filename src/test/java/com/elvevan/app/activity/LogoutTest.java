/*
 * Exercises ending a session: logging out from the help tab, a token the server no longer knows, a
 * kick from another device signalled through the chat library's connection listeners, and removal
 * of the main screen's listener when it is destroyed. Logging in with remember on makes clearing
 * the stored password visible afterwards. The listener tests reach the private connectionListeners
 * list of EMChatManager by reflection and take its last entry as the one the main screen
 * registered.
 */
package com.elvevan.app.activity;

import static com.elvevan.app.AppDriver.*;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Context;

import com.easemob.EMConnectionListener;
import com.easemob.chat.EMChatManager;
import com.elvevan.app.MyApplication;
import com.elvevan.app.R;
import com.elvevan.app.util.AppUtil;
import com.elvevan.app.util.JsonUtil;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;

import java.lang.reflect.Field;
import java.util.List;

import stub.server.StubServer;

/** 退出帐号、被其他设备顶下线、失效的令牌 */
@RunWith(RobolectricTestRunner.class)
public class LogoutTest {

	@Before
	public void setUp() {
		// The server is reset so tokens from earlier tests are gone.
		resetServer();
	}

	/** 记住密码登录 */
	static MainActivity loginRemembered() {
		LoginActivity login = LoginTest.launchToLogin();
		type(login, R.id.head_login_nameEdit, "13800000001");
		type(login, R.id.head_login_pwdEdit, "123456");
		// Remembering is switched on so the tests can see the stored password being cleared.
		click(login, R.id.head_login_mind);
		click(login, R.id.head_login_loginbtn);
		return next(MainActivity.class);
	}

	/** 记住密码登录，进入帮助页 */
	static MainActivity loginToHelp() {
		MainActivity main = loginRemembered();
		openTab(main, R.id.mainleft_fragHelp);
		// The help fragment is added asynchronously, so the test waits until the logout button
		// exists and is shown.
		waitUntil("the help tab", () -> main.findViewById(R.id.help_logoutBtn) != null && main.findViewById(R.id.help_logoutBtn).isShown());
		return main;
	}

	@Test
	public void logoutDropsTheTokenClearsTheSavedLoginAndOpensLogin() {
		MainActivity main = loginToHelp();
		MyApplication app = (MyApplication) main.getApplication();
		// The token and user id are kept so the server can be asked about the token after logout.
		String token = app.getUser_token(), uid = app.getUser_id();
		click(main, R.id.help_logoutBtn);
		AlertDialog confirm = ShadowAlertDialog.getLatestAlertDialog();
		assertEquals("是否退出帐号？", shadowOf(confirm).getMessage().toString());
		confirm.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
		LoginActivity login = next(LoginActivity.class);
		// The login screen is opened with the isLogout extra set.
		assertTrue(login.getIntent().getBooleanExtra("isLogout", false));
		assertEquals("退出成功", lastToast());
		assertTrue(main.isFinishing());
		Context context = RuntimeEnvironment.getApplication();
		// Logout clears the stored password but leaves the remember flag true.
		assertEquals("", AppUtil.getShareDate(context, "loginpwd"));
		assertTrue(AppUtil.getShareBoo(context, "loginisMind"));
		assertNull(EMChatManager.getInstance().getCurrentUser());
		// 服务器已作废该令牌
		assertEquals("101", JsonUtil.getUserInfoOBJ(token, uid).getRet_code());
	}

	@Test
	public void aTokenTheServerNoLongerKnowsIsRefusedWithItsMessage() {
		MainActivity main = loginToHelp();
		// 服务器重启，登录状态全部失效
		StubServer.reset();
		assertEquals("登录已失效，请重新登录", toastAfterClick(main, R.id.help_accSet));
		// The refusal starts no new screen.
		assertNull(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());
	}

	@Test
	public void loggedInOnAnotherDeviceClearsThePasswordAndReturnsToLogin() throws Exception {
		MainActivity main = loginRemembered();
		// 聊天服务器通知帐号在其他设备登录（替身自己不会产生此事件）
		Field f = EMChatManager.class.getDeclaredField("connectionListeners");
		f.setAccessible(true);
		List<EMConnectionListener> listeners = (List<EMConnectionListener>) f.get(EMChatManager.getInstance());
		// The last listener is the one the main screen added; the disconnect code passed here is
		// the one the test expects to lead to the other-device message.
		listeners.get(listeners.size() - 1).onDisconnected(-1014);
		LoginActivity login = next(LoginActivity.class);
		assertEquals("该账户已在其他设备登陆", lastToast());
		assertTrue(main.isFinishing());
		// Being pushed off clears the password but keeps the account name for the login screen.
		assertEquals("", AppUtil.getShareDate(login, "loginpwd"));
		assertEquals("13800000001", AppUtil.getShareDate(login, "loginname"));
	}

	@Test
	public void aDestroyedMainScreenNoLongerListensToTheChat() throws Exception {
		LoginActivity login = LoginTest.launchToLogin();
		type(login, R.id.head_login_nameEdit, "13800000001");
		type(login, R.id.head_login_pwdEdit, "123456");
		click(login, R.id.head_login_loginbtn);
		// MainActivity is built from the intent the login started, so the test controls its
		// lifecycle.
		ActivityController<MainActivity> main = Robolectric.buildActivity(MainActivity.class, nextIntent()).setup();
		Field f = EMChatManager.class.getDeclaredField("connectionListeners");
		f.setAccessible(true);
		List<EMConnectionListener> listeners = (List<EMConnectionListener>) f.get(EMChatManager.getInstance());
		// The listener the new main screen registered is the last one in the list.
		EMConnectionListener own = listeners.get(listeners.size() - 1);
		// 主界面被销毁（如旋转屏幕或被系统回收）后，聊天管理器不再持有它的监听
		main.pause().stop().destroy();
		// After destroy the listener is gone, so the chat manager no longer holds the screen.
		assertFalse(listeners.contains(own));
	}
}
