/*
 * Reports soft-keyboard changes by comparing each new height with the tallest height seen at the
 * current width. On the first layout the stored height is 0, so it takes the first height. Each
 * size change notifies the listener, if one is set.
 */
package com.elvevan.app.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;

/**
 * 监听软键盘弹出/收起的布局：软键盘弹出时窗口缩小，本布局随之变矮。
 * 每次尺寸变化都回调一次，height 为被软键盘挡住的高度（收起时为 0）。
 */
public class TestSoftKeyboard extends LinearLayout {

	public interface Listener {
		void onSoftKeyboardShown(boolean isShowing, int height);
	}

	private Listener mListener;
	// 没有软键盘时的完整高度
	private int mFullHeight;

	public TestSoftKeyboard(Context context) {
		super(context);
	}

	public TestSoftKeyboard(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public void setListener(Listener listener) {
		this.mListener = listener;
	}

	@Override
	protected void onSizeChanged(int w, int h, int oldw, int oldh) {
		super.onSizeChanged(w, h, oldw, oldh);
		// 首次布局或横竖屏切换（宽度变了）时重新记录完整高度
		if (w != oldw || h > mFullHeight)
			mFullHeight = h;
		// Example: a full height of 1800 that shrinks to 1100 gives the callback (true, 700);
		// returning to 1800 gives (false, 0).
		if (mListener != null)
			mListener.onSoftKeyboardShown(h < mFullHeight, mFullHeight - h);
	}
}
