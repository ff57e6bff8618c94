/*
 * Drives the family-members tab: the PIN gate for an account with a PIN, the question whether to
 * set one, the member list, adding a member, sending an activation code, editing members, and
 * refusals for a used-up quota or a member of another account. Most tests start from memberList,
 * which logs in the holder account, declines the PIN question and waits for its four rows. rows
 * and memberIds read the list adapter minus its footer, and the footer is the add row that appears
 * only while a slot is free. Two tests use Offline with a paused Choreographer to make a request
 * fail within 500 ms and check that no loading dialog stays up. The server is reset before each
 * test.
 */
package com.elvevan.app.activity;

import static com.elvevan.app.AppDriver.*;
import static org.junit.Assert.*;

import android.app.Fragment;
import android.content.Intent;
import android.view.View;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.elvevan.app.R;
import com.elvevan.app.entity.LoginObj;
import com.elvevan.app.entity.MemInObj;
import com.elvevan.app.entity.MemInfoObj;
import com.elvevan.app.util.AppUtil;
import com.elvevan.app.util.JsonUtil;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowChoreographer;
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.function.Function;

import stub.server.StubServer;

/** 家庭成员：PIN 门、是否设置PIN的询问、成员列表、添加成员、发送授权码、查看和修改成员 */
@RunWith(RobolectricTestRunner.class)
public class MembersTest {

	@Before
	public void setUp() {
		// The server is reset so every test starts with the same members and quota.
		resetServer();
	}

	@Test
	public void pinGateShowsMembersOn311AndCancelGoesBack() {
		// This account has a PIN on, so opening the tab shows PIN input with isRepet 3.
		MainActivity main = LoginTest.login("13800000003", "123456");
		openTab(main, R.id.mainleft_fragMem);
		HelpPinInputActivity pin = next(HelpPinInputActivity.class);
		assertEquals(3, pin.getIntent().getIntExtra("isRepet", 0));
		click(pin, R.id.help_pinsele_backBtn);
		// Cancelling returns to the document fragment, and the member-list fragment is never
		// created.
		returnResult(pin, main);
		assertTrue(main.myDocFragment.isVisible());
		assertNull(main.myMemInFragment);

		openTab(main, R.id.mainleft_fragMem);
		pin = next(HelpPinInputActivity.class);
		// The right PIN opens the list with the user's single row, marked as their own.
		enterPin(pin, "1234");
		returnResult(pin, main);
		waitUntil("the member list", () -> rows(main).size() == 1);
		assertEquals("王芳(我)", rows(main).get(0));
	}

	@Test
	public void noToThePinQuestionListsHolderFirstAndIsNotAskedAgain() {
		MainActivity main = LoginTest.login("13800000001", "123456");
		openTab(main, R.id.mainleft_fragMem);
		assertTrue(main.myMemFragment.isVisible());
		// Declining the PIN question loads 4 members with the holder first.
		click(main, R.id.mem_out_no);
		waitUntil("the member list", () -> rows(main).size() == 4);
		assertEquals(Arrays.asList("张伟(我)", "李娜", "张小明", "张建国"), rows(main));
		// One footer view means a member slot is still free.
		assertEquals(1, list(main).getFooterViewsCount());

		openTab(main, R.id.mainleft_fragHelp);
		openTab(main, R.id.mainleft_fragMem);
		// After leaving and coming back, the list shows directly, so the question is not asked
		// again.
		assertFalse(main.myMemFragment.isVisible());
		assertTrue(main.myMemInFragment.isVisible());
	}

	@Test
	public void yesToThePinQuestionSetsAPinThatGatesTheTab() throws Exception {
		MainActivity main = LoginTest.login("13800000001", "123456");
		openTab(main, R.id.mainleft_fragMem);
		click(main, R.id.mem_out_yes);
		HelpPinInputActivity pin = next(HelpPinInputActivity.class);
		enterPin(pin, "2580");
		// The new PIN is entered twice, the second time to confirm it.
		enterPin(pin, "2580");
		assertEquals("设置成功", waitToast());
		returnResult(pin, main);
		// 服务器开启了PIN，本机一致：成员页要先验证
		assertEquals("1", JsonUtil.getLoginJson("13800000001", "123456", "android", "1").getIs_pin());
		assertEquals("1", main.myApplication.getIs_pin());
		// The tab is gated right away, asking for the PIN with isRepet 3.
		pin = next(HelpPinInputActivity.class);
		assertEquals(3, pin.getIntent().getIntExtra("isRepet", 0));
	}

