/*
 * Shows a member's account details, passed in as a serialized User_InfoObj, and lets the user
 * change birthday, sex and head image. onCreate reads the object, init binds the views and plays
 * the slide-in animation, and setContent fills the rows and wires the clicks. A birthday or sex
 * edit first goes through PinInfoActivity; if the PIN passes, a picker opens on that row, and a
 * text watcher sends both values to the server on a worker thread. A head image from the gallery
 * or camera is decoded, rotated when needed and shown, then uploaded together with every image
 * added earlier on this screen; each server result returns to the main thread through a Handler.
 */
package com.elvevan.app.activity;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.provider.MediaStore;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.elvevan.app.MyApplication;
import com.elvevan.app.R;
import com.elvevan.app.entity.BaseObj;
import com.elvevan.app.entity.User_InfoObj;
import com.elvevan.app.util.AnimUtil;
import com.elvevan.app.util.AppUtil;
import com.elvevan.app.util.CommonUtils;
import com.elvevan.app.util.EntityUtil;
import com.elvevan.app.util.ImageDownLoader;
import com.elvevan.app.util.ImageUtil;
import com.elvevan.app.util.JsonUtil;
import com.elvevan.app.util.My_Dialog;

import java.io.File;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;

public class Help_AccInfoActivity extends BaseActivity {
	/**
	 * Request code for the gallery pick; onActivityResult tells it apart from the camera code 27
	 * and the PIN request code.
	 */
	public static final int REQUEST_CODE_HEADIMG = 26;
	public static final int REQUEST_CODE_HEADIMGPHONE = 27;
	/**
	 * Milliseconds shared by all slide animations as the largest stagger value, and passed to
	 * postDelayedResultBack when leaving the screen.
	 */
	private static final int jumpTime = 300;
	RelativeLayout dialog_help_dataYes;
	RelativeLayout dialog_help_dataNo;
	User_InfoObj user_InfoObj;
	// 拍照临时文件名称,每次拍照时用new Date().getTime()生成
	private static String localTempImageFileName = "";
	/**
	 * Folder on external storage; the camera writes into its images/screenshots subfolder, and the
	 * result handler looks for the photo there.
	 */
	public static final File FILE_LOCAL = new File(
			Environment.getExternalStorageDirectory(), "BK_pic");
	public static final File FILE_PIC_SCREENSHOT = new File(FILE_LOCAL,
			"images/screenshots");
	TextView help_accinfo_username, help_accinfo_mobile,
			help_accinfo_birthday, help_accinfo_sex, help_accinfo_code,
			help_accinfo_quota, help_accinfo_subs, help_accinfo_quoto,
			help_accinfo_activate;
	RelativeLayout help_accinfo_birthLay, help_accinfo_sexLay;
	RelativeLayout help_accinfo_headlay;
	ImageView help_accinfo_headimg;
	TextView help_accinfo_time;
	LayoutInflater inflater;
	My_Dialog my_Dialog;
	ImageDownLoader imageDownLoader;
	RelativeLayout accinfo_backbtn;
	TextView accinfo_topText;
	LinearLayout accinfo_headLin, accinfo_birthSexLin, accinfo_codeLin,
			accinfo_memLin, accinfo_loginMemLin, accinfo_memLinquota;
	/**
	 * Set only from the PIN screen's result; it stays false when that screen returns no data.
	 */
	Boolean isPinTure = false;
	// 验证PIN前点的那一行（生日或性别）
	TextView pinRow;
	TextView card_service;
	AlertDialog alertDialog;
	/**
	 * Every head image added on this screen, kept index-aligned with bitmaps, which holds the
	 * encoded bytes; both lists only grow, so each upload sends all images so far.
	 */
	ArrayList<File> imgs = new ArrayList<File>();
	ArrayList<byte[]> bitmaps = new ArrayList<byte[]>();

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_help_accinfo);
		myApplication.addMemFirstActiv(this);
		// 拍照时进程可能被回收，静态的文件名随之清空，从保存的状态取回
		if (savedInstanceState != null)
			localTempImageFileName = savedInstanceState.getString("localTempImageFileName", "");
		// The object must be present before setContent runs, since setContent reads it without a
		// null check.
		user_InfoObj = (User_InfoObj) getIntent().getSerializableExtra(
				"UserInfo");
		// init must come first because setContent uses the views it looks up.
		init();
		setContent();
	}

	@Override
	protected void onSaveInstanceState(Bundle outState) {
		super.onSaveInstanceState(outState);
		// The key must match the one onCreate reads back, or a camera result after a process
		// restart would look for a file with an empty name.
		outState.putString("localTempImageFileName", localTempImageFileName);
	}

	private void init() {
		card_service = (TextView) findViewById(R.id.card_service);
		help_accinfo_headimg = (ImageView) findViewById(R.id.help_accinfo_headimg);
		accinfo_backbtn = (RelativeLayout) findViewById(R.id.accinfo_backbtn);
		help_accinfo_headlay = (RelativeLayout) findViewById(R.id.help_accinfo_headlay);
		inflater = LayoutInflater.from(this);
		my_Dialog = new My_Dialog(this);
		accinfo_topText = (TextView) findViewById(R.id.accinfo_topText);
		accinfo_headLin = (LinearLayout) findViewById(R.id.accinfo_headLin);
		accinfo_birthSexLin = (LinearLayout) findViewById(R.id.accinfo_birthSexLin);
		accinfo_codeLin = (LinearLayout) findViewById(R.id.accinfo_codeLin);
		accinfo_memLin = (LinearLayout) findViewById(R.id.accinfo_memLin);
		accinfo_loginMemLin = (LinearLayout) findViewById(R.id.accinfo_loginMemLin);
		accinfo_memLinquota = (LinearLayout) findViewById(R.id.accinfo_memLinquota);
		help_accinfo_username = (TextView) findViewById(R.id.help_accinfo_username);
		help_accinfo_mobile = (TextView) findViewById(R.id.help_accinfo_mobile);
		help_accinfo_birthday = (TextView) findViewById(R.id.help_accinfo_birthday);
		help_accinfo_sex = (TextView) findViewById(R.id.help_accinfo_sex);
		help_accinfo_code = (TextView) findViewById(R.id.help_accinfo_code);
		help_accinfo_subs = (TextView) findViewById(R.id.help_accinfo_subs);
		help_accinfo_quota = (TextView) findViewById(R.id.help_accinfo_quota);
		help_accinfo_quoto = (TextView) findViewById(R.id.help_accinfo_quoto);
		help_accinfo_activate = (TextView) findViewById(R.id.help_accinfo_activate);
		help_accinfo_birthLay = (RelativeLayout) findViewById(R.id.help_accinfo_birthLay);
		help_accinfo_sexLay = (RelativeLayout) findViewById(R.id.help_accinfo_sexLay);
		help_accinfo_time = (TextView) findViewById(R.id.help_accinfo_time);
		// Runs once the views are bound, because the animation targets the row containers looked
		// up above.
		startMoveThisAnim();
	}
	
	/**
	 * Keeps the first three and the last four of eleven characters, so "13812345678" becomes
	 * "138****5678". The input needs at least 11 characters, or substring throws; characters after
	 * the eleventh are dropped.
	 */
	private String getEncryptionMobile(String mobile) {
		String begin = mobile.substring(0, 3);
		String end = mobile.substring(7, 11);
		return begin + "****" + end;
	}

	private void setContent() {
		imageDownLoader = new ImageDownLoader(Help_AccInfoActivity.this);
		// Builds a count followed by the names joined with "/", so ["a","b"] gives "2名  a/b" and
		// an empty list gives "0名  ".
		StringBuilder strquota = new StringBuilder();
		strquota.append(user_InfoObj.getSubs().size() + "名  ");
		for (int i = 0; i < user_InfoObj.getSubs().size(); i++) {
			strquota.append(user_InfoObj.getSubs().get(i));
			if (i != user_InfoObj.getSubs().size() - 1)
				strquota.append("/");
		}
		StringBuilder stractiv = new StringBuilder();
		stractiv.append(user_InfoObj.getActivate().size() + "名  ");
		for (int i = 0; i < user_InfoObj.getActivate().size(); i++) {
			stractiv.append(user_InfoObj.getActivate().get(i));
			if (i != user_InfoObj.getActivate().size() - 1)
				stractiv.append("/");
		}
		// The rows are filled before the watcher is added below, so this first fill does not send
		// anything to the server.
		card_service.setText("明和VIP激活码(" + user_InfoObj.getService() + ")");
		help_accinfo_time
				.setText("服务期限:"
						+ AppUtil
								.timeStamp2Date(user_InfoObj.getactive_date(),
										"yyyy-MM-dd")
						+ "至"
						+ AppUtil
								.timeStamp2Date(
										user_InfoObj.getexpires_date(),
										"yyyy-MM-dd"));
		help_accinfo_username.setText(user_InfoObj.getName());
		help_accinfo_mobile.setText(getEncryptionMobile(user_InfoObj.getMobile()));
		help_accinfo_birthday.setText(user_InfoObj.getBirthday());
		help_accinfo_sex.setText(user_InfoObj.getSex());
		help_accinfo_code.setText(user_InfoObj.getVcard());
		help_accinfo_subs.setText(strquota);
		help_accinfo_quota.setText(user_InfoObj.getQuota());
		help_accinfo_quoto.setText(user_InfoObj.getQuoto());
		help_accinfo_activate.setText(stractiv);
		// 验证PIN后选好的生日或性别存到服务器
		TextWatcher saveInfo = new TextWatcher() {
			public void beforeTextChanged(CharSequence s, int start, int count, int after) {
			}

			public void onTextChanged(CharSequence s, int start, int before, int count) {
			}

			public void afterTextChanged(Editable s) {
				// The birthday text is parsed with the "yyyy/MM/dd" pattern, so the picker must
				// write dates in that format for the timestamp to come out right.
				toSetUserInfoOBJ(myApplication.getUser_token(),
						AppUtil.date2TimeStamp(help_accinfo_birthday.getText().toString(), "yyyy/MM/dd"),
						help_accinfo_sex.getText().toString(), "", "");
			}
		};
		help_accinfo_birthday.addTextChangedListener(saveInfo);
		help_accinfo_sex.addTextChangedListener(saveInfo);
		// Only a non-empty head path starts a download; getHead must not return null here, since
		// equals is called on it.
		if (!user_InfoObj.getHead().equals( "")) {
			imageDownLoader.downloadImage(help_accinfo_headimg,
					"http://app.example" + user_InfoObj.getHead(),
					new ImageDownLoader.onImageLoaderListener() {

						@Override
						public void onImageLoader(Bitmap bitmap, String url,
								ImageView imageView) {
							imageView.setBackgroundDrawable(new BitmapDrawable(
									bitmap));
						}
					});
		}
		accinfo_backbtn.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				// Taps that come within MIN_CLICK_DELAY_TIME of the last accepted tap are ignored,
				// so a double tap cannot start two exits.
				long currentTime = Calendar.getInstance().getTimeInMillis();
				if ((currentTime - lastClickTime) > MIN_CLICK_DELAY_TIME) {
					lastClickTime = currentTime;
					startBackPreAnim();
					// The same 300 ms used as the largest animation stagger is passed here, so the
					// exit animation can run before the result goes back.
					AppUtil.postDelayedResultBack(handler,
							Help_AccInfoActivity.this, jumpTime);
				}
			}
		});
		help_accinfo_headlay.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View arg0) {
				View layout = LayoutInflater.from(
						Help_AccInfoActivity.this).inflate(
						R.layout.set_headimg_dialog, null);
				// show() returns the dialog, so each button below can dismiss it before starting
				// its own action.
				final AlertDialog dialog = new AlertDialog.Builder(
						Help_AccInfoActivity.this).setView(layout).show();
				TextView select_photo = (TextView) layout
						.findViewById(R.id.select_photo);
				TextView creat_photo = (TextView) layout
						.findViewById(R.id.creat_photo);
				TextView cancle = (TextView) layout.findViewById(R.id.cancle);
				cancle.setOnClickListener(new OnClickListener() {

					@Override
					public void onClick(View v) {
						dialog.dismiss();
					}
				});
				select_photo.setOnClickListener(new OnClickListener() {

					@Override
					public void onClick(View v) {
						dialog.dismiss();
						Intent intent;
						// Below KitKat a generic image picker is used; from KitKat on, the pick
						// goes straight to MediaStore's external images. Both results come back
						// under REQUEST_CODE_HEADIMG.
						if (Build.VERSION.SDK_INT < Build.VERSION_CODES.KITKAT) {
							intent = new Intent(Intent.ACTION_GET_CONTENT);
							intent.setType("image/*");
						} else {
							intent = new Intent(Intent.ACTION_PICK,
									MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
						}
						startActivityForResult(intent, REQUEST_CODE_HEADIMG);
					}
				});

				creat_photo.setOnClickListener(new OnClickListener() {

					@Override
					public void onClick(View arg0) {
						dialog.dismiss();
						// 检查sdcard是否存在
						if (!CommonUtils.isExitsSdcard()) {
							MyApplication.showToast(Help_AccInfoActivity.this,"SD卡不存在,无法拍照");
							return;
						}
						// This check runs in addition to isExitsSdcard; if storage is not mounted,
						// the tap does nothing and no message is shown.
						if (Environment.getExternalStorageState().equals(
								Environment.MEDIA_MOUNTED)) {
							try {
								// 临时文件名称
								localTempImageFileName = "";
								// Current epoch milliseconds plus ".jpg", e.g. 1000 gives
								// "1000.jpg". The camera result branch builds the path again from
								// this static field.
								localTempImageFileName = String
										.valueOf((new Date()).getTime())
										+ ".jpg";
								File filePath = FILE_PIC_SCREENSHOT;
								// mkdirs also creates FILE_LOCAL if it is missing, so the camera
								// can write the file.
								if (!filePath.exists()) {
									filePath.mkdirs();
								}

								Intent intent = new Intent(
										"android.media.action.IMAGE_CAPTURE");
								File f = new File(filePath,
										localTempImageFileName);
								Uri u = Uri.fromFile(f);
								intent.putExtra("orientation", 0);
								// EXTRA_OUTPUT makes the camera write the full image to this file
								// instead of returning a thumbnail in the result Intent.
								intent.putExtra(MediaStore.EXTRA_OUTPUT, u);
								startActivityForResult(intent,
										REQUEST_CODE_HEADIMGPHONE);
							} catch (ActivityNotFoundException e) {
							}
						}
					}
				});
			}
		});
		help_accinfo_birthLay.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View arg0) {
				// 先向服务器验证PIN，结果由请求123带回
				pinRow = help_accinfo_birthday;
				// pinRow is set before the launch so the result handler knows which picker to
				// open.
				startActivityForResult(new Intent(Help_AccInfoActivity.this, PinInfoActivity.class), EntityUtil.INTENT_TO_HELPINFO_PINBACK);
			}
		});
		help_accinfo_sexLay.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View arg0) {
				pinRow = help_accinfo_sex;
				startActivityForResult(new Intent(Help_AccInfoActivity.this, PinInfoActivity.class), EntityUtil.INTENT_TO_HELPINFO_PINBACK);
			}
		});
	}

	/**
	 * Slide-in used on first display. Each row group gets a value 50 lower than the one below it,
	 * from 300 for the bottom group to 50 for the header, and 0 for the title, giving a staggered
	 * entry.
	 */
	public void startMoveThisAnim() {
		AnimUtil.startToLeftInAnim(this, accinfo_loginMemLin, jumpTime);
		AnimUtil.startToLeftInAnim(this, accinfo_memLin, jumpTime - 50);
		AnimUtil.startToLeftInAnim(this, accinfo_memLinquota, jumpTime - 100);
		AnimUtil.startToLeftInAnim(this, accinfo_codeLin, jumpTime - 150);
		AnimUtil.startToLeftInAnim(this, accinfo_birthSexLin, jumpTime - 200);
		AnimUtil.startToLeftInAnim(this, accinfo_headLin, jumpTime - 250);
		AnimUtil.startToLeftInAnim(this, accinfo_topText, 0);
		AnimUtil.startCircleRightInAnim2(this, accinfo_backbtn, 0,
				jumpTime - 50);
	}

	/**
	 * Slide-in from the right, played when this screen regains focus after a non-PIN activity
	 * result. It uses the same stagger as startMoveThisAnim but leaves the back button alone.
	 */
	public void startBackThisAnim() {
		AnimUtil.startRightInAnim(this, accinfo_loginMemLin, jumpTime);
		AnimUtil.startRightInAnim(this, accinfo_memLin, jumpTime - 50);
		AnimUtil.startRightInAnim(this, accinfo_memLinquota, jumpTime - 100);
		AnimUtil.startRightInAnim(this, accinfo_codeLin, jumpTime - 150);
		AnimUtil.startRightInAnim(this, accinfo_birthSexLin, jumpTime - 200);
		AnimUtil.startRightInAnim(this, accinfo_headLin, jumpTime - 250);
		AnimUtil.startRightInAnim(this, accinfo_topText, 0);
	}

	/**
	 * Leftward slide-out with the same stagger, also moving the back button out.
	 */
	public void startMoveNextAnim() {
		AnimUtil.startToLeftOutAnim(this, accinfo_loginMemLin, jumpTime);
		AnimUtil.startToLeftOutAnim(this, accinfo_memLin, jumpTime - 50);
		AnimUtil.startToLeftOutAnim(this, accinfo_memLinquota, jumpTime - 100);
		AnimUtil.startToLeftOutAnim(this, accinfo_codeLin, jumpTime - 150);
		AnimUtil.startToLeftOutAnim(this, accinfo_birthSexLin, jumpTime - 200);
		AnimUtil.startToLeftOutAnim(this, accinfo_headLin, jumpTime - 250);
		AnimUtil.startToLeftOutAnim(this, accinfo_topText, 0);
		AnimUtil.startCircleLeftOutAnim2(this, accinfo_backbtn, 0,
				jumpTime - 50);
	}

	/**
	 * Rightward slide-out played before the result goes back to the previous screen, from the back
	 * button, the back key and a failed info save.
	 */
	public void startBackPreAnim() {
		AnimUtil.startRightOutAnim(this, accinfo_loginMemLin, jumpTime);
		AnimUtil.startRightOutAnim(this, accinfo_memLin, jumpTime - 50);
		AnimUtil.startRightOutAnim(this, accinfo_memLinquota, jumpTime - 100);
		AnimUtil.startRightOutAnim(this, accinfo_codeLin, jumpTime - 150);
		AnimUtil.startRightOutAnim(this, accinfo_birthSexLin, jumpTime - 200);
		AnimUtil.startRightOutAnim(this, accinfo_headLin, jumpTime - 250);
		AnimUtil.startRightOutAnim(this, accinfo_topText, 0);
		AnimUtil.startCircleLeftOutAnim2(this, accinfo_backbtn, 0,
				jumpTime - 50);
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {

		// Results that are cancelled or failed are ignored completely, including the animation.
		if (resultCode == Activity.RESULT_OK) {
			if (requestCode == EntityUtil.INTENT_TO_HELPINFO_PINBACK) {
				// PIN页的返回键不带数据
				isPinTure = data != null && data.getBooleanExtra("isPinTure", false);
				// The birthday row gets a date picker and any other row gets the sex dialog. Both
				// receive pinRow, and a change to that row's text triggers the saveInfo watcher.
				if (isPinTure && pinRow == help_accinfo_birthday) {
					AppUtil.setageDataPick(this, pinRow);
				} else if (isPinTure) {
					AppUtil.setSexSelectDialog(this, pinRow);
				}
			} else {
				// Every OK result other than the PIN check, including both image results, replays
				// the slide-in first.
				startBackThisAnim();
			}
			if (requestCode == Help_AccInfoActivity.REQUEST_CODE_HEADIMG
					&& resultCode == Activity.RESULT_OK) {
				// 设置头像
				if (data != null) {
					Uri uri = data.getData();
					String[] filePathColumn = { MediaStore.Images.Media.DATA };
					Cursor cursor = getContentResolver().query(uri,
							filePathColumn, null, null, null);
					// A null or empty cursor, or a row without a path, means the picked Uri could
					// not be resolved, and the user is told the image was not found.
					if (cursor == null || !cursor.moveToFirst()
							|| cursor.isNull(cursor.getColumnIndex(MediaStore.Images.Media.DATA))) {
						if (cursor != null)
							cursor.close();
						Toast.makeText(this, "图片没找到", Toast.LENGTH_SHORT).show();
					} else {
						// The file path from the DATA column is captured as final so the decode
						// thread and the Handler can both use it.
						final String path = cursor.getString(cursor
								.getColumnIndex(MediaStore.Images.Media.DATA));
						cursor.close();
						// Created on the main thread, so handleMessage runs there and can touch
						// views. It undoes the waiting dialog, then rotates by the orientation
						// read from the file before showing the image.
						Handler handler = new Handler() {
							public void handleMessage(
									android.os.Message msg) {
								if (my_Dialog != null)
									my_Dialog.closeDialog();
								File file = new File(path);
								int degree = AppUtil.getBitmapDegree(path);
								Bitmap bitmap = (Bitmap) msg.obj;
								if (degree != 0) {
									addPicView(AppUtil.rotateBitmapByDegree(bitmap, degree),file);
								} else {
									addPicView(bitmap,file);
								}
							};
						};
						// The waiting dialog is shown only while MainActivity.mainActivity exists;
						// closeDialog in the Handler runs either way.
						if (MainActivity.mainActivity != null && my_Dialog != null) {
							my_Dialog.showMyDialog();
						}
						// Decoding runs off the main thread; the Bitmap travels back in msg.obj.
						new Thread(new Runnable() {

							@Override
							public void run() {
								android.os.Message msg = new android.os.Message();
								msg.obj = ImageUtil
										.getimage(Help_AccInfoActivity.this,path,true);
								handler.sendMessage(msg);
							}
						}).start();

					}
				}
			} else if (requestCode == Help_AccInfoActivity.REQUEST_CODE_HEADIMGPHONE
					&& resultCode == Activity.RESULT_OK) {

				// The camera result is decoded on the main thread, unlike the gallery path. It
				// relies on localTempImageFileName still holding the name set before the capture
				// (restored in onCreate if the process was restarted meanwhile).
				File f = new File(FILE_PIC_SCREENSHOT,localTempImageFileName);
				// The trailing ":" makes an empty file name visible in the log.
				Log.w("localTempImageFileName",localTempImageFileName+":");
				int degree = AppUtil.getBitmapDegree(f.getAbsolutePath());
				Bitmap bitmap = ImageUtil.getimage(Help_AccInfoActivity.this,f.getAbsolutePath(),true);
				// A non-zero degree means the file records a rotation, so the bitmap is turned
				// upright before it is shown and encoded.
				if (degree != 0) {
					addPicView(AppUtil.rotateBitmapByDegree(bitmap, degree),f);
				} else {
					addPicView(bitmap,f);
				}
			}
		}
	}

	/**
	 * Appends to both lists in the same call, which keeps them index-aligned, shows the new image
	 * at once, and then uploads the whole lists.
	 */
	public void addPicView(final Bitmap bitmap , final File file) {
		imgs.add(file);
		bitmaps.add(ImageUtil.BitmapToBytes(bitmap));
		help_accinfo_headimg.setBackgroundDrawable(new BitmapDrawable(bitmap));
		toSetUserHead(myApplication.getUser_token());
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// The back key is always consumed, so the system never finishes the activity directly;
		// even a tap ignored by the debounce returns true.
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			long currentTime = Calendar.getInstance().getTimeInMillis();
			if ((currentTime - lastClickTime) > MIN_CLICK_DELAY_TIME) {
				lastClickTime = currentTime;
				startBackPreAnim();
				AppUtil.postDelayedResultBack(handler,
						Help_AccInfoActivity.this, jumpTime);
			}
			return true;
		}
		return super.onKeyDown(keyCode, event);
	}
	
	
	
	/**
	 * Sends the profile fields on a worker thread; a null reply becomes what 0 and a parsed reply
	 * becomes what 1 with the object in obj.
	 */
	public void toSetUserInfoOBJ(final String user_token,final String birthday,final String sex,final String area,final String address) {
		Handler handler = new Handler() {
			public void handleMessage(
					android.os.Message msg) {
				if (my_Dialog != null)
					my_Dialog.closeDialog();
				if (msg.what == 0) {
					MyApplication.showToast(Help_AccInfoActivity.this,getString(R.string.error));
				}else{
					// The server message is shown in every case. A ret_code other than "0" also
					// plays the exit animation and returns to the previous screen, while "0" keeps
					// the user here.
					User_InfoObj userInfoObj = (User_InfoObj) msg.obj;
					MyApplication.showToast(Help_AccInfoActivity.this,userInfoObj.getMsg());
					if(!userInfoObj.getRet_code().equals("0")){
						startBackPreAnim();
						// Inside handleMessage, this refers to the Handler itself, which is then
						// used to post the delayed return.
						AppUtil.postDelayedResultBack(this,
								Help_AccInfoActivity.this, jumpTime);
					}
				}
			};
		};
		if (MainActivity.mainActivity != null && my_Dialog != null) {
			my_Dialog.showMyDialog();
		}
		new Thread(new Runnable() {
			
			@Override
			public void run() {
				// The network call runs here because it must stay off the main thread. The final
				// parameters are captured by this Runnable.
				User_InfoObj userInfoObj = JsonUtil
						.toSetUserInfoOBJ(
								user_token,birthday,sex,area,address);
				android.os.Message msg = new android.os.Message();
				if (userInfoObj == null) {
					msg.what = 0;
					handler.sendMessage(msg);
				} else {
					msg.what = 1;
					msg.obj = userInfoObj;
					handler.sendMessage(msg);
				}
			}
		}).start();
	}
	
	
	
	/**
	 * Uploads the accumulated head images with the user id. Only ret_code "0" gives feedback: a
	 * success toast and setting MyApplication.isNeedReflush so other screens can reload.
	 */
	public void toSetUserHead(final String user_token) {
		Handler handler = new Handler() {
			public void handleMessage(
					android.os.Message msg) {
				if (my_Dialog != null)
					my_Dialog.closeDialog();
				if (msg.what == 0) {
					MyApplication.showToast(Help_AccInfoActivity.this,getString(R.string.error));
				}else{
					BaseObj baseObj = (BaseObj) msg.obj;
					// A non-"0" ret_code closes the dialog without any message.
					if(baseObj.getRet_code().equals("0")){
						MyApplication.showToast(Help_AccInfoActivity.this,"保存成功");
						MyApplication.isNeedReflush = true;
					}
				}
			};
		};
		if (MainActivity.mainActivity != null && my_Dialog != null) {
			my_Dialog.showMyDialog();
		}
		// The worker reads copies taken here, so a later addPicView on the main thread cannot
		// change the lists while they are sent. imgs and bitmaps stay index-aligned because every
		// add to one is paired with an add to the other.
		final ArrayList<File> sendImgs = new ArrayList<File>(imgs);
		final ArrayList<byte[]> sendBitmaps = new ArrayList<byte[]>(bitmaps);
		new Thread(new Runnable() {
			
			@Override
			public void run() {
				// A null result is treated as a network or parse failure and reported with the
				// generic error string.
				BaseObj baseObj = JsonUtil
						.toSetUserHead(
								user_token,myApplication.getUser_id(),sendImgs,sendBitmaps);
				android.os.Message msg = new android.os.Message();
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
	
	
}
