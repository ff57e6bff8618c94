/*
 * Confirmation dialog that shows the caller's "msg" text and, when an "image" path is given, makes
 * the image view visible and loads that local file into it. OK returns RESULT_OK; cancel just
 * finishes.
 */
package com.elvevan.app.activity;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.ImageView;
import android.widget.TextView;

import com.elvevan.app.MyApplication;
import com.elvevan.app.R;

/**
 * 聊天确认框（重发消息、发送粘贴的图片）：extra "msg"为提示文字，"image"为要显示的图片路径（可无）；
 * 确定返回RESULT_OK
 */
public class ChatConfirmActivity extends Activity {
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.chat_confirm);
		((TextView) findViewById(R.id.chat_confirm_text)).setText(getIntent().getStringExtra("msg"));
		String image = getIntent().getStringExtra("image");
		if (image != null) {
			ImageView imageView = (ImageView) findViewById(R.id.chat_confirm_image);
			imageView.setVisibility(View.VISIBLE);
			MyApplication.getInstance().getImageLoader().displayImage("file://" + image, imageView);
		}
		findViewById(R.id.chat_confirm_ok).setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				setResult(RESULT_OK);
				finish();
			}
		});
		findViewById(R.id.chat_confirm_cancel).setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				// No result is set here, so the caller receives RESULT_CANCELED.
				finish();
			}
		});
	}
}
