/*
 * Test helpers that drive the app under Robolectric the way a user would. They reset the stub
 * server and static app flags, click views and list rows, build each started activity from its
 * intent, and hand results back to parents. waitUntil is the central loop: it advances the main
 * looper by 100 ms and sleeps 10 ms of real time so background threads can progress. Offline holds
 * requests to a chosen path to simulate a dead network at a set moment, and Media is a fake media
 * store provider.
 */
package com.elvevan.app;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.app.Instrumentation;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Intent;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.media.ExifInterface;
import android.net.Uri;
import android.os.Bundle;
import android.os.Looper;
import android.provider.MediaStore;
import android.support.v4.widget.DrawerLayout;
import android.view.View;
import android.widget.AdapterView;
import android.widget.TextView;

import com.elvevan.app.activity.BaseActivity;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.InetSocketAddress;
import java.net.Proxy;
import java.net.ProxySelector;
import java.net.SocketAddress;
import java.net.URI;
import java.net.URL;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.Semaphore;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import stub.server.StubServer;

/** 测试用：按应用自己的跳转驱动各界面，等待后台线程与 Handler 的结果。 */
public final class AppDriver {
	/**
	 * Upper bound in milliseconds for every wait; waitUntil turns it into 2000 tries.
	 */
	static final long TIMEOUT = 20000;

	public interface Check {
		boolean ok() throws Exception;
	}

	/** 启动替身服务器并恢复其数据；应用的静态标记随进程存在，恢复为新启动的进程的值 */
	public static void resetServer() {
		StubServer.start();
		StubServer.reset();
		MyApplication.havaHasCodeActivity = false;
		BaseActivity.lastClickTime = 0;
	}

	/** 让主线程消息与后台线程运行，直到条件成立 */
	public static void waitUntil(String what, Check check) {
		// 按真实时间计时：Robolectric 会改写应用里的系统时钟
		int tries = (int) (TIMEOUT / 10);
		try {
			while (!check.ok()) {
				if (--tries < 0)
					throw new AssertionError("timeout waiting for " + what);
				shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
				Thread.sleep(10);
			}
		} catch (AssertionError e) {
			throw e;
		} catch (Exception e) {
			throw new RuntimeException(e);
		}
	}

	/** 等待下一个被启动的界面的 Intent */
	public static Intent nextIntent() {
		final Intent[] next = new Intent[1];
		// The one-element array lets the lambda return the intent. getNextStartedActivity takes
		// the intent off Robolectric's queue, so each call consumes one start.
		waitUntil("an activity to start", () -> (next[0] = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()) != null);
		return next[0];
	}

	/** 把下一个被启动的界面按其 Intent 建起来（created, started, resumed） */
	public static <T extends Activity> T next(Class<T> expected) {
		Intent intent = nextIntent();
		// Fails if the app started a different activity than the caller expects.
		assertEquals(expected.getName(), intent.getComponent().getClassName());
		return Robolectric.buildActivity(expected, intent).setup().get();
	}

	/** 子界面结束后把它的结果交回给父界面 */
	public static void returnResult(Activity child, Activity parent) {
		waitUntil("the screen to finish", child::isFinishing);
		ShadowActivity shadowChild = shadowOf(child);
		// Robolectric finds the request code by matching the intent the parent started the child
		// with, which is the child's own intent.
		shadowOf(parent).receiveResult(child.getIntent(), shadowChild.getResultCode(), shadowChild.getResultIntent());
		idle();
	}

	public static void idle() {
		// Runs every main-looper task that falls due within the next two seconds of looper time.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
	}

	/** 点一个视图（先清零 BaseActivity 共用的防连点时间） */
	public static void click(View v) {
		BaseActivity.lastClickTime = 0;
		v.performClick();
		idle();
	}

	public static void click(Activity a, int id) {
		click(a.findViewById(id));
	}

	/** 等列表（或网格）有第 position 项后滚到它并点它 */
	public static void clickRow(final AdapterView<?> list, final int position) {
		waitUntil("row " + position, () -> list.getAdapter() != null && list.getAdapter().getCount() > position);
		// Scrolling first makes the row an attached child so row() can find it. The item click
		// then gets the row view, position and adapter id, as a real tap would.
		list.setSelection(position);
		idle();
		BaseActivity.lastClickTime = 0;
		list.performItemClick(row(list, position), position, list.getAdapter().getItemId(position));
		idle();
	}

