/*
 * Covers the health tab and the member questionnaire after logging in as 張伟 (13800000001). The tab
 * first asks whether to set a PIN; answering leads either straight to the member list or to PIN
 * setup and a PIN check. openFile opens one member's health file, openQuestionnaire its first
 * page, and page3 skips to the third. Each page advances by starting the next activity, and the
 * page that saves depends on the member: page 3 for 张建国, page 4 for 李娜. saved queries the server
 * the way the app reads answers, so tests check stored values rather than screen text.
 */
package com.elvevan.app.activity;

import static com.elvevan.app.AppDriver.*;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.view.View;
import android.widget.ListView;

import com.elvevan.app.MyApplication;
import com.elvevan.app.R;
import com.elvevan.app.entity.JCXXResultItemObj;
import com.elvevan.app.entity.JCXXResultObj;
import com.elvevan.app.entity.MemInObj;
import com.elvevan.app.util.AppUtil;
import com.elvevan.app.util.JsonUtil;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.Arrays;
import java.util.HashMap;
import java.util.Map;

/** 健康档案：第3页（PIN询问、成员列表）、成员的健康档案、基础信息问卷四页 */
@RunWith(RobolectricTestRunner.class)
public class HealthTest {

	@Before
	public void setUp() {
		resetServer();
	}

	/**
	 * The questionnaire shows a tick by making an image visible, so visibility is read as the
	 * answer state.
	 */
	static boolean ticked(Activity a, int id) {
		return a.findViewById(id).getVisibility() == View.VISIBLE;
	}

	/** 在最近弹出的选择框里选第 index 项 */
	static void pick(int index) {
		shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(index);
		idle();
	}

	/** 登录张伟，第3页对“是否设置PIN”选不再询问，在成员列表里点名字为 name 的成员，进入其健康档案 */
	public static Health_healthFileActivity openFile(String name) {
		// Password 123456; this account's member list holds the four members checked in the first
		// test.
		MainActivity main = LoginTest.login("13800000001", "123456");
		openTab(main, R.id.mainleft_fragHealth);
		click(main, R.id.myhealth_no);
		final ListView list = (ListView) main.findViewById(R.id.myhealthin_listview);
		// The adapter is set only after the server replies, so the loop below must wait for it.
		waitUntil("the member list", () -> list.getAdapter() != null);
		for (int i = 0; i < list.getAdapter().getCount(); i++)
			if (((MemInObj) list.getAdapter().getItem(i)).getVcard().equals(name)) {
				clickRow(list, i);
				return next(Health_healthFileActivity.class);
			}
		throw new AssertionError("no member " + name);
	}

	/** 健康档案的“基础信息”一行打开问卷第1页，等它显示出已存的性别 */
	static Health_PerData1Activity openQuestionnaire(Health_healthFileActivity file) {
		click(file, R.id.healthwhich_JCXX);
		final Health_PerData1Activity p1 = next(Health_PerData1Activity.class);
		// Page 1 fills in from the server after opening; an empty sex field means the saved
		// answers have not arrived yet.
		waitUntil("saved answers", () -> !text(p1, R.id.health_PerData_sexEdit).isEmpty());
		return p1;
	}

	/** 服务器为该成员存的答案（按应用的读取方式问服务器） */
	static Map<String, String> saved(String id, String... codes) throws Exception {
		MyApplication app = (MyApplication) RuntimeEnvironment.getApplication();
		JSONArray data = new JSONArray();
		// The request lists only the codes asked for, each as {"code": code}, and the returned map
		// is keyed by those same codes.
		for (String code : codes)
			data.put(new JSONObject().put("code", code));
		// Uses the token the app holds after login. id is the member id the tests pass, such as
		// "10002" for the member opened as 李娜.
		JCXXResultObj result = JsonUtil.getBaseInfoOBJ(app.getUser_token(), id, app, false, data);
		Map<String, String> map = new HashMap<String, String>();
		for (JCXXResultItemObj item : result.getItems())
			map.put(item.getCode(), item.getContent());
		return map;
	}

