/*
 * Drives the registration flow that starts from the login screen's code entry, using Robolectric
 * and the stub server. The static helpers chain openHasCode, then inputCode, then fillRegist, and
 * each returns the next screen for the following step. Tests branch from that chain: a card code
 * ends on the personal-data screen and then main, and a family code goes straight to main. Other
 * tests check that bad codes, phones, SMS codes and existing accounts are refused with the
 * server's messages, and that the SMS broadcast receiver is registered. Each test starts from
 * resetServer, so codes and numbers used in one test do not carry into another.
 */
package com.elvevan.app.activity;

import static com.elvevan.app.AppDriver.*;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.DatePickerDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.text.method.PasswordTransformationMethod;
import android.util.Log;
import android.widget.TextView;

import com.elvevan.app.MyApplication;
import com.elvevan.app.R;
import com.elvevan.app.entity.MemInfoObj;
import com.elvevan.app.util.AppUtil;
import com.elvevan.app.util.JsonUtil;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLog;

/** 授权码、注册绑定、首次填写个人资料（登录页“授权码”入口起） */
@RunWith(RobolectricTestRunner.class)
public class RegistTest {

	@Before
	public void setUp() {
		// Restores the stub server before each test, so registrations and codes consumed by one
		// test do not affect the next.
		resetServer();
	}

	/** 登录页的授权码入口（请求码126）打开“是否已有授权码” */
	static Head_HasCodeActivity openHasCode() {
		LoginActivity login = LoginTest.launchToLogin();
		click(login, R.id.head_login_code);
		return next(Head_HasCodeActivity.class);
	}

	/**
	 * Answers "yes", types the code and submits it, then expects the registration screen. It suits
	 * only accepted codes; the refused-code test drives the input screen itself instead.
	 */
	static Head_RegistActivity inputCode(Head_HasCodeActivity hasCode, String code) {
		click(hasCode, R.id.head_hascode_yes);
		Head_InputCodeActivity input = next(Head_InputCodeActivity.class);
		type(input, R.id.headinput_vcardEdit, code);
		click(input, R.id.head_inputCodeGo);
		return next(Head_RegistActivity.class);
	}

	/** 填手机号、取短信验证码（验证码由替身服务器记在日志里），再填验证码和密码 */
	static void fillRegist(final Head_RegistActivity regist, String mobile, String pwd) throws Exception {
		type(regist, R.id.headRegist_phoneEdit, mobile);
		// The SMS request must succeed first, because smsCode reads the code the stub recorded for
		// this mobile.
		assertEquals("验证码已发送，请注意查收", toastAfterClick(regist, R.id.head_regist_codeText));
		type(regist, R.id.headRegist_codeEdit, smsCode(mobile));
		type(regist, R.id.headRegist_pwdEdit, pwd);
	}

	@Test
	public void cardCodeRegistersBindsLogsInAndSavesPersonalData() throws Exception {
		Head_HasCodeActivity hasCode = openHasCode();
		Head_RegistActivity regist = inputCode(hasCode, "V2026 0003");
		// The code typed as "V2026 0003" arrives as V20260003 with type V, so the input screen
		// drops the space and passes the leading letter as the type.
		assertEquals("V20260003", regist.getIntent().getStringExtra("vcard"));
		assertEquals("V", regist.getIntent().getStringExtra("type"));

		fillRegist(regist, "13900000011", "abc123");
		// 60秒倒计时
		TextView codeText = (TextView) regist.findViewById(R.id.head_regist_codeText);
		// After a successful request the code button's text becomes a countdown beginning with
		// 请等待.
		assertTrue(codeText.getText().toString().startsWith("请等待"));
		// 密码可显示、可隐藏
		TextView pwd = (TextView) regist.findViewById(R.id.headRegist_pwdEdit);
		// Each click toggles the mode: the first click removes the PasswordTransformationMethod to
		// show the password, and the second puts it back.
		click(regist, R.id.isShowPassWord_click);
		assertFalse(pwd.getTransformationMethod() instanceof PasswordTransformationMethod);
		click(regist, R.id.isShowPassWord_click);
		assertTrue(pwd.getTransformationMethod() instanceof PasswordTransformationMethod);

		// A card-code registration submits into the personal-data screen rather than main, unlike
		// the family-code case below.
		click(regist, R.id.head_regist_loginRelay);
		Head_PersonalDataActivity perData = next(Head_PersonalDataActivity.class);
		MyApplication app = (MyApplication) perData.getApplication();
		// 绑定后自动登录：令牌、记住的帐号密码、聊天登录
		assertEquals(app.getUser_token(), perData.getIntent().getStringExtra("user_token"));
		assertEquals("13900000011", AppUtil.getShareDate(perData, "loginname"));
		assertEquals("abc123", AppUtil.getShareDate(perData, "loginpwd"));
		assertEquals(app.getChatMyName(), com.easemob.chat.EMChatManager.getInstance().getCurrentUser());

		type(perData, R.id.headPerData_name, "赵敏");
		click(perData, R.id.headPerData_sex);
		// Item 1 of the sex list is the one the server later reports as 女.
		shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(1);
		click(perData, R.id.headPerData_birth);
		DatePickerDialog date = (DatePickerDialog) ShadowDialog.getLatestDialog();
		// DatePicker months are zero-based, so month 4 is May, which is why the server later
		// returns 1990/05/20.
		date.updateDate(1990, 4, 20);
		date.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		// Lets the date callback post its result before the other fields are typed.
		idle();
		type(perData, R.id.headPerData_height, "165");
		type(perData, R.id.headPerData_weight, "52");
		click(perData, R.id.headPerData_commit);
		next(MainActivity.class);

		// All three screens of the flow are finishing once main opens, so back does not lead into
		// registration again.
		for (android.app.Activity a : new android.app.Activity[] { hasCode, regist, perData })
			assertTrue(a.isFinishing());
		assertEquals("赵敏", app.getUser_name());
		// 服务器记下了资料，之后的 GET_MEM_INFO 返回它们
		MemInfoObj info = JsonUtil.getMemInfoObj(app.getUser_token(), app.getUser_id(), app.getUser_id());
		assertEquals("赵敏", info.getName());
		assertEquals("女", info.getSex());
		assertEquals("1990/05/20", AppUtil.timeStamp2Date(info.getBirthday(), "yyyy/MM/dd"));
		assertEquals("165", info.getHeight());
		assertEquals("52", info.getWeight());
	}

