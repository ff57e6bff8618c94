/*
 * Tests for the About tab, each starting from a freshly reset stub server. They cover the article
 * list and an opened article, release of a closed article, the member services list with row
 * reuse, a list reply that fails after the screen is destroyed, and an article removed after the
 * list was shown. openAboutTab logs in with a fixed account and waits until the list has an
 * adapter.
 */
package com.elvevan.app.activity;

import static com.elvevan.app.AppDriver.*;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.graphics.drawable.BitmapDrawable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.elvevan.app.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import java.lang.ref.WeakReference;

import stub.server.StubServer;

/** 关于我们（第4页）：文章列表与文章、会员服务 */
@RunWith(RobolectricTestRunner.class)
public class AboutTest {

	@Before
	public void setUp() {
		resetServer();
	}

	/** 登录后打开“关于我们”，等文章列表载入 */
	static MainActivity openAboutTab() {
		MainActivity main = LoginTest.login("13800000001", "123456");
		openTab(main, R.id.mainleft_fragWe);
		waitUntil("the article list", () -> {
			ListView list = (ListView) main.findViewById(R.id.about_we_listview);
			return list != null && list.getAdapter() != null;
		});
		return main;
	}

	@Test
	public void anEntryOpensItsArticleWithTitleImageAndHtml() {
		MainActivity main = openAboutTab();
		ListView list = (ListView) main.findViewById(R.id.about_we_listview);
		// The default stub data has three articles; rows are built through the adapter directly
		// rather than taken from visible children.
		assertEquals(3, list.getAdapter().getCount());
		assertEquals("公司简介", text(list.getAdapter().getView(0, null, list), R.id.about_we_item));
		assertEquals("服务案例", text(list.getAdapter().getView(2, null, list), R.id.about_we_item));

		clickRow(list, 1);
		Help_about_ZzActivity article = next(Help_about_ZzActivity.class);
		assertEquals("医生团队", text(article, R.id.we_AboutZz_topText));
		// The article body is checked through the HTML last passed to the WebView's
		// loadDataWithBaseURL.
		assertTrue(shadowOf(article.we_helpNotice_webView).getLastLoadDataWithBaseURL().data.contains("三甲医院的全科"));
		waitUntil("the header image", () -> article.help_AboutZz_img.getBackground() instanceof BitmapDrawable
				&& ((BitmapDrawable) article.help_AboutZz_img.getBackground()).getBitmap() != null);

		click(article, R.id.help_AboutZz_Back);
		// Back must finish the article, or returnResult times out.
		returnResult(article, main);
	}

	@Test
	public void aClosedArticleIsNotKeptByTheApp() {
		MainActivity main = openAboutTab();
		clickRow((ListView) main.findViewById(R.id.about_we_listview), 1);
		ActivityController<Help_about_ZzActivity> article = Robolectric.buildActivity(Help_about_ZzActivity.class,
				nextIntent()).setup();
		click(article.get(), R.id.help_AboutZz_Back);
		waitUntil("the article to close", article.get()::isFinishing);
		// Drives the rest of the lifecycle to destroy, then drops the controller so only the weak
		// reference remains.
		article.pause().stop().destroy();
		final WeakReference<Activity> closed = new WeakReference<Activity>(article.get());
		article = null;
		// Up to ten rounds of running pending main-thread tasks and requesting GC; the test fails
		// if anything still holds the activity.
		for (int i = 0; i < 10 && closed.get() != null; i++) {
			idle();
			System.gc();
		}
		assertNull(closed.get());
	}

	@Test
	public void vipEntryListsTheServicesWithPriceContentAndImage() {
		// 体验版没有图片
		StubServer.put("services", StubServer.table("services").replace("\"/images/orange.png\"", "\"\""));
		MainActivity main = openAboutTab();
		click(main, R.id.myWe_VIP);
		help_about_HyActivity vip = next(help_about_HyActivity.class);
		ListAdapter adapter = vip.we_hy_listview.getAdapter();
		// 头部说明 + 4 项服务
		assertEquals(5, adapter.getCount());
		assertEquals("以下为可选的会员服务项目", ((TextView) ((ViewGroup) vip.view).getChildAt(0)).getText().toString());
		View first = adapter.getView(1, null, vip.we_hy_listview);
		assertEquals("家庭尊享版", text(first, R.id.adapter_buyselect_name));
		assertEquals("￥1980/年", text(first, R.id.adapter_buyselect_price));
		assertTrue(text(first, R.id.adapter_buyselect_content).startsWith("主账号加4名家庭成员"));
		assertEquals("免费", text(adapter.getView(4, null, vip.we_hy_listview), R.id.adapter_buyselect_price));
		// The first service has an image, so its row must show a bitmap before the row is reused.
		waitUntil("the service image", () -> first.findViewById(R.id.adapter_buyselect_img).getBackground() instanceof BitmapDrawable);
		// 这一行被复用来显示没有图片的体验版：上一项的图片不再留着
		assertSame(first, adapter.getView(4, first, vip.we_hy_listview));
		// Runs pending tasks so that a late image load for the first service would surface in the
		// reused row before the check.
		idle();
		assertFalse(first.findViewById(R.id.adapter_buyselect_img).getBackground() instanceof BitmapDrawable);
	}

	@Test
	public void aListReplyAfterLeavingIsDropped() throws Exception {
		MainActivity main = LoginTest.login("13800000001", "123456");
		// The list request to abouts/aboutlist is held until failAfterLeaving destroys the main
		// activity and then lets it fail; closing restores the network.
		try (Offline offline = new Offline("abouts/aboutlist")) {
			openTab(main, R.id.mainleft_fragWe);
			offline.failAfterLeaving(main);
		}
		// After the failed reply reaches the destroyed activity, the About fragment is not
		// attached.
		assertFalse(main.myWeFragment.isAdded());
	}

	@Test
	public void anArticleTheServerNoLongerHasShowsItsMessage() {
		MainActivity main = openAboutTab();
		// 列表显示后文章被撤下
		StubServer.put("abouts", "[]");
		// Clears earlier toasts so waitToast returns only the one caused by this click.
		ShadowToast.reset();
		clickRow((ListView) main.findViewById(R.id.about_we_listview), 0);
		assertEquals("文章不存在", waitToast());
		// No article screen was started for the missing entry.
		assertNull(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());
	}
}
