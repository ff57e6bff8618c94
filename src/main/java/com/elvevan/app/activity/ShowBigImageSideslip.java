/*
 * Shows swipeable photo pages for the list items passed under "bigImagUrls", opening at the index
 * given by the "position" string extra. setContent makes a PhotoView for each item whose images1
 * value is non-empty, starts its download, and adds it to the list backing the adapter. It then
 * notifies the adapter and jumps to the start index. Items with an empty images1 are skipped, so
 * page indices can fall behind item indices.
 */
package com.elvevan.app.activity;

import android.graphics.Bitmap;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ImageView;

import com.elvevan.app.R;
import com.elvevan.app.entity.Health_Photo_ListItemItem;
import com.elvevan.app.util.ImageDownLoader;

import java.util.ArrayList;
import java.util.List;

import uk.co.senab.photoview.PhotoView;

public class ShowBigImageSideslip extends BaseActivity {
	
	
	private ViewPager viewPager;
	private List<View> mListViews = new ArrayList<View>();
	
	MyViewPagerAdapter adapter;
	
	private ArrayList<Health_Photo_ListItemItem> health_Photo_ListItems;
	private int position = 0;
	private ImageDownLoader imageDownLoader;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_show_bigimg_sideslip);
		health_Photo_ListItems = (ArrayList<Health_Photo_ListItemItem>) getIntent().getSerializableExtra("bigImagUrls");
		position = Integer.parseInt(getIntent().getStringExtra("position"));
		// The adapter gets mListViews, which setContent fills afterwards and then notifies.
		adapter = new MyViewPagerAdapter(mListViews);
		
		// init must run before setContent, which uses the pager and the downloader it creates.
		init();
		setContent();
	}
	private void init() {
		viewPager = (ViewPager)findViewById(R.id.show_bigimg_sideslip_vp);
		viewPager.setAdapter(adapter);
		imageDownLoader = new ImageDownLoader(this);
	}
	private void setContent() {
		for (int i = 0; i < health_Photo_ListItems.size(); i++) {
			PhotoView iv = new PhotoView(this);
			if(!health_Photo_ListItems.get(i).getImages1().isEmpty()){
				imageDownLoader.downloadImage(iv, "http://images.example"+health_Photo_ListItems.get(i).getImages1(), new ImageDownLoader.onImageLoaderListener() {
					@Override
					public void onImageLoader(Bitmap bitmap, String url,ImageView iv) {
						// A failed download leaves the view as it is.
						if (bitmap!=null) {
							iv.setImageBitmap(bitmap);
						}
					}
				});
				mListViews.add(iv);
			}
		}
		adapter.notifyDataSetChanged();
		viewPager.setCurrentItem(position);
	}

}
