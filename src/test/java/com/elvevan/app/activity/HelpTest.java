/*
 * Exercises the help and settings tab after login. It covers version and notices, account info and
 * avatar upload, switching and changing the PIN, PIN checks done by the server, codes sent to
 * members, and the help centre. Tests reach each page from MainActivity through help, account and
 * setPin, then check toasts and what the server returns, mostly via JsonUtil.getLoginJson and
 * getUserInfoOBJ. 13800000003 starts with PIN 1234 switched on, and 13800000001 with none set. The
 * avatar tests write JPEGs carrying an EXIF orientation and measure the image the server then
 * serves.
 */
package com.elvevan.app.activity;

import static com.elvevan.app.AppDriver.*;
import static com.elvevan.app.activity.MembersTest.memberList;
import static com.elvevan.app.activity.MembersTest.openRow;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.DatePickerDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.media.ExifInterface;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.os.Vibrator;
import android.provider.MediaStore;
import android.view.View;
import android.webkit.WebView;
import android.widget.ListView;

import com.elvevan.app.R;
import com.elvevan.app.entity.LoginObj;
import com.elvevan.app.util.AppUtil;
import com.elvevan.app.util.JsonUtil;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;

import stub.server.StubServer;

/** 帮助和设置：帮助页、帐号信息和头像、PIN的开关和修改、服务器验证PIN、已发送的授权码、帮助中心、用户须知 */
@RunWith(RobolectricTestRunner.class)
public class HelpTest {

	@Before
	public void setUp() {
		resetServer();
	}

	@Test
	public void helpTabShowsVersionAndTheUserNotice() {
		MainActivity main = help("13800000001");
		assertTrue(main.helpFragment.isVisible());
		// The notice HTML is read back through html, which returns the data of the WebView's last
		// loadDataWithBaseURL call.
		assertEquals("Version 1.0", text(main, R.id.Version));
		click(main, R.id.help_userKnow);
		Help_UserNoticeActivity notice = next(Help_UserNoticeActivity.class);
		assertEquals("用户须知", text(notice, R.id.help_helpNotice_topText));
		assertTrue(html(notice, R.id.help_helpNotice_webView).contains("不能代替医院面诊"));
	}

	@Test
	public void accountShowsWhatTheServerHolds() {
		Help_AccInfoActivity acc = account(help("13800000001"));
		assertEquals("张伟", text(acc, R.id.help_accinfo_username));
		// The mobile is masked so only its first three and last four digits show.
		assertEquals("138****0001", text(acc, R.id.help_accinfo_mobile));
		// The expected birthday is formatted by the app's own helper from the server's timestamp,
		// so the test does not fix a time zone conversion.
		assertEquals(AppUtil.timeStamp2Date("479404800", "yyyy/MM/dd"), text(acc, R.id.help_accinfo_birthday));
		assertEquals("男", text(acc, R.id.help_accinfo_sex));
		assertEquals("V20260001", text(acc, R.id.help_accinfo_code));
		assertTrue(text(acc, R.id.card_service).contains("家庭尊享版"));
		assertEquals("4", text(acc, R.id.help_accinfo_quota));
		assertEquals("1", text(acc, R.id.help_accinfo_quoto));
		// Sub-accounts are shown as a count followed by their names joined with '/'.
		assertEquals("3名  李娜/张小明/张建国", text(acc, R.id.help_accinfo_subs));
		assertEquals("1名  张建国", text(acc, R.id.help_accinfo_activate));
	}

