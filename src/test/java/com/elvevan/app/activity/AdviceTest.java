/*
 * Tests for doctor's advice: the advice list grouped by month, the advice detail with images and
 * WeChat sharing, and a report explanation. In the last case, consult-again closes the screens
 * above the main activity and switches its page. setUp resets the stub server and clears the
 * request captured by WXAPIFactory.
 */
package com.elvevan.app.activity;

import static com.elvevan.app.AppDriver.*;
import static com.elvevan.app.activity.ReportsTest.day;
import static org.junit.Assert.*;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;

import com.elvevan.app.MyApplication;
import com.elvevan.app.R;
import com.elvevan.app.fragment.MyDocFragment;
import com.tencent.mm.sdk.modelmsg.SendMessageToWX;
import com.tencent.mm.sdk.openapi.WXAPIFactory;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

/** 医生建议列表、建议与报告解读的详情、微信分享、再次咨询 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class AdviceTest {

	@Before
	public void setUp() {
		resetServer();
		// lastReq is static, so without this a request from an earlier test could satisfy the
		// assertions.
		WXAPIFactory.lastReq = null;
	}

	/** 等图片控件显示从服务器下载的 64×64 图片 */
	static void waitImage(final ImageView view) {
		waitUntil("the image", () -> {
			Drawable d = view.getDrawable();
			// Only a bitmap 64 pixels wide counts, matching the size of the images the server
			// sends.
			return d instanceof BitmapDrawable && ((BitmapDrawable) d).getBitmap().getWidth() == 64;
		});
	}

	/** 点分享，在弹出的菜单里点 which（朋友圈或好友），返回交给微信的请求 */
	static SendMessageToWX.Req share(Health_YSJY_InfoActivity info, boolean timeline) {
		WXAPIFactory.lastReq = null;
		// The share button opens the menu; the chosen target is then clicked directly, and the
		// looper runs before the captured request is read.
		click(info, R.id.ysjy_share);
		(timeline ? info.tv_share_topyq : info.tv_share_tofriend).performClick();
		idle();
		assertNotNull(WXAPIFactory.lastReq);
		return WXAPIFactory.lastReq;
	}

	@Test
	public void adviceListOpensDoctorsAdviceAndSharesItToWeChat() {
		Health_healthFileActivity file = HealthTest.openFile("张伟");
		click(file, R.id.healthwhich_YSJY);
		Health_YSJYActivity list = next(Health_YSJYActivity.class);
		ListView rows = (ListView) list.findViewById(R.id.ysjyList_listview);
		// Four rows: two month headers, each followed by one advice item, checked in display
		// order.
		waitUntil("two months of advice", () -> rows.getAdapter().getCount() == 4);
		idle();
		assertEquals("2026年08月", text(row(rows, 0), R.id.healthGroup_title));
		assertEquals("最近经常头晕", text(row(rows, 1), R.id.healthGroup_itemName));
		assertEquals("2026年05月", text(row(rows, 2), R.id.healthGroup_title));
		assertEquals("血糖复查结果", text(row(rows, 3), R.id.healthGroup_itemName));

		clickRow(rows, 1);
		Health_YSJY_InfoActivity info = next(Health_YSJY_InfoActivity.class);
		assertEquals("张伟", text(info, R.id.health_YSJY_name));
		assertEquals("最近一周早上起床经常头晕，血压135/88。", text(info, R.id.health_YSJY_question_desc));
		assertTrue(text(info, R.id.health_YSJY_suggest).startsWith("血压偏高可能引起头晕。"));
		assertEquals("周明", text(info, R.id.health_YSJY_docName));
		assertEquals("刘敏", text(info, R.id.health_YSJY_agentName));
		assertEquals("心血管内科 副主任医师", text(info, R.id.health_YSJY_dea));
		assertEquals("110310000067890", text(info, R.id.health_YSJY_lic));
		assertEquals(day("1786464000"), text(info, R.id.health_YSJY_date));
		waitImage((ImageView) info.findViewById(R.id.health_YSJY_headImg));
		waitImage((ImageView) info.findViewById(R.id.health_YSJY_writeIm));

		// 分享链接到了之后，分享给好友和朋友圈，缩略图是应用图标
		waitUntil("the share link", () -> info.tjbg_shareObj != null);
		// false selects the friend target, which maps to the session scene.
		SendMessageToWX.Req req = share(info, false);
		assertEquals(SendMessageToWX.Req.WXSceneSession, req.scene);
		assertEquals("http://app.healthcare-service.example/share/advice/1.html", req.message.mediaObject.webpageUrl);
		assertEquals("医生建议：最近经常头晕", req.message.title);
		Bitmap thumb = BitmapFactory.decodeByteArray(req.message.thumbData, 0, req.message.thumbData.length);
		Bitmap icon = BitmapFactory.decodeResource(info.getResources(), R.drawable.bkassistant);
		// The thumbnail is decoded back from its bytes, and its width is compared with the decoded
		// app icon.
		assertEquals(icon.getWidth(), thumb.getWidth());
		// The app must register with WeChat using the key from its string resources.
		assertEquals(info.getString(R.string.weChatKey), WXAPIFactory.registeredAppId);
		// A second share with true selects the timeline scene.
		assertEquals(SendMessageToWX.Req.WXSceneTimeline, share(info, true).scene);
	}

	@Test
	public void reportExplanationConsultAgainClosesStackAndOpensChat() {
		Health_healthFileActivity file = HealthTest.openFile("张伟");
		Health_TJBGActivity list = ReportsTest.openReports(file, 2);
		clickRow((ListView) list.findViewById(R.id.tjbgList_listview), 1);
		Health_TJBGIntoActivity into = next(Health_TJBGIntoActivity.class);
		// The button may not be visible at first, so the test waits for it before clicking.
		waitUntil("the explanation button", () -> into.findViewById(R.id.tjbgInto_docBtn).isShown());
		click(into, R.id.tjbgInto_docBtn);
		Health_YSJY_InfoActivity info = next(Health_YSJY_InfoActivity.class);
		assertEquals("医生解读", text(info, R.id.health_YSJY_topText));
		// The doctor's name appearing marks that the explanation has loaded.
		waitUntil("the explanation", () -> text(info, R.id.health_YSJY_docName).equals("陈静"));
		assertEquals("2026年度体检报告解读", text(info, R.id.health_YSJY_question));
		assertTrue(text(info, R.id.health_YSJY_suggest).startsWith("您本次体检空腹血糖6.4mmol/L"));
		waitUntil("the share link", () -> info.tjbg_shareObj != null);
		assertEquals("http://app.healthcare-service.example/share/report/1.html", share(info, false).message.mediaObject.webpageUrl);

		// 主界面在这些界面下面处于停止状态：Android 把停止的界面的窗口设为不可见
		MainActivity main = MainActivity.mainActivity;
		main.getWindow().getDecorView().setVisibility(View.INVISIBLE);
		// Consult-again must finish the detail, report, list and file screens while the main
		// activity stays.
		click(info, R.id.health_YSJY_ZXagainLin);
		waitUntil("the stack to close", () -> info.isFinishing() && file.isFinishing());
		assertTrue(into.isFinishing());
		assertTrue(list.isFinishing());
		// whichFrag 1 and the fragment visibility show that the main screen switched to
		// MyDocFragment, with the health fragment hidden.
		assertEquals(1, ((MyApplication) main.getApplication()).getWhichFrag());
		assertFalse(MyDocFragment.myDocFragment.isHidden());
		assertTrue(main.myHealthInFragment.isHidden());
	}
}
