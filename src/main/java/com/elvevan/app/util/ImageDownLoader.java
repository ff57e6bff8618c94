/*
 * downloadImage checks the shared LruCache first, and on a hit it calls the listener at once on
 * the caller's thread. On a miss, and always for downloadImage2, load fetches the image on a new
 * thread, caches any non-null result and posts the callback through a main-looper Handler. The
 * ImageView is only passed through to the listener.
 */
package com.elvevan.app.util;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Handler;
import android.util.LruCache;
import android.widget.ImageView;

import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 * 网络图片异步下载：子线程下载，内存缓存，回调在主线程；下载失败时回调的bitmap为null
 */
public class ImageDownLoader {

	// 所有实例共用的内存缓存，占可用内存的1/8
	private static final LruCache<String, Bitmap> memoryCache = new LruCache<String, Bitmap>(
			(int) (Runtime.getRuntime().maxMemory() / 8)) {
		@Override
		protected int sizeOf(String key, Bitmap value) {
			// Sizes are counted in bytes, so they match the byte limit given to the cache.
			return value.getRowBytes() * value.getHeight();
		}
	};

	private Handler handler;

	public ImageDownLoader(Context context) {
		// The handler is bound to the main looper, whatever thread builds the loader.
		handler = new Handler(context.getMainLooper());
	}

	public void downloadImage(ImageView imageView, String url, onImageLoaderListener listener) {
		Bitmap bitmap = memoryCache.get(url);
		if (bitmap != null) {
			listener.onImageLoader(bitmap, url, imageView);
		} else {
			load(imageView, url, listener);
		}
	}

	// 签名图片：不用缓存，每次重新下载
	public void downloadImage2(ImageView imageView, String url, onImageLoaderListener listener) {
		load(imageView, url, listener);
	}

	private void load(final ImageView imageView, final String url, final onImageLoaderListener listener) {
		new Thread(new Runnable() {
			@Override
			public void run() {
				final Bitmap bitmap = getBitmapFromUrl(url);
				// Failed downloads are not cached, so the next request for that URL tries again.
				// Results fetched by downloadImage2 are still stored here, where downloadImage can
				// find them.
				if (bitmap != null) {
					memoryCache.put(url, bitmap);
				}
				handler.post(new Runnable() {
					@Override
					public void run() {
						listener.onImageLoader(bitmap, url, imageView);
					}
				});
			}
		}).start();
	}

	/**
	 * Returns null on any IOException, and also when BitmapFactory cannot decode the stream. Both
	 * the connect and read limits are 10 seconds.
	 */
	private static Bitmap getBitmapFromUrl(String url) {
		HttpURLConnection conn = null;
		try {
			conn = (HttpURLConnection) new URL(url).openConnection();
			conn.setConnectTimeout(10000);
			conn.setReadTimeout(10000);
			InputStream is = conn.getInputStream();
			Bitmap bitmap = BitmapFactory.decodeStream(is);
			is.close();
			return bitmap;
		} catch (IOException e) {
			return null;
		} finally {
			if (conn != null) {
				conn.disconnect();
			}
		}
	}

	public interface onImageLoaderListener {
		void onImageLoader(Bitmap bitmap, String url, ImageView imageView);
	}
}
