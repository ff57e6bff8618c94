/*
 * A GridView that grows tall enough to show every row instead of scrolling.
 */
package com.elvevan.app.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.GridView;

/**
 * 放在 ListView 条目里的 GridView：不滚动，按全部内容撑开高度。
 */
public class NoScrollGridView extends GridView {

	public NoScrollGridView(Context context) {
		super(context);
	}

	public NoScrollGridView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		// 高度不设上限，显示所有行
		int expandSpec = MeasureSpec.makeMeasureSpec(Integer.MAX_VALUE >> 2, MeasureSpec.AT_MOST);
		// The height limit is MAX_VALUE shifted right by two because a measure spec stores its
		// mode in the top two bits.
		super.onMeasure(widthMeasureSpec, expandSpec);
	}
}