	@Test
	@GraphicsMode(GraphicsMode.Mode.NATIVE)
	public void newAvatarIsTurnedUprightAndKeptByTheServer() throws Exception {
		ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
		List<String> photos = media();
		MainActivity main = help("13800000001");
		Help_AccInfoActivity acc = account(main);

		// 相册里一张横向照片，EXIF 记着要转90度
		photos.add(jpeg(new File(acc.getCacheDir(), "gallery.jpg"), 80, 40, ExifInterface.ORIENTATION_ROTATE_90).getPath());
		click(acc, R.id.help_accinfo_headlay);
		// The header tap opens a dialog with gallery and camera choices; select_photo is the
		// gallery choice, checked by ACTION_PICK below.
		click(ShadowDialog.getLatestDialog().findViewById(R.id.select_photo));
		Intent gallery = nextIntent();
		assertEquals(Intent.ACTION_PICK, gallery.getAction());
		// The picked image comes back as a media store content URI, which the app must resolve to
		// a file before uploading.
		shadowOf(acc).receiveResult(gallery, Activity.RESULT_OK,
				new Intent().setData(Uri.withAppendedPath(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, "7")));
		assertEquals("保存成功", waitToast());
		assertArrayEquals(new int[] { 40, 80 }, avatarSize());

		// 相机拍一张，转270度
		click(acc, R.id.help_accinfo_headlay);
		click(ShadowDialog.getLatestDialog().findViewById(R.id.creat_photo));
		Intent camera = nextIntent();
		assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, camera.getAction());
		// A 60x20 shot tagged ROTATE_270 likewise comes back as 20x60.
		jpeg(new File(((Uri) camera.getParcelableExtra(MediaStore.EXTRA_OUTPUT)).getPath()), 60, 20,
				ExifInterface.ORIENTATION_ROTATE_270);
		// Reset so waitToast sees the second 保存成功 and not the first.
		ShadowToast.reset();
		shadowOf(acc).receiveResult(camera, Activity.RESULT_OK, null);
		assertEquals("保存成功", waitToast());
		assertArrayEquals(new int[] { 20, 60 }, avatarSize());
	}

	@Test
	@GraphicsMode(GraphicsMode.Mode.NATIVE)
	public void avatarWithoutAPathOrFromACameraOpenAcrossARestartIsHandled() throws Exception {
		ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
		media();
		MainActivity main = help("13800000001");
		click(main, R.id.help_accSet);
		Intent open = nextIntent();
		// Built with a controller, and with the intent kept, so restart can rebuild the same
		// activity later.
		ActivityController<Help_AccInfoActivity> controller = Robolectric.buildActivity(Help_AccInfoActivity.class, open).setup();
		Help_AccInfoActivity acc = controller.get();

		// 媒体库查不到所选的图片（空结果）
		click(acc, R.id.help_accinfo_headlay);
		click(ShadowDialog.getLatestDialog().findViewById(R.id.select_photo));
		shadowOf(acc).receiveResult(nextIntent(), Activity.RESULT_OK,
				new Intent().setData(Uri.withAppendedPath(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, "9")));
		assertEquals("图片没找到", lastToast());

		// 相机打开期间进程被回收：界面按保存的状态重建，拍好的照片仍被读到
		click(acc, R.id.help_accinfo_headlay);
		click(ShadowDialog.getLatestDialog().findViewById(R.id.creat_photo));
		Intent camera = nextIntent();
		jpeg(new File(((Uri) camera.getParcelableExtra(MediaStore.EXTRA_OUTPUT)).getPath()), 60, 20, ExifInterface.ORIENTATION_NORMAL);
		// The JPEG already exists at the camera output path, so the rebuilt activity must recover
		// that path from its saved state.
		Help_AccInfoActivity restored = restart(controller, Help_AccInfoActivity.class, open);
		ShadowToast.reset();
		// The result goes straight to onActivityResult with the activity's own camera request
		// code, as it would after a real restart.
		shadowOf(restored).callOnActivityResult(Help_AccInfoActivity.REQUEST_CODE_HEADIMGPHONE, Activity.RESULT_OK, null);
		assertEquals("保存成功", waitToast());
	}

	@Test
	public void birthAndSexChangeOnlyAfterTheServerChecksThePin() {
		MainActivity main = help("13800000003");
		Help_AccInfoActivity acc = account(main);
		String birthday = text(acc, R.id.help_accinfo_birthday);
		// 错误的或取消的验证不打开选择框
		click(acc, R.id.help_accinfo_birthLay);
		PinInfoActivity check = next(PinInfoActivity.class);
		// A wrong PIN is judged by the server and leaves isPinTure false, so no picker opens.
		enterPin(check, "1111");
		assertEquals("PIN码错误", waitToast());
		returnResult(check, acc);
		assertFalse(acc.isPinTure);
		click(acc, R.id.help_accinfo_sexLay);
		check = next(PinInfoActivity.class);
		// Backing out of the check page opens nothing either.
		click(check, R.id.help_pinsele_backBtn);
		returnResult(check, acc);
		assertFalse(acc.isFinishing());
		assertNull(ShadowAlertDialog.getLatestAlertDialog());

		click(acc, R.id.help_accinfo_birthLay);
		check = next(PinInfoActivity.class);
		enterPin(check, "1234");
		returnResult(check, acc);
		assertTrue(acc.isPinTure);
		DatePickerDialog picker = (DatePickerDialog) ShadowAlertDialog.getLatestAlertDialog();
		// DatePicker months are zero-based, hence the +1 when comparing with the yyyy/MM/dd text
		// on the page.
		assertEquals(birthday, String.format("%d/%02d/%02d", picker.getDatePicker().getYear(),
				picker.getDatePicker().getMonth() + 1, picker.getDatePicker().getDayOfMonth()));
		// (1985, 2, 9) is 9 March 1985, read back below as 1985/03/09.
		picker.updateDate(1985, 2, 9);
		ShadowToast.reset();
		click(picker.getButton(DialogInterface.BUTTON_POSITIVE));
		assertEquals("成功", waitToast());

		click(acc, R.id.help_accinfo_sexLay);
		check = next(PinInfoActivity.class);
		enterPin(check, "1234");
		returnResult(check, acc);
		ShadowToast.reset();
		// Item 0 of the sex list is 男.
		HealthTest.pick(0);
		assertEquals("成功", waitToast());

		click(acc, R.id.accinfo_backbtn);
		// Reopening the account page reads from the server, showing that both changes were saved
		// there.
		acc = account(main);
		assertEquals("1985/03/09", text(acc, R.id.help_accinfo_birthday));
		assertEquals("男", text(acc, R.id.help_accinfo_sex));
	}

	@Test
	public void pinSwitchedOffNoLongerGatesMembersAndHealth() {
		MainActivity main = help("13800000003");
		Help_SetPinActivity set = setPin(main);
		assertEquals("已开启", text(set, R.id.help_setPin_switchText));
		click(set, R.id.help_setPin_switch);
		// Switching an enabled PIN off first asks for the current PIN, 1234.
		HelpPinInputActivity pin = next(HelpPinInputActivity.class);
		enterPin(pin, "1234");
		returnResult(pin, set);
		assertEquals("PIN已关闭", waitToast());
		assertEquals("已关闭", text(set, R.id.help_setPin_switchText));
		// After switching off, the server's login reply reports is_pin "2"; turning it on again
		// below brings back "1".
		assertEquals("2", JsonUtil.getLoginJson("13800000003", "123456", "android", "1").getIs_pin());
		click(set, R.id.help_setPin_Back);
		returnResult(set, main);

		openTab(main, R.id.mainleft_fragMem);
		assertTrue(main.myMemInFragment.isVisible());
		openTab(main, R.id.mainleft_fragHealth);
		assertTrue(main.myHealthInFragment.isVisible());
		// With the PIN off, both tabs open directly and no PIN page is started.
		assertNull(shadowOf(main).getNextStartedActivity());

		// 再打开：不需要验证
		set = setPin(main);
		// Turning the PIN back on needs no check and answers at once with a toast.
		assertEquals("PIN已开启", toastAfterClick(set, R.id.help_setPin_switch));
		assertEquals("1", JsonUtil.getLoginJson("13800000003", "123456", "android", "1").getIs_pin());
	}

	@Test
	public void changePinRefusesAWrongOldPinAndAConfirmThatDoesNotMatch() {
		MainActivity main = help("13800000003");
		Help_SetPinActivity set = setPin(main);
		click(set, R.id.help_setPin_change);
		HelpPinInputActivity pin = next(HelpPinInputActivity.class);
		// 4321 is not the current PIN 1234, so the entry is refused and the device vibrates for
		// 300 ms.
		enterPin(pin, "4321");
		assertEquals("PIN输入错误", waitToast());
		assertEquals(300, shadowOf((Vibrator) pin.getSystemService(Context.VIBRATOR_SERVICE)).getMilliseconds());
		// 第四位按下300毫秒后才检查；其间按的删除不影响这次检查
		enterPin(pin, "123");
		// The full sequence is: old PIN 123 then 4, new PIN 5678, mismatched confirmation 5679,
		// new PIN 5678 again, confirmation 567 then 8.
		fourthThenDelete(pin, R.id.help_pinsele_num4);
		enterPin(pin, "5678");
		ShadowToast.reset();
		enterPin(pin, "5679");
		assertEquals("两次输入密码不一致", waitToast());
		ShadowToast.reset();
		enterPin(pin, "5678");
		enterPin(pin, "567");
		fourthThenDelete(pin, R.id.help_pinsele_num8);
		assertEquals("设置成功", waitToast());
		returnResult(pin, set);
		LoginObj again = JsonUtil.getLoginJson("13800000003", "123456", "android", "1");
		// The server now holds 5678 with the PIN switched on.
		assertEquals("5678", again.getPin());
		assertEquals("1", again.getIs_pin());
	}

	@Test
	public void firstPinFromTheSettingsIsOnHereAndOnTheServer() {
		MainActivity main = help("13800000001");
		Help_SetPinActivity set = setPin(main);
		// This account has no PIN, so the switch opens setup, where the same PIN is typed twice.
		assertEquals("未设置", text(set, R.id.help_setPin_switchText));
		click(set, R.id.help_setPin_switch);
		HelpPinInputActivity pin = next(HelpPinInputActivity.class);
		enterPin(pin, "2468");
		enterPin(pin, "2468");
		assertEquals("设置成功", waitToast());
		returnResult(pin, set);
		assertEquals("已开启", text(set, R.id.help_setPin_switchText));
		LoginObj again = JsonUtil.getLoginJson("13800000001", "123456", "android", "1");
		assertEquals("1", again.getIs_pin());
		assertEquals("2468", again.getPin());
	}

	@Test
	public void sentCodesListTheCodesSentToMembers() throws Exception {
		MainActivity main = memberList();
		MemPerDataWhichActivity which = openRow(main, 2);
		// Row 2 is 张小明, the member whose code is sent here.
		click(which, R.id.perdata_sendCode2);
		MemSendCodeActivity send = next(MemSendCodeActivity.class);
		type(send, R.id.memSendCode_phoneEdit, "13900000008");
		click(send, R.id.memSendCode_send);
		assertEquals("激活码已发送", waitToast());

		openTab(main, R.id.mainleft_fragHelp);
		click(main, R.id.help_sendCode);
		Help_SendedPinActivity sent = next(Help_SendedPinActivity.class);
		ListView lv = (ListView) sent.findViewById(R.id.help_sendedPin_listView);
		waitUntil("the sent codes", () -> lv.getAdapter() != null);
		List<String> rows = new ArrayList<String>();
		for (int i = 0; i < lv.getAdapter().getCount(); i++) {
			View row = lv.getAdapter().getView(i, null, lv);
			rows.add(text(row, R.id.adapter_sendedPin_name) + " " + text(row, R.id.adapter_sendedPin_card));
		}
		// 数据里已有发给张建国和李娜的码
		assertEquals(3, rows.size());
		// The new row's code is whatever the server texted to 13900000008, read back from the
		// StubServer.
		assertTrue(rows.contains("张小明 " + StubServer.lastSmsCode("13900000008")));
		assertTrue(rows.contains("李娜 F51736208"));
	}

	@Test
	public void helpCentreShowsAboutTakesFeedbackAndCallsTheHotline() {
		MainActivity main = help("13800000001");
		click(main, R.id.help_helpCenter);
		Help_helpCenterActivity centre = next(Help_helpCenterActivity.class);
		click(centre, R.id.help_about);
		Help_aboutActivity about = next(Help_aboutActivity.class);
		assertEquals("关于帮卡", text(about, R.id.help_helpAbout_topText));
		assertEquals("Version 1.0", text(about, R.id.Version));
		assertTrue(html(about, R.id.help_helpAbout_webView).contains("家庭健康服务卡"));

		click(centre, R.id.help_helpCen_suggest);
		Help_SuggestActivity suggest = next(Help_SuggestActivity.class);
		// An empty suggestion is refused before anything is submitted.
		click(suggest, R.id.help_suggest_submit);
		assertEquals("请输入您的意见或建议", lastToast());
		type(suggest, R.id.help_suggest_edit, "希望增加用药提醒");
		assertEquals("提交成功，感谢您的反馈", toastAfterClick(suggest, R.id.help_suggest_submit));
		returnResult(suggest, centre);

		click(centre, R.id.tel_to_service);
		// The hotline asks for confirmation first; only the positive button starts the call.
		AlertDialog confirm = (AlertDialog) ShadowDialog.getLatestDialog();
		confirm.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		Intent call = nextIntent();
		assertEquals(Intent.ACTION_CALL, call.getAction());
		// The number dialled is the app's telephone_number string.
		assertEquals("tel:" + centre.getString(R.string.telephone_number), call.getDataString());
	}

	// ---------------- 帮助方法 ----------------

	/** 服务器上的头像：下次登录和帐号信息给出同一地址，返回图片的宽和高 */
	static int[] avatarSize() throws Exception {
		LoginObj again = JsonUtil.getLoginJson("13800000001", "123456", "android", "1");
		String head = again.getHead_url();
		// The login reply must now carry a new head URL, and the user info must give the same one.
		assertNotEquals("/images/blue.png", head);
		assertEquals(head, JsonUtil.getUserInfoOBJ(again.getUser_token(), again.getUserId()).getHead());
		// The path is joined to the server host, and size reports the served image's width and
		// height.
		return size("http://app.example" + head);
	}

	/** 登录（密码 123456），打开“帮助和设置” */
	static MainActivity help(String mobile) {
		MainActivity main = LoginTest.login(mobile, "123456");
		openTab(main, R.id.mainleft_fragHelp);
		return main;
	}

	static Help_AccInfoActivity account(MainActivity main) {
		click(main, R.id.help_accSet);
		return next(Help_AccInfoActivity.class);
	}

	static Help_SetPinActivity setPin(MainActivity main) {
		click(main, R.id.help_setPin);
		return next(Help_SetPinActivity.class);
	}

	static void fourthThenDelete(Activity pin, int digit) {
		pin.findViewById(digit).performClick();
		pin.findViewById(R.id.help_pinsele_numBack).performClick();
		// Both clicks happen before idle(), so the delete falls inside the wait that precedes the
		// check.
		idle();
	}

	/** 进程被回收后按保存的状态重建界面：静态的拍照文件名回到初值 */
	static <T extends Activity> T restart(ActivityController<T> controller, Class<T> type, Intent intent) throws Exception {
		Bundle state = new Bundle();
		// Pause, save and stop mirror what happens before the process is killed, leaving in state
		// the bundle a real restart would pass back.
		controller.pause().saveInstanceState(state).stop();
		// The camera file name is a static field of the activity class. Clearing it by reflection
		// removes the copy that would otherwise survive in this JVM, so the new activity knows the
		// name only if it put it in the saved state.
		Field name = type.getDeclaredField("localTempImageFileName");
		name.setAccessible(true);
		name.set(null, "");
		// setup(state) hands the bundle to the new activity's creation and restore steps.
		return Robolectric.buildActivity(type, intent).setup(state).get();
	}

	static String html(Activity a, int id) {
		return shadowOf((WebView) a.findViewById(id)).getLastLoadDataWithBaseURL().data;
	}
}
