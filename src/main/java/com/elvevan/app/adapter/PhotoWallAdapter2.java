/*
 * Binds image paths to grid cells that each show a thumbnail and a checkbox. Check state lives in
 * the static selectionMap, keyed by list position, which PhotoWallActivity reads when counting and
 * sending. Each tap updates the activity's send label. The constructor replaces both static
 * fields, so building a new adapter clears every selection.
 */
package com.elvevan.app.adapter;

import android.util.SparseBooleanArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.ImageView;

import com.elvevan.app.R;
import com.elvevan.app.activity.PhotoWallActivity;
import com.elvevan.app.util.SDCardImageLoader;
import com.elvevan.app.util.ScreenUtils;

import java.util.ArrayList;

/**
 * 图片墙网格：本地图片加勾选框，勾选状态按位置记在 selectionMap（大图预览页共用）
 */
public class PhotoWallAdapter2 extends BaseAdapter {
	public static SparseBooleanArray selectionMap;
	public static SDCardImageLoader loader2;
	private PhotoWallActivity activity;
	private ArrayList<String> imagePathList;

	public PhotoWallAdapter2(PhotoWallActivity activity, ArrayList<String> imagePathList) {
		this.activity = activity;
		this.imagePathList = imagePathList;
		selectionMap = new SparseBooleanArray();
		loader2 = new SDCardImageLoader(ScreenUtils.getScreenW(), ScreenUtils.getScreenH());
	}

	@Override
	public int getCount() {
		return imagePathList.size();
	}

	@Override
	public Object getItem(int position) {
		return imagePathList.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		ViewHolder holder;
		if (convertView == null) {
			convertView = LayoutInflater.from(activity).inflate(R.layout.photo_wall_item, parent, false);
			holder = new ViewHolder();
			holder.imageView = (ImageView) convertView.findViewById(R.id.photo_wall_item_photo);
			holder.checkBox = (CheckBox) convertView.findViewById(R.id.photo_wall_item_check);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		String filePath = imagePathList.get(position);
		holder.imageView.setTag(filePath);
		loader2.loadImage(3, filePath, holder.imageView);
		// Set before the listener is attached. The listener reacts to clicks, not check changes,
		// so restoring a recycled cell's state never writes to selectionMap.
		holder.checkBox.setChecked(selectionMap.get(position));
		holder.checkBox.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// A new listener on each bind captures this cell's current position, so a recycled
				// checkbox records under the right index.
				selectionMap.put(position, ((CheckBox) v).isChecked());
				activity.setSendButton();
			}
		});
		return convertView;
	}

	private class ViewHolder {
		ImageView imageView;
		CheckBox checkBox;
	}
}
