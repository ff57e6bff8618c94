/*
 * Provides static helpers used across the app's screens. They cover an MD5 hex digest, date and
 * timestamp conversion, and bitmap encoding and rotation. They also include an emoji grid that
 * inserts image spans into an EditText, SharedPreferences accessors, update prompting, delayed
 * activity navigation, and choice dialogs that write into TextViews. The questionnaire helpers
 * share state through MyApplication's page maps, where answers are stored under each question's
 * code. Every navigation helper posts through a caller-given Handler, so the launch or finish
 * happens after the delay on that handler's thread, with the default transition animation turned
 * off.
 */
package com.elvevan.app.util;

import android.app.Activity;
import android.app.ActivityManager;
import android.app.AlertDialog;
import android.app.DatePickerDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager.NameNotFoundException;
import android.graphics.Bitmap;
import android.graphics.Matrix;
import android.graphics.drawable.Drawable;
import android.media.ExifInterface;
import android.net.Uri;
import android.os.Environment;
import android.os.Handler;
import android.os.Vibrator;
import android.text.Editable;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.ImageSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;

import com.elvevan.app.MyApplication;
import com.elvevan.app.R;
import com.elvevan.app.entity.VersionObj;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.Serializable;
import java.security.MessageDigest;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;
import java.util.Map;

public class AppUtil {

	// 每页表情数（另加一个删除键）
	private static final int EXPRESSION_PAGE_SIZE = 20;
	/**
	 * These are the option lists for the choice dialogs. The chosen entry's text is copied into
	 * the TextView unchanged, so later code sees these exact strings.
	 */
	private static final String[] SEXS = { "男", "女" };
	private static final String[] BLOOD_TYPES = { "A型", "B型", "AB型", "O型", "不详" };
	private static final String[] EDUCATIONS = { "小学及以下", "初中", "高中/中专", "大专", "本科", "硕士", "博士及以上" };
	private static final String[] WORKS = { "政府机关/事业单位", "金融", "IT/互联网", "教育", "医疗卫生", "制造业",
			"建筑/房地产", "批发零售", "交通物流", "餐饮服务", "农林牧渔", "自由职业", "其他" };
	/**
	 * QINSHUS entries are also stored as page-2 answers, so renaming one changes the saved value.
	 */
	private static final String[] QINSHUS = { "父亲", "母亲", "兄弟姐妹", "子女", "祖父母", "外祖父母" };

	public static String MD5(String str) {
		try {
			// Hashes the UTF-8 bytes and prints each of the 16 digest bytes as two lowercase hex
			// digits, which always gives 32 characters; a null str throws NullPointerException.
			byte[] bytes = MessageDigest.getInstance("MD5").digest(str.getBytes("UTF-8"));
			StringBuilder sb = new StringBuilder();
			for (byte b : bytes) {
				// b & 0xff widens the signed byte to 0..255, so a byte of -1 prints as "ff" rather
				// than a sign-extended value.
				sb.append(String.format("%02x", b & 0xff));
			}
			return sb.toString();
		} catch (Exception e) {
			// MD5 and UTF-8 are required on every Java platform, so the checked exceptions are
			// rethrown unchecked instead of being pushed onto callers.
			throw new RuntimeException(e);
		}
	}

	public static void Vibrate(Activity activity, int milliseconds) {
		Vibrator vibrator = (Vibrator) activity.getSystemService(Context.VIBRATOR_SERVICE);
		vibrator.vibrate(milliseconds);
	}

	// 微信缩略图
	public static byte[] bmpToByteArray(Bitmap bmp, boolean needRecycle) {
		ByteArrayOutputStream output = new ByteArrayOutputStream();
		// PNG is lossless, so the quality value 100 has no effect on the output.
		bmp.compress(Bitmap.CompressFormat.PNG, 100, output);
		// Recycling happens only after compress has written every byte, so the returned array
		// stays valid; when needRecycle is true the caller must not use bmp afterwards.
		if (needRecycle) {
			bmp.recycle();
		}
		return output.toByteArray();
	}

