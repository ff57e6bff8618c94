/*
 * Pages a ViewPager through a fixed list of prebuilt views. Each page's key object is the view
 * itself, so isViewFromObject is an identity check; instantiateItem inserts the view at the front
 * of the container and destroyItem removes it.
 */
package com.elvevan.app.activity;

import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;

import java.util.List;

/**
 * 以 View 列表为页面的 ViewPager 适配器
 */
public class MyViewPagerAdapter extends PagerAdapter {
	private List<View> mListViews;

	public MyViewPagerAdapter(List<View> mListViews) {
		this.mListViews = mListViews;
	}

	@Override
	public int getCount() {
		return mListViews.size();
	}

	@Override
	public boolean isViewFromObject(View view, Object object) {
		return view == object;
	}

	@Override
	public Object instantiateItem(ViewGroup container, int position) {
		View view = mListViews.get(position);
		container.addView(view, 0);
		return view;
	}

	@Override
	public void destroyItem(ViewGroup container, int position, Object object) {
		container.removeView((View) object);
	}
}