	@Test
	public void addMemberSavesOnTheServerAndTheListReloads() {
		MainActivity main = memberList();
		// Picking a female relation presets the sex field.
		MemPersonalDataActivity form = addForm(main, R.id.mem_dialog_girl);
		assertEquals("女", text(form, R.id.headPerData_sexEdit));
		fill(form, "张小红", "2015/06/01", "120", "25");
		click(form, R.id.headPerData_save);
		assertEquals("添加成功", waitToast());
		// The list reloads from 4 to 5 rows, and the new member is last.
		waitUntil("the list to reload", () -> rows(main).size() == 5);
		assertEquals("张小红", rows(main).get(4));
		// 名额用完，不再显示“添加”
		assertEquals(0, list(main).getFooterViewsCount());
		MemInfoObj saved = memberInfo(main, memberIds(main).get(4));
		assertEquals("120", saved.getHeight());
		// The stored birthday timestamp converts back to the entered date.
		assertEquals("2015/06/01", AppUtil.timeStamp2Date(saved.getBirthday(), "yyyy/MM/dd"));
	}

	@Test
	public void quotaUsedUpAndMissingFieldsAreRefused() {
		MainActivity main = memberList();
		MemPersonalDataActivity form = addForm(main, R.id.mem_dialog_dad);
		assertEquals("男", text(form, R.id.headPerData_sexEdit));
		// An empty birth date is refused locally before any request.
		fill(form, "张大山", "", "170", "65");
		click(form, R.id.headPerData_save);
		assertEquals("请将信息填写完整", lastToast());
		// 另一台设备先用掉了最后一个名额
		LoginObj other = JsonUtil.getLoginJson("13800000001", "123456", "android", "1");
		// A separate login adds a member straight through JsonUtil, filling the last slot behind
		// the form's back.
		JsonUtil.getADDMemObj(other.getUser_token(), "妈妈", other.getUserId());
		// Filling the missing date leaves only the quota to refuse the save.
		type(form, R.id.headPerData_dateEdit, "1960/01/01");
		assertEquals("成员名额已用完", toastAfterClick(form, R.id.headPerData_save));
		assertFalse(form.isFinishing());
		List<String> names = new ArrayList<String>();
		// The server's member list is read to check that the refused member was not added.
		for (MemInObj m : JsonUtil.getMemInJson(main.myApplication.getUser_token(), main.myApplication.getUser_id()).getMemInObjs())
			names.add(m.getVcard());
		assertFalse(names.contains("张大山"));
	}

	@Test
	public void sendCodeTextsTheMemberAndEndsTheFlow() throws Exception {
		MainActivity main = memberList();
		MemPersonalDataActivity form = addForm(main, R.id.mem_dialog_son);
		fill(form, "张小亮", "2016/03/03", "110", "20");
		click(form, R.id.perdata_sendCode);
		MemSendCodeActivity send = next(MemSendCodeActivity.class);
		type(send, R.id.memSendCode_phoneEdit, "13900000009");
		assertEquals("激活码已发送", toastAfterClick(send, R.id.memSendCode_send));
		// Returning the code screen's result finishes the form, and the list reloads with the new
		// member.
		returnResult(send, form);
		assertTrue(form.isFinishing());
		waitUntil("the list to reload", () -> rows(main).contains("张小亮"));
		// The server kept the texted code for that number, and it must begin with F.
		String code = StubServer.lastSmsCode("13900000009");
		assertTrue(code, code.startsWith("F"));
	}

