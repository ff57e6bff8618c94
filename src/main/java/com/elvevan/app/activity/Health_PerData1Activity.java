/*
 * Shows the first page of a multi-page health questionnaire: basic personal fields, single-choice
 * groups and two multi-choice groups, each tied to a question code from A01–A13 or B01–B03. On
 * create it binds the views and then sends a load request for those codes. The reply comes back
 * from a background thread through a Handler, and setGetContent uses it to fill fields, check
 * marks and the SHHJ/TSZY selection lists. Answers are collected by code in the application's
 * shared map1: getTopContent and getMultiContent write into it, and single-choice taps are handed
 * to AppUtil with the application. The commit button turns map1 into a code/content JSON array,
 * saves it and moves on to Health_PerData2Activity, while back navigation clears map1; isWoman
 * steers the progress-line animations.
 */
package com.elvevan.app.activity;

import android.app.AlertDialog;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.elvevan.app.MyApplication;
import com.elvevan.app.R;
import com.elvevan.app.entity.JCXXResultItemObj;
import com.elvevan.app.entity.JCXXResultObj;
import com.elvevan.app.util.AnimUtil;
import com.elvevan.app.util.AppUtil;
import com.elvevan.app.util.JsonUtil;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.List;
import java.util.Map;
import java.util.Map.Entry;
import java.util.Set;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/** 
  * 基础信息页面
  */ 
public class Health_PerData1Activity extends BaseActivity implements OnClickListener {
	
	/**
	 * Set in onCreate to the instance being created, so the page can be reached statically; it
	 * keeps pointing at the most recently created instance.
	 */
	public static Health_PerData1Activity health_PerData1Activity;
    LayoutInflater inflater;
    /**
     * Delay in milliseconds shared by the transition animations and the delayed navigation calls,
     * so a screen switch is scheduled after its animation time.
     */
    private static final int jumpTime = 450;
    /**
     * Form identifier taken from the launching intent under "id"; it is the f_id of every load and
     * save request, the key in the sex map, and it is forwarded to the next page.
     */
    String id;
	AlertDialog alertDialog;
	RelativeLayout dialog_health_dataNo;
	RelativeLayout dialog_health_dataYes;
	RelativeLayout health_PerData_backbtn,health_PerData_save,health_PerData_backbtnn,health_PerData_nameLi;
	LinearLayout health_PerData_body,health_PerData_marryLin,health_PerData_birthSex,health_PerData_XueLiLin,
	health_PerData_BMILin,health_PerData_AddressLin,health_PerData_ZAdressLin;
	ScrollView health_PerData_scrollView;
	View health_PerData_topline;
	/**
	 * Text fields read by getTopContent under these codes: birthEdit A02, sexEdit A01, BmiEdit
	 * A05, BloodEdit A13, educEdit A11, birthPlaceEdit A07, cityEdit A08.
	 */
	TextView health_PerData_commit,health_PerData_commitText,health_PerData_topText,health_PerData_text2,
	health_PerData_birthEdit,health_PerData_sexEdit,health_PerData_cityEdit,
	health_PerData_educEdit,health_PerData_birthPlaceEdit,health_PerData_BmiEdit,
	health_PerData_sexText,health_PerData_birthText,health_PerData_cityText,health_PerData_nameText,health_PerData_BloodEdit;

	ImageView  health_PerData1_HY_NOimg, health_PerData1_HY_YESimg,
	health_PerData1_HJ_LHimg,health_PerData1_HJ_ZYimg,health_PerData1_HJ_FQimg,health_PerData1_HJ_WSimg,health_PerData1_HJ_LJCimg,health_PerData1_HJ_QTimg,
	health_PerData1_TS_WUimg, health_PerData1_TS_JZimg,health_PerData1_TS_JZUOimg, health_PerData1_TS_FCimg,health_PerData1_TS_GWimg,health_PerData1_TS_HXimg,health_PerData1_TS_FSimg,health_PerData1_TS_CRimg,
	health_PerData1_CM_1img,health_PerData1_CM_2img,health_PerData1_CM_3img,health_PerData1_CM_4img,
	health_PerData1_QX_1img,health_PerData1_QX_2img,health_PerData1_QX_3img,health_PerData1_QX_4img,
	health_PerData1_JK_1img,health_PerData1_JK_2img,health_PerData1_JK_3img,health_PerData1_JK_4img;
	/**
	 * Typed inputs stored as A03 (height), A04 (weight) and A12 (child count) when non-blank.
	 */
	EditText health_PerData_heightEdit,health_PerData_weightEdit,health_PerData_childNumEdit;
	
	TextView health_PerData1_HY_NOtxt, health_PerData1_HY_YEStxt,
	health_PerData1_HJ_LHtxt,health_PerData1_HJ_ZYtxt,health_PerData1_HJ_FQtxt,health_PerData1_HJ_WStxt,health_PerData1_HJ_LJCtxt,health_PerData1_HJ_QTtxt,
	health_PerData1_TS_WUtxt, health_PerData1_TS_JZtxt,health_PerData1_TS_JZUOtxt, health_PerData1_TS_FCtxt,health_PerData1_TS_GWtxt,health_PerData1_TS_HXtxt,health_PerData1_TS_FStxt,health_PerData1_TS_CRtxt,
	health_PerData1_CM_1txt,health_PerData1_CM_2txt,health_PerData1_CM_3txt,health_PerData1_CM_4txt,
	health_PerData1_QX_1txt,health_PerData1_QX_2txt,health_PerData1_QX_3txt,health_PerData1_QX_4txt,
	health_PerData1_JK_1txt,health_PerData1_JK_2txt,health_PerData1_JK_3txt,health_PerData1_JK_4txt;
	
