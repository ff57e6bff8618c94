/*
 * Holds the screen's pixel width and height in static fields; the getters return 0 until
 * initScreen has run with some activity.
 */
package com.elvevan.app.util;

import android.app.Activity;
import android.util.DisplayMetrics;

/**
 * 记录屏幕宽高，供图片加载时计算缩放
 */
public class ScreenUtils {
	private static int screenW;
	private static int screenH;

	public static void initScreen(Activity activity) {
		DisplayMetrics dm = new DisplayMetrics();
		activity.getWindowManager().getDefaultDisplay().getMetrics(dm);
		screenW = dm.widthPixels;
		screenH = dm.heightPixels;
	}

	public static int getScreenW() {
		return screenW;
	}

	public static int getScreenH() {
		return screenH;
	}
}