	@Test
	public void familyCodeGoesStraightToMainAsTheMember() throws Exception {
		Head_RegistActivity regist = inputCode(openHasCode(), "F51736208");
		assertEquals("F", regist.getIntent().getStringExtra("type"));
		fillRegist(regist, "13800000004", "lina88");
		click(regist, R.id.head_regist_loginRelay);
		MainActivity main = next(MainActivity.class);
		// The family code binds to an existing member, so the app's user id becomes that member's
		// 10002 instead of a new account's.
		assertEquals("10002", ((MyApplication) main.getApplication()).getUser_id());
		assertTrue(regist.isFinishing());
	}

	@Test
	public void unknownOrUsedCardRefusedWithServerMessage() {
		Head_HasCodeActivity hasCode = openHasCode();
		click(hasCode, R.id.head_hascode_yes);
		final Head_InputCodeActivity input = next(Head_InputCodeActivity.class);
		type(input, R.id.headinput_vcardEdit, "V99999999");
		assertEquals("激活码不存在", toastAfterClick(input, R.id.head_inputCodeGo));
		type(input, R.id.headinput_vcardEdit, "V20260001");
		assertEquals("该激活码已被使用", toastAfterClick(input, R.id.head_inputCodeGo));
		// Checked after both refusals: neither code started any activity.
		assertNull(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());

		// “直接登录”回到登录页
		click(hasCode, R.id.head_hascode_login);
		next(LoginActivity.class);
	}

	@Test
	public void malformedPhoneRefusedBySmsAndRegister() {
		Head_HasCodeActivity hasCode = openHasCode();
		click(hasCode, R.id.head_hascode_no);
		final Head_RegistActivity regist = next(Head_RegistActivity.class);
		// Answering "no" skips the code input, and the registration screen is told its origin
		// through the from extra.
		assertEquals("Head_HasCodeActivity", regist.getIntent().getStringExtra("from"));
		// Seven digits fail the phone check both for the SMS request and on submit, giving the
		// same message each time.
		type(regist, R.id.headRegist_phoneEdit, "1234567");
		assertEquals("请输入正确的手机号", toastAfterClick(regist, R.id.head_regist_codeText));
		type(regist, R.id.headRegist_codeEdit, "123456");
		type(regist, R.id.headRegist_pwdEdit, "abc123");
		assertEquals("请输入正确的手机号", toastAfterClick(regist, R.id.head_regist_loginRelay));
		assertNull(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());
	}

	@Test
	public void wrongSmsCodeAndExistingAccountRefused() throws Exception {
		Head_HasCodeActivity hasCode = openHasCode();
		click(hasCode, R.id.head_hascode_no);
		final Head_RegistActivity regist = next(Head_RegistActivity.class);
		fillRegist(regist, "13900000012", "abc123");
		String code = smsCode("13900000012");
		// Picks a code certain to differ from the real one: 111111 if the real code is 000000,
		// otherwise 000000.
		type(regist, R.id.headRegist_codeEdit, code.equals("000000") ? "111111" : "000000");
		assertEquals("验证码错误", toastAfterClick(regist, R.id.head_regist_loginRelay));

		// 已注册的手机号不能再注册，原密码不变
		fillRegist(regist, "13800000001", "newpwd1");
		assertEquals("该手机号已注册", toastAfterClick(regist, R.id.head_regist_loginRelay));
		assertNull(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());
		// Logging in with the seeded password 123456 still returns ret_code 0, so the refused
		// attempt did not change it to newpwd1.
		assertEquals("0", JsonUtil.getLoginJson("13800000001", "123456", "android", "1").getRet_code());
	}

	@Test
	public void smsReceiverRegisteredAndLogsOnIncomingSms() {
		Intent sms = new Intent("android.provider.Telephony.SMS_RECEIVED");
		// Exactly one manifest receiver matches SMS_RECEIVED.
		assertEquals(1, RuntimeEnvironment.getApplication().getPackageManager().queryBroadcastReceivers(sms, 0).size());
		RuntimeEnvironment.getApplication().sendBroadcast(sms);
		idle();
		boolean logged = false;
		for (ShadowLog.LogItem item : ShadowLog.getLogsForTag("广播"))
			logged |= item.type == Log.WARN && item.msg.equals("广播");
		assertTrue(logged);
	}
}