	/**
	 * Captions of the choice groups; setGetContent sets them to the question text of codes A06,
	 * A09, A10, B01, B02 and B03.
	 */
	TextView tv_perdata1_hy,tv_perdata1_hj,tv_perdata1_zy,tv_perdata1_cm,tv_perdata1_qx,tv_perdata1_jk;
	/**
	 * Check-mark images of each group, in the order init adds them; setGetContent indexes these
	 * lists with the position of a matching option in the server's option list, so this order must
	 * match the server's option order.
	 */
	ArrayList<ImageView> hy = new ArrayList<ImageView>();
	ArrayList<ImageView> hj = new ArrayList<ImageView>();
	ArrayList<ImageView> ts = new ArrayList<ImageView>();
	ArrayList<ImageView> cm = new ArrayList<ImageView>();
	ArrayList<ImageView> qx = new ArrayList<ImageView>();
	ArrayList<ImageView> jk = new ArrayList<ImageView>();
	/**
	 * Labels currently chosen in the two multi-choice groups (A09 and A10); setGetContent seeds
	 * them from loaded content, the click handlers pass them to AppUtil.setMultiSelect, and
	 * getMultiContent joins them for saving.
	 */
	ArrayList<String> SHHJ = new ArrayList<String>();
	ArrayList<String> TSZY = new ArrayList<String>();
	/**
	 * Last reply stored by the Handler in getHealthPerDataObj, for both load and save calls.
	 */
	JCXXResultObj health_JCXX_Form_sObj;
	
	/**
	 * Passed to every topline animation; starts true, becomes false when the sex text is "男" or
	 * the age field parses below 18, and the sex watcher sets it back to true when the text
	 * becomes "女".
	 */
	boolean isWoman = true;

