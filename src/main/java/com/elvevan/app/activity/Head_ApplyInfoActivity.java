/*
 * Loan application form screen: it collects personal details, single choices marked by indicator
 * images, and photos, checks that every field is filled and that the phone number passes
 * AppUtil.isMobileNO, then submits on a worker thread and opens the completion screen when the
 * return code is "0" or "3". init finds and wires the views, setContent attaches the close and
 * apply buttons, and four AnimUtil methods slide the same rows in or out with staggered values.
 * Photos arrive from the camera or a gallery URI through onActivityResult, or as a path list
 * through onNewIntent. Each is decoded, turned into bytes and appended to the shared imgs and
 * bitmaps lists, which getContentStr hands to the submit. Background work reports back through
 * Handlers created on the main thread, which also close the busy dialog.
 */
package com.elvevan.app.activity;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.provider.MediaStore;
import android.provider.MediaStore.Images.Media;
import android.text.Layout;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.style.AbsoluteSizeSpan;
import android.text.style.AlignmentSpan;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.elvevan.app.MyApplication;
import com.elvevan.app.R;
import com.elvevan.app.adapter.MainGVAdapter;
import com.elvevan.app.entity.ApplyObj;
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
import java.io.IOException;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

import org.apache.http.client.ClientProtocolException;

/**
 * One onClick switch serves the date, sex, industry, choice-text and apply-text views registered
 * in init; the close and apply buttons use their own anonymous listeners from setContent.
 */
public class Head_ApplyInfoActivity extends BaseActivity implements OnClickListener {
	RelativeLayout head_applyinfo_backbtn,head_applyInfo_applyBtn;
	TextView head_applyinfo_topText,head_apply_applyText;
	/**
	 * Row containers; these are the views moved by the four animation methods, each row always
	 * with the same stagger value.
	 */
	LinearLayout head_applyinfo_birthSex,head_applyinfo_height,head_applyinfo_HY,head_applyinfo_merry,
	head_applyinfo_son,head_applyinfo_house,head_applyinfo_baoX,head_applyinfo_workTime,head_applyinfo_monthMoney
	,head_applyinfo_photoLin,head_applyinfo_nameLin,head_applyinfo_phoneLin,
	head_applyinfo_addressLin,head_applyinfo_addressInfoLin;
	
	/**
	 * Busy indicator shown around image decoding and submission, but only when
	 * MainActivity.mainActivity is non-null; every handler that finishes such work closes it.
	 */
	My_Dialog my_Dialog;
	GridView showPhotoView;

	/**
	* 姓名，手机号，身高，体重
	*/
	EditText head_applyinfo_nameEdit, head_applyinfo_phoneEdit, 
	head_applyinfo_heightEdit, head_applyinfo_weightEdit;

	TextView  head_applyinfo_industryText, head_applyinfo_areaText, head_applyinfo_addressText;
	TextView head_applyinfo_BXYesText,head_applyinfo_BXNoText,
	head_applyinfo_Time1Text,head_applyinfo_Time2Text,head_applyinfo_Time3Text,head_applyinfo_Time4Text,
	head_applyinfo_income1Text,head_applyinfo_income2Text,head_applyinfo_income3Text,head_applyinfo_income4Text;
	TextView head_applyinfo_birthText,head_applyinfo_marryYesText,head_applyinfo_marryNoText,
	head_applyinfo_childYesText,head_applyinfo_childNoText,
	head_applyinfo_house1Text,head_applyinfo_house2Text,head_applyinfo_house3Text,head_applyinfo_sexText;
	/**
	 * Marker images for the single-choice questions; getContentStr decides each answer by which
	 * marker is currently shown, not by any stored value.
	 */
	ImageView head_applyinfo_marryNoImg,head_applyinfo_marryYesImg,head_applyinfo_childYesImg,head_applyinfo_childNoImg,
	head_applyinfo_house1Img,head_applyinfo_house2Img,head_applyinfo_house3Img,head_applyinfo_baoxYesImg,head_applyinfo_baoxNoImg,
	head_applyinfo_time1Img,head_applyinfo_time2Img,head_applyinfo_time3Img,head_applyinfo_time4Img,
	head_applyinfo_money1Img,head_applyinfo_money2Img,head_applyinfo_money3Img,head_applyinfo_money4Img;

	AlertDialog dialog;
	/**
	 * One group per question, passed to AppUtil.setSingleSelect with the marker to show; members
	 * keep the order in which init adds them.
	 */
	List<ImageView> marryImgs,childImgs,houseImgs,baoxImgs,timeImgs,moneyImgs;
	private static final int jumpTime = 650; // 延时
	/**
	 * Request code matched in onActivityResult for a gallery pick that returns a content URI in
	 * the result Intent.
	 */
	private static final int FLAG_CHOOSE_IMG = 5;
	/**
	 * Request code used by doGoToPhone for the camera capture; its result is read from the file
	 * named by localTempImageFileName.
	 */
	private static final int FLAG_CHOOSE_PHONE = 6;
	/**
	 * Bare file name of the pending camera shot inside FILE_PIC_SCREENSHOT; empty until
	 * doGoToPhone builds one.
	 */
	private static String localTempImageFileName = "";
	/**
	 * Root folder "BK_pic" on external storage; camera captures go to images/screenshots below it,
	 * which doGoToPhone creates with mkdirs when it is missing.
	 */
	public static final File FILE_LOCAL        	  = new File(Environment.getExternalStorageDirectory(), "BK_pic");
	public static final File FILE_PIC_SCREENSHOT  = new File(FILE_LOCAL, "images/screenshots");

	/**
	 * Example for the close button: lastClickTime starts at 0, so a first click at 5000 passes; a
	 * click at 5600 is ignored (600 is not above 1000); one at 6100 passes (1100).
	 */
	public  static final int        MIN_CLICK_DELAY_TIME = 1000; // 最小的多次提交点击间隔时间
	private long                    lastClickTime        = 0;