	@Test
	public void healthTabAsksAboutPinThenListsMembersAndOpensTheirFile() {
		MainActivity main = LoginTest.login("13800000001", "123456");
		openTab(main, R.id.mainleft_fragHealth);
		assertEquals("是否设置PIN码来保护您和家人的健康档案？", text(main, R.id.myhealth_topText));
		// Before the PIN question is answered, the member list view is not in the layout at all.
		assertNull(main.findViewById(R.id.myhealthin_listview));

		click(main, R.id.myhealth_no);
		final ListView list = (ListView) main.findViewById(R.id.myhealthin_listview);
		waitUntil("the member list", () -> list.getAdapter() != null);
		// Choosing no is remembered under isSetPin.
		assertEquals("不再询问", AppUtil.getShareDate(main, "isSetPin"));
		String[] rows = new String[list.getAdapter().getCount()];
		for (int i = 0; i < rows.length; i++)
			rows[i] = text(list.getAdapter().getView(i, null, list), R.id.mymemin_relation);
		assertEquals(Arrays.asList("张伟(我)", "李娜", "张小明", "张建国"), Arrays.asList(rows));

		clickRow(list, 1);
		Health_healthFileActivity file = next(Health_healthFileActivity.class);
		// Row 1 is 李娜, and the file title names her by her relation to the user.
		assertEquals("妻子的健康档案", text(file, R.id.healthwhich_topText));
	}

	@Test
	public void listFailingAtOnceLeavesNoLoadingDialogAndAReplyAfterLeavingIsDropped() throws Exception {
		MembersTest.listFailsAtOnceAndAfterLeaving(R.id.mainleft_fragHealth, R.id.myhealth_no, m -> m.myHealthInFragment);
	}

	@Test
	public void yesOnThePinQuestionSetsAPinThenShowsTheList() {
		MainActivity main = LoginTest.login("13800000001", "123456");
		openTab(main, R.id.mainleft_fragHealth);
		click(main, R.id.myhealth_yes);
		HelpPinInputActivity pin = next(HelpPinInputActivity.class);
		// The new PIN 7777 is entered and then confirmed in one call.
		enterPin(pin, "77777777");
		waitUntil("the PIN set", () -> "设置成功".equals(lastToast()));
		returnResult(pin, main);
		// PIN已开启：健康档案页要先验证刚设的PIN
		HelpPinInputActivity gate = next(HelpPinInputActivity.class);
		// The check page is opened with isRepet 3, and the four digits entered there must match
		// the PIN just set.
		assertEquals(3, gate.getIntent().getIntExtra("isRepet", 0));
		enterPin(gate, "7777");
		returnResult(gate, main);
		final ListView list = (ListView) main.findViewById(R.id.myhealthin_listview);
		waitUntil("the member list", () -> list.getAdapter() != null && list.getAdapter().getCount() == 4);
		// The verified PIN is kept in MyApplication.
		assertEquals("7777", ((MyApplication) main.getApplication()).getPin());
	}

