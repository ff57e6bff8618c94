/*
 * Lets the user gather up to 21 photos, from the camera or from PhotoWallActivity, shows them in a
 * grid and uploads them with the intent's "id" extra. Three lists grow and shrink together at the
 * same index: imagePathList feeds MainGVAdapter, imgs holds the files and bitmaps holds each
 * picture's encoded bytes after any rotation by its degree. The add button hands copies of the
 * last two lists to getTJBGAddObj, which calls JsonUtil on a worker thread and reports back
 * through a Handler. The back button, the back key and a successful upload all play the exit
 * animation and then post a delayed result back.
 */
package com.elvevan.app.activity;

import android.content.Intent;
import android.content.res.Configuration;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.provider.MediaStore;
import android.text.Layout;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.style.AbsoluteSizeSpan;
import android.text.style.AlignmentSpan;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.widget.GridView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.elvevan.app.MyApplication;
import com.elvevan.app.R;
import com.elvevan.app.adapter.MainGVAdapter;
import com.elvevan.app.entity.BaseObj;
import com.elvevan.app.util.AnimUtil;
import com.elvevan.app.util.AppUtil;
import com.elvevan.app.util.ImageUtil;
import com.elvevan.app.util.JsonUtil;
import com.elvevan.app.util.ModifyAvatarDialog;
import com.elvevan.app.util.My_Dialog;
import com.elvevan.app.util.ScreenUtils;
import com.elvevan.app.util.Utility;

import java.io.File;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;

/**
 * Uses the inherited myApplication, handler, lastClickTime and MIN_CLICK_DELAY_TIME from
 * BaseActivity.
 */
public class Health_TJBG_AddActivity extends BaseActivity {

	RelativeLayout health_tjbg_backbtn;
	TextView health_tjbg_topText;
	LinearLayout health_tjbg_imgLin;
	RelativeLayout health_tjbg_addBtn;
	My_Dialog my_Dialog;
	/**
	 * Points at the latest created instance; set in onCreate.
	 */
	public static Health_TJBG_AddActivity health_tjbg_addActivity;
	/**
	 * Camera photos are written under FILE_PIC_SCREENSHOT inside this folder; choicePic creates it
	 * with mkdirs when it is missing.
	 */
	public static final File FILE_LOCAL = new File(
			Environment.getExternalStorageDirectory(), "BK_pic");
	public static final File FILE_PIC_SCREENSHOT = new File(FILE_LOCAL,
			"images/screenshots");
	/** 跳到下一个画面的延迟时间 */
	private static final int jumpTime = 450;

	/** 选择图片 */
	private static final int FLAG_CHOOSE_IMG = 5;
	/** 摄影 */
	private static final int FLAG_CHOOSE_PHONE = FLAG_CHOOSE_IMG + 1;
	GridView showPhotoView;
	private MainGVAdapter adapter;
	/**
	 * Shared by reference with the adapter, so changes made here appear in the grid after
	 * notifyDataSetChanged.
	 */
	private ArrayList<String> imagePathList;
	int photoNumber = 0;
	/**
	 * Encoded bytes of each picture, at the same index as its file in imgs and its path in
	 * imagePathList.
	 */
	ArrayList<byte[]> bitmaps = new ArrayList<byte[]>();
	ArrayList<File> imgs = new ArrayList<File>();
	int flag;
	/**
	 * Read from the launching intent and sent with the upload.
	 */
	String id;
	DisplayMetrics metrics = new DisplayMetrics();

