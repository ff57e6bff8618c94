/*
 * Covers password reset from the login page. An SMS code is requested for a known mobile, the code
 * the server sent is read back with smsCode, and a new password is set on the forgot-password
 * page. The login page then shows which password the server accepts afterwards.
 */
package com.elvevan.app.activity;

import static com.elvevan.app.AppDriver.*;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;

import com.elvevan.app.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** 忘记密码：登录页进入，短信验证码重设密码，回到登录页用新密码登录 */
@RunWith(RobolectricTestRunner.class)
public class ForgetPwdTest {

	@Before
	public void setUp() {
		resetServer();
	}

	/**
	 * Shared first steps: open the page, enter the mobile, and check that the server confirmed
	 * sending the SMS code.
	 */
	static ForgetPwdActivity openForget(LoginActivity login) {
		click(login, R.id.head_login_forget);
		ForgetPwdActivity forget = next(ForgetPwdActivity.class);
		type(forget, R.id.forget_phoneEdit, "13800000001");
		assertEquals("验证码已发送，请注意查收", toastAfterClick(forget, R.id.forget_codeText));
		return forget;
	}

	@Test
	public void resetBySmsCodeThenOnlyTheNewPasswordLogsIn() throws Exception {
		LoginActivity login = LoginTest.launchToLogin();
		ForgetPwdActivity forget = openForget(login);
		type(forget, R.id.forget_codeEdit, smsCode("13800000001"));
		type(forget, R.id.forget_pwdEdit, "abc12345");
		assertEquals("密码修改成功，请重新登录", toastAfterClick(forget, R.id.forget_okRelay));
		returnResult(forget, login);
		// The reset page finishes with RESULT_OK, which returnResult hands back to the login page.
		assertEquals(Activity.RESULT_OK, shadowOf(forget).getResultCode());

		type(login, R.id.head_login_nameEdit, "13800000001");
		type(login, R.id.head_login_pwdEdit, "123456");
		// The old password 123456 must now be refused.
		assertEquals("密码错误", toastAfterClick(login, R.id.head_login_loginbtn));
		type(login, R.id.head_login_pwdEdit, "abc12345");
		click(login, R.id.head_login_loginbtn);
		next(MainActivity.class);
	}

	@Test
	public void wrongSmsCodeIsRefusedAndThePasswordStays() throws Exception {
		LoginActivity login = LoginTest.launchToLogin();
		ForgetPwdActivity forget = openForget(login);
		String code = smsCode("13800000001");
		// Chooses a code certain to differ from the one sent: "000000", or "111111" when the real
		// code is "000000".
		type(forget, R.id.forget_codeEdit, code.equals("000000") ? "111111" : "000000");
		type(forget, R.id.forget_pwdEdit, "abc12345");
		assertEquals("验证码错误", toastAfterClick(forget, R.id.forget_okRelay));
		// A refused code keeps the page open so the user can retry.
		assertFalse(forget.isFinishing());

		click(forget, R.id.forget_backbtn);
		returnResult(forget, login);
		type(login, R.id.head_login_nameEdit, "13800000001");
		type(login, R.id.head_login_pwdEdit, "123456");
		// The unchanged password 123456 still logs in.
		click(login, R.id.head_login_loginbtn);
		next(MainActivity.class);
	}
}
