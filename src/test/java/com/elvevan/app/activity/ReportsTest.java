package com.elvevan.app.activity;

import static com.elvevan.app.AppDriver.*;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.media.ExifInterface;
import android.net.Uri;
import android.os.Environment;
import android.provider.MediaStore;
import android.view.View;
import android.widget.GridView;
import android.widget.HeaderViewListAdapter;
import android.widget.ImageView;
import android.widget.ListView;

import com.elvevan.app.R;
import com.elvevan.app.util.EntityUtil;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowEnvironment;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import stub.server.StubServer;

/** 体检报告：列表、上传报告图片、报告详情；本地图片墙；生活影像 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class ReportsTest {

	@Before
	public void setUp() {
		resetServer();
		media();
	}

	/** 时间戳（秒）按本机时区显示的日期 */
	static String day(String seconds) {
		// The seconds are multiplied by 1000 to get milliseconds; for example, 1773504000 becomes
		// 1773504000000. Formatting in the default time zone keeps the expected text equal to what
		// the app shows on any machine.
		return new SimpleDateFormat("yyyy/MM/dd").format(new Date(Long.parseLong(seconds) * 1000));
	}

	/** 图片控件已显示图片 */
	static boolean shown(View root, int id) {
		// A null drawable means the image has not loaded yet.
		return ((ImageView) root.findViewById(id)).getDrawable() != null;
	}

	/** 按应用的 Intent 建起下一个界面，保留控制器（singleTask 界面之后还要收 onNewIntent） */
	static <T extends Activity> ActivityController<T> start(Class<T> cls) {
		Intent intent = nextIntent();
		// Fail early if the app started a different screen than the test expects.
		assertEquals(cls.getName(), intent.getComponent().getClassName());
		// Build from the app's own intent so its extras reach the screen. The returned controller
		// can deliver newIntent and recreate later.
		return Robolectric.buildActivity(cls, intent).setup();
	}

	/** 手机图库（MediaStore）里的 n 张图片 */
	static List<String> gallery(int n) throws Exception {
		File dir = new File(RuntimeEnvironment.getApplication().getExternalFilesDir(null), "DCIM");
		List<String> photos = media();
		for (int i = 0; i < n; i++)
			photos.add(jpeg(new File(dir, "IMG_" + i + ".jpg"), 40, 30, ExifInterface.ORIENTATION_NORMAL).getPath());
		return photos;
	}

	/** 健康档案 → 体检报告列表，等报告出现 */
	static Health_TJBGActivity openReports(Health_healthFileActivity file, final int count) {
		click(file, R.id.healthwhich_TJBG);
		Health_TJBGActivity list = next(Health_TJBGActivity.class);
		final ListView rows = (ListView) list.findViewById(R.id.tjbgList_listview);
		// The list loads asynchronously. Wait for the count, then idle so the rows are laid out
		// before row() reads them.
		waitUntil(count + " reports", () -> rows.getAdapter().getCount() == count);
		idle();
		return list;
	}

	/** 上传页点“+”，在选择对话框里点 which（相册或拍照） */
	static void choose(Health_TJBG_AddActivity add, int which) {
		GridView grid = (GridView) add.findViewById(R.id.main_gridView);
		idle();
		// The last grid cell is the "+" cell, which opens the source dialog.
		row(grid, grid.getCount() - 1).findViewById(R.id.main_gridView_item_photo).performClick();
		Dialog dialog = ShadowDialog.getLatestDialog();
		assertTrue(dialog.isShowing());
		// which is a view id inside the dialog: modify_avatar_phone for the camera,
		// modify_avatar_img for the album.
		dialog.findViewById(which).performClick();
		idle();
	}

	/** 点上传，等列表重新加载出 count 份报告，打开最新一份 */
	static Health_TJBGIntoActivity uploadAndOpenNewest(Health_TJBG_AddActivity add, Health_TJBGActivity list, int count) {
		click(add, R.id.health_tjbg_addBtn);
		// 结果按请求码交回列表：Robolectric 按界面记请求码，图片墙再次启动上传页时把它盖掉了
		waitUntil("the upload", add::isFinishing);
		list.onActivityResult(EntityUtil.INTENT_TO_TJBG, shadowOf(add).getResultCode(), shadowOf(add).getResultIntent());
		ListView rows = (ListView) list.findViewById(R.id.tjbgList_listview);
		// The reloaded list must hold one more report than before the upload.
		waitUntil(count + " reports", () -> rows.getAdapter().getCount() == count);
		clickRow(rows, 0);
		return next(Health_TJBGIntoActivity.class);
	}

	@Test
	public void reportListFromHealthFileOpensArchivedValuesAndExplanation() {
		Health_TJBGActivity list = openReports(HealthTest.openFile("张伟"), 2);
		ListView rows = (ListView) list.findViewById(R.id.tjbgList_listview);
		assertEquals(day("1788278400"), text(row(rows, 0), R.id.healthTjbg_time));
		assertEquals(day("1773504000"), text(row(rows, 1), R.id.healthTjbg_time));

		clickRow(rows, 1);
		Health_TJBGIntoActivity into = next(Health_TJBGIntoActivity.class);
		final ListView values = (ListView) into.findViewById(R.id.tjbgInto_listview);
		// Wait until the detail values have loaded.
		waitUntil("the values", () -> values.getAdapter() != null && values.getAdapter().getCount() == 7);
		idle();
		assertEquals("上海市第一人民医院体检中心", text(values, R.id.tjbgInto_org));
		assertEquals("TJ20260315001", text(values, R.id.tjbgInto_num));
		// 空腹血糖 6.4 高于 3.9-6.1：行上有箭头；点开看参考范围和医生的说明
		View glucose = row(values, 3);
		assertEquals("空腹血糖", text(glucose, R.id.health_TJBG_CD_itemName));
		assertEquals("6.4 mmol/L", text(glucose, R.id.health_TJBG_CD_itemContent));
		assertEquals(View.VISIBLE, glucose.findViewById(R.id.health_TJBG_CD_info_img).getVisibility());
		// A value inside its range shows no arrow.
		assertEquals(View.GONE, row(values, 2).findViewById(R.id.health_TJBG_CD_info_img).getVisibility());
		glucose.findViewById(R.id.health_TJBG_CD_itemLin).performClick();
		Dialog dialog = ShadowDialog.getLatestDialog();
		assertEquals("3.9-6.1", text(dialog.getWindow().getDecorView(), R.id.dialog_tjbg_cd_range));
		assertEquals("空腹血糖偏高，建议复查并做糖耐量试验。", text(dialog.getWindow().getDecorView(), R.id.dialog_tjbg_cd_desc));
		// Close the range dialog before clicking on the screen again.
		dialog.findViewById(R.id.dialog_zbgz_close).performClick();

		// 医生已解读：按钮带着报告号和成员号打开解读页
		click(into, R.id.tjbgInto_docBtn);
		Intent explain = nextIntent();
		assertEquals(Health_YSJY_InfoActivity.class.getName(), explain.getComponent().getClassName());
		assertEquals("TJBG", explain.getStringExtra("from"));
		// Report id 1 and member 10001 come from the stub data.
		assertEquals("1", explain.getStringExtra("id"));
		assertEquals("10001", explain.getStringExtra("f_id"));
	}

	@Test
	public void textValueAndReusedRowShowNoArrow() {
		// 总胆固醇的结果是文字
		StubServer.put("values", StubServer.table("values").replace("\"5.2\"", "\"阴性\""));
		Health_TJBGActivity list = openReports(HealthTest.openFile("张伟"), 2);
		clickRow((ListView) list.findViewById(R.id.tjbgList_listview), 1);
		Health_TJBGIntoActivity into = next(Health_TJBGIntoActivity.class);
		final ListView values = (ListView) into.findViewById(R.id.tjbgInto_listview);
		waitUntil("the values", () -> values.getAdapter() != null && values.getAdapter().getCount() == 7);
		// Scroll row 4 into view so that row() finds a laid-out view.
		values.setSelection(4);
		idle();
		View cholesterol = row(values, 4);
		assertEquals("阴性 mmol/L", text(cholesterol, R.id.health_TJBG_CD_itemContent));
		assertEquals(View.GONE, cholesterol.findViewById(R.id.health_TJBG_CD_info_img).getVisibility());
		// 有箭头的空腹血糖行复用来显示正常的舒张压
		View glucose = row(values, 3);
		assertEquals(View.VISIBLE, glucose.findViewById(R.id.health_TJBG_CD_info_img).getVisibility());
		((HeaderViewListAdapter) values.getAdapter()).getWrappedAdapter().getView(1, glucose, values);
		assertEquals("舒张压", text(glucose, R.id.health_TJBG_CD_itemName));
		assertEquals(View.GONE, glucose.findViewById(R.id.health_TJBG_CD_info_img).getVisibility());
	}

	@Test
	public void cameraPhotoIsRotatedByExifAndUploadedAsNewReport() throws Exception {
		ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
		Health_TJBGActivity list = openReports(HealthTest.openFile("张伟"), 2);
		click(list, R.id.tjbgList_addBtn);
		Health_TJBG_AddActivity add = next(Health_TJBG_AddActivity.class);
		choose(add, R.id.modify_avatar_phone);
		// 相机：把照片写到应用给的文件里，竖拍（EXIF 旋转90度）
		Intent camera = nextIntent();
		assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, camera.getAction());
		Uri output = camera.getParcelableExtra(MediaStore.EXTRA_OUTPUT);
		// A 40x20 image marked as rotated 90 degrees. The uploaded copy must come back as 20x40.
		jpeg(new File(output.getPath()), 40, 20, ExifInterface.ORIENTATION_ROTATE_90);
		// The result data is null because the photo went to the EXTRA_OUTPUT file.
		shadowOf(add).receiveResult(camera, Activity.RESULT_OK, null);
		final GridView grid = (GridView) add.findViewById(R.id.main_gridView);
		// One photo plus the "+" cell.
		assertEquals(2, grid.getCount());
		waitUntil("the photo in the grid", () -> shown(row(grid, 0), R.id.main_gridView_item_photo));

		Health_TJBGIntoActivity into = uploadAndOpenNewest(add, list, 3);
		final GridView photos = (GridView) into.findViewById(R.id.tjbgInto_listview).findViewById(R.id.tjbgInto_photoGrid);
		waitUntil("the photo", () -> photos.getAdapter() != null && photos.getAdapter().getCount() == 1);
		assertTrue(into.findViewById(R.id.tjbgInto_listview).findViewById(R.id.tjbgInto_state).isShown());
		// The width and height are swapped, so the pixels were rotated rather than only the EXIF
		// tag.
		assertArrayEquals(new int[] { 20, 40 }, size((String) photos.getAdapter().getItem(0)));
	}

	@Test
	public void pickerSelectionFromWallAndPreviewGoesBackToCaller() throws Exception {
		List<String> paths = gallery(3);
		Health_TJBGActivity list = openReports(HealthTest.openFile("张伟"), 2);
		click(list, R.id.tjbgList_addBtn);
		ActivityController<Health_TJBG_AddActivity> add = start(Health_TJBG_AddActivity.class);
		choose(add.get(), R.id.modify_avatar_img);
		PhotoWallActivity wall = next(PhotoWallActivity.class);
		final GridView grid = (GridView) wall.findViewById(R.id.photowall_grid);
		assertEquals(3, grid.getCount());
		waitUntil("the thumbnails", () -> shown(row(grid, 0), R.id.photo_wall_item_photo)
				&& shown(row(grid, 2), R.id.photo_wall_item_photo));
		row(grid, 0).findViewById(R.id.photo_wall_item_check).performClick();
		// Each checked image raises the count on the send button.
		assertEquals("发送(1)", text(wall, R.id.photowall_send));

		// 大图预览第3张，在预览里勾选并发送
		clickRow(grid, 2);
		SelectBigImagActivity preview = next(SelectBigImagActivity.class);
		assertEquals("3/3", text(preview, R.id.topbar_title_tv));
		// Preview pages are tagged with their image path.
		final View page = preview.findViewById(R.id.view_pager).findViewWithTag(paths.get(2));
		waitUntil("the big image", () -> ((ImageView) page).getDrawable() != null);
		click(preview, R.id.photo_wall_item_cb);
		assertEquals("发送(2)", text(preview, R.id.send_buttom));
		click(preview, R.id.send_buttom);
		returnResult(preview, wall);

		// 图片墙以 code=100 和所选路径重新启动来源页面，来源页面在 onNewIntent 里收下
		add.newIntent(nextIntent());
		assertTrue(wall.isFinishing());
		GridView shown = (GridView) add.get().findViewById(R.id.main_gridView);
		// Two chosen photos plus the "+" cell.
		assertEquals(3, shown.getCount());
		assertEquals(paths.get(0), shown.getAdapter().getItem(0));
		// Photos keep their selection order: the first, then the third.
		assertEquals(paths.get(2), shown.getAdapter().getItem(1));
	}

	@Test
	public void atMost21PhotosAreAddedAndUploaded() throws Exception {
		// One more photo than the 21-photo limit.
		gallery(22);
		Health_TJBGActivity list = openReports(HealthTest.openFile("张伟"), 2);
		click(list, R.id.tjbgList_addBtn);
		ActivityController<Health_TJBG_AddActivity> add = start(Health_TJBG_AddActivity.class);
		choose(add.get(), R.id.modify_avatar_img);
		PhotoWallActivity wall = next(PhotoWallActivity.class);
		GridView grid = (GridView) wall.findViewById(R.id.photowall_grid);
		for (int i = 0; i < 22; i++) {
			// A grid only has views for visible positions, so scroll each cell into view before
			// clicking it.
			grid.setSelection(i);
			idle();
			row(grid, i).findViewById(R.id.photo_wall_item_check).performClick();
		}
		click(wall, R.id.photowall_send);
		add.newIntent(nextIntent());
		assertEquals("最多可添加21张图片。", lastToast());
		// 21张时不再有“+”格
		assertEquals(21, ((GridView) add.get().findViewById(R.id.main_gridView)).getCount());

		Health_TJBGIntoActivity into = uploadAndOpenNewest(add.get(), list, 3);
		final GridView photos = (GridView) into.findViewById(R.id.tjbgInto_listview).findViewById(R.id.tjbgInto_photoGrid);
		waitUntil("21 photos", () -> photos.getAdapter() != null && photos.getAdapter().getCount() == 21);
	}

	@Test
	public void photosAddedBeforeTheScreenIsRecreatedCanBeRemovedAndUploaded() throws Exception {
		List<String> paths = gallery(2);
		Health_TJBGActivity list = openReports(HealthTest.openFile("张伟"), 2);
		click(list, R.id.tjbgList_addBtn);
		ActivityController<Health_TJBG_AddActivity> add = start(Health_TJBG_AddActivity.class);
		// 图片墙交回两张图片，然后屏幕旋转，界面重建
		add.newIntent(new Intent().putExtra("code", 100).putStringArrayListExtra("paths", new ArrayList<String>(paths)));
		add.recreate();
		GridView grid = (GridView) add.get().findViewById(R.id.main_gridView);
		idle();
		// Two photos plus the "+" cell.
		assertEquals(3, grid.getCount());
		row(grid, 0).findViewById(R.id.cancle_select_img).performClick();
		idle();
		// After the first photo is removed, the second moves to index 0.
		assertEquals(paths.get(1), grid.getAdapter().getItem(0));

		Health_TJBGIntoActivity into = uploadAndOpenNewest(add.get(), list, 3);
		final GridView photos = (GridView) into.findViewById(R.id.tjbgInto_listview).findViewById(R.id.tjbgInto_photoGrid);
		waitUntil("the photo", () -> photos.getAdapter() != null && photos.getAdapter().getCount() == 1);
	}

	@Test
	public void lifePhotosByDayOpenBigImageViewer() {
		Health_healthFileActivity file = HealthTest.openFile("张伟");
		click(file, R.id.healthwhich_ZP);
		Health_PhotoActivity photos = next(Health_PhotoActivity.class);
		ListView days = (ListView) photos.findViewById(R.id.photoList_listview);
		waitUntil("two days", () -> days.getAdapter() != null && days.getAdapter().getCount() == 2);
		idle();
		assertEquals("2026/10/08", text(row(days, 0), R.id.health_photo_date));
		assertEquals("2026/06/20", text(row(days, 1), R.id.health_photo_date));
		final GridView june = (GridView) row(days, 1).findViewById(R.id.health_photo_gridView);
		// The earlier day's group holds two photos.
		assertEquals(2, june.getCount());
		waitUntil("the thumbnails", () -> ((ImageView) row(june, 1)).getDrawable() != null);

		clickRow(june, 1);
		ShowBigImageSideslip big = next(ShowBigImageSideslip.class);
		final android.support.v4.view.ViewPager pager = (android.support.v4.view.ViewPager) big
				.findViewById(R.id.show_bigimg_sideslip_vp);
		assertEquals(2, pager.getAdapter().getCount());
		// The viewer opens on the clicked photo, not the first.
		assertEquals(1, pager.getCurrentItem());
		// Both pages must exist and both images must have loaded.
		waitUntil("the big images", () -> pager.getChildCount() == 2 && ((ImageView) pager.getChildAt(0)).getDrawable() != null
				&& ((ImageView) pager.getChildAt(1)).getDrawable() != null);
	}
}