	/** 拍摄的照片的本地临时文件名 */
	private String localTempImageFileName = "";

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_health_tjbg_add);

		// 还原图标路径集合
		imagePathList = new ArrayList<String>();

		// After recreation, restore the pending camera file name and the shown paths, and rebuild
		// the files and bytes of those paths. Without this, a photo taken while the activity was
		// destroyed could not be found.
		if (savedInstanceState != null) {
			localTempImageFileName = savedInstanceState
					.getString("localTempImageFileName");
			// 还原图标路径集合
			if (imagePathList != null
					&& savedInstanceState.getStringArrayList("imagePathList") != null) {
				imagePathList.addAll(savedInstanceState
						.getStringArrayList("imagePathList"));
				// The paths are already in imagePathList, so only files and bytes are rebuilt
				// here; the adapter is created later and sees them all.
				for (String path : imagePathList) {
					int degree = AppUtil.getBitmapDegree(path);
					Bitmap bitmap = ImageUtil.createBitmap(this, path);
					addPicView(degree != 0 ? AppUtil.rotateBitmapByDegree(bitmap, degree) : bitmap, new File(path));
					// The bytes have already been taken by addPicView, so the source bitmap can be
					// freed.
					bitmap.recycle();
				}
			}
		}

		health_tjbg_addActivity = this;
		myApplication.addMemFirstActiv(this);
		id = this.getIntent().getStringExtra("id");
		this.getWindowManager().getDefaultDisplay().getMetrics(metrics);
		ScreenUtils.initScreen(Health_TJBG_AddActivity.this);

		// init must run first, because it finds the views that setContent's listeners, the
		// animations and the adapter below use.
		init();
		setContent();

		adapter = new MainGVAdapter(this, imagePathList, this);
		showPhotoView.setAdapter(adapter);

	}

	/* 保存 */
	@Override
	protected void onSaveInstanceState(Bundle outState) {
		super.onSaveInstanceState(outState);
		// Only the paths and the pending camera name are saved; the file and byte lists are
		// rebuilt from the paths in onCreate.
		outState.putString("localTempImageFileName", localTempImageFileName);
		// 保存图标路径集合
		outState.putStringArrayList("imagePathList", imagePathList);
	}

	@Override
	public void onLowMemory() {
		Log.w("内存", "内存不足TJBG");
		super.onLowMemory();
		Log.w("内存", "内存不足TJBG");
	}

	@Override
	public void onTrimMemory(int level) {
		super.onTrimMemory(level);
	}

	private void init() {
		showPhotoView = (GridView) this.findViewById(R.id.main_gridView);
		health_tjbg_backbtn = (RelativeLayout) this
				.findViewById(R.id.health_tjbg_backbtn);
		health_tjbg_topText = (TextView) findViewById(R.id.health_tjbg_topText);
		health_tjbg_imgLin=(LinearLayout)this.findViewById(R.id.health_tjbg_imgLin);
		health_tjbg_addBtn = (RelativeLayout) this
				.findViewById(R.id.health_tjbg_addBtn);
		my_Dialog = new My_Dialog(this);
		startMoveThisAnim();
	}

	private void setContent() {
		health_tjbg_backbtn.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View arg0) {
				long ctime = Calendar.getInstance().getTimeInMillis();
				// Drops a tap that comes within MIN_CLICK_DELAY_TIME of the last accepted one; the
				// add button and the back key share lastClickTime, so a back press right after an
				// upload tap is dropped too.
				if (ctime - lastClickTime > MIN_CLICK_DELAY_TIME) {
					lastClickTime = ctime;
					startBackPreAnim();
					// Posts through the inherited handler after jumpTime (450), leaving the exit
					// animation time to play.
					AppUtil.postDelayedResultBack(handler,
							Health_TJBG_AddActivity.this, jumpTime);
				}
			}
		});
		health_tjbg_addBtn.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View arg0) {
				long ctime = Calendar.getInstance().getTimeInMillis();
				if (ctime - lastClickTime > MIN_CLICK_DELAY_TIME) {
					lastClickTime = ctime;
					// Uploads copies of the files and their encoded bytes, which addPicView keeps
					// at matching indexes, so a later add or remove cannot change them mid-upload.
					getTJBGAddObj(myApplication.getUser_token(), id, new ArrayList<File>(imgs),
							new ArrayList<byte[]>(bitmaps));

				}
			}
		});

	}

	// 删除选中的照片
	public void removeSeleteImg(int position) {

		// The same index must be dropped from all three lists to keep them aligned; position must
		// be within range.
		imagePathList.remove(position);

		imgs.remove(position);
		bitmaps.remove(position);
		adapter.notifyDataSetChanged();

	}

	/** 选择图片按钮的响应事件 */
	public void choicePic() {
		final ModifyAvatarDialog modifyAvatarDialog = new ModifyAvatarDialog(
				this) {

			@Override
			public void doGoToImg() {
				dismiss();
				Intent intent = new Intent(Health_TJBG_AddActivity.this,
						PhotoWallActivity.class);
				intent.putExtra("from", "Health_TJBG_AddActivity");
				startActivity(intent);

			}

			@Override
			public void doGoToPhone() {
				dismiss();
				String status = Environment.getExternalStorageState();
				if (status.equals(Environment.MEDIA_MOUNTED)) {
					try {
						localTempImageFileName = "";
						// Named from the current time in milliseconds plus ".jpg";
						// onActivityResult rebuilds the file from this field, which is why it is
						// also saved across recreation.
						localTempImageFileName = String.valueOf((new Date())
								.getTime()) + ".jpg";
						File filePath = FILE_PIC_SCREENSHOT;
						if (!filePath.exists()) {
							filePath.mkdirs();
						}
						Intent intent = new Intent(
								MediaStore.ACTION_IMAGE_CAPTURE);
						File f = new File(filePath, localTempImageFileName);
						Uri u = Uri.fromFile(f);
						intent.putExtra("orientation", 0);
						intent.putExtra(MediaStore.EXTRA_OUTPUT, u);
						// The result comes back to onActivityResult with request code 6
						// (FLAG_CHOOSE_IMG + 1).
						startActivityForResult(intent, FLAG_CHOOSE_PHONE);
					} catch (android.content.ActivityNotFoundException ex) {
					}

				}

			}
		};
		// Centers the dialog title and sets it to 25 density-independent units, since the true
		// flag makes the size dip.
		AlignmentSpan alignmentSpan = new AlignmentSpan.Standard(
				Layout.Alignment.ALIGN_CENTER);
		AbsoluteSizeSpan absoluteSizeSpan = new AbsoluteSizeSpan(25, true);
		SpannableStringBuilder ssb = new SpannableStringBuilder();
		String dTitle = "请选择图片";
		ssb.append(dTitle);
		ssb.setSpan(alignmentSpan, 0, dTitle.length(),
				Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
		ssb.setSpan(absoluteSizeSpan, 0, dTitle.length(),
				Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
		modifyAvatarDialog.setTitle(ssb);

		modifyAvatarDialog.show();

	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// Only camera results are handled; a canceled capture or any other request code is
		// ignored.
		if (requestCode == FLAG_CHOOSE_PHONE && resultCode == RESULT_OK) { // 拍摄的照片

			File f = new File(FILE_PIC_SCREENSHOT, localTempImageFileName);
			// Checked before decoding, so with 21 pictures already shown a new photo is not added.
			if (imagePathList.size() == 21) {
				Utility.showToast(this, "最多可添加21张图片。");
			} else {
				// 获取图片角度
				int degree = AppUtil.getBitmapDegree(f.getAbsolutePath());
				Bitmap bitmap = ImageUtil
						.createBitmap(this, f.getAbsolutePath());
				if (degree != 0) {
					addPicView(
							AppUtil.rotateBitmapByDegree(bitmap, degree), f);

				} else {
					addPicView(bitmap, f);
				}
				// 添加图片
				imagePathList.add(f.getAbsolutePath());

				adapter.notifyDataSetChanged();
				bitmap.recycle();

			}
		}
	}

	/**
	 * Appends the file and the bitmap's bytes; callers add the path to imagePathList themselves
	 * and recycle the bitmap afterwards, since only the bytes are kept.
	 */
	public void addPicView(Bitmap bitmap, File file) {
		imgs.add(file);
		bitmaps.add(ImageUtil.BitmapToBytes(bitmap));

	}

	// 初始化本页面动画
	public void startMoveThisAnim() {
		// The three views get the same animation with 200, 100 and 0 in that order; the other
		// three animation methods follow the same pattern.
		AnimUtil.startToLeftInAnim(this, health_tjbg_addBtn, 200);
		AnimUtil.startToLeftInAnim(this, health_tjbg_imgLin, 100);
		AnimUtil.startToLeftInAnim(this, health_tjbg_topText, 0);
	}

	// 返回当前ACTIVITY
	public void startBackThisAnim() {
		AnimUtil.startRightInAnim(this, health_tjbg_addBtn, 200);
		AnimUtil.startRightInAnim(this, health_tjbg_imgLin, 100);
		AnimUtil.startRightInAnim(this, health_tjbg_topText, 0);
	}

	// 移动到下个页面动画
	public void startMoveNextAnim() {
		AnimUtil.startToLeftOutAnim(this, health_tjbg_addBtn, 200);
		AnimUtil.startToLeftOutAnim(this, health_tjbg_imgLin, 100);
		AnimUtil.startToLeftOutAnim(this, health_tjbg_topText, 0);
	}

	// 移动到上个页面动画
	public void startBackPreAnim() {
		AnimUtil.startRightOutAnim(this, health_tjbg_addBtn, 200);
		AnimUtil.startRightOutAnim(this, health_tjbg_imgLin, 100);
		AnimUtil.startRightOutAnim(this, health_tjbg_topText, 0);
	}

	// 按下返回键事件
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// The back key is consumed even when the guard drops it; any other key falls to the
		// default handling.
		boolean result = true;
		switch (keyCode) {
		case KeyEvent.KEYCODE_BACK:
			long ctime = Calendar.getInstance().getTimeInMillis();
			if (ctime - lastClickTime > MIN_CLICK_DELAY_TIME) {
				lastClickTime = ctime;
				startBackPreAnim();
				AppUtil.postDelayedResultBack(handler,
						Health_TJBG_AddActivity.this, jumpTime);
			}
			break;

		default:
			result = super.onKeyDown(keyCode, event);
		}
		return result;
	}

	@Override
	public void onConfigurationChanged(Configuration newConfig) {
		super.onConfigurationChanged(newConfig);
	}

	public void getTJBGAddObj(final String user_token, final String id,
			final ArrayList<File> list, final ArrayList<byte[]> bitmaps) {
		// Built on the calling thread, the main thread for the add button, so results are handled
		// there: what 0 means no result, 1 carries the BaseObj.
		final Handler handler = new Handler() {
			@Override
			public void handleMessage(Message msg) {
				if (my_Dialog != null) {

					my_Dialog.closeDialog();
				}
				if (msg.what == 0) {
					MyApplication.showToast(Health_TJBG_AddActivity.this,
							getString(R.string.error));
				} else {

					BaseObj baseObj = (BaseObj) msg.obj;
					// A ret_code other than "0" shows the server message and stays on this screen
					// with the pictures kept.
					if (!baseObj.getRet_code().equals("0")) {
						MyApplication.showToast(Health_TJBG_AddActivity.this,
								baseObj.getMsg());
					} else {
						startBackPreAnim();
						// Here this is the local Handler, not the inherited one.
						AppUtil.postDelayedResultBack(this,
								Health_TJBG_AddActivity.this, jumpTime);
					}

				}

			}
		};
		// The progress dialog is shown only while MainActivity.mainActivity exists, but the
		// handler closes it whenever my_Dialog is set.
		if (MainActivity.mainActivity != null && my_Dialog != null) {
			my_Dialog.showMyDialog();
		}
		new Thread(new Runnable() {
			public void run() {
				// Runs off the main thread because it makes the network call. The caller passes
				// copies of its lists.
				BaseObj baseObj = JsonUtil.getTJBGAddObj(user_token, id, list,
						bitmaps, myApplication.getUser_id());
				Message msg = new Message();
				// A null result becomes what 0, which shows the generic error string.
				if (baseObj == null) {
					msg.what = 0;
					handler.sendMessage(msg);
				} else {

					msg.what = 1;
					msg.obj = baseObj;
					handler.sendMessage(msg);

				}
			}
		}).start();
	}

	
	
	@Override
	protected void onNewIntent(Intent intent) {
		super.onNewIntent(intent);
		// The "code" extra defaults to -1; only 100 carries a "paths" list of chosen pictures.
		int resultCode = intent.getIntExtra("code", -1);
		if (resultCode == 100) {
			// 添加图片并显示
			ArrayList<String> paths = intent.getStringArrayListExtra("paths");
			boolean hasUpdate = false;
			// Paths already shown are skipped; at 21 the rest are dropped with one toast. For
			// example, with 19 shown and 4 new picks, two are added, the third triggers the toast
			// and the loop stops.
			for (String path : paths) {
				if (!imagePathList.contains(path)) {
					if (imagePathList.size() == 21) {
						MyApplication.showToast(this, "最多可添加21张图片。");
						break;
					}
					int degree = AppUtil.getBitmapDegree(path);
					Bitmap bitmap = ImageUtil.createBitmap(this, path);
					if (degree != 0) {
						addPicView(
								AppUtil.rotateBitmapByDegree(bitmap, degree),
								new File(path));
					} else {
						addPicView(bitmap, new File(path));
					}
					// 添加图片
					imagePathList.add(path);
					bitmap.recycle();
					hasUpdate = true;
				}
			}
			// The grid refreshes once, and only when something was added.
			if (hasUpdate)
				adapter.notifyDataSetChanged();
		}
	}
}
