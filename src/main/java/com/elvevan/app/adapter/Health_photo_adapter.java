/*
 * Shows photos grouped by entry: each row gives the entry's time text and a NoScrollGridView of
 * its photos. For every row bound, getView builds two parallel URL lists, one for thumbnails and
 * one for full-size images, by prefixing a fixed host to each photo's relative paths. It then
 * passes both lists and the grid to a new PhotoWallAdapter4, so a recycled row gets a fresh grid
 * adapter for its current entry each time it is bound.
 */
package com.elvevan.app.adapter;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.view.Display;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.elvevan.app.R;
import com.elvevan.app.entity.Health_Photo_ListItem;
import com.elvevan.app.util.ImageDownLoader;
import com.elvevan.app.view.NoScrollGridView;

import java.util.ArrayList;

public class Health_photo_adapter extends BaseAdapter{
	Context context;
	int screenWidth;
	ArrayList<Health_Photo_ListItem> photo_ListItems;
	LayoutInflater inflater;
	ImageDownLoader imageDownLoader;
	Handler handler = new Handler();
	public Health_photo_adapter(Context context,ArrayList<Health_Photo_ListItem> photo_ListItems) {
		this.photo_ListItems=photo_ListItems;
		this.context = context;
		imageDownLoader = new ImageDownLoader(context);
		inflater = LayoutInflater.from(context);
		// The context is cast to Activity to reach its window manager, so this adapter must be
		// built with an Activity; any other Context type throws ClassCastException here.
		WindowManager windowManager = ((Activity)context).getWindowManager();
		Display display = windowManager.getDefaultDisplay();
		// Display.getWidth gives the default display's width in pixels.
		screenWidth = display.getWidth();
	}

	@Override
	public int getCount() {
		return photo_ListItems.size();
	}

	@Override
	public Object getItem(int position) {
		return photo_ListItems.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		Hold hold;
		if (convertView == null) {
			hold = new Hold();
			convertView = inflater.inflate(R.layout.health_photoadapter, null);
			hold.health_photo_date = (TextView) convertView.findViewById(R.id.health_photo_date);
			hold.health_photo_gridView = (NoScrollGridView) convertView.findViewById(R.id.health_photo_gridView);
			convertView.setTag(hold);
		} else {
			hold = (Hold) convertView.getTag();
		}
		hold.health_photo_date.setText(photo_ListItems.get(position).getTime());
		ArrayList<String> urls = new ArrayList<String>();
		ArrayList<String> big_urls = new ArrayList<String>();
		// Index i of urls and big_urls refers to the same photo, in the entry's order; an entry
		// with no photos gives two empty lists.
		for (int i = 0; i < photo_ListItems.get(position).getHealth_Photo_ListItems().size(); i++) {
			urls.add("http://app.clinic.example"+photo_ListItems.get(position).getHealth_Photo_ListItems().get(i).getThumb_url());
			big_urls.add("http://app.clinic.example"+photo_ListItems.get(position).getHealth_Photo_ListItems().get(i).getImages1());
		}
		// The grid view is passed to the new adapter along with both lists.
		PhotoWallAdapter4 adapter4 = new PhotoWallAdapter4(context, urls, big_urls,hold.health_photo_gridView);
		hold.health_photo_gridView.setAdapter(adapter4);
		return convertView;
	}

	public class Hold {
		TextView health_photo_date;
		NoScrollGridView health_photo_gridView;
	}
}
