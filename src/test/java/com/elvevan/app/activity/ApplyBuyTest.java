/*
 * Drives the pre-login pages reached from the has-code page through Robolectric: the card
 * application form with its photo grid, buying a service, and the about list. Each test starts
 * from a reset server. It walks the screens by clicking views and following the intents they
 * start, then checks what the StubServer tables recorded. The static helpers build on each other:
 * openApply reaches the form, fillForm completes every field, and addPhotoVia opens the photo
 * source dialog. photo writes a real PNG wherever a gallery entry or camera output is expected.
 */
package com.elvevan.app.activity;

import static com.elvevan.app.AppDriver.*;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.DatePickerDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Environment;
import android.provider.MediaStore;
import android.view.View;
import android.widget.AdapterView;
import android.widget.TextView;

import com.elvevan.app.R;
import com.elvevan.app.entity.AboutObj;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowEnvironment;

import java.io.File;
import java.io.InputStream;
import java.net.URL;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.nio.file.StandardCopyOption;
import java.util.List;

import stub.server.StubServer;

/** 登录前的页面：申请帮卡（带照片）、购买服务、关于我们（都从“是否已有授权码”页进入） */
@RunWith(RobolectricTestRunner.class)
public class ApplyBuyTest {

	@Before
	public void setUp() {
		// Every test starts from the server's initial data, so the applications and orders tables
		// hold only what that test itself submits.
		resetServer();
		// External storage is reported as mounted for every test here, so storage checks in the
		// photo flows see mounted storage.
		ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
	}

	/**
	 * Writes a decodable image at dir/name and returns the file, so code that later reads the
	 * photo finds real PNG data.
	 */
	static File photo(File dir, String name) throws Exception {
		// The directory is created first because a camera output folder may not exist yet;
		// REPLACE_EXISTING lets the same name be written twice without failing.
		dir.mkdirs();
		File f = new File(dir, name);
		Files.copy(Paths.get("stubs/server/data/green.png"), f.toPath(), StandardCopyOption.REPLACE_EXISTING);
		return f;
	}

	static ActivityController<Head_ApplyInfoActivity> openApply() {
		// Reaches the form the way a user does. The activity is then built from the captured
		// intent with a controller, so callers keep an ActivityController for newIntent and
		// restarts.
		Head_HasCodeActivity hasCode = RegistTest.openHasCode();
		click(hasCode, R.id.head_hascode_apply);
		return Robolectric.buildActivity(Head_ApplyInfoActivity.class, nextIntent()).setup();
	}

	static void pickItem(Activity a, int id, int item) {
		click(a, id);
		// The click is expected to show an AlertDialog list; item is the zero-based row clicked in
		// it.
		shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(item);
	}

	/** 用界面上的选择器和勾选项填完整张申请表 */
	static void fillForm(Head_ApplyInfoActivity a, String phone, String height) {
		click(a, R.id.head_applyinfo_birthText);
		DatePickerDialog date = (DatePickerDialog) ShadowDialog.getLatestDialog();
		// DatePicker months are zero-based, so (1988, 2, 8) selects 8 March 1988; idle() after the
		// positive button lets the chosen date reach the form.
		date.updateDate(1988, 2, 8);
		date.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		idle();
		pickItem(a, R.id.head_applyinfo_sexText, 0);
		pickItem(a, R.id.head_applyinfo_industryText, 2);
		type(a, R.id.head_applyinfo_heightEdit, height);
		type(a, R.id.head_applyinfo_weightEdit, "68");
		// Ticks one option in each of six single-choice groups; the first test reads them back
		// from the server as marriage, children, house, insurance, worktime and income.
		for (int id : new int[] { R.id.head_applyinfo_marryYesText, R.id.head_applyinfo_childNoText,
				R.id.head_applyinfo_house3Text, R.id.head_applyinfo_BXYesText, R.id.head_applyinfo_Time3Text,
				R.id.head_applyinfo_income2Text })
			click(a, id);
		type(a, R.id.head_applyinfo_nameEdit, "孙立");
		type(a, R.id.head_applyinfo_phoneEdit, phone);
		type(a, R.id.head_applyinfo_areaText, "上海市");
		type(a, R.id.head_applyinfo_addressText, "徐汇区漕溪北路1号");
	}

	/** 照片格子里最后一格是“添加”，点开选择图片对话框后点其中一项 */
	static void addPhotoVia(Head_ApplyInfoActivity a, int dialogButton) {
		AdapterView<?> grid = (AdapterView<?>) a.findViewById(R.id.apply_gridView);
		grid.getChildAt(grid.getChildCount() - 1).findViewById(R.id.main_gridView_item_photo).performClick();
		ShadowDialog.getLatestDialog().findViewById(dialogButton).performClick();
	}

