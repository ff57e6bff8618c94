/*
 * A single test that launches StartActivity with the stub server running. It then follows each
 * activity the app starts on its own, saving each one as a numbered PNG under target/screens. The
 * walk ends when no new activity is started within the polling window of nextScreen.
 */
package com.elvevan.app;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;

import com.elvevan.app.activity.StartActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.io.FileOutputStream;

/**
 * 启动命令（见 README）：在 Robolectric 中按 Android 的方式启动应用（MyApplication，然后清单里的
 * StartActivity），替身服务器运行；跟随应用自己打开的每个界面，并把每个界面保存为 target/screens/ 下的 PNG。
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class AppStart {

	@Test
	public void start() throws Exception {
		AppDriver.resetServer();
		File dir = new File("target/screens");
		dir.mkdirs();
		Activity activity = Robolectric.buildActivity(StartActivity.class).setup().get();
		// n numbers the files in visit order; the first file is 1-StartActivity.png.
		for (int n = 1; activity != null; n++) {
			AppDriver.idle();
			save(activity, new File(dir, n + "-" + activity.getClass().getSimpleName() + ".png"));
			System.out.println("screen " + n + ": " + activity.getClass().getName());
			activity = nextScreen();
		}
	}

	/** 等待应用打开下一个界面；一段时间内没有则结束 */
	private static Activity nextScreen() throws Exception {
		// Up to 100 polls, each running two seconds of looper time and then sleeping 50 ms of real
		// time.
		for (int i = 0; i < 100; i++) {
			Intent intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
			if (intent != null) {
				// The class is loaded from the intent's component name, so any activity the app
				// opens can be built.
				Class<? extends Activity> cls = Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
				return Robolectric.buildActivity(cls, intent).setup().get();
			}
			AppDriver.idle();
			Thread.sleep(50);
		}
		return null;
	}

	private static void save(Activity activity, File file) throws Exception {
		View root = activity.getWindow().getDecorView();
		// Each side is clamped to at least 1 because createBitmap rejects a zero size, as for a
		// view that has not been laid out.
		Bitmap bitmap = Bitmap.createBitmap(Math.max(root.getWidth(), 1), Math.max(root.getHeight(), 1), Bitmap.Config.ARGB_8888);
		root.draw(new Canvas(bitmap));
		try (FileOutputStream out = new FileOutputStream(file)) {
			bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
		}
	}
}
