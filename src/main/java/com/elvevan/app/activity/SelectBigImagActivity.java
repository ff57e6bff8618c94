/*
 * Full-screen pager for browsing photos passed in by path and toggling each photo's selection in
 * the shared PhotoWallAdapter2.selectionMap, keyed by page index. onCreate reads the start index
 * and path list from the intent and builds the pager. It keeps a checkbox in step with the map as
 * pages change, and each check or uncheck writes back to the map and refreshes the send button's
 * count. The path list and the two bars are static so the static nested adapter can reach them.
 * Back and the top-left button post a delayed return result, while the debounced send button posts
 * a different one.
 */
package com.elvevan.app.activity;

import android.os.Bundle;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.elvevan.app.R;
import com.elvevan.app.adapter.PhotoWallAdapter2;
import com.elvevan.app.util.AppUtil;

import java.util.ArrayList;
import java.util.Calendar;

import uk.co.senab.photoview.PhotoView;
import uk.co.senab.photoview.PhotoViewAttacher;

public class SelectBigImagActivity extends BaseActivity {
	private ViewPager mViewPager;
	/**
	 * Static so the static nested SamplePagerAdapter can read it; onDestroy sets it back to null.
	 */
	private static ArrayList<String> imagePathList = null;
	private TextView pageText;
	private int imagePosition;
	private Button topbar_left_btn;
	/**
	 * Static so the tap listener inside the static adapter can toggle its visibility.
	 */
	private static RelativeLayout title;
	private static RelativeLayout bottom_bar;
	private CheckBox cb;
	private LinearLayout photo_wall_item_cb;
	private TextView send_buttom;
	private ProgressBar pb;
	/**
	 * Index of the page on screen; the checkbox listener stores the selection under this key.
	 */
	private int nowPosition;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.layout_select_big_imag);
		initView();
		// Sets the send label from the map before any page shows, so earlier selections are
		// counted.
		setSelectButtom();
		mViewPager.setAdapter(new SamplePagerAdapter());
		nowPosition = imagePosition;
		mViewPager.setCurrentItem(imagePosition);
		// Expects selectionMap to hold a Boolean for this index. The checkbox listener is attached
		// only further down, so setting the first state here does not write back to the map.
		if (PhotoWallAdapter2.selectionMap.get(nowPosition)) {
			cb.setChecked(true);
		} else {
			cb.setChecked(false);
		}
		mViewPager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {

			@Override
			public void onPageSelected(int position) {
				nowPosition = mViewPager.getCurrentItem();
				pageText.setText((mViewPager.getCurrentItem() + 1) + "/"
						+ imagePathList.size());
				// nowPosition is updated first because setChecked, when the state changes, fires
				// the checked-change listener, which writes under nowPosition and refreshes the
				// send label.
				if (PhotoWallAdapter2.selectionMap.get(nowPosition)) {
					cb.setChecked(true);
				} else {
					cb.setChecked(false);
				}
			}

			@Override
			public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

			}

			@Override
			public void onPageScrollStateChanged(int state) {

			}
		});
		// The counter is one-based: opening at index 2 of 5 paths shows "3/5".
		pageText.setText(imagePosition + 1 + "/" + imagePathList.size());
		topbar_left_btn.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				AppUtil.postDelayedResultBack(handler, SelectBigImagActivity.this, 200);
			}
		});
		photo_wall_item_cb.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// The whole row forwards taps to the checkbox, so the normal toggle and its
				// listener run.
				cb.performClick();
			}
		});
		cb.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
			@Override
			public void onCheckedChanged(CompoundButton buttonView,
					boolean isChecked) {
				PhotoWallAdapter2.selectionMap.put(nowPosition, isChecked);
				setSelectButtom();
			}
		});
		send_buttom.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Debounce: a tap within MIN_CLICK_DELAY_TIME of the last accepted one is ignored.
				long nowTime=Calendar.getInstance().getTimeInMillis();
				if(nowTime-lastClickTime>MIN_CLICK_DELAY_TIME){
					lastClickTime=nowTime;
					AppUtil.postDelayedResultBackPin(handler, SelectBigImagActivity.this, 0);
				}
			}
		});
	}

	/**
	 * Shows the bare send label when nothing is selected, or the label plus the count in
	 * parentheses, e.g. three true entries give "(3)".
	 */
	private void setSelectButtom() {
		int size = getSelectionMapTrueSize();
		if (size == 0) {
			send_buttom.setText("发送");
		} else {
			send_buttom.setText("发送(" + size + ")");
		}
	}

	/**
	 * Counts only true values; unchecked entries stay in the map as false but are not counted. It
	 * walks by index with keyAt, so the keys need not be contiguous.
	 */
	private int getSelectionMapTrueSize() {
		int size = 0;
		for (int i = 0; i < PhotoWallAdapter2.selectionMap.size(); i++) {
			int key = PhotoWallAdapter2.selectionMap.keyAt(i);
			boolean value = PhotoWallAdapter2.selectionMap.get(key);
			if (value) {
				size += 1;
			}
		}
		return size;
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Back is consumed and takes the same delayed return as the top-left button; other keys
		// get the default handling.
		boolean flag = true;
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			AppUtil.postDelayedResultBack(handler, this, 200);
		} else {
			flag = super.onKeyDown(keyCode, event);
		}
		return flag;
	}

	private void initView() {
		cb = (CheckBox) findViewById(R.id.cb);
		photo_wall_item_cb = (LinearLayout) findViewById(R.id.photo_wall_item_cb);
		send_buttom = (TextView) findViewById(R.id.send_buttom);
		topbar_left_btn = (Button) findViewById(R.id.topbar_left_btn);
		bottom_bar = (RelativeLayout) findViewById(R.id.bottom_bar);
		title = (RelativeLayout) findViewById(R.id.select_big_image_title);
		pageText = (TextView) findViewById(R.id.topbar_title_tv);
		mViewPager = (HackyViewPager) findViewById(R.id.view_pager);
		pb = (ProgressBar) findViewById(R.id.pb_load_local);
		// The start index arrives as a string extra and is parsed, so a missing or non-numeric
		// value makes parseInt throw.
		imagePosition = Integer.parseInt(getIntent().getStringExtra("position"));
		imagePathList = getIntent().getStringArrayListExtra("imagePathList");
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Drops the static reference so the list is not held after the screen closes.
		imagePathList = null;
	}

	/**
	 * Builds one PhotoView per page on demand and removes it from the container when the pager
	 * discards it.
	 */
	static class SamplePagerAdapter extends PagerAdapter {
		boolean isNeedShowPb = true;

		@Override
		public int getCount() {
			// The page count follows the static path list, so the list must be set before the
			// adapter is attached.
			return imagePathList.size();
		}

		@Override
		public View instantiateItem(ViewGroup container, final int position) {
			isNeedShowPb = true;
			PhotoView photoView = new PhotoView(container.getContext());
			photoView.setOnViewTapListener(new PhotoViewAttacher.OnViewTapListener() {

				@Override
				public void onViewTap(View view, float x, float y) {
					// A tap on the image toggles both bars together: if the title is showing, both
					// are hidden, otherwise both are shown.
					if (title.getVisibility() != View.GONE) {
						title.setVisibility(View.GONE);
						bottom_bar.setVisibility(View.GONE);

					} else {
						title.setVisibility(View.VISIBLE);
						bottom_bar.setVisibility(View.VISIBLE);
					}

				}
			});
			photoView.setTag(imagePathList.get(position));
			PhotoWallAdapter2.loader2.loadImage(1,
					imagePathList.get(position), photoView);

			container.addView(photoView, ViewGroup.LayoutParams.MATCH_PARENT,
					ViewGroup.LayoutParams.MATCH_PARENT);
			return photoView;
		}

		@Override
		public void destroyItem(ViewGroup container, int position, Object object) {
			container.removeView((View) object);
		}

		@Override
		public boolean isViewFromObject(View view, Object object) {
			// instantiateItem returns the view itself, so an identity check matches a page to its
			// view.
			return view == object;
		}

	}
}
