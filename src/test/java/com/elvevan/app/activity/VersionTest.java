/*
 * Checks the update prompt against a version entry the test writes into the stub server.
 * serverVersion sets newcode and mincode before the login screen is launched, and waitDialog polls
 * until an alert dialog exists. A higher newcode with mincode 1 gives a cancellable dialog whose
 * positive button opens the download URL, while mincode 2 gives one that cannot be dismissed.
 * Without serverVersion, the entry left by resetServer makes the help tab's manual check answer
 * with a toast and no dialog.
 */
package com.elvevan.app.activity;

import static com.elvevan.app.AppDriver.*;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;

import com.elvevan.app.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;

import stub.server.StubServer;

/** 版本检查：登录页自动检查、帮助页手动检查；应用的 versionCode 为 1 */
@RunWith(RobolectricTestRunner.class)
public class VersionTest {

	@Before
	public void setUp() {
		resetServer();
	}

	/**
	 * Call after resetServer and before launching the login screen, since the automatic check runs
	 * when that screen opens.
	 */
	static void serverVersion(String newcode, String mincode) {
		StubServer.put("version", "{\"name\":\"1.1\",\"newcode\":\"" + newcode + "\",\"mincode\":\"" + mincode
				+ "\",\"desc\":\"修复已知问题。\",\"url\":\"https://app.clinic-service.example/download/app-1.1.apk\",\"create_time\":\"1770000000\"}");
	}

	static AlertDialog waitDialog() {
		// Polls because the check finishes later than the launch; getLatestAlertDialog stays null
		// until a dialog is created.
		waitUntil("the update dialog", () -> ShadowAlertDialog.getLatestAlertDialog() != null);
		return ShadowAlertDialog.getLatestAlertDialog();
	}

	@Test
	public void loginScreenOffersANewerVersionAndOpensItsDownload() {
		serverVersion("2", "1");
		LoginTest.launchToLogin();
		AlertDialog dialog = waitDialog();
		assertEquals("发现新版本 1.1", shadowOf(dialog).getTitle().toString());
		assertTrue(shadowOf(dialog).isCancelable());
		assertEquals("以后再说", dialog.getButton(DialogInterface.BUTTON_NEGATIVE).getText().toString());
		dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		Intent intent = nextIntent();
		assertEquals(Intent.ACTION_VIEW, intent.getAction());
		assertEquals("https://app.clinic-service.example/download/app-1.1.apk", intent.getDataString());
	}

	@Test
	public void belowTheMinimumVersionTheUpdateCannotBeDismissed() {
		// A mincode equal to newcode, and so above the installed code, turns the prompt into a
		// forced update.
		serverVersion("2", "2");
		LoginTest.launchToLogin();
		AlertDialog dialog = waitDialog();
		assertFalse(shadowOf(dialog).isCancelable());
		assertTrue(shadowOf(dialog).getMessage().toString().startsWith("当前版本过低，请更新后使用。"));
		// “退出”经 MyApplication.finishAllActiv 调用 System.exit(0)，会结束测试所在的 JVM，所以不点
		assertEquals("退出", dialog.getButton(DialogInterface.BUTTON_NEGATIVE).getText().toString());
	}

	@Test
	public void upToDateVersionShowsNoUpdate() {
		MainActivity main = LoginTest.login("13800000001", "123456");
		openTab(main, R.id.mainleft_fragHelp);
		waitUntil("the help tab", () -> main.findViewById(R.id.help_check_new_verson) != null);
		assertEquals("已是最新版本", toastAfterClick(main, R.id.help_check_new_verson));
		// Null means no alert dialog was created at all during this test, not merely that none is
		// showing.
		assertNull(ShadowAlertDialog.getLatestAlertDialog());
	}
}
