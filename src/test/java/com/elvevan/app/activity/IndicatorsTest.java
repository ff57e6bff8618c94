/*
 * Drives the indicator-tracking screens through Robolectric: the indicator list, one indicator's
 * records, adding a record through a dialog and its date picker, and paging older records with a
 * pull-up gesture. The helpers are meant to be chained in order. openList waits for all list rows,
 * open clicks a row and waits for a given record count, and fill and add work on the dialog the
 * info activity keeps in its alertDialog field. The server is reset before each test, so the
 * per-indicator record counts the tests pass (3, 2, 1, 10) hold every time. The tests check saved
 * values, refusals by the local range check or by the server, a read-only computed indicator, and
 * arrows on reused rows.
 */
package com.elvevan.app.activity;

import static com.elvevan.app.AppDriver.*;
import static com.elvevan.app.activity.ReportsTest.day;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.DatePickerDialog;
import android.content.DialogInterface;
import android.os.Looper;
import android.os.SystemClock;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ListView;

import com.elvevan.app.R;
import com.handmark.pulltorefresh.library.PullToRefreshScrollView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import stub.server.StubServer;

/** 指标跟踪：指标列表、某指标的记录（上拉分页）、添加记录及其检查 */
@RunWith(RobolectricTestRunner.class)
public class IndicatorsTest {

	// 指标列表的行：分组标题与指标依次排列
	static final int HEIGHT = 1, BMI = 3, SYSTOLIC = 5, HEART_RATE = 7;

	/**
	 * Resetting the server before every test gives each test the same indicators and records,
	 * whatever an earlier test added.
	 */
	@Before
	public void setUp() {
		resetServer();
	}

	/** 张伟本人的健康档案 → 指标跟踪 */
	static Health_ZBGZActivity openList() {
		Health_healthFileActivity file = HealthTest.openFile("张伟");
		click(file, R.id.healthwhich_ZBGZ);
		Health_ZBGZActivity list = next(Health_ZBGZActivity.class);
		ListView rows = (ListView) list.findViewById(R.id.zbgzList_listview);
		// A count of exactly 15 adapter entries means all headers and indicators have arrived; the
		// row constants above index into this layout.
		waitUntil("the indicators", () -> rows.getAdapter().getCount() == 15);
		return list;
	}

	/** 点列表第 row 行的指标，等它的 records 条记录 */
	static Health_ZBGZ_InfoActivity open(Health_ZBGZActivity list, int row, int records) {
		clickRow((ListView) list.findViewById(R.id.zbgzList_listview), row);
		Health_ZBGZ_InfoActivity info = next(Health_ZBGZ_InfoActivity.class);
		// The row click starts an asynchronous load, so this blocks until the expected count is
		// shown before callers read any row.
		waitRecords(info, records);
		return info;
	}

	static void waitRecords(Health_ZBGZ_InfoActivity info, final int n) {
		final ListView records = (ListView) info.findViewById(R.id.frag_zbgz_listview);
		// The adapter is null until the first load finishes, hence the null check before counting.
		waitUntil(n + " records", () -> records.getAdapter() != null && records.getAdapter().getCount() == n);
		// Running the remaining main-looper work lets the rows be laid out once the count matches.
		idle();
	}

	/** 添加记录：填数值，在日期选择器里选日期，提交 */
	static AlertDialog add(Health_ZBGZ_InfoActivity info, String value, int year, int month, int day) {
		AlertDialog dialog = fill(info, value, year, month, day);
		// The dialog is returned after submitting so callers can check whether it stayed open
		// after a refusal.
		dialog.findViewById(R.id.dialog_zbgz_comit).performClick();
		idle();
		return dialog;
	}

	/** 打开添加对话框，填数值，选日期，不提交 */
	static AlertDialog fill(Health_ZBGZ_InfoActivity info, String value, int year, int month, int day) {
		click(info, R.id.health_ZBGZinfo_addRelay);
		// The activity's alertDialog field stays null when the add click opens nothing, which two
		// tests below rely on.
		AlertDialog dialog = info.alertDialog;
		type(dialog, R.id.dialog_zbgz_content, value);
		dialog.findViewById(R.id.dialog_zbgz_time).performClick();
		// Clicking the time field opens a DatePickerDialog, so it is the latest dialog shown.
		DatePickerDialog picker = (DatePickerDialog) ShadowDialog.getLatestDialog();
		// DatePicker months are zero-based, so a calendar month 10 passed by callers is set as 9
		// here.
		picker.updateDate(year, month - 1, day);
		picker.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		idle();
		return dialog;
	}

	static void type(AlertDialog dialog, int id, String text) {
		((android.widget.TextView) dialog.findViewById(id)).setText(text);
	}