	// 日期转时间戳（秒），无法解析返回""
	public static String date2TimeStamp(String date, String pattern) {
		try {
			// parse gives milliseconds in the default time zone, and the integer division drops
			// any sub-second part, so 1500 ms gives "1".
			return String.valueOf(new SimpleDateFormat(pattern).parse(date).getTime() / 1000);
		} catch (ParseException e) {
			return "";
		}
	}

	// 时间戳（秒）转日期，无法解析返回""
	public static String timeStamp2Date(String seconds, String pattern) {
		try {
			// trim allows surrounding spaces before the seconds are scaled to milliseconds, so "
			// 90 " becomes 90000 ms after the epoch; a null argument throws NullPointerException,
			// which is not caught here.
			return new SimpleDateFormat(pattern).format(Long.parseLong(seconds.trim()) * 1000);
		} catch (NumberFormatException e) {
			return "";
		}
	}

	// 删除拍照留下的临时图片
	public static void deleteFile() {
		File dir = new File(Environment.getExternalStorageDirectory(), "BK_pic/images/screenshots");
		// listFiles returns null when the folder is absent or unreadable, and the call then does
		// nothing. Only entries directly in the folder are removed; a non-empty subfolder stays,
		// because File.delete fails on it.
		File[] files = dir.listFiles();
		if (files != null) {
			for (File file : files) {
				file.delete();
			}
		}
	}

	public static int dip2px(Context context, float dpValue) {
		// Adding 0.5 before the int cast rounds positive values to the nearest pixel, so 3dp at
		// density 1.5 gives 4.5 + 0.5 = 5 px.
		return (int) (dpValue * context.getResources().getDisplayMetrics().density + 0.5f);
	}

	// 读取照片的旋转角度
	public static int getBitmapDegree(String path) {
		try {
			// A missing tag falls back to ORIENTATION_NORMAL and returns 0; mirrored or transposed
			// orientations also return 0, as does an IOException while reading.
			int orientation = new ExifInterface(path).getAttributeInt(ExifInterface.TAG_ORIENTATION,
					ExifInterface.ORIENTATION_NORMAL);
			switch (orientation) {
			case ExifInterface.ORIENTATION_ROTATE_90:
				return 90;
			case ExifInterface.ORIENTATION_ROTATE_180:
				return 180;
			case ExifInterface.ORIENTATION_ROTATE_270:
				return 270;
			default:
				return 0;
			}
		} catch (IOException e) {
			return 0;
		}
	}

	public static Bitmap rotateBitmapByDegree(Bitmap bm, int degree) {
		Matrix matrix = new Matrix();
		// createBitmap fits the rotated image in a new bounding box, so 90 or 270 swaps width and
		// height. The filter flag smooths the resampling, and bm itself is not recycled.
		matrix.postRotate(degree);
		return Bitmap.createBitmap(bm, 0, 0, bm.getWidth(), bm.getHeight(), matrix, true);
	}