	/** 列表第 position 项（已显示）的视图 */
	public static View row(AdapterView<?> list, int position) {
		// Only visible rows have child views, so the index is offset by the first visible
		// position; an off-screen row yields null.
		return list.getChildAt(position - list.getFirstVisiblePosition());
	}

	/** 像用户那样打开侧边菜单、点一项，等菜单关上、页面切换；Robolectric 不绘制，抽屉的滑动靠 computeScroll 推进 */
	public static void openTab(Activity main, int entry) {
		final DrawerLayout drawer = (DrawerLayout) main.findViewById(R.id.main_drawerLayout);
		final View menu = main.findViewById(R.id.main_menu);
		drawer.openDrawer(menu);
		waitUntil("the menu to open", () -> {
			// Robolectric does not draw, so each check steps the drawer's slide animation through
			// computeScroll.
			drawer.computeScroll();
			return drawer.isDrawerOpen(menu);
		});
		click(main, entry);
		waitUntil("the menu to close", () -> {
			drawer.computeScroll();
			return !drawer.isDrawerOpen(menu);
		});
		idle();
	}

	/** 在PIN输入页依次按下各位数字 */
	public static void enterPin(Activity pin, String digits) {
		int[] ids = { R.id.help_pinsele_num0, R.id.help_pinsele_num1, R.id.help_pinsele_num2, R.id.help_pinsele_num3,
				R.id.help_pinsele_num4, R.id.help_pinsele_num5, R.id.help_pinsele_num6, R.id.help_pinsele_num7,
				R.id.help_pinsele_num8, R.id.help_pinsele_num9 };
		for (char c : digits.toCharArray())
			click(pin, ids[c - '0']);
	}

	public static void type(Activity a, int id, String text) {
		((TextView) a.findViewById(id)).setText(text);
	}

	public static String text(View root, int id) {
		return ((TextView) root.findViewById(id)).getText().toString();
	}

	public static String text(Activity a, int id) {
		return text(a.getWindow().getDecorView(), id);
	}

	/** 有对话框（如加载框）正显示着 */
	public static boolean dialogShowing() {
		// A dismissed dialog can still be in the shown list, so each one is checked with
		// isShowing.
		for (Dialog d : ShadowDialog.getShownDialogs())
			if (d.isShowing())
				return true;
		return false;
	}

	public static String lastToast() {
		return ShadowToast.getTextOfLatestToast();
	}

	/** 等待一个 Toast 出现，返回其文字 */
	public static String waitToast() {
		waitUntil("a toast", () -> ShadowToast.getLatestToast() != null);
		return lastToast();
	}

	/** 清掉上一个 Toast，点击后等新的 Toast */
	public static String toastAfterClick(Activity a, int id) {
		ShadowToast.reset();
		click(a, id);
		return waitToast();
	}

	/** 从替身服务器的日志中读出最近发给该手机号的短信验证码 */
	public static String smsCode(String mobile) throws Exception {
		// The log path comes from the stub.log property, defaulting to target/stub-server.log.
		// Every line is scanned and the last match wins, so a resent code replaces the earlier
		// one; the result is null if no line matches.
		List<String> lines = Files.readAllLines(Paths.get(System.getProperty("stub.log", "target/stub-server.log")));
		Pattern p = Pattern.compile("SMS to " + mobile + ": (\\d+)");
		String code = null;
		for (String line : lines) {
			Matcher m = p.matcher(line);
			if (m.find())
				code = m.group(1);
		}
		return code;
	}

	/** 一张 w×h 的 JPEG，EXIF 方向为 orientation */
	public static File jpeg(File file, int w, int h, int orientation) throws Exception {
		file.getParentFile().mkdirs();
		// Fills a solid colour and saves it as JPEG at quality 90, then writes the EXIF
		// orientation tag into the saved file.
		Bitmap bitmap = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
		bitmap.eraseColor(0xFF5CB85C);
		FileOutputStream out = new FileOutputStream(file);
		bitmap.compress(Bitmap.CompressFormat.JPEG, 90, out);
		out.close();
		ExifInterface exif = new ExifInterface(file.getPath());
		exif.setAttribute(ExifInterface.TAG_ORIENTATION, String.valueOf(orientation));
		exif.saveAttributes();
		return file;
	}

	/** 服务器上的图片的宽和高 */
	public static int[] size(String url) throws Exception {
		InputStream in = new URL(url).openStream();
		Bitmap bitmap = BitmapFactory.decodeStream(in);
		in.close();
		return new int[] { bitmap.getWidth(), bitmap.getHeight() };
	}

