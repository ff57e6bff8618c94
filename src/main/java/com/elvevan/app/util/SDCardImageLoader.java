/*
 * Decodes local image files off the main thread at a size reduced from the screen size, and keeps
 * the bitmaps in an in-memory LRU cache keyed by path plus mode. A cache hit is applied at once.
 * On a miss the view is cleared, one of two worker threads decodes and caches the bitmap, and the
 * result is posted to the main looper. There it is applied only if the view's tag still equals the
 * path.
 */
package com.elvevan.app.util;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Handler;
import android.os.Looper;
import android.util.LruCache;
import android.widget.ImageView;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * 本地图片异步加载：按屏幕尺寸缩小解码，结果放入内存缓存。
 * 调用前先 imageView.setTag(路径)，加载完成时标签已变（控件被复用）则不设置。
 */
public class SDCardImageLoader {
	private LruCache<String, Bitmap> imageCache;
	private ExecutorService executorService = Executors.newFixedThreadPool(2);
	private Handler handler = new Handler(Looper.getMainLooper());
	private int screenW, screenH;

	public SDCardImageLoader(int screenW, int screenH) {
		this.screenW = screenW;
		this.screenH = screenH;
		// 缓存占可用内存的1/8
		imageCache = new LruCache<String, Bitmap>((int) (Runtime.getRuntime().maxMemory() / 8)) {
			@Override
			protected int sizeOf(String key, Bitmap value) {
				// Each entry's cost is its pixel byte count, so the one-eighth-of-max-heap limit
				// is a byte budget.
				return value.getRowBytes() * value.getHeight();
			}
		};
	}

	/**
	 * mode: 目标尺寸为屏幕宽高的 1/mode（1 大图预览，3 三列缩略图）
	 */
	public void loadImage(final int mode, final String filePath, final ImageView imageView) {
		final String key = filePath + "_" + mode;
		Bitmap bitmap = imageCache.get(key);
		if (bitmap != null) {
			imageView.setImageBitmap(bitmap);
			return;
		}
		imageView.setImageDrawable(null);
		executorService.submit(new Runnable() {
			@Override
			public void run() {
				// Target size is the screen divided by mode; for example, a 1080×1920 screen with
				// mode 3 gives 360×640. A file that fails to decode is neither cached nor shown.
				final Bitmap bmp = decodeFile(filePath, screenW / mode, screenH / mode);
				if (bmp == null) {
					return;
				}
				imageCache.put(key, bmp);
				handler.post(new Runnable() {
					@Override
					public void run() {
						if (filePath.equals(imageView.getTag())) {
							imageView.setImageBitmap(bmp);
						}
					}
				});
			}
		});
	}

	// 按目标宽高取2的幂采样率解码
	private Bitmap decodeFile(String filePath, int reqW, int reqH) {
		BitmapFactory.Options opts = new BitmapFactory.Options();
		opts.inJustDecodeBounds = true;
		BitmapFactory.decodeFile(filePath, opts);
		int sample = 1;
		// Doubles the sample only while both halved dimensions still exceed the target. Example:
		// 4000×3000 toward 360×640 goes 1→2→4 and stops at 4, because 3000/8 = 375 is not above
		// 640, so the decode is about 1000×750.
		while (opts.outWidth / (sample * 2) > reqW && opts.outHeight / (sample * 2) > reqH) {
			sample *= 2;
		}
		opts.inJustDecodeBounds = false;
		opts.inSampleSize = sample;
		return BitmapFactory.decodeFile(filePath, opts);
	}
}