	@Test
	public void applicationWithPhotosFromWallAndCameraIsKeptByServer() throws Exception {
		// Two PNGs in the app's files dir are added to the list returned by media(), so the photo
		// wall has at least two entries to tick.
		File files = RuntimeEnvironment.getApplication().getFilesDir();
		List<String> gallery = media();
		gallery.add(photo(files, "a.png").getPath());
		gallery.add(photo(files, "b.png").getPath());
		ActivityController<Head_ApplyInfoActivity> controller = openApply();
		Head_ApplyInfoActivity apply = controller.get();

		// 相册：图片墙勾两张后发送，回到申请页（singleTask，onNewIntent）
		addPhotoVia(apply, R.id.modify_avatar_img);
		PhotoWallActivity wall = next(PhotoWallActivity.class);
		AdapterView<?> wallGrid = (AdapterView<?>) wall.findViewById(R.id.photowall_grid);
		// Ticks exactly the first two wall cells, which the grid and server counts below rely on.
		for (int i = 0; i < 2; i++)
			wallGrid.getChildAt(i).findViewById(R.id.photo_wall_item_check).performClick();
		click(wall, R.id.photowall_send);
		Intent back = nextIntent();
		assertEquals(Head_ApplyInfoActivity.class.getName(), back.getComponent().getClassName());
		// The returned intent is delivered to the existing activity, not used to build a new one,
		// so the picked photos must join the same grid.
		controller.newIntent(back);
		idle();

		// 相机：照片写到 EXTRA_OUTPUT 所指的文件
		addPhotoVia(apply, R.id.modify_avatar_phone);
		Intent camera = nextIntent();
		assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, camera.getAction());
		// The camera intent names its output file through EXTRA_OUTPUT; writing the PNG there
		// before delivering RESULT_OK mimics a camera that has saved its shot.
		File shot = new File(((Uri) camera.getParcelableExtra(MediaStore.EXTRA_OUTPUT)).getPath());
		photo(shot.getParentFile(), shot.getName());
		shadowOf(apply).receiveResult(camera, Activity.RESULT_OK, null);
		idle();
		// Two wall photos plus one camera photo give 3 pictures, and the trailing add cell makes
		// the adapter count 4.
		assertEquals(4, ((AdapterView<?>) apply.findViewById(R.id.apply_gridView)).getAdapter().getCount());

		fillForm(apply, "13912345678", "178");
		click(apply, R.id.head_apply_applyText);
		next(Head_ApplyCompleteActivity.class);

