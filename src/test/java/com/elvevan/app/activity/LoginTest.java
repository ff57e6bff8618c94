/*
 * Covers launching and logging in through Robolectric: the first-run chain of guide, video and
 * code screens, login into the main screen, auto-login with a remembered password and switching it
 * off, keyboard-height detection on the login layout, a wrong password, and local input checks.
 * launchToLogin marks the guide as seen in the h_isfirst preferences before starting
 * StartActivity, so the app goes straight to login, and login builds on it to reach MainActivity.
 * The other test classes reuse both helpers.
 */
package com.elvevan.app.activity;

import static com.elvevan.app.AppDriver.*;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.elvevan.app.MyApplication;
import com.elvevan.app.R;
import com.elvevan.app.util.AppUtil;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** 启动与登录：首次启动引导、登录、记住密码自动登录、错误密码、输入检查 */
@RunWith(RobolectricTestRunner.class)
public class LoginTest {

	@Before
	public void setUp() {
		// The server is reset so every test logs in against the same accounts.
		resetServer();
	}

	/** 已看过引导页，启动后进入登录界面 */
	static LoginActivity launchToLogin() {
		// Storing isfirst as true before launch skips the guide; commit writes it synchronously
		// before StartActivity reads it.
		RuntimeEnvironment.getApplication().getSharedPreferences("h_isfirst", 0).edit().putBoolean("isfirst", true).commit();
		Robolectric.buildActivity(StartActivity.class).setup();
		return next(LoginActivity.class);
	}

	/** 从启动界面登录并进入主界面 */
	public static MainActivity login(String mobile, String pwd) {
		LoginActivity login = launchToLogin();
		type(login, R.id.head_login_nameEdit, mobile);
		type(login, R.id.head_login_pwdEdit, pwd);
		click(login, R.id.head_login_loginbtn);
		// next only finds MainActivity if the login succeeded and started it.
		return next(MainActivity.class);
	}

	@Test
	public void firstLaunchShowsGuideThenVideoThenLogin() {
		// With no isfirst flag stored, launching shows the guide first.
		Robolectric.buildActivity(StartActivity.class).setup();
		WelcomeActivity welcome = next(WelcomeActivity.class);
		click(welcome, R.id.welcome_start);
		HomeVedioActivity vedio = next(HomeVedioActivity.class);
		click(vedio, R.id.home_vedio_skip);
		// Skipping the video finishes that screen before the code screen opens.
		assertTrue(vedio.isFinishing());
		Head_HasCodeActivity hasCode = next(Head_HasCodeActivity.class);
		click(hasCode, R.id.head_hascode_login);
		next(LoginActivity.class);
		// Going through the guide stores isfirst as true, so later launches skip it.
		assertTrue(welcome.getSharedPreferences("h_isfirst", 0).getBoolean("isfirst", false));
	}

	@Test
	public void loginReachesMainWithTheServersAccount() {
		MainActivity main = login("13800000001", "123456");
		MyApplication app = (MyApplication) main.getApplication();
		assertEquals("张伟", app.getUser_name());
		assertFalse(app.getUser_token().isEmpty());
		// 聊天服务以 hx_name 和 hx_pwd 的 MD5 登录
		assertEquals(app.getChatMyName(), com.easemob.chat.EMChatManager.getInstance().getCurrentUser());
		// Without the remember box clicked, loginisMind stays false.
		assertFalse(AppUtil.getShareBoo(main, "loginisMind"));
		// 未记住密码：下次启动不自动登录
		Robolectric.buildActivity(StartActivity.class).setup();
		LoginActivity login = next(LoginActivity.class);
		// Without a remembered password, the next launch stops at login with an empty password
		// field.
		assertEquals("", ((TextView) login.findViewById(R.id.head_login_pwdEdit)).getText().toString());
	}

	@Test
	public void rememberedPasswordLogsInByItselfUntilRememberIsTurnedOff() {
		LoginActivity login = launchToLogin();
		type(login, R.id.head_login_nameEdit, "13800000001");
		type(login, R.id.head_login_pwdEdit, "123456");
		// Clicking the box turns remembering on, so the password is stored under loginpwd after
		// login.
		click(login, R.id.head_login_mind);
		click(login, R.id.head_login_loginbtn);
		next(MainActivity.class);
		Context context = RuntimeEnvironment.getApplication();
		assertEquals("123456", AppUtil.getShareDate(context, "loginpwd"));

		Robolectric.buildActivity(StartActivity.class).setup();
		// With the password stored, a relaunch goes straight to MainActivity.
		next(MainActivity.class);

		// 登录页上取消“记住密码”再登录：保存的密码随之清除
		login = Robolectric.buildActivity(LoginActivity.class).setup().get();
		// A login screen built directly is pre-filled with the saved password.
		assertEquals("123456", text(login, R.id.head_login_pwdEdit));
		// A second click on the box turns remembering off again.
		click(login, R.id.head_login_mind);
		click(login, R.id.head_login_loginbtn);
		next(MainActivity.class);
		// Logging in with remembering off clears the saved password.
		assertEquals("", AppUtil.getShareDate(context, "loginpwd"));
	}

	@Test
	public void keyboardHeightIsSavedOnlyWhenTheKeyboardClearlyOpens() {
		LoginActivity login = launchToLogin();
		View root = login.findViewById(R.id.test_view), bottom = login.findViewById(R.id.login_bottom);
		// The view's laid-out size is read first; each layout call below shrinks only its height
		// to mimic a keyboard opening.
		int w = root.getWidth(), h = root.getHeight();
		// 软键盘弹出时窗口变矮；变化不超过150像素不算
		root.layout(0, 0, w, h - 100);
		assertEquals(0, AppUtil.getShareDate2(login, "SoftHeight"));
		assertEquals(View.VISIBLE, bottom.getVisibility());
		// A 300 px drop counts as an open keyboard: 300 is saved as SoftHeight and the bottom bar
		// is hidden.
		root.layout(0, 0, w, h - 300);
		assertEquals(300, AppUtil.getShareDate2(login, "SoftHeight"));
		assertEquals(View.GONE, bottom.getVisibility());
		// Restoring the full height shows the bottom bar again.
		root.layout(0, 0, w, h);
		assertEquals(View.VISIBLE, bottom.getVisibility());
	}

	@Test
	public void wrongPasswordShowsServerMessageAndStays() {
		LoginActivity login = launchToLogin();
		type(login, R.id.head_login_nameEdit, "13800000001");
		type(login, R.id.head_login_pwdEdit, "999999");
		click(login, R.id.head_login_loginbtn);
		// The server's message arrives asynchronously, so waitToast waits for it.
		assertEquals("密码错误", waitToast());
		assertFalse(login.isFinishing());
		// No activity was started, so the user stays on login.
		assertNull(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());
	}

	@Test
	public void emptyOrMalformedInputRefusedBeforeAnyRequest() {
		LoginActivity login = launchToLogin();
		// The name is checked first, then the password, then the account format, each with its own
		// toast.
		click(login, R.id.head_login_loginbtn);
		assertEquals("请输入用户名", lastToast());
		type(login, R.id.head_login_nameEdit, "13800000001");
		click(login, R.id.head_login_loginbtn);
		assertEquals("请输入密码", lastToast());
		type(login, R.id.head_login_nameEdit, "2380000");
		type(login, R.id.head_login_pwdEdit, "123456");
		click(login, R.id.head_login_loginbtn);
		assertEquals("请输入正确的帐号", lastToast());
		// Because every case is refused locally, no screen change follows any of them.
		assertNull(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());
	}
}