	/** 在记录区从下往上拉，松手，等加载完 */
	static void pullUp(Health_ZBGZ_InfoActivity info) {
		final PullToRefreshScrollView pull = (PullToRefreshScrollView) info.findViewById(R.id.health_pullToRefreshScrollView);
		long t = SystemClock.uptimeMillis();
		// The gesture starts at the centre of the pull view.
		float x = pull.getWidth() / 2f, y = pull.getHeight() / 2f;
		pull.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, y, 0));
		// Each move goes 20, 30 and then 200 px up from the start, timed at t plus the same number
		// of ms, so the finger ends 200 px higher when it is released.
		for (float dy : new float[] { 20, 30, 200 })
			pull.dispatchTouchEvent(MotionEvent.obtain(t, t + (long) dy, MotionEvent.ACTION_MOVE, x, y - dy, 0));
		pull.dispatchTouchEvent(MotionEvent.obtain(t, t + 500, MotionEvent.ACTION_UP, x, y - 200, 0));
		// Without this check, a gesture that started no load would make the wait below return at
		// once and hide the failure.
		assertTrue(pull.isRefreshing());
		waitUntil("the next page", () -> !pull.isRefreshing());
		idle();
	}

	static String date(ListView rows, int row) {
		// Reads the date text of one indicator row in the list.
		return text(row(rows, row), R.id.healthGroup_itemDate);
	}

	@Test
	public void newValueIsSavedAndItsDateGoesBackToList() {
		Health_ZBGZActivity list = openList();
		ListView rows = (ListView) list.findViewById(R.id.zbgzList_listview);
		// Before any record is added, the systolic row shows the date of its newest stored record,
		// formatted through ReportsTest.day.
		assertEquals(day("1788278400"), date(rows, SYSTOLIC));
		Health_ZBGZ_InfoActivity info = open(list, SYSTOLIC, 3);
		assertEquals("收缩压", text(info, R.id.health_ZBGZinfo_topText));
		assertEquals("90mmHg-140mmHg", text(info, R.id.health_ZBGZinfo_normal));

		// 120 lies inside the accepted input range, so the record is sent to the server.
		AlertDialog dialog = add(info, "120", 2026, 10, 1);
		assertEquals("2026/10/01", text(dialog.getWindow().getDecorView(), R.id.dialog_zbgz_time));
		// The saved record reloads the list from 3 records to 4, and the new one is listed first
		// at row 0.
		waitRecords(info, 4);
		assertFalse(dialog.isShowing());
		ListView records = (ListView) info.findViewById(R.id.frag_zbgz_listview);
		assertEquals("120mmHg", text(row(records, 0), R.id.health_ZBGZinfo_myRange));
		assertEquals("2026/10/01", text(row(records, 0), R.id.health_ZBGZinfo_time));

		// 返回键也把添加结果带回列表
		BaseActivity.lastClickTime = 0;
		info.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
		// returnResult hands the info screen's result to the list, whose systolic row then shows
		// the new record's date.
		returnResult(info, list);
		assertEquals("2026/10/01", date(rows, SYSTOLIC));
	}

	@Test
	public void refusedValuesAreNotSavedNorReported() {
		Health_ZBGZActivity list = openList();
		ListView rows = (ListView) list.findViewById(R.id.zbgzList_listview);
		Health_ZBGZ_InfoActivity info = open(list, SYSTOLIC, 3);
		// 超出输入范围 40-300：本地拒绝
		AlertDialog dialog = add(info, "500", 2026, 10, 1);
		assertEquals("请输入合理的数字", lastToast());
		// A local refusal leaves the dialog open so the value can be corrected.
		assertTrue(dialog.isShowing());
		// 日期晚于今天：服务器拒绝
		dialog.findViewById(R.id.dialog_zbgz_close).performClick();
		// A fresh dialog with a valid value but a future date passes the local check and reaches
		// the server.
		add(info, "120", 2099, 1, 1);
		// The server's refusal arrives asynchronously, so the toast is polled instead of read at
		// once.
		waitUntil("the server's refusal", () -> "日期不能晚于今天".equals(lastToast()));
		// 上拉加载后返回：没有记录被加上，列表的日期不变
		pullUp(info);
		// Even after paging, dataList holds only the 3 original records, so neither refused value
		// was kept.
		assertEquals(3, info.dataList.size());
		click(info, R.id.health_ZBGZinfo_backBtn);
		returnResult(info, list);
		// The list row still shows the old newest date because nothing was added.
		assertEquals(day("1788278400"), date(rows, SYSTOLIC));
	}

	@Test
	public void addBarBeforeTheFirstLoadAndQuickRefusalsLeaveTheScreenUsable() throws Exception {
		Health_ZBGZActivity list = openList();
		// The row is clicked, but the info activity is then built by hand from the started intent
		// so the test can act between create and start, before any records arrive.
		clickRow((ListView) list.findViewById(R.id.zbgzList_listview), SYSTOLIC);
		ActivityController<Health_ZBGZ_InfoActivity> created = Robolectric.buildActivity(Health_ZBGZ_InfoActivity.class,
				nextIntent()).create();
		// 记录还没回来时就点“添加”：对话框不开
		created.get().findViewById(R.id.health_ZBGZinfo_addRelay).performClick();
		// The add click before the first load leaves alertDialog null, meaning no dialog was
		// opened.
		assertNull(created.get().alertDialog);
		// Finishing the lifecycle lets the record load run, after which the 3 records appear.
		Health_ZBGZ_InfoActivity info = created.start().postCreate(null).resume().visible().get();
		waitRecords(info, 3);

		// 只填了小数点
		AlertDialog dialog = add(info, ".", 2026, 10, 1);
		// A lone decimal point fails the number check the same way an out-of-range value does.
		assertEquals("请输入合理的数字", lastToast());
		assertTrue(dialog.isShowing());

		// 服务器在500毫秒内拒绝（日期晚于今天）：加载框不在之后弹出
		dialog.findViewById(R.id.dialog_zbgz_close).performClick();
		dialog = fill(info, "120", 2099, 1, 1);
		// Clearing earlier toasts makes lastToast reflect only this submit.
		ShadowToast.reset();
		dialog.findViewById(R.id.dialog_zbgz_comit).performClick();
		// 只跑已到时的消息，钟不走
		for (int i = 0; i < 2000 && !"日期不能晚于今天".equals(lastToast()); i++) {
			shadowOf(Looper.getMainLooper()).idle();
			Thread.sleep(10);
		}
		assertEquals("日期不能晚于今天", lastToast());
		idle();
		// A full idle then lets any delayed task run, and the loading dialog my_Dialog must still
		// be hidden after the early refusal.
		assertFalse(info.my_Dialog.isShowing());
	}

	@Test
	public void computedIndicatorIsNotWriteable() {
		// BMI has 2 records; its add bar shows a notice instead of the add icon.
		Health_ZBGZ_InfoActivity info = open(openList(), BMI, 2);
		assertEquals("18.5kg/m²-24kg/m²", text(info, R.id.health_ZBGZinfo_normal));
		assertEquals("该指标由其他指标计算得到,无需填写", text(info, R.id.zbgz_addtxt));
		assertEquals(View.GONE, info.findViewById(R.id.zbgz_addicon).getVisibility());
		// 点“添加”不再打开添加对话框
		View add = info.findViewById(R.id.health_ZBGZinfo_addRelay);
		// A real down/up touch pair 50 ms apart is sent instead of performClick, so the click goes
		// through the view's touch handling.
		long t = SystemClock.uptimeMillis();
		add.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 10, 10, 0));
		add.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_UP, 10, 10, 0));
		idle();
		// A null alertDialog shows that no add dialog was created.
		assertNull(info.alertDialog);
	}

	@Test
	public void textValueIsListedWithoutArrow() {
		// 身高（没有正常范围）记为文字
		StubServer.put("values", StubServer.table("values").replace("\"175\"", "\"未测\""));
		Health_ZBGZ_InfoActivity info = open(openList(), HEIGHT, 1);
		View record = row((ListView) info.findViewById(R.id.frag_zbgz_listview), 0);
		assertEquals("未测cm", text(record, R.id.health_ZBGZinfo_myRange));
		// A text value has no normal range to compare against, so its arrow image is hidden.
		assertEquals(View.GONE, record.findViewById(R.id.health_ZBGZinfo_img).getVisibility());
	}

	@Test
	public void pullUpLoadsNextPageAfterLastDate() {
		// Heart rate starts with 10 records, and the newest, 105, is first.
		Health_ZBGZ_InfoActivity info = open(openList(), HEART_RATE, 10);
		ListView records = (ListView) info.findViewById(R.id.frag_zbgz_listview);
		assertEquals("105次/分", text(row(records, 0), R.id.health_ZBGZinfo_myRange));
		pullUp(info);
		// The second page adds 2 records, taking the list from 10 to 12.
		waitRecords(info, 12);
		// 滚到底：复用的行只在超出 60-100 时有箭头
		records.setSelection(11);
		idle();
		// This confirms the list really scrolled, so reused rows are what is being checked.
		assertTrue(records.getFirstVisiblePosition() > 0);
		for (int i = 0; i < records.getChildCount(); i++) {
			View row = records.getChildAt(i);
			int rate = Integer.parseInt(text(row, R.id.health_ZBGZinfo_myRange).replace("次/分", ""));
			assertEquals(rate > 100 ? View.VISIBLE : View.GONE, row.findViewById(R.id.health_ZBGZinfo_img).getVisibility());
		}
		// 第二页是最后一条之前的记录，接在后面
		assertEquals("70", info.dataList.get(10).getContent());
		assertEquals("75", info.dataList.get(11).getContent());
		// The first record of the second page is dated before the last record of the first page,
		// and is appended after it.
		assertEquals(day("1779638400"), day(info.dataList.get(10).getDate()));
		pullUp(info);
		// A further pull finds no older records, so the size stays at 12.
		assertEquals(12, info.dataList.size());
	}
}
