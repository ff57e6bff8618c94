/*
 * Loads local images scaled down to the screen size and turns bitmaps into JPEG bytes. getimage
 * can also shrink the encoded size by lowering the JPEG quality.
 */
package com.elvevan.app.util;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.util.DisplayMetrics;

import java.io.ByteArrayOutputStream;

public class ImageUtil {

	// 读取本地图片，按屏幕大小缩小
	public static Bitmap createBitmap(Context context, String path) {
		DisplayMetrics dm = context.getResources().getDisplayMetrics();
		int screen = Math.max(dm.widthPixels, dm.heightPixels);
		BitmapFactory.Options options = new BitmapFactory.Options();
		options.inJustDecodeBounds = true;
		// This bounds-only pass fills outWidth and outHeight without allocating any pixels.
		BitmapFactory.decodeFile(path, options);
		int side = Math.max(options.outWidth, options.outHeight);
		int sample = 1;
		// The sample doubles while the halved side still covers the screen. For a 4000 px side on
		// a 1920 px screen, 4000/2 = 2000 ≥ 1920 gives 2, then 4000/4 = 1000 stops the loop.
		while (side / (sample * 2) >= screen) {
			sample *= 2;
		}
		options.inJustDecodeBounds = false;
		options.inSampleSize = sample;
		return BitmapFactory.decodeFile(path, options);
	}

	// 转成JPEG字节（复制，调用者可随后回收bitmap）
	public static byte[] BitmapToBytes(Bitmap bitmap) {
		ByteArrayOutputStream baos = new ByteArrayOutputStream();
		bitmap.compress(Bitmap.CompressFormat.JPEG, 90, baos);
		return baos.toByteArray();
	}

	// 读取本地图片；isCompress为true时质量压缩到100K以内
	public static Bitmap getimage(Context context, String path, boolean isCompress) {
		Bitmap bitmap = createBitmap(context, path);
		if (!isCompress) {
			return bitmap;
		}
		ByteArrayOutputStream baos = new ByteArrayOutputStream();
		int quality = 100;
		bitmap.compress(Bitmap.CompressFormat.JPEG, quality, baos);
		// Quality drops by steps of 10 and stops at 10, so a large image can still end up above
		// 100 KB.
		while (baos.size() > 100 * 1024 && quality > 10) {
			baos.reset();
			quality -= 10;
			bitmap.compress(Bitmap.CompressFormat.JPEG, quality, baos);
		}
		bitmap.recycle();
		return BitmapFactory.decodeByteArray(baos.toByteArray(), 0, baos.size());
	}
}