	@Test
	public void womanAnswersAllFourPagesAndTheServerKeepsThem() throws Exception {
		Health_PerData1Activity p1 = openQuestionnaire(openFile("李娜"));
		// Page 1 shows the answers already held on the server for 李娜.
		assertEquals("女", text(p1, R.id.health_PerData_sexEdit));
		assertEquals("163", text(p1, R.id.health_PerData_heightEdit));
		assertTrue(ticked(p1, R.id.health_PerData1_HY_YESimg));
		assertTrue(ticked(p1, R.id.health_PerData1_QX_3img));

		click(p1, R.id.health_PerData_commit);
		Health_PerData2Activity p2 = next(Health_PerData2Activity.class);
		// 年份选择与亲属选择
		click(p2, R.id.health_PerData1_GR_GXYtxt);
		// The first year in the list is taken and its text read back, so the test does not depend
		// on the list's contents.
		pick(0);
		String year = text(p2, R.id.health_PerData1_GR_GXYtxt2);
		assertTrue(ticked(p2, R.id.health_PerData1_GR_GXYimg));
		click(p2, R.id.health_PerData1_JZ_TNBtxt);
		// Item 1 of the relative list is 母亲.
		pick(1);
		assertEquals("母亲", text(p2, R.id.health_PerData1_JZ_TNBtxt2));

		click(p2, R.id.health_PerData2_next);
		Health_PerData3Activity p3 = next(Health_PerData3Activity.class);
		// For 李娜, page 3 leads on to page 4, so its button reads 下一步.
		assertEquals("下一步", text(p3, R.id.health_PerData3_nextText));
		click(p3, R.id.health_PerData3_PL_3Txt);
		click(p3, R.id.health_PerData3_JL_BJTxt);
		type(p3, R.id.health_PerData3_SM_timeEdit, "8");

		click(p3, R.id.health_PerData3_next);
		Health_PerData4Activity p4 = next(Health_PerData4Activity.class);
		// Page 4 answers load from the server after the page opens, so the test waits for a saved
		// tick before editing.
		waitUntil("page 4 answers", () -> ticked(p4, R.id.health_PerData3_YJ_ZCImg));
		assertEquals("13", text(p4, R.id.health_PerData4_CC_YJNNEdit));
		click(p4, R.id.health_PerData3_RFJC_YESTxt);

		click(p4, R.id.health_PerData4_next);
		waitUntil("the saved toast", () -> "保存成功".equals(lastToast()));
		// A successful save finishes all four pages together.
		waitUntil("the questionnaire to close", () -> p1.isFinishing() && p2.isFinishing() && p3.isFinishing() && p4.isFinishing());
		// Queries answers from pages 2 to 4 plus A03 from page 1, so it also checks that unchanged
		// answers are kept.
		Map<String, String> saved = saved("10002", "C01", "D02", "E01", "E04", "E09", "W05", "A03");
		assertEquals(year, saved.get("C01"));
		assertEquals("母亲", saved.get("D02"));
		assertEquals("每周3次以上", saved.get("E01"));
		assertEquals("8", saved.get("E04"));
		// E09 holds several choices joined by '|', so the test only requires 白酒 among them.
		assertTrue(Arrays.asList(saved.get("E09").split("\\|")).contains("白酒"));
		assertEquals("是", saved.get("W05"));
		assertEquals("163", saved.get("A03"));
	}

	@Test
	public void manSavesOnPage3AndSkipsPage4() throws Exception {
		Health_PerData1Activity p1 = openQuestionnaire(openFile("张建国"));
		assertEquals("男", text(p1, R.id.health_PerData_sexEdit));
		click(p1, R.id.health_PerData_commit);
		Health_PerData2Activity p2 = next(Health_PerData2Activity.class);
		click(p2, R.id.health_PerData2_next);
		Health_PerData3Activity p3 = next(Health_PerData3Activity.class);
		// For 张建国, page 3 is the last page and its button saves instead.
		assertEquals("保存", text(p3, R.id.health_PerData3_nextText));
		click(p3, R.id.health_PerData3_YJ_NOTxt);

		click(p3, R.id.health_PerData3_next);
		waitUntil("the saved toast", () -> "保存成功".equals(lastToast()));
		waitUntil("the questionnaire to close", () -> p1.isFinishing() && p2.isFinishing() && p3.isFinishing());
		// Saving on page 3 starts no page 4.
		assertNull(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());
		// The server is polled until the saved answer reads 否.
		waitUntil("the answer saved", () -> "否".equals(saved("10004", "E08").get("E08")));
	}