		JSONArray kept = new JSONArray(StubServer.table("applications"));
		assertEquals(1, kept.length());
		JSONObject a = kept.getJSONObject(0);
		assertEquals("孙立", a.getString("name"));
		assertEquals("13912345678", a.getString("mobile"));
		assertEquals("男", a.getString("sex"));
		assertEquals("已婚|否|按揭购买|是|3-5年|10000-30000", a.getString("marriage") + "|" + a.getString("children") + "|"
				+ a.getString("house") + "|" + a.getString("insurance") + "|" + a.getString("worktime") + "|"
				+ a.getString("income"));
		// Only the three pictures reach the server; the add cell is not uploaded.
		assertEquals(3, a.getJSONArray("photo").length());
		// 照片由服务器保存并提供
		InputStream in = new URL("http://app.clinic.example" + a.getJSONArray("photo").getString(0)).openStream();
		assertTrue(in.read() >= 0);
		in.close();
	}

	@Test
	public void cameraPhotoIsAddedAfterTheProcessWasRestartedMeanwhile() throws Exception {
		media();
		Head_HasCodeActivity hasCode = RegistTest.openHasCode();
		click(hasCode, R.id.head_hascode_apply);
		Intent open = nextIntent();
		// The intent is kept so HelpTest.restart can rebuild the activity with the same intent
		// after the process is gone.
		ActivityController<Head_ApplyInfoActivity> controller = Robolectric.buildActivity(Head_ApplyInfoActivity.class, open).setup();
		addPhotoVia(controller.get(), R.id.modify_avatar_phone);
		Intent camera = nextIntent();
		File shot = new File(((Uri) camera.getParcelableExtra(MediaStore.EXTRA_OUTPUT)).getPath());
		// The shot is written before the restart, so the rebuilt activity must locate it by a file
		// name recovered from its saved state.
		photo(shot.getParentFile(), shot.getName());
		Head_ApplyInfoActivity restored = HelpTest.restart(controller, Head_ApplyInfoActivity.class, open);
		shadowOf(restored).callOnActivityResult(6, Activity.RESULT_OK, null); // FLAG_CHOOSE_PHONE
		idle();
		// 拍的这张照片，加上“添加”格
		AdapterView<?> grid = (AdapterView<?>) restored.findViewById(R.id.apply_gridView);
		assertEquals(2, grid.getAdapter().getCount());
		assertEquals(shot.getAbsolutePath(), grid.getAdapter().getItem(0));
	}

	@Test
	public void incompleteFormOrMalformedPhoneSendsNothing() throws Exception {
		Head_ApplyInfoActivity apply = openApply().get();
		// With only the name filled, the app refuses with the completeness message.
		type(apply, R.id.head_applyinfo_nameEdit, "孙立");
		click(apply, R.id.head_apply_applyText);
		assertEquals("请将资料填写完整", lastToast());
		// A seven-digit phone passes the completeness check but fails the phone format check.
		fillForm(apply, "1391234", "178");
		click(apply, R.id.head_apply_applyText);
		assertEquals(apply.getString(R.string.phone_number_wrong), lastToast());
		// 整个按钮都是提交：不填完整也不会跳到完成页
		type(apply, R.id.head_applyinfo_addressText, "");
		click(apply, R.id.head_applyInfo_applyBtn);
		assertEquals("请将资料填写完整", lastToast());
		// None of the three refusals starts an activity or stores anything on the server.
		assertNull(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());
		assertEquals("[]", StubServer.table("applications"));
	}

	@Test
	public void serverRefusalShowsItsMessageAndRepeatStillOpensComplete() throws Exception {
		final Head_ApplyInfoActivity apply = openApply().get();
		// A height of 520 is accepted by the form but refused by the server, whose message is
		// shown as the toast.
		fillForm(apply, "13912345679", "520");
		assertEquals("身高或体重不正确", toastAfterClick(apply, R.id.head_apply_applyText));
		assertNull(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());

		// Correcting only the height is enough for the same form to be accepted.
		type(apply, R.id.head_applyinfo_heightEdit, "178");
		click(apply, R.id.head_apply_applyText);
		next(Head_ApplyCompleteActivity.class);
		// 同一手机号再提交：服务器回 3（已有待处理的申请），也进完成页，不再多存一份
		click(apply, R.id.head_apply_applyText);
		next(Head_ApplyCompleteActivity.class);
		assertEquals(1, new JSONArray(StubServer.table("applications")).length());
	}

	@Test
	public void chosenServiceIsOrderedUnpaidThenPayMethodAndCompletion() throws Exception {
		Head_HasCodeActivity hasCode = RegistTest.openHasCode();
		click(hasCode, R.id.head_hascode_buy);
		final Head_BuySelectActivity buy = next(Head_BuySelectActivity.class);
		final AdapterView<?> list = (AdapterView<?>) buy.findViewById(R.id.head_buyselect_listview);
		// The list fills after the server replies, so the test waits for at least the two rows it
		// reads.
		waitUntil("the service list", () -> list.getChildCount() >= 2);
		View row = list.getChildAt(1);
		assertEquals("家庭标准版", ((TextView) row.findViewById(R.id.adapter_buyselect_name)).getText().toString());
		assertEquals("￥980/年", ((TextView) row.findViewById(R.id.adapter_buyselect_price)).getText().toString());
		// Ordering the second row, 家庭标准版, is what makes the stored order carry serviceid "2".
		row.findViewById(R.id.adapter_buyselect_Btn).performClick();

		Head_PayMethodActivity pay = next(Head_PayMethodActivity.class);
		click(pay, R.id.head_paymethod_wechat);
		next(Head_BuyCompleteActivity.class);
		// 没有调用任何支付服务：订单记下了，但没有付款
		JSONArray orders = new JSONArray(StubServer.table("orders"));
		assertEquals(1, orders.length());
		assertEquals("2", orders.getJSONObject(0).getString("serviceid"));
		// A status of "0" is the unpaid state the test name refers to.
		assertEquals("0", orders.getJSONObject(0).getString("status"));
	}

	@Test
	public void aboutUsBeforeLoginOpensTheArticle() {
		Head_HasCodeActivity hasCode = RegistTest.openHasCode();
		click(hasCode, R.id.head_hascode_about);
		NoLogin_AboutWe_Activity about = next(NoLogin_AboutWe_Activity.class);
		final AdapterView<?> list = (AdapterView<?>) about.findViewById(R.id.nologin_about_we_listview);
		// The about list is loaded from the server; the test waits for all three rows before
		// clicking.
		waitUntil("the about list", () -> list.getChildCount() == 3);
		clickRow(list, 1);
		Help_about_ZzActivity article = next(Help_about_ZzActivity.class);
		// The article page receives the chosen entry as the Serializable extra "ZZ", so its title
		// identifies the row clicked.
		assertEquals("医生团队", ((AboutObj) article.getIntent().getSerializableExtra("ZZ")).getTitle());

		// 返回键一路回到“是否已有授权码”页
		click(about, R.id.head_buyselect_back);
		// Handing the back result to the has-code page must leave that page running.
		returnResult(about, hasCode);
		assertFalse(hasCode.isFinishing());
	}
}