	/**
	 * 表情页：page从1开始，每页20个表情加一个删除键；
	 * 点表情在光标处插入"[ee_N]"（显示为图片），语音模式（voiceBack显示）时不输入
	 */
	public static View getGridChildView(final Context context, List<String> reslist, final ImageView voiceBack,
			final EditText editText, int page) {
		View view = LayoutInflater.from(context).inflate(R.layout.expression_gridview, null);
		GridView gridView = (GridView) view.findViewById(R.id.expression_gridview);
		final List<String> list = new ArrayList<String>();
		// Pages start at 1. Page 2 gives start 20 and takes entries 20 to 39; with 35 names it
		// takes 20 to 34, so the last page is shorter. page must not exceed the page count, or
		// subList throws.
		int start = (page - 1) * EXPRESSION_PAGE_SIZE;
		list.addAll(reslist.subList(start, Math.min(start + EXPRESSION_PAGE_SIZE, reslist.size())));
		// The delete marker is always appended last; getView and the click handler find it by its
		// final position, not by its text.
		list.add("delete_expression");
		gridView.setAdapter(new ArrayAdapter<String>(context, R.layout.row_expression, list) {
			@Override
			public View getView(int position, View convertView, ViewGroup parent) {
				if (convertView == null) {
					convertView = LayoutInflater.from(context).inflate(R.layout.row_expression, parent, false);
				}
				ImageView imageView = (ImageView) convertView.findViewById(R.id.row_expression_img);
				if (position == getCount() - 1) {
					imageView.setImageResource(android.R.drawable.ic_input_delete);
				} else {
					// Each name must match a drawable resource name; getResId returns 0 when none
					// does.
					imageView.setImageResource(getResId(context, getItem(position)));
				}
				return convertView;
			}
		});
		gridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View v, int position, long id) {
				// While voiceBack is visible the input is in voice mode, so taps are ignored.
				if (voiceBack.getVisibility() == View.VISIBLE) {
					return;
				}
				Editable text = editText.getText();
				// getSelectionStart is -1 when the field has no cursor, so it is clamped to 0 and
				// input goes to the start.
				int index = Math.max(editText.getSelectionStart(), 0);
				if (position == list.size() - 1) {
					// 删除光标前的一个表情或字符
					if (index > 0) {
						String before = text.subSequence(0, index).toString();
						int from = before.lastIndexOf("[ee_");
						// A whole token is deleted only if the text from the last "[ee_" up to the
						// cursor is exactly one token. For "ab[ee_12]" with the cursor at 9, it
						// finds "[ee_12]" at 2 and deletes 2 to 9. With the cursor inside a token
						// the match fails and only one character goes.
						if (from >= 0 && before.substring(from).matches("\\[ee_\\d+\\]")) {
							text.delete(from, index);
						} else {
							text.delete(index - 1, index);
						}
					}
				} else {
					// The token is the resource name in brackets, so only names of the form ee_
					// plus digits are removed as one unit by the delete branch.
					String token = "[" + list.get(position) + "]";
					Drawable drawable = context.getResources().getDrawable(getResId(context, list.get(position)));
					int size = (int) editText.getTextSize();
					// Bounds of text-size pixels on each side keep the emoji the same height as
					// the typed text.
					drawable.setBounds(0, 0, size, size);
					SpannableString span = new SpannableString(token);
					// The span covers the whole token, so the text still holds the literal token
					// while the field shows the picture. EXCLUSIVE_EXCLUSIVE keeps characters
					// typed next to it out of the span.
					span.setSpan(new ImageSpan(drawable), 0, token.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
					text.insert(index, span);
				}
			}
		});
		return view;
	}

	private static int getResId(Context context, String name) {
		// Looks up a drawable by name in the app package and returns 0 if there is no such
		// resource.
		return context.getResources().getIdentifier(name, "drawable", context.getPackageName());
	}

	// ---------------- 本地存储 ----------------
	private static SharedPreferences getShare(Context context) {
		// All accessors below read and write one private preferences file, named by
		// EntityUtil.SHARED_NAME.
		return context.getSharedPreferences(EntityUtil.SHARED_NAME, Context.MODE_PRIVATE);
	}

	public static boolean getShareBoo(Context context, String key) {
		// Missing keys read as false, "" or 0 depending on the getter; reading a key with a
		// different type than it was saved with throws ClassCastException.
		return getShare(context).getBoolean(key, false);
	}

	public static String getShareDate(Context context, String key) {
		return getShare(context).getString(key, "");
	}

	public static int getShareDate2(Context context, String key) {
		return getShare(context).getInt(key, 0);
	}

	public static void saveShareBoo(Context context, String key, boolean value) {
		// commit writes synchronously on the calling thread, and its success flag is ignored.
		getShare(context).edit().putBoolean(key, value).commit();
	}

	public static void saveShareDate(Context context, String key, String value) {
		getShare(context).edit().putString(key, value).commit();
	}

	public static void saveShareDate(Context context, String key, int value) {
		getShare(context).edit().putInt(key, value).commit();
	}

	// 退出帐号清空本地存储
	public static void logOutClearShare(Context context) {
		// Removes every key in the file in one commit.
		getShare(context).edit().clear().commit();
	}

	// ---------------- 版本 ----------------
	public static int getVerCode(Context context) {
		try {
			// Returns 0 if the package lookup fails, which makes any positive newCode from the
			// server look newer in getVersionDialog.
			return context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionCode;
		} catch (NameNotFoundException e) {
			return 0;
		}
	}

	public static String getVerName(Context context) {
		try {
			return context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionName;
		} catch (NameNotFoundException e) {
			return "";
		}
	}

	/**
	 * 版本提示：低于mincode必须更新（不更新则退出），低于newcode提示更新；
	 * mode为"check"（手动检查）时已是最新也提示
	 */
	public static void getVersionDialog(final Activity activity, final VersionObj versionObj, Handler handler,
			String mode) {
		int verCode = getVerCode(activity);
		// A non-numeric code throws NumberFormatException. With installed 5, newCode 7 and minCode
		// 6 the update is forced. With installed 6 and the same codes it is optional. With
		// installed 7 nothing is shown unless mode is "check".
		if (verCode >= Integer.parseInt(versionObj.getNewCode())) {
			if ("check".equals(mode)) {
				MyApplication.showToast(activity, "已是最新版本");
			}
			return;
		}
		final boolean isMust = verCode < Integer.parseInt(versionObj.getMinCode());
		// In a forced update the dialog cannot be cancelled with back or an outside tap, which
		// leaves only update or exit.
		AlertDialog.Builder builder = new AlertDialog.Builder(activity)
				.setTitle("发现新版本 " + versionObj.getName())
				.setMessage(isMust ? "当前版本过低，请更新后使用。\n" + versionObj.getDesc() : versionObj.getDesc())
				.setCancelable(!isMust)
				.setPositiveButton("立即更新", new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int which) {
						// Opens the url in whatever app handles ACTION_VIEW for it.
						activity.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(versionObj.getUrl())));
						if (isMust) {
							((MyApplication) activity.getApplication()).finishAllActiv();
						}
					}
				});
		if (isMust) {
			builder.setNegativeButton("退出", new DialogInterface.OnClickListener() {
				@Override
				public void onClick(DialogInterface dialog, int which) {
					((MyApplication) activity.getApplication()).finishAllActiv();
				}
			});
		} else {
			// A null listener makes the button simply dismiss the dialog.
			builder.setNegativeButton("以后再说", null);
		}
		builder.show();
	}

	public static boolean isBackground(Context context) {
		ActivityManager am = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
		// Finds this app's process by matching its name to the package name. Any importance other
		// than IMPORTANCE_FOREGROUND counts as background, and no match or a null list returns
		// false.
		List<ActivityManager.RunningAppProcessInfo> processes = am.getRunningAppProcesses();
		if (processes != null) {
			for (ActivityManager.RunningAppProcessInfo process : processes) {
				if (process.processName.equals(context.getPackageName())) {
					return process.importance != ActivityManager.RunningAppProcessInfo.IMPORTANCE_FOREGROUND;
				}
			}
		}
		return false;
	}

	public static boolean isMobileNO(String mobile) {
		// Accepts exactly 11 digits that start with 1 and have 3 to 9 as the second digit. Spaces
		// or a country prefix fail, and a null string throws NullPointerException.
		return mobile.matches("^1[3-9]\\d{9}$");
	}

	// ---------------- 延时跳转（只用handler.postDelayed） ----------------
	private static void postStart(Handler handler, final Activity activity, final Intent intent, int delayMs,
			final int requestCode) {
		// The launch runs on the handler's thread after delayMs; requestCode identifies the result
		// in the caller's onActivityResult.
		handler.postDelayed(new Runnable() {
			@Override
			public void run() {
				activity.startActivityForResult(intent, requestCode);
				// 页面自己播放切换动画
				activity.overridePendingTransition(0, 0);
			}
		}, delayMs);
	}

	private static void postBack(Handler handler, final Activity activity, int delayMs, final int resultCode,
			final Intent data) {
		handler.postDelayed(new Runnable() {
			@Override
			public void run() {
				// setResult must come before finish, or the caller would not receive resultCode
				// and data.
				activity.setResult(resultCode, data);
				activity.finish();
				activity.overridePendingTransition(0, 0);
			}
		}, delayMs);
	}

	public static void postDelayedIntent(Handler handler, Activity activity, Class<?> cls, int delayMs,
			int requestCode) {
		// Starts the activity with a plain Intent that carries no extras.
		postStart(handler, activity, new Intent(activity, cls), delayMs, requestCode);
	}

	// 跳转后关闭当前页面
	public static void postDelayedIntent2(Handler handler, final Activity activity, final Class<?> cls, int delayMs,
			final int requestCode) {
		handler.postDelayed(new Runnable() {
			@Override
			public void run() {
				// finish follows startActivityForResult, so this activity is gone and does not
				// receive the result.
				activity.startActivityForResult(new Intent(activity, cls), requestCode);
				activity.finish();
				activity.overridePendingTransition(0, 0);
			}
		}, delayMs);
	}

	public static void postDelayedIntentPin(Handler handler, Activity activity, Class<?> cls, int delayMs,
			int requestCode, int isRepet) {
		// isRepet goes into the Intent as an int extra.
		postStart(handler, activity, new Intent(activity, cls).putExtra("isRepet", isRepet), delayMs, requestCode);
	}

	public static void postDelayedDataIntent(Handler handler, String key, String value, Activity activity,
			Class<?> cls, int delayMs, int requestCode) {
		// Adds a single String extra under key.
		postStart(handler, activity, new Intent(activity, cls).putExtra(key, value), delayMs, requestCode);
	}

	public static void postDelayedDataIntent2(Handler handler, String key1, String value1, String key2,
			String value2, Activity activity, Class<?> cls, int delayMs, int requestCode) {
		postStart(handler, activity, new Intent(activity, cls).putExtra(key1, value1).putExtra(key2, value2),
				delayMs, requestCode);
	}

	public static void postDelayedData2Intent(Handler handler, String key1, String value1, String key2,
			String value2, Activity activity, Class<?> cls, int delayMs, int requestCode) {
		// Behaves exactly like postDelayedDataIntent2, to which it forwards its arguments.
		postDelayedDataIntent2(handler, key1, value1, key2, value2, activity, cls, delayMs, requestCode);
	}

	public static void postDelayedDataObjIntent(Handler handler, String key, Serializable value, Activity activity,
			Class<?> cls, int delayMs, int requestCode) {
		// value is put as a Serializable extra, which the BaseObj entities are.
		postStart(handler, activity, new Intent(activity, cls).putExtra(key, value), delayMs, requestCode);
	}

	public static void postDelayedDataObj3Intent(Handler handler, String key1, Serializable value1, String key2,
			String value2, String key3, String value3, Activity activity, Class<?> cls, int delayMs,
			int requestCode) {
		// Only the first value is Serializable; the second and third are String extras.
		postStart(handler, activity,
				new Intent(activity, cls).putExtra(key1, value1).putExtra(key2, value2).putExtra(key3, value3),
				delayMs, requestCode);
	}

	public static void postDelayedResultBack(Handler handler, Activity activity, int delayMs) {
		// Returns RESULT_OK with no data Intent.
		postBack(handler, activity, delayMs, Activity.RESULT_OK, null);
	}

	// PIN验证通过/确认发送
	public static void postDelayedResultBackPin(Handler handler, Activity activity, int delayMs) {
		// The result code is EntityUtil.PIN_OK, so callers must compare against that rather than
		// RESULT_OK.
		postBack(handler, activity, delayMs, EntityUtil.PIN_OK, null);
	}

	// 指标跟踪：带回是否添加成功及添加的日期
	public static void postDelayedResultBackForZBGZ(Handler handler, Activity activity, int delayMs,
			boolean isSuccess, String resultTime) {
		// The caller reads isSuccess as a boolean and resultTime as a String from the returned
		// Intent.
		postBack(handler, activity, delayMs, Activity.RESULT_OK,
				new Intent().putExtra("isSuccess", isSuccess).putExtra("resultTime", resultTime));
	}

	// ---------------- 选择 ----------------
	private static void setItemsDialog(Activity activity, String title, final String[] items,
			final TextView textView) {
		new AlertDialog.Builder(activity).setTitle(title)
				.setItems(items, new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int which) {
						// which is the index into items, so the chosen label is written to the
						// view unchanged.
						textView.setText(items[which]);
					}
				}).show();
	}

	public static void setSexSelectDialog(Activity activity, TextView textView) {
		setItemsDialog(activity, "请选择性别", SEXS, textView);
	}

	public static void setBloodTypeSelectDialog(Activity activity, TextView textView) {
		setItemsDialog(activity, "请选择血型", BLOOD_TYPES, textView);
	}

	public static void setEduSelectDialog(Activity activity, TextView textView) {
		setItemsDialog(activity, "请选择文化程度", EDUCATIONS, textView);
	}

	public static void setWorkSelectDialog(Activity activity, TextView textView) {
		setItemsDialog(activity, "请选择行业", WORKS, textView);
	}

	// 省市选择：showCity为false时只选省
	public static void setCitySelectDialog(final Activity activity, final TextView textView, final boolean showCity) {
		final String[] provinces = activity.getResources().getStringArray(R.array.city_province);
		// cities runs parallel to provinces: the entry at the same index is that province's cities
		// as one comma-separated string, so both arrays must keep the same order and length.
		final String[] cities = activity.getResources().getStringArray(R.array.city_city);
		new AlertDialog.Builder(activity).setTitle("请选择省份")
				.setItems(provinces, new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int which) {
						final String province = provinces[which];
						if (!showCity) {
							// In province-only mode the province is written and the second dialog
							// is skipped.
							textView.setText(province);
							return;
						}
						final String[] items = cities[which].split(",");
						new AlertDialog.Builder(activity).setTitle(province)
								.setItems(items, new DialogInterface.OnClickListener() {
									@Override
									public void onClick(DialogInterface dialog, int which) {
										// Province and city are joined with no separator.
										textView.setText(province + items[which]);
									}
								}).show();
					}
				}).show();
	}

	// 亲属选择（问卷第2页）
	public static void setQinShuSelectDialog(Activity activity, final TextView textView, final String code,
			final MyApplication myApplication) {
		new AlertDialog.Builder(activity).setTitle("请选择亲属")
				.setItems(QINSHUS, new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int which) {
						textView.setText(QINSHUS[which]);
						// The choice is also saved as the page-2 answer for code, so the label and
						// the stored answer stay in step.
						myApplication.getMap2().put(code, QINSHUS[which]);
					}
				}).show();
	}

	// 年份选择（问卷第2页）
	public static void setYearPick(Activity activity, final TextView textView, final ImageView imageView,
			final String code, final MyApplication myApplication) {
		int year = Calendar.getInstance().get(Calendar.YEAR);
		// Builds one entry per year from the current year down to 1920, newest first: a current
		// year of N gives N - 1919 entries.
		final String[] years = new String[year - 1919];
		for (int i = 0; i < years.length; i++) {
			years[i] = String.valueOf(year - i);
		}
		new AlertDialog.Builder(activity).setTitle("请选择年份")
				.setItems(years, new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int which) {
						textView.setText(years[which]);
						// imageView becomes visible once a year has been chosen.
						imageView.setVisibility(View.VISIBLE);
						myApplication.getMap2().put(code, years[which]);
					}
				}).show();
	}

	// 日期选择，写入"yyyy/MM/dd"
	private static void showDatePick(Activity activity, final TextView textView, boolean isBirth) {
		final SimpleDateFormat format = new SimpleDateFormat("yyyy/MM/dd");
		Calendar calendar = Calendar.getInstance();
		try {
			// The parse is lenient by default, so an out-of-range month such as 13 rolls into the
			// next year instead of falling back to today.
			calendar.setTime(format.parse(textView.getText().toString()));
		} catch (ParseException e) {
			// 没有日期时从今天开始
		}
		DatePickerDialog dialog = new DatePickerDialog(activity, new DatePickerDialog.OnDateSetListener() {
			@Override
			public void onDateSet(DatePicker view, int year, int month, int day) {
				Calendar picked = Calendar.getInstance();
				// month from the picker is 0-based, the same as Calendar, so it is passed through
				// unchanged.
				picked.set(year, month, day);
				textView.setText(format.format(picked.getTime()));
			}
		}, calendar.get(Calendar.YEAR), calendar.get(Calendar.MONTH), calendar.get(Calendar.DAY_OF_MONTH));
		if (isBirth) {
			// 生日不能晚于今天
			dialog.getDatePicker().setMaxDate(System.currentTimeMillis());
		}
		dialog.show();
	}

	public static void setDataPick(Activity activity, TextView textView) {
		showDatePick(activity, textView, false);
	}

	public static void setageDataPick(Activity activity, TextView textView) {
		showDatePick(activity, textView, true);
	}

	// 为当前获得焦点的文本框选择日期
	public static void setInfoPick(Activity activity) {
		View view = activity.getCurrentFocus();
		// EditText is a TextView, so a focused input field qualifies; with no focused view nothing
		// happens.
		if (view instanceof TextView) {
			showDatePick(activity, (TextView) view, false);
		}
	}

	// 单选：只显示选中项的勾
	public static void setSingleSelect(List<ImageView> imageViews, ImageView which) {
		for (ImageView imageView : imageViews) {
			// The comparison is by reference, so which must be one of the views in the list for
			// its tick to stay visible.
			imageView.setVisibility(imageView == which ? View.VISIBLE : View.GONE);
		}
	}

	// 问卷单选：显示勾并记入第page页的答案
	public static void setSingleSelect(int page, List<ImageView> imageViews, ImageView which, String code,
			String value, MyApplication myApplication) {
		setSingleSelect(imageViews, which);
		Map<String, String> map;
		// Pages 1 to 3 use getMap1 to getMap3, and any other value, including 0, uses getMap4. A
		// later choice for the same code replaces the earlier one.
		switch (page) {
		case 1:
			map = myApplication.getMap1();
			break;
		case 2:
			map = myApplication.getMap2();
			break;
		case 3:
			map = myApplication.getMap3();
			break;
		default:
			map = myApplication.getMap4();
			break;
		}
		map.put(code, value);
	}

	// 多选：已选则取消，未选则选中
	public static void setMultiSelect(ImageView which, TextView textView, ArrayList<String> arrayList) {
		// The option's label text is the stored value, so two options with the same label toggle
		// the same entry, and remove drops only the first match.
		String option = textView.getText().toString();
		if (arrayList.contains(option)) {
			which.setVisibility(View.GONE);
			arrayList.remove(option);
		} else {
			which.setVisibility(View.VISIBLE);
			arrayList.add(option);
		}
	}
}