	@Test
	public void selectsAndPickersAreSavedAndShownAgainOnReopening() throws Exception {
		Health_healthFileActivity file = openFile("张伟");
		Health_PerData1Activity p1 = openQuestionnaire(file);
		assertTrue(ticked(p1, R.id.health_PerData1_CM_2img));
		assertTrue(ticked(p1, R.id.health_PerData1_HJ_LHimg));
		assertTrue(ticked(p1, R.id.health_PerData1_HJ_ZYimg));

		// 单选只留一个勾
		click(p1, R.id.health_PerData1_CM_1txt);
		assertTrue(ticked(p1, R.id.health_PerData1_CM_1img));
		assertFalse(ticked(p1, R.id.health_PerData1_CM_2img));
		// 多选：再点取消，点新的加上
		click(p1, R.id.health_PerData1_HJ_ZYtxt);
		// ZY was ticked before, so clicking it clears it while FQ is added; LH stays ticked, as
		// the reopened page confirms.
		click(p1, R.id.health_PerData1_HJ_FQtxt);
		assertFalse(ticked(p1, R.id.health_PerData1_HJ_ZYimg));
		assertTrue(ticked(p1, R.id.health_PerData1_HJ_FQimg));
		// 血型、学历、居住地（省、市两级）
		click(p1, R.id.health_PerData_BloodEdit);
		// Index 3 in the blood type list gives O型 and index 5 in the education list gives 硕士, as
		// the reopened page shows.
		pick(3);
		click(p1, R.id.health_PerData_educEdit);
		pick(5);
		click(p1, R.id.health_PerData_cityEdit);
		// The place picker opens twice, province then city; picks 0 and 3 give 北京市海淀区, shown as
		// one string.
		pick(0);
		pick(3);
		assertEquals("北京市海淀区", text(p1, R.id.health_PerData_cityEdit));

		click(p1, R.id.health_PerData_commit);
		// 第2页显示已存的确诊年份和亲属
		Health_PerData2Activity p2 = next(Health_PerData2Activity.class);
		// Page 2 also fills from the server; the test waits for its saved year before reading the
		// rest.
		waitUntil("page 2 answers", () -> text(p2, R.id.health_PerData1_GR_GXYtxt2).equals("2024"));
		assertTrue(ticked(p2, R.id.health_PerData1_GR_GXYimg));
		assertEquals("父亲", text(p2, R.id.health_PerData1_JZ_GXYtxt2));
		// Moving to page 2 is enough for page 1's answers to reach the server; A09 holds its
		// multi-choice answers joined by '|'.
		waitUntil("the answers saved", () -> "充沛".equals(saved("10001", "B01").get("B01")));
		assertEquals("良好|废气", saved("10001", "A09").get("A09"));

		// Reopening from the same file reloads from the server, showing that the picks were stored
		// and not only kept on screen.
		Health_PerData1Activity again = openQuestionnaire(file);
		waitUntil("the blood type", () -> text(again, R.id.health_PerData_BloodEdit).equals("O型"));
		assertEquals("硕士", text(again, R.id.health_PerData_educEdit));
		assertEquals("北京市海淀区", text(again, R.id.health_PerData_cityEdit));
		assertTrue(ticked(again, R.id.health_PerData1_CM_1img));
		assertFalse(ticked(again, R.id.health_PerData1_CM_2img));
		assertTrue(ticked(again, R.id.health_PerData1_HJ_LHimg));
		assertFalse(ticked(again, R.id.health_PerData1_HJ_ZYimg));
		assertTrue(ticked(again, R.id.health_PerData1_HJ_FQimg));
	}

