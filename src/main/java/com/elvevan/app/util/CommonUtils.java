/*
 * Reports whether external storage is currently mounted with read and write access.
 */
package com.elvevan.app.util;

import android.os.Environment;

public class CommonUtils {
	/**
	 * SD卡是否可用
	 */
	public static boolean isExitsSdcard() {
		return Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED);
	}
}