	@Test
	public void editMemberSavesAndUpdatesTheList() {
		MainActivity main = memberList();
		MemPerDataWhichActivity which = openRow(main, 1);
		// Row 1 opens the wife's data; the send-code button is visible for members other than the
		// user.
		assertEquals("妻子的个人资料", text(which, R.id.headPerData_topText2));
		assertEquals("李娜", text(which, R.id.headPerData_nameEdit2));
		assertEquals(View.VISIBLE, which.findViewById(R.id.perdata_sendCode2).getVisibility());
		type(which, R.id.headPerData_nameEdit2, "李丽娜");
		type(which, R.id.head_apply_weightEdit2, "55");
		click(which, R.id.head_apply_relation);
		// The relation dialog is the latest dialog, and picking sister changes the relation.
		click(ShadowDialog.getLatestDialog().findViewById(R.id.mem_dialog_sister));
		click(which, R.id.headPerData_save2);
		returnResult(which, main);
		waitUntil("the list to reload", () -> rows(main).get(1).equals("李丽娜"));
		// Id 10002 is the member on row 1, so her saved weight can be checked on the server.
		MemInfoObj saved = memberInfo(main, "10002");
		assertEquals("55", saved.getWeight());
		assertEquals("姐妹", JsonUtil.getMemInJson(main.myApplication.getUser_token(), main.myApplication.getUser_id())
				.getMemInObjs().get(1).getRelation());
		// 改的是别人的资料：登录用户自己的名字不变
		assertEquals("张伟", main.myApplication.getUser_name());

		// 本人的资料：改名后列表第一行随之改变
		which = openRow(main, 0);
		// The user's own row has no send-code button and shows the primary-account relation.
		assertEquals(View.GONE, which.findViewById(R.id.perdata_sendCode2).getVisibility());
		assertEquals("主账号", text(which, R.id.head_apply_relation));
		type(which, R.id.headPerData_nameEdit2, "张伟伟");
		click(which, R.id.headPerData_save2);
		returnResult(which, main);
		waitUntil("the list to reload", () -> rows(main).get(0).equals("张伟伟(我)"));
		// Renaming oneself also updates the application's user name.
		assertEquals("张伟伟", main.myApplication.getUser_name());
	}

	@Test
	public void memberOfAnotherAccountIsRefused() {
		MainActivity main = LoginTest.login("13800000003", "123456");
		MemInfoObj other = new MemInfoObj();
		other.setId("10002");
		other.setName("李娜");
		other.setSex("女");
		other.setBirthday("556383600");
		other.setHeight("163");
		other.setWeight("52");
		// An intent is built by hand for a member that belongs to another account, so the save
		// goes to a member id this login does not own.
		Intent intent = new Intent(main, MemPerDataWhichActivity.class).putExtra("memInfoObj", other)
				.putExtra("relation", "妻子").putExtra("isA", "0");
		MemPerDataWhichActivity which = Robolectric.buildActivity(MemPerDataWhichActivity.class, intent).setup().get();
		type(which, R.id.headPerData_nameEdit2, "王小娜");
		click(which, R.id.headPerData_save2);
		// The server refuses with a member-not-found message, and the screen stays open.
		assertEquals("成员不存在", waitToast());
		assertFalse(which.isFinishing());
		MainActivity holder = LoginTest.login("13800000001", "123456");
		// Logged in as the real holder, the member's name is unchanged.
		assertEquals("李娜", memberInfo(holder, "10002").getName());
	}

	@Test
	public void listFailingAtOnceLeavesNoLoadingDialogAndAReplyAfterLeavingIsDropped() throws Exception {
		// Runs the shared failing-list scenario on the member tab, answering no to the PIN
		// question and checking myMemInFragment.
		listFailsAtOnceAndAfterLeaving(R.id.mainleft_fragMem, R.id.mem_out_no, m -> m.myMemInFragment);
	}

	@Test
	public void memberFailingAtOnceLeavesNoLoadingDialog() throws Exception {
		MainActivity main = memberList();
		// Only the member-info request is cut off; try-with-resources closes Offline afterwards.
		try (Offline offline = new Offline("users/baseinfoget")) {
			// 动画的帧不推快时钟，成员资料请求在 500 ms 内失败
			ShadowChoreographer.setPaused(true);
			// Zeroing lastClickTime lets the row click count as a fresh action.
			BaseActivity.lastClickTime = 0;
			// performItemClick on row 1 opens that member's data and sends the info request.
			list(main).performItemClick(row(list(main), 1), 1, list(main).getAdapter().getItemId(1));
			// The pending request is failed now, within the 500 ms before a loading dialog would
			// be shown.
			offline.fail();
		}
		assertEquals("网络异常，请稍后重试", lastToast());
		// After the failure toast, no dialog is left showing.
		assertFalse(dialogShowing());
	}

	// ---------------- 帮助方法 ----------------

