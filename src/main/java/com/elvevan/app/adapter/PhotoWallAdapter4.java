/*
 * Shows a grid of thumbnails and, on tap, opens a page for swiping through the large images. The
 * constructor registers the click listener on the grid it is given, so this adapter must be set on
 * that same grid. getView reuses a cell, tags it with its thumbnail URL and starts an async
 * ImageDownLoader load that draws only if the tag still matches. showBigImage turns the two
 * parallel URL lists into Health_Photo_ListItemItem entries that hold only URL paths, and passes
 * them with the tapped index to ShowBigImageSideslip.
 */
package com.elvevan.app.adapter;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import com.elvevan.app.R;
import com.elvevan.app.activity.ShowBigImageSideslip;
import com.elvevan.app.entity.Health_Photo_ListItemItem;
import com.elvevan.app.util.ImageDownLoader;
import com.elvevan.app.view.NoScrollGridView;

import java.util.ArrayList;

/**
 * 一组生活影像的缩略图；点击打开左右滑动的大图页
 */
public class PhotoWallAdapter4 extends BaseAdapter {
	private Context context;
	/**
	 * thumbUrls and bigUrls are parallel: index i in both refers to the same photo, and the grid's
	 * item count follows thumbUrls.
	 */
	private ArrayList<String> thumbUrls;
	private ArrayList<String> bigUrls;
	private ImageDownLoader imageDownLoader;

	public PhotoWallAdapter4(Context context, ArrayList<String> thumbUrls, ArrayList<String> bigUrls,
			NoScrollGridView gridView) {
		this.context = context;
		this.thumbUrls = thumbUrls;
		this.bigUrls = bigUrls;
		// One downloader is created per adapter and serves every cell.
		imageDownLoader = new ImageDownLoader(context);
		// position here is the grid position, which equals the index into thumbUrls and bigUrls.
		gridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				showBigImage(position);
			}
		});
	}

	@Override
	public int getCount() {
		// An empty thumbUrls gives an empty grid; thumbUrls must not be null.
		return thumbUrls.size();
	}

	@Override
	public Object getItem(int position) {
		return thumbUrls.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		if (convertView == null) {
			convertView = LayoutInflater.from(context).inflate(R.layout.photowall4_item, parent, false);
		}
		// The cast requires the root of photowall4_item to be an ImageView.
		ImageView imageView = (ImageView) convertView;
		String url = thumbUrls.get(position);
		// The tag is set before the download starts so the callback can tell whether this cell has
		// since been reused for another URL.
		imageView.setTag(url);
		// Clearing the old bitmap stops a reused cell from showing the previous photo while the
		// new one loads.
		imageView.setImageDrawable(null);
		imageDownLoader.downloadImage(imageView, url, new ImageDownLoader.onImageLoaderListener() {
			@Override
			public void onImageLoader(Bitmap bitmap, String url, ImageView imageView) {
				// 控件已被复用（标签已变）则不再设置
				if (bitmap != null && url.equals(imageView.getTag())) {
					imageView.setImageBitmap(bitmap);
				}
			}
		});
		return convertView;
	}

	// 大图页读取 Health_Photo_ListItemItem 列表（服务器路径）和字符串位置
	private void showBigImage(int position) {
		ArrayList<Health_Photo_ListItemItem> items = new ArrayList<Health_Photo_ListItemItem>();
		// The loop runs over bigUrls but also reads thumbUrls at the same index, so thumbUrls must
		// have at least as many entries as bigUrls.
		for (int i = 0; i < bigUrls.size(); i++) {
			Health_Photo_ListItemItem item = new Health_Photo_ListItemItem();
			// getEncodedPath drops the scheme, host and query and keeps only the path, still
			// percent-encoded.
			item.setThumb_url(Uri.parse(thumbUrls.get(i)).getEncodedPath());
			item.setImages1(Uri.parse(bigUrls.get(i)).getEncodedPath());
			items.add(item);
		}
		Intent intent = new Intent(context, ShowBigImageSideslip.class);
		// The list goes in as a Serializable extra; this works because Health_Photo_ListItemItem
		// inherits Serializable from BaseObj.
		intent.putExtra("bigImagUrls", items);
		// The index is sent as a String, so position 3 arrives as "3".
		intent.putExtra("position", String.valueOf(position));
		context.startActivity(intent);
	}
}
