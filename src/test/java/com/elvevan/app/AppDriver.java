package com.elvevan.app;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;

import java.nio.file.Files;
import java.nio.file.Paths;
import java.time.Duration;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import stub.server.StubServer;

/** 测试用：按应用自己的跳转驱动各界面，等待后台线程与 Handler 的结果。 */
public final class AppDriver {
	static final long TIMEOUT = 20000;

	public interface Check {
		boolean ok() throws Exception;
	}

	/** 启动替身服务器并恢复其数据 */
	public static void resetServer() {
		StubServer.start();
		StubServer.reset();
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
		waitUntil("an activity to start", () -> (next[0] = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()) != null);
		return next[0];
	}

	/** 把下一个被启动的界面按其 Intent 建起来（created, started, resumed） */
	public static <T extends Activity> T next(Class<T> expected) {
		Intent intent = nextIntent();
		assertEquals(expected.getName(), intent.getComponent().getClassName());
		return Robolectric.buildActivity(expected, intent).setup().get();
	}

	/** 子界面结束后把它的结果交回给父界面 */
	public static void returnResult(Activity child, Activity parent) {
		waitUntil("the screen to finish", child::isFinishing);
		ShadowActivity shadowChild = shadowOf(child);
		shadowOf(parent).receiveResult(child.getIntent(), shadowChild.getResultCode(), shadowChild.getResultIntent());
		idle();
	}

	public static void idle() {
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
	}

	public static void click(Activity a, int id) {
		View v = a.findViewById(id);
		BaseClick.reset();
		v.performClick();
		idle();
	}

	public static void type(Activity a, int id, String text) {
		((TextView) a.findViewById(id)).setText(text);
	}

	public static String lastToast() {
		return ShadowToast.getTextOfLatestToast();
	}

	/** 等待一个 Toast 出现，返回其文字 */
	public static String waitToast() {
		waitUntil("a toast", () -> ShadowToast.getLatestToast() != null);
		return lastToast();
	}

	/** 从替身服务器的日志中读出最近发给该手机号的短信验证码 */
	public static String smsCode(String mobile) throws Exception {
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

	/** BaseActivity 的防连点时间 */
	static final class BaseClick {
		static void reset() {
			com.elvevan.app.activity.BaseActivity.lastClickTime = 0;
		}
	}
}