	/**
	 * Paths shown by the photo grid; its size is the count tested against the 21-photo cap.
	 * removeSeleteImg removes the same index here and in imgs and bitmaps, so the three lists are
	 * expected to line up index for index.
	 */
	private ArrayList<String> imagePathList;

	private MainGVAdapter        adapter;
	/**
	 * Files of the added photos, sent with the application by getApplyOBJ.
	 */
	ArrayList<File> imgs=new ArrayList<File>();
	/**
	 * Encoded bytes of each added photo from ImageUtil.BitmapToBytes, so the decoded Bitmap does
	 * not have to be kept after adding.
	 */
	ArrayList<byte[]> bitmaps;
	/**
	 * init must run before setContent and before the adapter is attached, because both use views
	 * that init looks up; the camera file name is restored before any of this.
	 */
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_head_applyinfo);
		myApplication.addMemFirstActiv(this);
		// 拍照时进程可能被回收，静态的文件名随之清空，从保存的状态取回
		if (savedInstanceState != null)
			localTempImageFileName = savedInstanceState.getString("localTempImageFileName", "");
		ScreenUtils.initScreen(this);
		init();
		setContent();

		imagePathList = new ArrayList<String>();
		adapter = new MainGVAdapter(this, imagePathList,this);
		// Later changes to imagePathList are followed by adapter.notifyDataSetChanged() so the
		// grid redraws.
		showPhotoView.setAdapter(adapter);
	}


	/**
	 * Stores the pending camera file name so the restore in onCreate can find it after the process
	 * is recreated.
	 */
	@Override
	protected void onSaveInstanceState(Bundle outState) {
		super.onSaveInstanceState(outState);
		outState.putString("localTempImageFileName", localTempImageFileName);
	}

	/**
	 * Looks up every view, builds the choice groups, makes this activity the click listener for
	 * the choice texts, birth date, sex, industry and apply text, and finally starts the slide-in
	 * animation.
	 */
	private void init(){
		myApplication.addHeadApplyActiv(this);
		showPhotoView=(GridView) findViewById(R.id.apply_gridView);
		my_Dialog = new My_Dialog(this);
		//关闭按钮
		head_applyinfo_backbtn=(RelativeLayout) findViewById(R.id.head_applyinfo_backbtn);
		//标题
		head_applyinfo_topText=(TextView) findViewById(R.id.head_applyinfo_topText);

		head_applyinfo_birthSex=(LinearLayout) findViewById(R.id.head_applyinfo_birthSex);


		head_applyinfo_height=(LinearLayout) findViewById(R.id.head_applyinfo_height);

		head_applyinfo_HY=(LinearLayout) findViewById(R.id.head_applyinfo_HY);

		head_applyinfo_merry=(LinearLayout) findViewById(R.id.head_applyinfo_merry);

		head_applyinfo_son=(LinearLayout) findViewById(R.id.head_applyinfo_son);

		head_applyinfo_house=(LinearLayout) findViewById(R.id.head_applyinfo_house);

		head_applyinfo_baoX=(LinearLayout) findViewById(R.id.head_applyinfo_baoX);

		head_applyinfo_workTime=(LinearLayout) findViewById(R.id.head_applyinfo_workTime);

		head_applyinfo_monthMoney=(LinearLayout) findViewById(R.id.head_applyinfo_monthMoney);
		//照片显示
		head_applyinfo_photoLin=(LinearLayout) findViewById(R.id.head_applyinfo_photoLin);
		//姓名电话显示
		head_applyinfo_nameLin=(LinearLayout) findViewById(R.id.head_applyinfo_nameLin);
		head_applyinfo_phoneLin=(LinearLayout) findViewById(R.id.head_applyinfo_phoneLin);
		//地址
		head_applyinfo_addressLin=(LinearLayout) findViewById(R.id.head_applyinfo_addressLin);

		head_applyinfo_addressInfoLin=(LinearLayout) findViewById(R.id.head_applyinfo_addressInfoLin);
		//申请贷款按钮
		head_applyInfo_applyBtn=(RelativeLayout) findViewById(R.id.head_applyInfo_applyBtn);
		//申请文本
		head_apply_applyText=(TextView) findViewById(R.id.head_apply_applyText);

		/**
		 * 姓名  、手机号 、身高 、体重 、 、所属行业  、所在地区 详细地址
		 */
		head_applyinfo_nameEdit=(EditText) findViewById(R.id.head_applyinfo_nameEdit);
		head_applyinfo_phoneEdit=(EditText) findViewById(R.id.head_applyinfo_phoneEdit);
		head_applyinfo_heightEdit=(EditText) findViewById(R.id.head_applyinfo_heightEdit);
		head_applyinfo_weightEdit=(EditText) findViewById(R.id.head_applyinfo_weightEdit);

		head_applyinfo_industryText=(TextView) findViewById(R.id.head_applyinfo_industryText);
		head_applyinfo_areaText=(TextView) findViewById(R.id.head_applyinfo_areaText);
		head_applyinfo_addressText=(TextView) findViewById(R.id.head_applyinfo_addressText);
		bitmaps = new ArrayList<byte[]>();
		//申请贷款按钮监听
		head_apply_applyText.setOnClickListener(this); 


		// The groups are created before any click can reach onClick, since every choice case
		// passes one of them to setSingleSelect.
		marryImgs=new ArrayList<ImageView>();
		childImgs=new ArrayList<ImageView>();
		houseImgs=new ArrayList<ImageView>();
		baoxImgs=new ArrayList<ImageView>();
		timeImgs=new ArrayList<ImageView>();
		moneyImgs=new ArrayList<ImageView>();

		// The marry group holds No then Yes, while the child and baox groups hold Yes then No.
		head_applyinfo_marryNoImg=(ImageView) findViewById(R.id.head_applyinfo_marryNoImg);
		head_applyinfo_marryYesImg=(ImageView) findViewById(R.id.head_applyinfo_marryYesImg);
		marryImgs.add(head_applyinfo_marryNoImg);
		marryImgs.add(head_applyinfo_marryYesImg);

		head_applyinfo_childYesImg=(ImageView) findViewById(R.id.head_applyinfo_childYesImg);
		head_applyinfo_childNoImg=(ImageView) findViewById(R.id.head_applyinfo_childNoImg);
		childImgs.add(head_applyinfo_childYesImg);
		childImgs.add(head_applyinfo_childNoImg);


		head_applyinfo_house1Img=(ImageView) findViewById(R.id.head_applyinfo_house1Img);
		head_applyinfo_house2Img=(ImageView) findViewById(R.id.head_applyinfo_house2Img);
		head_applyinfo_house3Img=(ImageView) findViewById(R.id.head_applyinfo_house3Img);
		houseImgs.add(head_applyinfo_house1Img);
		houseImgs.add(head_applyinfo_house2Img);
		houseImgs.add(head_applyinfo_house3Img);


		head_applyinfo_baoxYesImg=(ImageView) findViewById(R.id.head_applyinfo_baoxYesImg);
		head_applyinfo_baoxNoImg=(ImageView) findViewById(R.id.head_applyinfo_baoxNoImg);
		baoxImgs.add(head_applyinfo_baoxYesImg);
		baoxImgs.add(head_applyinfo_baoxNoImg);


		head_applyinfo_time1Img=(ImageView) findViewById(R.id.head_applyinfo_time1Img);
		head_applyinfo_time2Img=(ImageView) findViewById(R.id.head_applyinfo_time2Img);
		head_applyinfo_time3Img=(ImageView) findViewById(R.id.head_applyinfo_time3Img);
		head_applyinfo_time4Img=(ImageView) findViewById(R.id.head_applyinfo_time4Img);
		timeImgs.add(head_applyinfo_time1Img);
		timeImgs.add(head_applyinfo_time2Img);
		timeImgs.add(head_applyinfo_time3Img);
		timeImgs.add(head_applyinfo_time4Img);


		head_applyinfo_money1Img=(ImageView) findViewById(R.id.head_applyinfo_money1Img);
		head_applyinfo_money2Img=(ImageView) findViewById(R.id.head_applyinfo_money2Img);
		head_applyinfo_money3Img=(ImageView) findViewById(R.id.head_applyinfo_money3Img);
		head_applyinfo_money4Img=(ImageView) findViewById(R.id.head_applyinfo_money4Img);
		moneyImgs.add(head_applyinfo_money1Img);
		moneyImgs.add(head_applyinfo_money2Img);
		moneyImgs.add(head_applyinfo_money3Img);
		moneyImgs.add(head_applyinfo_money4Img);
		head_applyinfo_money1Img.setOnClickListener(this);
		head_applyinfo_money2Img.setOnClickListener(this);
		head_applyinfo_money3Img.setOnClickListener(this);
		head_applyinfo_money4Img.setOnClickListener(this);

		head_applyinfo_birthText=(TextView) findViewById(R.id.head_applyinfo_birthText);
		head_applyinfo_birthText.setOnClickListener(this);

		head_applyinfo_sexText=(TextView) findViewById(R.id.head_applyinfo_sexText);
		head_applyinfo_sexText.setOnClickListener(this);
		head_applyinfo_marryNoText=(TextView) findViewById(R.id.head_applyinfo_marryNoText);
		head_applyinfo_marryNoText.setOnClickListener(this);
		head_applyinfo_marryYesText=(TextView) findViewById(R.id.head_applyinfo_marryYesText);
		head_applyinfo_marryYesText.setOnClickListener(this);
		head_applyinfo_childYesText=(TextView) findViewById(R.id.head_applyinfo_childYesText);
		head_applyinfo_childYesText.setOnClickListener(this);
		head_applyinfo_childNoText=(TextView) findViewById(R.id.head_applyinfo_childNoText);
		head_applyinfo_childNoText.setOnClickListener(this);
		head_applyinfo_house1Text=(TextView) findViewById(R.id.head_applyinfo_house1Text);
		head_applyinfo_house1Text.setOnClickListener(this);
		head_applyinfo_house2Text=(TextView) findViewById(R.id.head_applyinfo_house2Text);
		head_applyinfo_house2Text.setOnClickListener(this);
		head_applyinfo_house3Text=(TextView) findViewById(R.id.head_applyinfo_house3Text);
		head_applyinfo_house3Text.setOnClickListener(this);
		head_applyinfo_BXYesText=(TextView) findViewById(R.id.head_applyinfo_BXYesText);
		head_applyinfo_BXYesText.setOnClickListener(this);
		head_applyinfo_BXNoText=(TextView) findViewById(R.id.head_applyinfo_BXNoText);
		head_applyinfo_BXNoText.setOnClickListener(this);


		head_applyinfo_Time1Text=(TextView) findViewById(R.id.head_applyinfo_Time1Text);
		head_applyinfo_Time1Text.setOnClickListener(this);

		head_applyinfo_Time2Text=(TextView) findViewById(R.id.head_applyinfo_Time2Text);
		head_applyinfo_Time2Text.setOnClickListener(this);

		head_applyinfo_Time3Text=(TextView) findViewById(R.id.head_applyinfo_Time3Text);
		head_applyinfo_Time3Text.setOnClickListener(this);

		head_applyinfo_Time4Text=(TextView) findViewById(R.id.head_applyinfo_Time4Text);
		head_applyinfo_Time4Text.setOnClickListener(this);


		head_applyinfo_income1Text=(TextView) findViewById(R.id.head_applyinfo_income1Text);
		head_applyinfo_income1Text.setOnClickListener(this);

		head_applyinfo_income2Text=(TextView) findViewById(R.id.head_applyinfo_income2Text);
		head_applyinfo_income2Text.setOnClickListener(this);

		head_applyinfo_income3Text=(TextView) findViewById(R.id.head_applyinfo_income3Text);
		head_applyinfo_income3Text.setOnClickListener(this);

		head_applyinfo_income4Text=(TextView) findViewById(R.id.head_applyinfo_income4Text);
		head_applyinfo_income4Text.setOnClickListener(this);
		//所属行业
		head_applyinfo_industryText.setOnClickListener(this);

		// Runs last because it touches every row container found above; calling it earlier would
		// pass null views.
		startMoveThisAnim();

	}

	/**
	 * Attaches the close button, which is rate-limited by MIN_CLICK_DELAY_TIME, and the apply
	 * button, which validates and submits.
	 */
	private void setContent(){
		/*
		 *关闭
		 */
		head_applyinfo_backbtn.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View arg0) {
				// Compares wall-clock milliseconds with the last accepted click; only an accepted
				// click updates lastClickTime.
				long currentTime = Calendar.getInstance().getTimeInMillis();
				if (currentTime - lastClickTime > MIN_CLICK_DELAY_TIME) {
					lastClickTime = currentTime;
					// The right-out animation starts first and the result-back call gets jumpTime
					// (650), the same pair the back key uses.
					startMRightOutAnim();
					AppUtil.postDelayedResultBack(handler, Head_ApplyInfoActivity.this, jumpTime);
				}

			}
		});
		/*
		 *申请贷款
		 */
		head_applyInfo_applyBtn.setOnClickListener(new OnClickListener() {

			// Takes the same validation and submit path as the apply text handled in onClick.
			@Override
			public void onClick(View arg0) {
				getContentStr();
			}
		});
	}

	/**
	 * 控件移动动画
	 */
	public void startMoveThisAnim(){
		// Each row gets a value 100 larger than the row listed after it, from 0 for the title to
		// 1400 for the address detail row; the other three animation methods use the same rows and
		// values.
		AnimUtil.startToLeftInAnim(Head_ApplyInfoActivity.this, head_applyinfo_addressInfoLin, 1400);
		AnimUtil.startToLeftInAnim(Head_ApplyInfoActivity.this, head_applyinfo_addressLin, 1300);
		AnimUtil.startToLeftInAnim(Head_ApplyInfoActivity.this, head_applyinfo_phoneLin, 1200);
		AnimUtil.startToLeftInAnim(Head_ApplyInfoActivity.this, head_applyinfo_nameLin, 1100);
		AnimUtil.startToLeftInAnim(Head_ApplyInfoActivity.this, head_applyinfo_photoLin, 1000);
		AnimUtil.startToLeftInAnim(Head_ApplyInfoActivity.this, head_applyinfo_monthMoney, 900);
		AnimUtil.startToLeftInAnim(Head_ApplyInfoActivity.this, head_applyinfo_workTime, 800);
		AnimUtil.startToLeftInAnim(Head_ApplyInfoActivity.this, head_applyinfo_baoX, 700);
		AnimUtil.startToLeftInAnim(Head_ApplyInfoActivity.this, head_applyinfo_house, 600);
		AnimUtil.startToLeftInAnim(Head_ApplyInfoActivity.this, head_applyinfo_son, 500);
		AnimUtil.startToLeftInAnim(Head_ApplyInfoActivity.this, head_applyinfo_merry, 400);
		AnimUtil.startToLeftInAnim(Head_ApplyInfoActivity.this, head_applyinfo_HY, 300);
		AnimUtil.startToLeftInAnim(Head_ApplyInfoActivity.this, head_applyinfo_height, 200);
		AnimUtil.startToLeftInAnim(Head_ApplyInfoActivity.this, head_applyinfo_birthSex, 100);
		AnimUtil.startToLeftInAnim(Head_ApplyInfoActivity.this, head_applyinfo_topText, 0);
	}

	/**
	 * 控件顺序向左移出
	 */
	public void startBackThisAnim(){
		// Same rows and values as startMoveThisAnim, through AnimUtil.startToLeftOutAnim.
		AnimUtil.startToLeftOutAnim(Head_ApplyInfoActivity.this, head_applyinfo_addressInfoLin, 1400);
		AnimUtil.startToLeftOutAnim(Head_ApplyInfoActivity.this, head_applyinfo_addressLin, 1300);
		AnimUtil.startToLeftOutAnim(Head_ApplyInfoActivity.this, head_applyinfo_phoneLin, 1200);
		AnimUtil.startToLeftOutAnim(Head_ApplyInfoActivity.this, head_applyinfo_nameLin, 1100);
		AnimUtil.startToLeftOutAnim(Head_ApplyInfoActivity.this, head_applyinfo_photoLin, 1000);
		AnimUtil.startToLeftOutAnim(Head_ApplyInfoActivity.this, head_applyinfo_monthMoney, 900);
		AnimUtil.startToLeftOutAnim(Head_ApplyInfoActivity.this, head_applyinfo_workTime, 800);
		AnimUtil.startToLeftOutAnim(Head_ApplyInfoActivity.this, head_applyinfo_baoX, 700);
		AnimUtil.startToLeftOutAnim(Head_ApplyInfoActivity.this, head_applyinfo_house, 600);
		AnimUtil.startToLeftOutAnim(Head_ApplyInfoActivity.this, head_applyinfo_son, 500);
		AnimUtil.startToLeftOutAnim(Head_ApplyInfoActivity.this, head_applyinfo_merry, 400);
		AnimUtil.startToLeftOutAnim(Head_ApplyInfoActivity.this, head_applyinfo_HY, 300);
		AnimUtil.startToLeftOutAnim(Head_ApplyInfoActivity.this, head_applyinfo_height, 200);
		AnimUtil.startToLeftOutAnim(Head_ApplyInfoActivity.this, head_applyinfo_birthSex, 100);
		AnimUtil.startToLeftOutAnim(Head_ApplyInfoActivity.this, head_applyinfo_topText, 0);
	}

	/**
	 * 控件顺序向右移出
	 */
	public void startMRightOutAnim(){
		// Used by both the close button and the back key before the delayed result-back call.
		AnimUtil.startRightOutAnim(Head_ApplyInfoActivity.this, head_applyinfo_addressInfoLin, 1400);
		AnimUtil.startRightOutAnim(Head_ApplyInfoActivity.this, head_applyinfo_addressLin, 1300);
		AnimUtil.startRightOutAnim(Head_ApplyInfoActivity.this, head_applyinfo_phoneLin, 1200);
		AnimUtil.startRightOutAnim(Head_ApplyInfoActivity.this, head_applyinfo_nameLin, 1100);
		AnimUtil.startRightOutAnim(Head_ApplyInfoActivity.this, head_applyinfo_photoLin, 1000);
		AnimUtil.startRightOutAnim(Head_ApplyInfoActivity.this, head_applyinfo_monthMoney, 900);
		AnimUtil.startRightOutAnim(Head_ApplyInfoActivity.this, head_applyinfo_workTime, 800);
		AnimUtil.startRightOutAnim(Head_ApplyInfoActivity.this, head_applyinfo_baoX, 700);
		AnimUtil.startRightOutAnim(Head_ApplyInfoActivity.this, head_applyinfo_house, 600);
		AnimUtil.startRightOutAnim(Head_ApplyInfoActivity.this, head_applyinfo_son, 500);
		AnimUtil.startRightOutAnim(Head_ApplyInfoActivity.this, head_applyinfo_merry, 400);
		AnimUtil.startRightOutAnim(Head_ApplyInfoActivity.this, head_applyinfo_HY, 300);
		AnimUtil.startRightOutAnim(Head_ApplyInfoActivity.this, head_applyinfo_height, 200);
		AnimUtil.startRightOutAnim(Head_ApplyInfoActivity.this, head_applyinfo_birthSex, 100);
		AnimUtil.startRightOutAnim(Head_ApplyInfoActivity.this, head_applyinfo_topText, 0);
	}
	/**
	 * 控件顺序移入
	 */
	public void startMoveNextAnim(){
		// Same rows and values as the other animation methods, through AnimUtil.startRightInAnim.
		AnimUtil.startRightInAnim(Head_ApplyInfoActivity.this, head_applyinfo_addressInfoLin, 1400);
		AnimUtil.startRightInAnim(Head_ApplyInfoActivity.this, head_applyinfo_addressLin, 1300);
		AnimUtil.startRightInAnim(Head_ApplyInfoActivity.this, head_applyinfo_phoneLin, 1200);
		AnimUtil.startRightInAnim(Head_ApplyInfoActivity.this, head_applyinfo_nameLin, 1100);
		AnimUtil.startRightInAnim(Head_ApplyInfoActivity.this, head_applyinfo_photoLin, 1000);
		AnimUtil.startRightInAnim(Head_ApplyInfoActivity.this, head_applyinfo_monthMoney, 900);
		AnimUtil.startRightInAnim(Head_ApplyInfoActivity.this, head_applyinfo_workTime, 800);
		AnimUtil.startRightInAnim(Head_ApplyInfoActivity.this, head_applyinfo_baoX, 700);
		AnimUtil.startRightInAnim(Head_ApplyInfoActivity.this, head_applyinfo_house, 600);
		AnimUtil.startRightInAnim(Head_ApplyInfoActivity.this, head_applyinfo_son, 500);
		AnimUtil.startRightInAnim(Head_ApplyInfoActivity.this, head_applyinfo_merry, 400);
		AnimUtil.startRightInAnim(Head_ApplyInfoActivity.this, head_applyinfo_HY, 300);
		AnimUtil.startRightInAnim(Head_ApplyInfoActivity.this, head_applyinfo_height, 200);
		AnimUtil.startRightInAnim(Head_ApplyInfoActivity.this, head_applyinfo_birthSex, 100);
		AnimUtil.startRightInAnim(Head_ApplyInfoActivity.this, head_applyinfo_topText, 0);
	}

	/**
	 * 返回键监听
	 */
	@Override
	public boolean onKeyDown(int kCode, KeyEvent kEvent) {
		// Returning true for KEYCODE_BACK consumes the key, so the default back handling does not
		// run and the animation plus postDelayedResultBack take its place; other keys go to super.
		boolean handled;
		switch (kCode) {
		// 对返回键的操作
		case KeyEvent.KEYCODE_BACK:
			startMRightOutAnim();
			AppUtil.postDelayedResultBack(handler, this, jumpTime);
			handled = true;
			break;
		default:
			handled = super.onKeyDown(kCode, kEvent);
			break;
		}
		return handled;
	}

	@Override
	public void onClick(View v) {
		// Dispatches on the view id; ids without a case fall to default and do nothing.
		switch (v.getId()) {
		case R.id.head_applyinfo_birthText:
			AppUtil.setDataPick(this, head_applyinfo_birthText);
			break;
		case R.id.head_applyinfo_sexText:
			AppUtil.setSexSelectDialog(this, head_applyinfo_sexText);
			break;
		case R.id.head_applyinfo_industryText:
			AppUtil.setWorkSelectDialog(this, head_applyinfo_industryText);
			break;
		case R.id.head_applyinfo_marryNoText:
			// Each choice text passes its question's group and the marker to show; getContentStr
			// later reads which marker is shown.
			AppUtil.setSingleSelect(marryImgs, head_applyinfo_marryNoImg);
			break;
		case R.id.head_applyinfo_marryYesText:
			AppUtil.setSingleSelect(marryImgs, head_applyinfo_marryYesImg);
			break;
		case R.id.head_applyinfo_childYesText:
			AppUtil.setSingleSelect(childImgs, head_applyinfo_childYesImg);
			break;
		case R.id.head_applyinfo_childNoText:
			AppUtil.setSingleSelect(childImgs, head_applyinfo_childNoImg);
			break;
		case R.id.head_applyinfo_house1Text:
			AppUtil.setSingleSelect(houseImgs, head_applyinfo_house1Img);
			break;
		case R.id.head_applyinfo_house2Text:
			AppUtil.setSingleSelect(houseImgs, head_applyinfo_house2Img);
			break;
		case R.id.head_applyinfo_house3Text:
			AppUtil.setSingleSelect(houseImgs, head_applyinfo_house3Img);
			break;
		case R.id.head_applyinfo_BXYesText:
			AppUtil.setSingleSelect(baoxImgs, head_applyinfo_baoxYesImg);
			break;
		case R.id.head_applyinfo_BXNoText:
			AppUtil.setSingleSelect(baoxImgs, head_applyinfo_baoxNoImg);
			break;
		case R.id.head_applyinfo_Time1Text:
			AppUtil.setSingleSelect(timeImgs, head_applyinfo_time1Img);
			break;
		case R.id.head_applyinfo_Time2Text:
			AppUtil.setSingleSelect(timeImgs, head_applyinfo_time2Img);
			break;
		case R.id.head_applyinfo_Time3Text:
			AppUtil.setSingleSelect(timeImgs, head_applyinfo_time3Img);
			break;
		case R.id.head_applyinfo_Time4Text:
			AppUtil.setSingleSelect(timeImgs, head_applyinfo_time4Img);
			break;
		case R.id.head_applyinfo_income1Text:
			AppUtil.setSingleSelect(moneyImgs, head_applyinfo_money1Img);
			break;
		case R.id.head_applyinfo_income2Text:
			AppUtil.setSingleSelect(moneyImgs, head_applyinfo_money2Img);
			break;
		case R.id.head_applyinfo_income3Text:
			AppUtil.setSingleSelect(moneyImgs, head_applyinfo_money3Img);
			break;
		case R.id.head_applyinfo_income4Text:
			AppUtil.setSingleSelect(moneyImgs, head_applyinfo_money4Img);
			break;
		// Same path as the apply button set in setContent.
		case R.id.head_apply_applyText:
			getContentStr();
			break;
		default:
			break;
		}
	}

	/**
	 * Handles only RESULT_OK for the two request codes; a cancelled pick or capture changes
	 * nothing.
	 */
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		if (requestCode == FLAG_CHOOSE_IMG && resultCode == Activity.RESULT_OK) {

			if (data != null) {
				Uri uri = data.getData();
				// Resolves the picked content URI to a file path through the MediaStore Media.DATA
				// column; a null cursor ends with a toast and nothing is added.
				Cursor cursor = this.getContentResolver().query(uri, new String[] { Media.DATA }, null, null, null);
				if (cursor == null) {
					Toast.makeText(this, "图片没找到", Toast.LENGTH_SHORT).show();
					return;
				} else {
					cursor.moveToFirst();
					// The path is final so that the Handler and the worker thread below can both
					// capture it.
					final String path = cursor.getString(cursor.getColumnIndex(Media.DATA));
					cursor.close();
					Log.i("path", ""+path);
					// Created on the main thread, so handleMessage runs there and may close the
					// dialog and append to the lists; msg.obj carries the Bitmap decoded by the
					// worker.
					final Handler handler=new Handler(){
						public void handleMessage(android.os.Message msg) {
							if (my_Dialog != null) {
								my_Dialog.closeDialog();
							}
							File file=new File(path);
							Log.i("getName", ""+file.getName());
							addPicView((Bitmap)msg.obj,file);
						};
					};
					if (MainActivity.mainActivity != null && my_Dialog != null) {
						my_Dialog.showMyDialog();
					}
					// Decoding the picked image runs off the main thread; only the result is
					// posted back.
					new Thread(new Runnable() {

						@Override
						public void run() {
							Message msg=new Message();

							msg.obj=ImageUtil.createBitmap(Head_ApplyInfoActivity.this, path);
							handler.sendMessage(msg);
						}
					}).start();
				}
			}

		} else if (requestCode == FLAG_CHOOSE_PHONE && resultCode == Activity.RESULT_OK) {
			// localTempImageFileName is static and is set just before the camera starts, so the
			// result always refers to the most recent capture request; it is kept in the saved
			// instance state in case the process is restarted while the camera is open.
			File file=new File(FILE_PIC_SCREENSHOT,localTempImageFileName);
			Log.i("path", ""+file.getAbsolutePath());
			// With 21 paths already held, the new capture is refused with a toast and no list
			// changes.
			if (imagePathList.size() == 21) {
				Utility.showToast(this, "最多可添加21张图片。");

				return;
			} else {
				// getBitmapDegree reads the stored rotation of the capture; for a non-zero value,
				// such as 90, the rotated copy is what addPicView encodes, otherwise the decoded
				// bitmap as is.
				int degree = AppUtil.getBitmapDegree(file.getAbsolutePath());
				Bitmap bitmap = ImageUtil.createBitmap(this, file.getAbsolutePath());
				if (degree != 0) {
					addPicView(AppUtil.rotateBitmapByDegree(bitmap, degree),file);
				} else {
					addPicView(bitmap,file);
				}

				// The path is appended after addPicView, so the new index matches the entries just
				// added to imgs and bitmaps.
				imagePathList.add(file.getAbsolutePath());
				adapter.notifyDataSetChanged();
				// Recycled once its bytes, or those of the rotated copy, are already stored in
				// bitmaps.
				bitmap.recycle();
			}
		}

	}

	/**
	 * Appends the file to imgs and the bitmap's encoded bytes to bitmaps at the same new index;
	 * the Bitmap object itself is not stored here.
	 */
	public void addPicView(Bitmap bitmap,File file){
		imgs.add(file);
		bitmaps.add(ImageUtil.BitmapToBytes(bitmap));
	}
	/**
	 * Acts only on code 100 with a "paths" string list. Example: with 19 paths held and incoming A
	 * (already present), B, C, D, A is skipped, B and C bring the count to 21, D shows the toast
	 * and the loop stops; the grid is refreshed once.
	 */
	@Override
	protected void onNewIntent(Intent intent) {
		super.onNewIntent(intent);
		int code = intent.getIntExtra("code", -1);
		if (code == 100) {
			boolean is_refresh = false;
			ArrayList<String> paths = intent.getStringArrayListExtra("paths");
			for (String path : paths) {
				if (imagePathList.contains(path)) {
					continue;
				} else if (imagePathList.size() == 21) {
					Utility.showToast(this, "最多可添加21张图片。");
					break;
				} else {

					// Same rotate, encode and append steps as the camera branch of
					// onActivityResult, applied to each new path.
					int degree = AppUtil.getBitmapDegree(path);
					Bitmap bitmap = ImageUtil.createBitmap(this, path);
					if (degree != 0) {
						addPicView(AppUtil.rotateBitmapByDegree(bitmap, degree),new File(path));
					} else {
						addPicView(bitmap,new File(path));
					}
					imagePathList.add(path);
					bitmap.recycle();
					is_refresh = true;
				}
			}
			// The adapter is notified only when at least one path was added, so an all-duplicate
			// list causes no redraw.
			if (is_refresh) {
				adapter.notifyDataSetChanged();
			}
		}
	}

	/**
	 * 删除已选择的图片
	 * @param position
	 */
	public void removeSeleteImg(int position) {
		// Removes the entry at position from all three lists so index i keeps naming the same
		// photo in each; position must be valid in every list or remove throws
		// IndexOutOfBoundsException.
		imagePathList.remove(position);
		imgs.remove(position);
		bitmaps.remove(position);
		adapter.notifyDataSetChanged();
	}
	/**
	 * 从相册选择或拍照获取
	 */
	public void choicePic(){
		// Dialog offering two routes: the gallery route opens PhotoWallActivity, the camera route
		// starts a capture for FLAG_CHOOSE_PHONE.
		ModifyAvatarDialog dialog = new ModifyAvatarDialog(this) {
			@Override
			public void doGoToImg() {
				dismiss();


				// Started with startActivity, not for a result, and tagged with a "from" extra
				// naming this activity; onActivityResult is not involved in this route.
				Intent intent = new Intent(Head_ApplyInfoActivity.this, PhotoWallActivity.class);
				intent.putExtra("from", "Head_ApplyInfoActivity");
				startActivity(intent);
			}

			@Override
			public void doGoToPhone() {
				dismiss();
				/*调用相机*/
				if (Environment.getExternalStorageState().equals("mounted")) {
					try {
						localTempImageFileName = "";
						// The name is the current time in milliseconds plus ".jpg", for example
						// "1234567890123.jpg", so each capture request gets a new file.
						localTempImageFileName = String.valueOf((new Date()).getTime()) + ".jpg";
						File filePath = FILE_PIC_SCREENSHOT;
						if (!filePath.exists()) {
							filePath.mkdirs();
						}
						Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
						File f = new File(filePath, localTempImageFileName);
						Uri u = Uri.fromFile(f);
						intent.putExtra("orientation", 0);
						// EXTRA_OUTPUT makes the camera write the full image to this file;
						// onActivityResult rebuilds the same path from FILE_PIC_SCREENSHOT and
						// localTempImageFileName.
						intent.putExtra(MediaStore.EXTRA_OUTPUT, u);
						// If no activity handles the capture intent, the exception is caught and
						// nothing else happens.
						startActivityForResult(intent, FLAG_CHOOSE_PHONE);
					} catch (ActivityNotFoundException e) {
					}
				}
			}
		};

		// Centres the title and sets it to 25 density-independent pixels (the true flag of
		// AbsoluteSizeSpan); both spans cover the whole title string.
		AlignmentSpan span = new AlignmentSpan.Standard(Layout.Alignment.ALIGN_CENTER);
		AbsoluteSizeSpan span_size = new AbsoluteSizeSpan(25, true);
		SpannableStringBuilder builder = new SpannableStringBuilder();
		String dTitle = "请选择图片";
		builder.append(dTitle);
		builder.setSpan(span, 0, dTitle.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
		builder.setSpan(span_size, 0, dTitle.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
		dialog.setTitle(builder);
		dialog.show();
	}
	/**
	 * 获取数据，判断是否合法
	 */
	public void getContentStr(){
		// Collects every field as text, mapping each shown marker to its fixed label, then
		// validates before any submission.
		String name = head_applyinfo_nameEdit.getText().toString();
		String phone = head_applyinfo_phoneEdit.getText().toString();
		// The birth label is converted with AppUtil.date2TimeStamp using the "yyyy/MM/dd" pattern,
		// and the converted string is what is checked and sent.
		String birthday = AppUtil.date2TimeStamp(head_applyinfo_birthText.getText().toString(),"yyyy/MM/dd");
		String sex;
		// Any label other than "男" becomes "女", including an unset one, so sex can never fail the
		// empty check.
		if (head_applyinfo_sexText.getText().toString().equals("男")) {
			sex = "男";
		} else {
			sex = "女";
		}
		
		String height = head_applyinfo_heightEdit.getText().toString();
		String weight = head_applyinfo_weightEdit.getText().toString();
		String industry =head_applyinfo_industryText.getText().toString() ;
		String marriage = "";
		// For each question the first shown marker in the written order wins; isShown is false
		// whenever the view or any ancestor is hidden, and with no marker shown the answer stays
		// "" and fails validation.
		if (head_applyinfo_marryNoImg.isShown()) {
			marriage = "单身";
		} else if (head_applyinfo_marryYesImg.isShown()) {
			marriage = "已婚";
		}
		String children = "";
		if (head_applyinfo_childYesImg.isShown()) {
			children = "是";
		} else if (head_applyinfo_childNoImg.isShown()) {
			children = "否";
		}
		String house = "";
		if (head_applyinfo_house1Img.isShown()) {
			house = "租房";
		} else if (head_applyinfo_house2Img.isShown()) {
			house = "自购(已付清房款)";
		} else if (head_applyinfo_house3Img.isShown()) {
			house = "按揭购买";
		}
		String insurance = "";
		if (head_applyinfo_baoxYesImg.isShown()) {
			insurance = "是";
		} else if (head_applyinfo_baoxNoImg.isShown()) {
			insurance = "否";
		}
		String worktime = "";
		if (head_applyinfo_time1Img.isShown( )) {
			worktime ="1年以内";
		} else if (head_applyinfo_time2Img.isShown()) {
			worktime = "1-3年";
		} else if (head_applyinfo_time3Img.isShown()) {
			worktime = "3-5年";
		} else if (head_applyinfo_time4Img.isShown()) {
			worktime = "5年以上";
		}
		String income = "";
		if (head_applyinfo_money1Img.isShown()) {
			income = "10000以内";
		} else if (head_applyinfo_money2Img.isShown()) {
			income = "10000-30000";
		} else if (head_applyinfo_money3Img.isShown()) {
			income = "30000-50000";
		} else if (head_applyinfo_money4Img.isShown()) {
			income = "50000以上";
		}
		String area = head_applyinfo_areaText.getText().toString();
		String address = head_applyinfo_addressText.getText().toString();
		// Every field, including the converted birthday, must be non-empty; the first empty one is
		// enough for the no_complete toast.
		if (name.isEmpty() || phone.isEmpty() || birthday.isEmpty() || sex.isEmpty() 
				|| height.isEmpty() || weight.isEmpty() || industry.isEmpty() || marriage.isEmpty() 
				|| children.isEmpty() || house.isEmpty() ||insurance.isEmpty() || worktime.isEmpty() || income.isEmpty() || area.isEmpty() || address.isEmpty()) {
			MyApplication.showToast(this, getString(R.string.no_complete));
			return;
		} else if (!AppUtil.isMobileNO(phone)) {
			MyApplication.showToast(this, getString(R.string.phone_number_wrong));
			return;
		} else {
			 // Passes the activity's own imgs and bitmaps lists along with the fifteen text
			 // fields.
			 getApplyOBJ(name, phone, birthday, sex, height, weight, industry, marriage, children, house, insurance, worktime, income, area, address, imgs,bitmaps);
		}

	}
	/**
	 * 提交申请资料
	 */
	public void getApplyOBJ(final String name,final String mobile,final String birthday,final String sex,final String height,final String weight,final String industry,
			final String marriage,final String children,final String house,final String insurance,final String worktime,final String income,final String area,final String address,final ArrayList<File> imgs,final ArrayList<byte[]> bitmaps){

		// what 0 means no result (an exception or a null return from getApplyJson); what 1 carries
		// the returned object in msg.obj.
		@SuppressLint("HandlerLeak")
		final Handler handler = new Handler() {
			@Override
			public void handleMessage(Message msg) {
				if (my_Dialog != null) {
					my_Dialog.closeDialog();
				}
				if (msg.what == 0) {
					MyApplication.showToast(Head_ApplyInfoActivity.this, getString(R.string.error));
				} else {
					BaseObj baseObj = (BaseObj) msg.obj;
					// Return code "3" or "0" opens the completion screen; any other code shows the
					// message from the response.
					if (baseObj.getRet_code().equals("3") || baseObj.getRet_code().equals("0")) {
						//跳转完成界面								
						Intent intent=new Intent(Head_ApplyInfoActivity.this,Head_ApplyCompleteActivity.class);
						startActivity(intent);

					} else {
						MyApplication.showToast(Head_ApplyInfoActivity.this, baseObj.getMsg());
					}
				}
			}
		};

		// Same condition as the image branch: the busy dialog appears only when
		// MainActivity.mainActivity is non-null.
		if (MainActivity.mainActivity != null && my_Dialog != null) {
			my_Dialog.showMyDialog();
		}
		new Thread(new Runnable() {

			@Override
			public void run() {
				// applyObj stays null when getApplyJson throws either caught exception, and that
				// case is reported the same way as a null return.
				ApplyObj applyObj = null;
				try {
					applyObj = JsonUtil.getApplyJson(name, mobile, birthday, sex, height, weight, industry, marriage, children, house, insurance, worktime, income, area, address, imgs, bitmaps);
				} catch (ClientProtocolException e) {
					e.printStackTrace();
				} catch (IOException e) {
					e.printStackTrace();
				}
				Message msg = new Message();
				if (applyObj == null) {
					msg.what = 0;
					handler.sendMessage(msg);
				} else {
					msg.what = 1;
					msg.obj = applyObj;
					handler.sendMessage(msg);

				}
			}
		}).start();

	}

}