	@Test
	public void answersPickedBeforeLeavingTheAppAreStillSaved() throws Exception {
		// 每页选一个单选（第2页选确诊年份），锁屏或切到别的应用再回来，然后下一步
		click(openFile("李娜"), R.id.healthwhich_JCXX);
		// ReportsTest.start gives a controller for the page just started, so pause().resume() can
		// imitate leaving the app and returning.
		ActivityController<Health_PerData1Activity> p1 = ReportsTest.start(Health_PerData1Activity.class);
		waitUntil("saved answers", () -> !text(p1.get(), R.id.health_PerData_sexEdit).isEmpty());
		click(p1.get(), R.id.health_PerData1_CM_1txt);
		// Each page pauses and resumes after its pick and before moving on, so the pick must
		// survive the pause.
		p1.pause().resume();
		click(p1.get(), R.id.health_PerData_commit);
		ActivityController<Health_PerData2Activity> p2 = ReportsTest.start(Health_PerData2Activity.class);
		click(p2.get(), R.id.health_PerData1_GR_GXYtxt);
		pick(0);
		String year = text(p2.get(), R.id.health_PerData1_GR_GXYtxt2);
		p2.pause().resume();
		click(p2.get(), R.id.health_PerData2_next);
		ActivityController<Health_PerData3Activity> p3 = ReportsTest.start(Health_PerData3Activity.class);
		click(p3.get(), R.id.health_PerData3_PL_3Txt);
		p3.pause().resume();
		click(p3.get(), R.id.health_PerData3_next);
		ActivityController<Health_PerData4Activity> p4 = ReportsTest.start(Health_PerData4Activity.class);
		waitUntil("page 4 answers", () -> ticked(p4.get(), R.id.health_PerData3_YJ_ZCImg));
		click(p4.get(), R.id.health_PerData3_RFJC_YESTxt);
		p4.pause().resume();

		click(p4.get(), R.id.health_PerData4_next);
		waitUntil("the saved toast", () -> "保存成功".equals(lastToast()));
		// B01 comes from the page 1 pick made before pausing; the other codes come from pages 2 to
		// 4.
		Map<String, String> saved = saved("10002", "B01", "C01", "E01", "W05");
		assertEquals("充沛", saved.get("B01"));
		assertEquals(year, saved.get("C01"));
		assertEquals("每周3次以上", saved.get("E01"));
		assertEquals("是", saved.get("W05"));
	}

	/** 打开健康档案里的问卷，第1、2页直接下一步，到第3页 */
	static Health_PerData3Activity page3(Health_healthFileActivity file) {
		Health_PerData1Activity p1 = openQuestionnaire(file);
		click(p1, R.id.health_PerData_commit);
		click(next(Health_PerData2Activity.class), R.id.health_PerData2_next);
		return next(Health_PerData3Activity.class);
	}

	@Test
	public void aRefusedSaveOnTheLastPageIsNotReportedAsSaved() {
		// 男士在第3页保存，睡眠填了30小时：服务器拒绝
		Health_PerData3Activity p3 = page3(openFile("张建国"));
		// 30 hours of sleep is accepted by the field but refused by the server.
		type(p3, R.id.health_PerData3_SM_timeEdit, "30");
		// Resetting the toast shadow first makes the count below cover only this save.
		ShadowToast.reset();
		click(p3, R.id.health_PerData3_next);
		waitUntil("the refusal", () -> "您每天睡眠多少小时？：答案不正确".equals(lastToast()));
		// 应用只有一个 Toast，换字再显示：只显示过这一次
		assertEquals(1, ShadowToast.shownToastCount());

		// 女士（成员列表第2行）在第4页保存，初潮年龄填了30岁
		clickRow((ListView) MainActivity.mainActivity.findViewById(R.id.myhealthin_listview), 1);
		click(page3(next(Health_healthFileActivity.class)), R.id.health_PerData3_next);
		Health_PerData4Activity p4 = next(Health_PerData4Activity.class);
		// Waits for the saved age 13 to load before overwriting it, so the loaded value cannot
		// replace the typed 30.
		waitUntil("page 4 answers", () -> text(p4, R.id.health_PerData4_CC_YJNNEdit).equals("13"));
		type(p4, R.id.health_PerData4_CC_YJNNEdit, "30");
		ShadowToast.reset();
		click(p4, R.id.health_PerData4_next);
		waitUntil("the refusal", () -> "初潮年龄（岁）：答案不正确".equals(lastToast()));
		assertEquals(1, ShadowToast.shownToastCount());
	}
}