	/**
	 * 网络不通：应用发往以 path 结尾的地址的请求在连接前停住，fail() 放行后连接被拒（应用得到 null），
	 * 其余请求照常；close() 恢复网络
	 */
	public static class Offline extends ProxySelector implements AutoCloseable {
		/**
		 * Captured before this selector is installed; requests whose path does not match go to it,
		 * and close puts it back.
		 */
		final ProxySelector before = ProxySelector.getDefault();
		final String path;
		/**
		 * Starts with zero permits, so a matching request blocks in select until fail or close
		 * releases one.
		 */
		final Semaphore go = new Semaphore(0);
		/**
		 * Set by the blocked request thread and polled by the test thread, hence volatile.
		 */
		volatile Thread worker;

		public Offline(String path) {
			this.path = path;
			ProxySelector.setDefault(this);
		}

		@Override
		public List<Proxy> select(URI uri) {
			if (!uri.getPath().endsWith(path))
				return before.select(uri);
			// Recorded before blocking, so fail can see that a request is waiting and can join
			// that thread later.
			worker = Thread.currentThread();
			go.acquireUninterruptibly();
			// 本机没有程序在听的端口
			return Collections.singletonList(new Proxy(Proxy.Type.HTTP, new InetSocketAddress("127.0.0.1", 1)));
		}

		@Override
		public void connectFailed(URI uri, SocketAddress address, IOException e) {
		}

		/** 等请求发出，让它失败；后台线程把结果交给主线程之前主线程的时钟不走，然后处理结果 */
		public void fail() throws InterruptedException {
			// Polls every 10 ms of real time, for up to TIMEOUT, until a matching request has
			// reached select.
			for (long end = System.currentTimeMillis() + TIMEOUT; worker == null; Thread.sleep(10))
				if (System.currentTimeMillis() > end)
					throw new AssertionError("timeout waiting for a request to " + path);
			Thread w = worker;
			// Clearing worker before the release lets a later fail wait for the next matching
			// request.
			worker = null;
			go.release();
			// Joining the worker ensures its failed result has been posted before idle runs the
			// main looper.
			w.join(TIMEOUT);
			idle();
		}

		/** 请求还没有结果时用户离开（如退出帐号），界面被销毁，然后请求失败 */
		public void failAfterLeaving(Activity a) throws InterruptedException {
			// Calls the activity's onDestroy directly while the request is still held in select.
			new Instrumentation().callActivityOnDestroy(a);
			fail();
		}

		@Override
		public void close() {
			ProxySelector.setDefault(before);
			// Many permits are released so every request still blocked proceeds to the unused port
			// and fails; later requests use the restored selector.
			go.release(1000);
		}
	}

	/** 登记手机媒体库（MediaStore）的替身，返回其图片路径表（空） */
	public static List<String> media() {
		// photos is static and shared with every provider instance, so it is cleared first. The
		// same list is returned, so tests add paths to it directly.
		Media.photos.clear();
		// Registered under the media store authority so the app's queries and calls reach this
		// provider.
		Robolectric.setupContentProvider(Media.class, MediaStore.AUTHORITY);
		return Media.photos;
	}

	/** 手机媒体库的替身（Robolectric 没有）：图片查询给出表里的路径；登记（scan_file）相机的输出文件时原样给出其 file:// 地址 */
	public static class Media extends ContentProvider {
		static final List<String> photos = new ArrayList<String>();

		@Override
		public boolean onCreate() {
			return true;
		}

		@Override
		public Cursor query(Uri uri, String[] projection, String selection, String[] args, String order) {
			MatrixCursor cursor = new MatrixCursor(new String[] { MediaStore.Images.Media.DATA });
			// Each path becomes one row in a single DATA column, in list order; an empty list
			// gives an empty cursor.
			for (String path : photos)
				cursor.addRow(new Object[] { path });
			return cursor;
		}

		@Override
		public Bundle call(String method, String arg, Bundle extras) {
			Bundle out = new Bundle();
			// Whatever method name is given, the bundle holds a file URI built from arg under
			// EXTRA_STREAM.
			out.putParcelable(Intent.EXTRA_STREAM, Uri.fromFile(new File(arg)));
			return out;
		}

		@Override
		public String getType(Uri uri) {
			return "image/jpeg";
		}

		@Override
		public Uri insert(Uri uri, ContentValues values) {
			return null;
		}

		@Override
		public int delete(Uri uri, String selection, String[] args) {
			return 0;
		}

		@Override
		public int update(Uri uri, ContentValues values, String selection, String[] args) {
			return 0;
		}
	}
}