	/**
	 * 网络不通：张伟登录，打开 tab 页，对“是否设置PIN”点 no，列表请求在 500 ms 内失败，不留加载框；
	 * 再次登录打开该页，列表回复之前离开，回复被丢下
	 */
	static void listFailsAtOnceAndAfterLeaving(int tab, int no, Function<MainActivity, Fragment> page) throws Exception {
		MainActivity main = LoginTest.login("13800000001", "123456");
		// The list request is cut off for the whole helper and restored when Offline closes.
		try (Offline offline = new Offline("users/famliylist")) {
			openTab(main, tab);
			// 动画的帧不推快时钟（Robolectric 默认每帧都推进）
			ShadowChoreographer.setPaused(true);
			// Zeroing lastClickTime keeps the no click from being treated as too soon after the
			// earlier clicks.
			BaseActivity.lastClickTime = 0;
			main.findViewById(no).performClick();
			// The page must be resumed, so its list request is in flight before it is made to
			// fail.
			waitUntil("the list page", () -> page.apply(main) != null && page.apply(main).isResumed());
			offline.fail();
			assertEquals("网络异常，请稍后重试", lastToast());
			assertFalse(dialogShowing());
			// Unpausing restores normal frames for the second login below.
			ShadowChoreographer.setPaused(false);

			MainActivity again = LoginTest.login("13800000001", "123456");
			openTab(again, tab);
			// The reply is delivered only after the page has been left, and it must be dropped.
			offline.failAfterLeaving(again);
			// The page is no longer added, so the late reply has nothing to update.
			assertFalse(page.apply(again).isAdded());
		}
	}

	/** 张伟登录，成员页对“是否设置PIN”选不再询问，列表出现 */
	static MainActivity memberList() {
		MainActivity main = LoginTest.login("13800000001", "123456");
		openTab(main, R.id.mainleft_fragMem);
		click(main, R.id.mem_out_no);
		waitUntil("the member list", () -> rows(main).size() == 4);
		return main;
	}

	static ListView list(MainActivity main) {
		// The member list view inside the member-list fragment.
		return (ListView) main.findViewById(R.id.mymemin_listview);
	}

	/** 成员列表各行显示的文字 */
	static List<String> rows(MainActivity main) {
		List<String> rows = new ArrayList<String>();
		// Until the member-list fragment exists, an empty list is returned, which the waits above
		// treat as not loaded yet.
		ListView lv = main.myMemInFragment == null ? null : list(main);
		ListAdapter a = lv == null ? null : lv.getAdapter();
		// The footer count is subtracted so the add row is not read as a member.
		for (int i = 0; a != null && i < a.getCount() - lv.getFooterViewsCount(); i++)
			rows.add(((TextView) a.getView(i, null, lv).findViewById(R.id.mymemin_relation)).getText().toString());
		return rows;
	}

	static List<String> memberIds(MainActivity main) {
		List<String> ids = new ArrayList<String>();
		ListAdapter a = list(main).getAdapter();
		for (int i = 0; i < a.getCount() - list(main).getFooterViewsCount(); i++)
			ids.add(((MemInObj) a.getItem(i)).getId());
		return ids;
	}

	/** 点列表的“添加”，选一个关系，到填写资料页 */
	static MemPersonalDataActivity addForm(MainActivity main, int relation) {
		click(main, R.id.mymemin_add);
		MemAddActivity add = next(MemAddActivity.class);
		click(add, R.id.memadd_add);
		// The relation id picks an entry in the relation dialog, which decides the preset sex on
		// the form.
		click(ShadowDialog.getLatestDialog().findViewById(relation));
		return next(MemPersonalDataActivity.class);
	}

	static void fill(MemPersonalDataActivity form, String name, String birth, String height, String weight) {
		// Each field is set directly, and an empty string leaves that field blank for the
		// completeness check.
		type(form, R.id.headPerData_nameEdit, name);
		type(form, R.id.headPerData_dateEdit, birth);
		type(form, R.id.head_apply_heightEdit, height);
		type(form, R.id.head_apply_weightEdit, weight);
	}

	static MemPerDataWhichActivity openRow(MainActivity main, int row) {
		clickRow(list(main), row);
		return next(MemPerDataWhichActivity.class);
	}

	static MemInfoObj memberInfo(MainActivity main, String id) {
		// Asks the server directly with the logged-in token, not through the screens.
		return JsonUtil.getMemInfoObj(main.myApplication.getUser_token(), id, main.myApplication.getUser_id());
	}
}