	/**
	 * init must run before setContent, because setContent attaches listeners to the bound views
	 * and starts the load request whose reply writes into them.
	 */
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_health_perdata1);
		myApplication.addMemFirstActiv(this);
		health_PerData1Activity = this;
		id = getIntent().getStringExtra("id");
		// Empties the shared answer map so values left from an earlier visit are not sent with
		// this page's save.
		myApplication.getMap1().clear();
		init();
		setContent();
	}
	//统计
	protected void onResume() {
		super.onResume();
		// The page name given to onPageStart matches the one given to onPageEnd in onPause, so the
		// two calls pair up.
		MobclickAgent.onPageStart("基础信息");
		MobclickAgent.onResume(this);
	}

	protected void onPause() {
		super.onPause();
		MobclickAgent.onPageEnd("基础信息");
		MobclickAgent.onPause(this);
	}
	/**
	 * Binds every view, groups each option's check image into its list, makes this activity the
	 * click handler for all option labels, sets the starting isWoman and plays the entry
	 * animation.
	 */
	private void init(){
		tv_perdata1_hy=(TextView) findViewById(R.id.tv_perdata1_hy);
		tv_perdata1_hj=(TextView) findViewById(R.id.tv_perdata1_hj);
		tv_perdata1_zy=(TextView) findViewById(R.id.tv_perdata1_zy);
		tv_perdata1_cm=(TextView) findViewById(R.id.tv_perdata1_cm);
		tv_perdata1_qx=(TextView) findViewById(R.id.tv_perdata1_qx);
		tv_perdata1_jk=(TextView) findViewById(R.id.tv_perdata1_jk);
		
		health_PerData_backbtn = (RelativeLayout) findViewById(R.id.health_PerData_backbtn);
		health_PerData_commit = (TextView) findViewById(R.id.health_PerData_commit);
		health_PerData_scrollView = (ScrollView) findViewById(R.id.health_PerData_scrollView);
		health_PerData_save = (RelativeLayout) findViewById(R.id.health_PerData_save);
		health_PerData_body = (LinearLayout) findViewById(R.id.health_PerData_body);
		health_PerData_birthSex = (LinearLayout) findViewById(R.id.health_PerData_birthSex);
	
		health_PerData_BMILin = (LinearLayout) findViewById(R.id.health_PerData_BMILin);
		health_PerData_AddressLin = (LinearLayout) findViewById(R.id.health_PerData_AddressLin);
		health_PerData_marryLin = (LinearLayout) findViewById(R.id.health_PerData_marryLin);
		health_PerData_XueLiLin = (LinearLayout) findViewById(R.id.health_PerData_XueLiLin);
		health_PerData_ZAdressLin = (LinearLayout) findViewById(R.id.health_PerData_ZAdressLin);
		
		
		health_PerData_topText = (TextView) findViewById(R.id.health_PerData_topText);
		health_PerData_text2 = (TextView) findViewById(R.id.health_PerData_text2);
		health_PerData_topline = findViewById(R.id.health_PerData_topline);
		
		health_PerData_birthEdit =(TextView) findViewById(R.id.health_PerData_birthEdit);
		health_PerData_sexEdit =(TextView) findViewById(R.id.health_PerData_sexEdit);
		health_PerData_heightEdit =(EditText) findViewById(R.id.health_PerData_heightEdit);
		health_PerData_weightEdit =(EditText) findViewById(R.id.health_PerData_weightEdit);
		health_PerData_BmiEdit =(TextView) findViewById(R.id.health_PerData_BmiEdit);
		health_PerData_BloodEdit =(TextView) findViewById(R.id.health_PerData_BloodEdit);
		health_PerData_educEdit =(TextView) findViewById(R.id.health_PerData_educEdit);
		health_PerData_childNumEdit=(EditText) findViewById(R.id.health_PerData_childNumEdit);
		health_PerData_birthPlaceEdit=(TextView) findViewById(R.id.health_PerData_birthPlaceEdit);
		health_PerData_cityEdit=(TextView) findViewById(R.id.health_PerData_cityEdit);
		
		health_PerData1_HY_NOimg = (ImageView) findViewById(R.id.health_PerData1_HY_NOimg);
		health_PerData1_HY_YESimg = (ImageView) findViewById(R.id.health_PerData1_HY_YESimg);  
		// Position 0 is the first option of code A06 and position 1 the second; setGetContent
		// relies on this order.
		hy.add(health_PerData1_HY_NOimg);
		hy.add(health_PerData1_HY_YESimg);
		
		health_PerData1_HJ_LHimg = (ImageView) findViewById(R.id.health_PerData1_HJ_LHimg);
		health_PerData1_HJ_ZYimg = (ImageView) findViewById(R.id.health_PerData1_HJ_ZYimg);
		health_PerData1_HJ_FQimg = (ImageView) findViewById(R.id.health_PerData1_HJ_FQimg);
		health_PerData1_HJ_WSimg = (ImageView) findViewById(R.id.health_PerData1_HJ_WSimg);
		health_PerData1_HJ_LJCimg = (ImageView) findViewById(R.id.health_PerData1_HJ_LJCimg);
		health_PerData1_HJ_QTimg = (ImageView) findViewById(R.id.health_PerData1_HJ_QTimg);
		// Kept in order for completeness, though A09 images are shown in setGetContent by matching
		// label text rather than by index.
		hj.add(health_PerData1_HJ_LHimg);
		hj.add(health_PerData1_HJ_ZYimg);
		hj.add(health_PerData1_HJ_FQimg);
		hj.add(health_PerData1_HJ_WSimg);
		hj.add(health_PerData1_HJ_LJCimg);
		hj.add(health_PerData1_HJ_QTimg);
		
		health_PerData1_TS_WUimg = (ImageView) findViewById(R.id.health_PerData1_TS_WUimg);
		health_PerData1_TS_JZimg = (ImageView) findViewById(R.id.health_PerData1_TS_JZimg);
		health_PerData1_TS_JZUOimg = (ImageView) findViewById(R.id.health_PerData1_TS_JZUOimg);
		health_PerData1_TS_FCimg = (ImageView) findViewById(R.id.health_PerData1_TS_FCimg);
		health_PerData1_TS_GWimg = (ImageView) findViewById(R.id.health_PerData1_TS_GWimg);
		health_PerData1_TS_HXimg = (ImageView) findViewById(R.id.health_PerData1_TS_HXimg);
		health_PerData1_TS_FSimg = (ImageView) findViewById(R.id.health_PerData1_TS_FSimg);
		health_PerData1_TS_CRimg = (ImageView) findViewById(R.id.health_PerData1_TS_CRimg);
		ts.add(health_PerData1_TS_WUimg);
		ts.add(health_PerData1_TS_JZimg);
		ts.add(health_PerData1_TS_JZUOimg);
		ts.add(health_PerData1_TS_FCimg);
		ts.add(health_PerData1_TS_GWimg);
		ts.add(health_PerData1_TS_HXimg);
		ts.add(health_PerData1_TS_FSimg);
		ts.add(health_PerData1_TS_CRimg);
		
		health_PerData1_CM_1img = (ImageView) findViewById(R.id.health_PerData1_CM_1img);
		health_PerData1_CM_2img = (ImageView) findViewById(R.id.health_PerData1_CM_2img);
		health_PerData1_CM_3img = (ImageView) findViewById(R.id.health_PerData1_CM_3img);
		health_PerData1_CM_4img = (ImageView) findViewById(R.id.health_PerData1_CM_4img);
		cm.add(health_PerData1_CM_1img);
		cm.add(health_PerData1_CM_2img);
		cm.add(health_PerData1_CM_3img);
		cm.add(health_PerData1_CM_4img);
		
		health_PerData1_QX_1img = (ImageView) findViewById(R.id.health_PerData1_QX_1img);
		health_PerData1_QX_2img = (ImageView) findViewById(R.id.health_PerData1_QX_2img);
		health_PerData1_QX_3img = (ImageView) findViewById(R.id.health_PerData1_QX_3img);
		health_PerData1_QX_4img = (ImageView) findViewById(R.id.health_PerData1_QX_4img);
		qx.add(health_PerData1_QX_1img);
		qx.add(health_PerData1_QX_2img);
		qx.add(health_PerData1_QX_3img);
		qx.add(health_PerData1_QX_4img);
		
		health_PerData1_JK_1img = (ImageView) findViewById(R.id.health_PerData1_JK_1img);
		health_PerData1_JK_2img = (ImageView) findViewById(R.id.health_PerData1_JK_2img);
		health_PerData1_JK_3img = (ImageView) findViewById(R.id.health_PerData1_JK_3img);
		health_PerData1_JK_4img = (ImageView) findViewById(R.id.health_PerData1_JK_4img);
		jk.add(health_PerData1_JK_1img);
		jk.add(health_PerData1_JK_2img);
		jk.add(health_PerData1_JK_3img);
		jk.add(health_PerData1_JK_4img);
		
		
		health_PerData1_HY_NOtxt = (TextView) findViewById(R.id.health_PerData1_HY_NOtxt);
		health_PerData1_HY_YEStxt = (TextView) findViewById(R.id.health_PerData1_HY_YEStxt);
		health_PerData1_HJ_LHtxt = (TextView) findViewById(R.id.health_PerData1_HJ_LHtxt);
		health_PerData1_HJ_ZYtxt = (TextView) findViewById(R.id.health_PerData1_HJ_ZYtxt);
		health_PerData1_HJ_FQtxt = (TextView) findViewById(R.id.health_PerData1_HJ_FQtxt);
		health_PerData1_HJ_WStxt = (TextView) findViewById(R.id.health_PerData1_HJ_WStxt);
		health_PerData1_HJ_LJCtxt = (TextView) findViewById(R.id.health_PerData1_HJ_LJCtxt);
		health_PerData1_HJ_QTtxt = (TextView) findViewById(R.id.health_PerData1_HJ_QTtxt);
		health_PerData1_TS_WUtxt = (TextView) findViewById(R.id.health_PerData1_TS_WUtxt);
		health_PerData1_TS_JZtxt = (TextView) findViewById(R.id.health_PerData1_TS_JZtxt);
		health_PerData1_TS_JZUOtxt = (TextView) findViewById(R.id.health_PerData1_TS_JZUOtxt);
		health_PerData1_TS_FCtxt = (TextView) findViewById(R.id.health_PerData1_TS_FCtxt);
		health_PerData1_TS_GWtxt = (TextView) findViewById(R.id.health_PerData1_TS_GWtxt);
		health_PerData1_TS_HXtxt = (TextView) findViewById(R.id.health_PerData1_TS_HXtxt);
		health_PerData1_TS_FStxt = (TextView) findViewById(R.id.health_PerData1_TS_FStxt);
		health_PerData1_TS_CRtxt = (TextView) findViewById(R.id.health_PerData1_TS_CRtxt);
		health_PerData1_CM_1txt = (TextView) findViewById(R.id.health_PerData1_CM_1txt);
		health_PerData1_CM_2txt = (TextView) findViewById(R.id.health_PerData1_CM_2txt);
		health_PerData1_CM_3txt = (TextView) findViewById(R.id.health_PerData1_CM_3txt);
		health_PerData1_CM_4txt = (TextView) findViewById(R.id.health_PerData1_CM_4txt);
		health_PerData1_QX_1txt = (TextView) findViewById(R.id.health_PerData1_QX_1txt);
		health_PerData1_QX_2txt = (TextView) findViewById(R.id.health_PerData1_QX_2txt);
		health_PerData1_QX_3txt = (TextView) findViewById(R.id.health_PerData1_QX_3txt);
		health_PerData1_QX_4txt = (TextView) findViewById(R.id.health_PerData1_QX_4txt);
		health_PerData1_JK_1txt = (TextView) findViewById(R.id.health_PerData1_JK_1txt);
		health_PerData1_JK_2txt = (TextView) findViewById(R.id.health_PerData1_JK_2txt);
		health_PerData1_JK_3txt = (TextView) findViewById(R.id.health_PerData1_JK_3txt);
		health_PerData1_JK_4txt = (TextView) findViewById(R.id.health_PerData1_JK_4txt);

		// Only the option labels get this listener; onClick dispatches on their ids, and the
		// images are only shown or hidden.
		health_PerData1_HY_NOtxt.setOnClickListener(this);
		health_PerData1_HY_YEStxt.setOnClickListener(this);
		health_PerData1_HJ_LHtxt.setOnClickListener(this);
		health_PerData1_HJ_ZYtxt.setOnClickListener(this);
		health_PerData1_HJ_FQtxt.setOnClickListener(this);
		health_PerData1_HJ_WStxt.setOnClickListener(this);
		health_PerData1_HJ_LJCtxt.setOnClickListener(this);
		health_PerData1_HJ_QTtxt.setOnClickListener(this);
		health_PerData1_TS_WUtxt.setOnClickListener(this);
		health_PerData1_TS_JZtxt.setOnClickListener(this);
		health_PerData1_TS_JZUOtxt.setOnClickListener(this);
		health_PerData1_TS_FCtxt.setOnClickListener(this);
		health_PerData1_TS_GWtxt.setOnClickListener(this);
		health_PerData1_TS_HXtxt.setOnClickListener(this);
		health_PerData1_TS_FStxt.setOnClickListener(this);
		health_PerData1_TS_CRtxt.setOnClickListener(this);
		health_PerData1_CM_1txt.setOnClickListener(this);
		health_PerData1_CM_2txt.setOnClickListener(this);
		health_PerData1_CM_3txt.setOnClickListener(this);
		health_PerData1_CM_4txt.setOnClickListener(this);
		health_PerData1_QX_1txt.setOnClickListener(this);
		health_PerData1_QX_2txt.setOnClickListener(this);
		health_PerData1_QX_3txt.setOnClickListener(this);
		health_PerData1_QX_4txt.setOnClickListener(this);
		health_PerData1_JK_1txt.setOnClickListener(this);
		health_PerData1_JK_2txt.setOnClickListener(this);
		health_PerData1_JK_3txt.setOnClickListener(this);
		health_PerData1_JK_4txt.setOnClickListener(this);
		
		inflater = LayoutInflater.from(this);
		// Reads whatever text the views hold at this moment, before any loaded data; setGetContent
		// repeats the same sex and age checks once the server reply arrives.
		if(health_PerData_sexEdit.getText().toString().equals("男")){
			isWoman = false;
		}
		if(!health_PerData_birthEdit.getText().toString().equals("")){
			// The birth field is parsed as a whole number, so it holds an age: "12" gives 12 < 18
			// and isWoman becomes false, while "30" leaves it unchanged.
			if(Integer.parseInt(health_PerData_birthEdit.getText().toString())<18){
				isWoman = false;
			}
		}
		// Runs after the sex and age checks so the entry animation uses the starting isWoman
		// value.
		startMoveThisAnim();
	}
	/**
	 * Wires the pickers and the back and commit buttons, then sends the initial load request with
	 * isSave false so the reply is routed into setGetContent.
	 */
	private void setContent() {
		// 居住地对话框
		health_PerData_cityEdit.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				// The picker is given the target TextView; getTopContent later reads whatever text
				// it holds and saves it as A08.
				AppUtil.setCitySelectDialog(Health_PerData1Activity.this,health_PerData_cityEdit,true);
			}});
		// 出生地对话框
		health_PerData_birthPlaceEdit.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				// Same picker for the birthplace, whose text is saved as A07.
				AppUtil.setCitySelectDialog(Health_PerData1Activity.this,health_PerData_birthPlaceEdit,true);
			}});
		
		health_PerData_BloodEdit.setOnClickListener(new OnClickListener () {
			@Override
			public void onClick(View arg0) {
				// The chosen blood type ends up in this TextView and is saved as A13.
				AppUtil.setBloodTypeSelectDialog(Health_PerData1Activity.this,health_PerData_BloodEdit);
			}});
		health_PerData_educEdit.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View arg0) {
				// The chosen education text is saved as A11.
				AppUtil.setEduSelectDialog(Health_PerData1Activity.this, health_PerData_educEdit);
			}});
		
		health_PerData_sexEdit.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View arg0) {
				AppUtil.setSexSelectDialog(Health_PerData1Activity.this,health_PerData_sexEdit);
				// The watcher reacts only to a real change: "男" while isWoman, or "女" while not,
				// flips the flag and replays the sex animation. Any other text leaves both
				// untouched.
				health_PerData_sexEdit.addTextChangedListener(new TextWatcher() {
					@Override
					public void onTextChanged(CharSequence s, int start, int before, int count) {
					}
					@Override
					public void beforeTextChanged(CharSequence s, int start, int count, int after) {
					}
					@Override
					public void afterTextChanged(Editable s) {
						if(health_PerData_sexEdit.getText().toString().equals("男")&&isWoman){
							isWoman = false;
							changeSexThisAnim();
						}else if(health_PerData_sexEdit.getText().toString().equals("女")&&!isWoman){
							isWoman = true;
							changeSexThisAnim();
						}
					}
				});
			}});
			health_PerData_backbtn.setOnClickListener(new OnClickListener() {
				@Override
				public void onClick(View arg0) {
					// Click throttle: a tap within MIN_CLICK_DELAY_TIME of the last accepted tap
					// is ignored. lastClickTime is shared with the commit button and the back key.
					long currentTime = Calendar.getInstance().getTimeInMillis();
					if(currentTime-lastClickTime>MIN_CLICK_DELAY_TIME){
					lastClickTime=currentTime;
					// Discards unsaved answers before leaving, then lets the exit animation run
					// for jumpTime before returning.
					myApplication.getMap1().clear();
					startBackPreAnim();
					AppUtil.postDelayedResultBack(handler, Health_PerData1Activity.this, jumpTime);
				}
					
				} 
			});
			health_PerData_commit.setOnClickListener(new OnClickListener()  {
				@Override
				public void onClick(View arg0) {
					long currentTime = Calendar.getInstance().getTimeInMillis();
					if (currentTime-lastClickTime>MIN_CLICK_DELAY_TIME) {
					lastClickTime = currentTime;						
					// Both collectors must fill map1 before the map is copied into the request
					// array below.
					getTopContent();
					getMultiContent();
					startMoveNextAnim();
					// Records the chosen sex for this form id in the application's sex map before
					// saving.
					myApplication.getSexMap().put(id, health_PerData_sexEdit.getText().toString());
					JSONArray jsonRequestBodyArray = new JSONArray();
					Map<String,String> map1 = myApplication.getMap1();
					Set<Entry<String, String>> entryseSet1 = map1.entrySet();
					// Each map entry becomes {"code": key, "content": value}; for example A03 ->
					// "170" gives {"code":"A03","content":"170"}. Entries follow the map's own
					// iteration order.
					for(Entry<String, String> entry:entryseSet1){
						JSONObject jsonRequestBodyObject = new JSONObject();
						try {
							jsonRequestBodyObject.put("code", entry.getKey());
							jsonRequestBodyObject.put("content", entry.getValue());
						} catch (JSONException e) {
							e.printStackTrace();
						}
						jsonRequestBodyArray.put(jsonRequestBodyObject);
					}
					// With isSave true the reply is only checked for errors; setGetContent is not
					// run on it.
					getHealthPerDataObj(myApplication.getUser_token(), id, true, true, jsonRequestBodyArray);
					// Navigation is scheduled at once and does not wait for the save thread, so a
					// failed save shows only as a toast.
					AppUtil.postDelayedDataObjIntent(handler,"id",id,Health_PerData1Activity.this,Health_PerData2Activity.class,jumpTime,120);
				}
				}
			});
		// Builds the load request: codes A01 to A13 and B01 to B03, 16 objects that carry only a
		// "code" field.
		JSONArray jsonRequestBodyArray = new JSONArray();
		try{
			for(int i=1;i<14;i++){
				JSONObject jsonRequestBodyObject = new JSONObject();
				// Pads single digits: i=9 gives "A09", i=10 gives "A10" and i=13 gives "A13".
				if(i<10){
					jsonRequestBodyObject.put("code","A0"+i);
				}else{
					jsonRequestBodyObject.put("code","A"+i);
				}
				jsonRequestBodyArray.put(jsonRequestBodyObject);
			}
			for(int i=1;i<4;i++){
				JSONObject jsonRequestBodyObject = new JSONObject();
				jsonRequestBodyObject.put("code","B0"+i);
				jsonRequestBodyArray.put(jsonRequestBodyObject);
				}
			}catch (JSONException e) {
			e.printStackTrace();
			}
				// isSave false routes a successful reply to setGetContent, which fills the form.
				getHealthPerDataObj(myApplication.getUser_token(), id, true, false, jsonRequestBodyArray);
		}
			
	
	
	/**
	 * Joins each multi-choice list with "|" and stores it under A09 and A10, so [a, b, c] becomes
	 * "a|b|c" and one item gives just that item. An empty list writes "", so both codes are always
	 * present in map1 after this call.
	 */
	public void getMultiContent(){
		Log.w("PerData1",SHHJ.size()+"!!!");
		String shhj ="";
		String tszy ="";
		for(int i=0;i<SHHJ.size();i++){
			shhj +=SHHJ.get(i);
			// The separator goes between items only, never after the last one.
			if(i<SHHJ.size()-1){
				shhj+="|";
			}
		}
		myApplication.getMap1().put("A09", shhj);
		
		for(int i=0;i<TSZY.size();i++){
			tszy +=TSZY.get(i);
			if(i<TSZY.size()-1){
				tszy+="|";
			}
		}
		myApplication.getMap1().put("A10", tszy);
		
		
	}
	// 由信息提交后退回
	public void from4Back() {
		// Returns with no delay, without clearing map1 and without the exit animation, unlike the
		// back button.
		AppUtil.postDelayedResultBack(handler, this, 0);
	}

	/**
	 * Animates the form body and title in, then runs the entry topline animation over jumpTime
	 * using isWoman.
	 */
	public void startMoveThisAnim() {
		AnimUtil.startToLeftInAnim(this, health_PerData_scrollView, 0);
		AnimUtil.startToLeftInAnim(this, health_PerData_topText, 0);
		AnimUtil.start_1_14_Anim(this, health_PerData_topline, 0, jumpTime,isWoman);
	}
	/**
	 * Callers change isWoman first, and this replays the topline animation for the new value.
	 */
	public void changeSexThisAnim() {
		AnimUtil.changeSexAnim(this, health_PerData_topline, 0, jumpTime,isWoman);
	}
	

	/**
	 * Played when a page opened from here returns (see onActivityResult).
	 */
	public void startBackThisAnim() {
		AnimUtil.startRightInAnim(this, health_PerData_scrollView, 0);
		AnimUtil.startRightInAnim(this, health_PerData_topText, 0);
		AnimUtil.start_12_14_Anim(this, health_PerData_topline, 0, jumpTime,isWoman);
	}

	/**
	 * Only the form and title move; the topline is left as it is, unlike in the backward
	 * animation.
	 */
	public void startMoveNextAnim() {
		AnimUtil.startToLeftOutAnim(this, health_PerData_scrollView, 0);
		AnimUtil.startToLeftOutAnim(this, health_PerData_topText, 0);
	}

	/**
	 * Backward exit: the form and title move out and the topline runs its own animation with
	 * isWoman.
	 */
	public void startBackPreAnim() {
		AnimUtil.startRightOutAnim(this, health_PerData_scrollView, 0);
		AnimUtil.startRightOutAnim(this, health_PerData_topText, 0);
		AnimUtil.start_1_3_Anim(this, health_PerData_topline, 0, jumpTime,isWoman);
	}

	/**
	 * Any result from a started activity replays the return animation, whatever its codes or data.
	 */
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		startBackThisAnim();
	}

	/**
	 * The back key follows the same throttle, map clearing and delayed return as the back button.
	 * It is consumed (true) even when throttled, while other keys go to the default handling.
	 */
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		switch (keyCode) {
		case KeyEvent.KEYCODE_BACK:
			long currentTime = Calendar.getInstance().getTimeInMillis();
			if(currentTime-lastClickTime>MIN_CLICK_DELAY_TIME){
				lastClickTime=currentTime;
				myApplication.getMap1().clear();
				startBackPreAnim();
				// 退出本页回到上一页
				AppUtil.postDelayedResultBack(handler, Health_PerData1Activity.this, jumpTime);
			}
			
			return true;
		}
		return super.onKeyDown(keyCode, event);
	}
	
	/**
	 * Copies each text field into map1 under its code only when it holds non-blank text, so a
	 * blank field leaves any existing entry for that code in place. The stored value is the
	 * untrimmed text, so " 60" is stored as " 60".
	 */
	private void getTopContent() {
		
		String A02 = health_PerData_birthEdit.getText().toString();
		if (!A02.trim().isEmpty()) {
			myApplication.getMap1().put("A02", A02);
		}
		String A01 = health_PerData_sexEdit.getText().toString();
		if (!A01.trim().isEmpty()) {
			myApplication.getMap1().put("A01", A01);
		}
		String A03 = health_PerData_heightEdit.getText().toString();
		if (!A03.trim().isEmpty()) {
			myApplication.getMap1().put("A03", A03);
		}
		String A04 = health_PerData_weightEdit.getText().toString();
		if (!A04.trim().isEmpty()) {
			myApplication.getMap1().put("A04", A04);
		}
		String A05 = health_PerData_BmiEdit.getText().toString();
		if (!A05.trim().isEmpty()) {
			myApplication.getMap1().put("A05", A05);
		}
		String A13 = health_PerData_BloodEdit.getText().toString();
		if (!A13.trim().isEmpty()) {
			myApplication.getMap1().put("A13", A13);
		}
		
		String A11 = health_PerData_educEdit.getText().toString();
		if (!A11.trim().isEmpty()) {
			myApplication.getMap1().put("A11", A11);
		}
		String A12 = health_PerData_childNumEdit.getText().toString();
		if (!A12.trim().isEmpty()) {
			myApplication.getMap1().put("A12", A12);
		}
		String A07 = health_PerData_birthPlaceEdit.getText().toString();
		if (!A07.trim().isEmpty()) {
			myApplication.getMap1().put("A07", A07);
		}
		String A08 = health_PerData_cityEdit.getText().toString();
		if (!A08.trim().isEmpty()) {
			myApplication.getMap1().put("A08", A08);
		}}
	/**
	 * Applies a load reply item by item. Text fields and group captions are filled by code,
	 * single-choice options are marked by position, and for A09/A10 the selection lists are seeded
	 * and the images whose label equals a stored value are shown.
	 */
	public void setGetContent(JCXXResultObj health_JCXX_Form_sObj) {
		ArrayList<JCXXResultItemObj> health_JCXX_Form1_ItemObjs = health_JCXX_Form_sObj.getItems();
		for(int i=0;i<health_JCXX_Form1_ItemObjs.size();i++){
			JCXXResultItemObj health_JCXX_Form1Objs = health_JCXX_Form1_ItemObjs.get(i);
			if(health_JCXX_Form1Objs.getCode().equals("A02")){
				health_PerData_birthEdit.setText(health_JCXX_Form1Objs.getContent());
				// Same age check as in init: a value below 18 clears isWoman and replays the
				// topline animation.
				if(!health_PerData_birthEdit.getText().toString().equals("")){
					if(Integer.parseInt(health_PerData_birthEdit.getText().toString())<18){
						isWoman = false;
						changeSexThisAnim();
					}
				}
			}else if(health_JCXX_Form1Objs.getCode().equals("A03")){
				health_PerData_heightEdit.setText(health_JCXX_Form1Objs.getContent());
			}else if(health_JCXX_Form1Objs.getCode().equals("A04")){
				health_PerData_weightEdit.setText(health_JCXX_Form1Objs.getContent());
			}else if(health_JCXX_Form1Objs.getCode().equals("A05")){
				health_PerData_BmiEdit.setText(health_JCXX_Form1Objs.getContent());
			}else if(health_JCXX_Form1Objs.getCode().equals("A11")){
				health_PerData_educEdit.setText(health_JCXX_Form1Objs.getContent());
			}else if(health_JCXX_Form1Objs.getCode().equals("A12")){
				health_PerData_childNumEdit.setText(health_JCXX_Form1Objs.getContent());
			}else if(health_JCXX_Form1Objs.getCode().equals("A07")){
				health_PerData_birthPlaceEdit.setText(health_JCXX_Form1Objs.getContent());
			}
			else if(health_JCXX_Form1Objs.getCode().equals("A08")){
				health_PerData_cityEdit.setText(health_JCXX_Form1Objs.getContent());
			}
			else if(health_JCXX_Form1Objs.getCode().equals("A06")){
				// For choice groups the item's question becomes the group caption; its content is
				// used only for the check marks below.
				tv_perdata1_hy.setText(health_JCXX_Form1Objs.getQuestion());
			}else if(health_JCXX_Form1Objs.getCode().equals("B01")){
				tv_perdata1_cm.setText(health_JCXX_Form1Objs.getQuestion());
			}else if(health_JCXX_Form1Objs.getCode().equals("B02")){
				tv_perdata1_qx.setText(health_JCXX_Form1Objs.getQuestion());
			}else if(health_JCXX_Form1Objs.getCode().equals("B03")){
				tv_perdata1_jk.setText(health_JCXX_Form1Objs.getQuestion());
			}
			
			// A separate chain from the one above, so A01 and A13 are checked for every item in
			// addition to the first chain's codes.
			if(health_JCXX_Form1Objs.getCode().equals("A01")){
				health_PerData_sexEdit.setText(health_JCXX_Form1Objs.getContent());
				// Only "男" changes anything here; any other content leaves isWoman as it was.
				if(health_PerData_sexEdit.getText().toString().equals("男")){
					isWoman = false;
					changeSexThisAnim();
				}
			}else if(health_JCXX_Form1Objs.getCode().equals("A13")){
				health_PerData_BloodEdit.setText(health_JCXX_Form1Objs.getContent());
			}
			// Content holds the chosen options joined by "|", so "x|y" splits into [x, y] and an
			// empty content gives [""].
			String[] options = health_JCXX_Form1Objs.getContent().split("\\|");
			List<String> selects = health_JCXX_Form1Objs.getOption();
			List<String> option = Arrays.asList(options); 
            // Checks each server option by position: with options [p, q] and content "q", k=1
            // matches and the second image of the group is shown. Images are only made visible
            // here, never hidden, and codes other than A06 and B01–B03 show nothing in this loop.
            for (int k = 0 ; k < selects.size(); k++) { 
                if(option.contains(selects.get(k))){
                	if(health_JCXX_Form1Objs.getCode().equals("A06")){
                		hy.get(k).setVisibility(View.VISIBLE);
                	}else if(health_JCXX_Form1Objs.getCode().equals("B01")){
                		cm.get(k).setVisibility(View.VISIBLE);
                	}else if(health_JCXX_Form1Objs.getCode().equals("B02")){
                		qx.get(k).setVisibility(View.VISIBLE);
                	}else if(health_JCXX_Form1Objs.getCode().equals("B03")){
                		jk.get(k).setVisibility(View.VISIBLE);
                	}
                }
            }
			// Multi-choice items are matched by label text rather than by position. Each stored
			// value is added to SHHJ and shows the image beside the label with exactly that text.
			if(health_JCXX_Form1Objs.getCode().equals("A09")){
				tv_perdata1_hj.setText(health_JCXX_Form1Objs.getQuestion());
				for(int j=0;j<options.length;j++){
					// The contains check keeps a value that appears twice, or a repeated load,
					// from being listed twice; the empty piece from splitting "" is skipped.
					if(!options[j].equals("")&&!SHHJ.contains(options[j])){
						SHHJ.add(options[j]);
					}
					if (options[j].equals(health_PerData1_HJ_LHtxt.getText().toString())){
						health_PerData1_HJ_LHimg.setVisibility(View.VISIBLE);
					}else if(options[j].equals(health_PerData1_HJ_ZYtxt.getText().toString())){
						health_PerData1_HJ_ZYimg.setVisibility(View.VISIBLE);
					}
					else if(options[j].equals(health_PerData1_HJ_FQtxt.getText().toString())){
						health_PerData1_HJ_FQimg.setVisibility(View.VISIBLE);
					}
					else if(options[j].equals(health_PerData1_HJ_WStxt.getText().toString())){
						health_PerData1_HJ_WSimg.setVisibility(View.VISIBLE);
					}
					else if(options[j].equals(health_PerData1_HJ_LJCtxt.getText().toString())){
						health_PerData1_HJ_LJCimg.setVisibility(View.VISIBLE);
					}
					else if(options[j].equals(health_PerData1_HJ_QTtxt.getText().toString())){
						health_PerData1_HJ_QTimg.setVisibility(View.VISIBLE);
					}
				}
			}else if(health_JCXX_Form1Objs.getCode().equals("A10")){
				// Same handling for the second multi-choice group, feeding TSZY and showing its
				// images by label text.
				tv_perdata1_zy.setText(health_JCXX_Form1Objs.getQuestion());
				for(int j=0;j<options.length;j++){
					if(!options[j].equals("")&&!TSZY.contains(options[j])){
						TSZY.add(options[j]);
					}
					
				if (options[j].equals(health_PerData1_TS_WUtxt.getText().toString())){
					health_PerData1_TS_WUimg.setVisibility(View.VISIBLE);
				}else if(options[j].equals(health_PerData1_TS_JZtxt.getText().toString())){
					health_PerData1_TS_JZimg.setVisibility(View.VISIBLE);
				}
				else if(options[j].equals(health_PerData1_TS_JZUOtxt.getText().toString())){
					health_PerData1_TS_JZUOimg.setVisibility(View.VISIBLE);
				}
				else if(options[j].equals(health_PerData1_TS_FCtxt.getText().toString())){
					health_PerData1_TS_FCimg.setVisibility(View.VISIBLE);
				}
				else if(options[j].equals(health_PerData1_TS_GWtxt.getText().toString())){
					health_PerData1_TS_GWimg.setVisibility(View.VISIBLE);
				}
				else if(options[j].equals(health_PerData1_TS_HXtxt.getText().toString())){
					health_PerData1_TS_HXimg.setVisibility(View.VISIBLE);
				}
				else if(options[j].equals(health_PerData1_TS_FStxt.getText().toString())){
					health_PerData1_TS_FSimg.setVisibility(View.VISIBLE);
				}
				else if(options[j].equals(health_PerData1_TS_CRtxt.getText().toString())){
					health_PerData1_TS_CRimg.setVisibility(View.VISIBLE);
				}}}}}
	
	/**
	 * Runs one load or save call on a new thread and reports back through a Handler created here.
	 * Handler() binds to the calling thread's looper, so this must be called from the UI thread
	 * for the reply to be handled there.
	 */
	public void getHealthPerDataObj(final String user_token, final String f_id,
			final boolean isNeedDialog, final boolean isSave,
			final JSONArray jsonRequestBodyArray) {
		final Handler handler = new Handler() {
			public void handleMessage(android.os.Message msg) {
				// what 0 means the call returned null, so the generic error text is shown.
				if (msg.what == 0) {
					MyApplication
							.showToast(Health_PerData1Activity.this,
									getString(R.string.error));
				} else {
					health_JCXX_Form_sObj = (JCXXResultObj) msg.obj;
					// A ret_code other than "0" shows the server's message and skips populating
					// the form.
					if (!health_JCXX_Form_sObj.getRet_code().equals("0")) {
						MyApplication
								.showToast(Health_PerData1Activity.this,
										health_JCXX_Form_sObj.getMsg());
					} else {
						if(!isSave){
							setGetContent(health_JCXX_Form_sObj);	
						}
					}
				}
			}
		};
		Thread getThread = new Thread(new Runnable() {
			public void run() {
				// This local shadows the field of the same name; the result reaches the field only
				// through the message.
				JCXXResultObj health_JCXX_Form_sObj = JsonUtil
						.getBaseInfoOBJ(user_token, f_id, myApplication,isSave,jsonRequestBodyArray);
				Message msg = new Message();
				// A null result is reported as what 0, and the thread ends without setting
				// msg.obj.
				if (health_JCXX_Form_sObj == null) {
					msg.what = 0;
					handler.sendMessage(msg);
					return;
				} else {
					msg.what = 1;
					msg.obj = health_JCXX_Form_sObj;
					handler.sendMessage(msg);
				}
			}
		});
		getThread.start();
	}

	@Override
	public void onClick(View v) {
		// Single-choice labels pass AppUtil their group list, their own image, the group code and
		// their label text, together with the application. Multi-choice labels pass their image,
		// their label and the list that getMultiContent later joins.
		switch (v.getId()) {
		case R.id.health_PerData1_HY_NOtxt:
			// A06 choices go through AppUtil with the application, since neither collector in this
			// class writes A06 into map1.
			AppUtil.setSingleSelect(1,hy,health_PerData1_HY_NOimg,"A06",health_PerData1_HY_NOtxt.getText().toString(),myApplication);
			break;
		case R.id.health_PerData1_HY_YEStxt:
			AppUtil.setSingleSelect(1,hy,health_PerData1_HY_YESimg,"A06",health_PerData1_HY_YEStxt.getText().toString(),myApplication);
			break;
		case R.id.health_PerData1_HJ_LHtxt:
			// The label and SHHJ go to AppUtil; this class reads SHHJ back only when saving
			// through getMultiContent.
			AppUtil.setMultiSelect(health_PerData1_HJ_LHimg,health_PerData1_HJ_LHtxt,SHHJ);
			
			break;
		case R.id.health_PerData1_HJ_ZYtxt:
			AppUtil.setMultiSelect(health_PerData1_HJ_ZYimg,health_PerData1_HJ_ZYtxt,SHHJ);

			break;
		case R.id.health_PerData1_HJ_FQtxt:
			AppUtil.setMultiSelect(health_PerData1_HJ_FQimg,health_PerData1_HJ_FQtxt,SHHJ);

			break;
		case R.id.health_PerData1_HJ_WStxt:
			AppUtil.setMultiSelect(health_PerData1_HJ_WSimg,health_PerData1_HJ_WStxt,SHHJ);

			break;
		case R.id.health_PerData1_HJ_LJCtxt:
			AppUtil.setMultiSelect(health_PerData1_HJ_LJCimg,health_PerData1_HJ_LJCtxt,SHHJ);

			break;
		case R.id.health_PerData1_HJ_QTtxt:
			AppUtil.setMultiSelect(health_PerData1_HJ_QTimg,health_PerData1_HJ_QTtxt,SHHJ);
			
			break;
		case R.id.health_PerData1_TS_WUtxt:
			// Second multi-choice group; its selections live in TSZY, which getMultiContent saves
			// as A10.
			AppUtil.setMultiSelect(health_PerData1_TS_WUimg,health_PerData1_TS_WUtxt,TSZY);
			
			break;
		case R.id.health_PerData1_TS_JZtxt:
			AppUtil.setMultiSelect(health_PerData1_TS_JZimg,health_PerData1_TS_JZtxt,TSZY);

			break;
		case R.id.health_PerData1_TS_JZUOtxt:
			AppUtil.setMultiSelect(health_PerData1_TS_JZUOimg,health_PerData1_TS_JZUOtxt,TSZY);
			
			break;
		case R.id.health_PerData1_TS_FCtxt:
			AppUtil.setMultiSelect(health_PerData1_TS_FCimg,health_PerData1_TS_FCtxt,TSZY);

			break;
		case R.id.health_PerData1_TS_GWtxt:
			AppUtil.setMultiSelect(health_PerData1_TS_GWimg,health_PerData1_TS_GWtxt,TSZY);
			
			break;
		case R.id.health_PerData1_TS_HXtxt:
			AppUtil.setMultiSelect(health_PerData1_TS_HXimg,health_PerData1_TS_HXtxt,TSZY);

			break;
		case R.id.health_PerData1_TS_FStxt:
			AppUtil.setMultiSelect(health_PerData1_TS_FSimg,health_PerData1_TS_FStxt,TSZY);
			
			break;
		case R.id.health_PerData1_TS_CRtxt:
			AppUtil.setMultiSelect(health_PerData1_TS_CRimg,health_PerData1_TS_CRtxt,TSZY);
			
			break;
		case R.id.health_PerData1_CM_1txt:
			// B01 choices are handed over with their code like A06; B02 and B03 below follow the
			// same pattern with their own lists.
			AppUtil.setSingleSelect(1,cm,health_PerData1_CM_1img,"B01",health_PerData1_CM_1txt.getText().toString(),myApplication);
			break;
		case R.id.health_PerData1_CM_2txt:
			AppUtil.setSingleSelect(1,cm,health_PerData1_CM_2img,"B01",health_PerData1_CM_2txt.getText().toString(),myApplication);
			break;
		case R.id.health_PerData1_CM_3txt:
			AppUtil.setSingleSelect(1,cm,health_PerData1_CM_3img,"B01",health_PerData1_CM_3txt.getText().toString(),myApplication);

			break;
		case R.id.health_PerData1_CM_4txt:
			AppUtil.setSingleSelect(1,cm,health_PerData1_CM_4img,"B01",health_PerData1_CM_4txt.getText().toString(),myApplication);
			break;
		case R.id.health_PerData1_QX_1txt:
			AppUtil.setSingleSelect(1,qx,health_PerData1_QX_1img,"B02",health_PerData1_QX_1txt.getText().toString(),myApplication);

			break;
		case R.id.health_PerData1_QX_2txt:
			AppUtil.setSingleSelect(1,qx,health_PerData1_QX_2img,"B02",health_PerData1_QX_2txt.getText().toString(),myApplication);

			break;
		case R.id.health_PerData1_QX_3txt:
			AppUtil.setSingleSelect(1,qx,health_PerData1_QX_3img,"B02",health_PerData1_QX_3txt.getText().toString(),myApplication);
			break;
		case R.id.health_PerData1_QX_4txt:
			AppUtil.setSingleSelect(1,qx,health_PerData1_QX_4img,"B02",health_PerData1_QX_4txt.getText().toString(),myApplication);
			break;
		case R.id.health_PerData1_JK_1txt:
			AppUtil.setSingleSelect(1,jk,health_PerData1_JK_1img,"B03",health_PerData1_JK_1txt.getText().toString(),myApplication);
			break;
		case R.id.health_PerData1_JK_2txt:
			AppUtil.setSingleSelect(1,jk,health_PerData1_JK_2img,"B03",health_PerData1_JK_2txt.getText().toString(),myApplication);
			break;
		case R.id.health_PerData1_JK_3txt:
			AppUtil.setSingleSelect(1,jk,health_PerData1_JK_3img,"B03",health_PerData1_JK_3txt.getText().toString(),myApplication);
			break;
		case R.id.health_PerData1_JK_4txt:
			AppUtil.setSingleSelect(1,jk,health_PerData1_JK_4img,"B03",health_PerData1_JK_4txt.getText().toString(),myApplication);
			break;
		// Clicks from views not listed above, such as the pickers with their own listeners, fall
		// through and do nothing here.
		default:    
		    break;

		}
		
	}}
