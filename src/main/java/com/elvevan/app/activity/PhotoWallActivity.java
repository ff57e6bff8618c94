/*
 * Builds a grid of every image path in the external MediaStore, newest modified first, and keeps
 * check state in PhotoWallAdapter2's static selectionMap, keyed by list index. Tapping a cell
 * opens SelectBigImagActivity with that index and the full list. When the preview returns, PIN_OK
 * triggers a send and any other result redraws the grid and the send label's count. send maps the
 * "from" extra to the caller's class, and a null or unrecognized value falls back to MainActivity.
 */
package com.elvevan.app.activity;

import android.content.Intent;
import android.database.Cursor;
import android.os.Bundle;
import android.provider.MediaStore;
import android.view.View;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.TextView;

import com.elvevan.app.R;
import com.elvevan.app.adapter.PhotoWallAdapter2;
import com.elvevan.app.util.EntityUtil;
import com.elvevan.app.util.ScreenUtils;

import java.util.ArrayList;

/**
 * 本地图片墙：多选后发送，以 code=100、paths 重新启动来源页面（extra "from"），由其 onNewIntent 接收
 */
public class PhotoWallActivity extends BaseActivity {
	private static final int REQUEST_PREVIEW = 1;
	private GridView photowall_grid;
	private TextView photowall_send;
	private ArrayList<String> imagePathList = new ArrayList<String>();
	private PhotoWallAdapter2 adapter;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_photowall);
		// Runs before the adapter is built, because the adapter's constructor sizes its loader
		// from ScreenUtils.getScreenW and getScreenH.
		ScreenUtils.initScreen(this);
		photowall_grid = (GridView) findViewById(R.id.photowall_grid);
		photowall_send = (TextView) findViewById(R.id.photowall_send);
		// 读取手机中的图片，最新的在前
		Cursor cursor = getContentResolver().query(MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
				new String[] { MediaStore.Images.Media.DATA }, null, null,
				MediaStore.Images.Media.DATE_MODIFIED + " desc");
		// A null cursor leaves the list empty, which gives an empty grid and the plain send label.
		if (cursor != null) {
			while (cursor.moveToNext()) {
				imagePathList.add(cursor.getString(0));
			}
			cursor.close();
		}
		adapter = new PhotoWallAdapter2(this, imagePathList);
		photowall_grid.setAdapter(adapter);
		photowall_grid.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				// 大图预览
				Intent intent = new Intent(PhotoWallActivity.this, SelectBigImagActivity.class);
				// The position is sent as a String. The preview receives this same list, so its
				// indexes line up with selectionMap.
				intent.putExtra("position", String.valueOf(position));
				intent.putStringArrayListExtra("imagePathList", imagePathList);
				startActivityForResult(intent, REQUEST_PREVIEW);
			}
		});
		findViewById(R.id.photowall_back).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();
			}
		});
		photowall_send.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				send();
			}
		});
		setSendButton();
	}

	public void setSendButton() {
		int size = getSelectedPaths().size();
		// For example, 0 selected shows the plain label and 3 selected shows the label followed by
		// (3).
		photowall_send.setText(size == 0 ? "发送" : "发送(" + size + ")");
	}

	private ArrayList<String> getSelectedPaths() {
		ArrayList<String> paths = new ArrayList<String>();
		for (int i = 0; i < imagePathList.size(); i++) {
			// SparseBooleanArray.get returns false for an index that was never set, so unchecked
			// cells need no entry.
			if (PhotoWallAdapter2.selectionMap.get(i)) {
				paths.add(imagePathList.get(i));
			}
		}
		return paths;
	}

	// 把选中的图片交回来源页面
	private void send() {
		String from = getIntent().getStringExtra("from");
		Class<?> cls;
		if ("Head_ApplyInfoActivity".equals(from)) {
			cls = Head_ApplyInfoActivity.class;
		} else if ("Health_TJBG_AddActivity".equals(from)) {
			cls = Health_TJBG_AddActivity.class;
		} else {
			cls = MainActivity.class;
		}
		Intent intent = new Intent(this, cls);
		intent.putExtra("code", 100);
		intent.putStringArrayListExtra("paths", getSelectedPaths());
		startActivity(intent);
		finish();
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		if (requestCode == REQUEST_PREVIEW) {
			if (resultCode == EntityUtil.PIN_OK) {
				// 预览页点了发送
				send();
			} else {
				// 预览页可能改了勾选
				adapter.notifyDataSetChanged();
				setSendButton();
			}
		}
	}
}
