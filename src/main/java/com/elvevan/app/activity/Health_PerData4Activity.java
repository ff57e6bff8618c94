/*
 * Loads, shows and saves one page of coded answers, W01 to W11, through JsonUtil.getBaseInfoOBJ.
 * On open, setContent asks for all eleven codes with isSave false. A good reply goes through
 * setGetContent into setMyContent, which fills the question labels, the free-text field and the
 * option tick images, and seeds the two multi-select lists. Taps on option texts go through
 * onClick to AppUtil.setSingleSelect or setMultiSelect. Answers gather in the application-wide map
 * from getMap4, which onCreate and both back paths clear. The next button adds the multi-select
 * and typed answers, finishes the PerData3 and PerData2 instances held in static fields, and sends
 * the map with isSave true.
 */
package com.elvevan.app.activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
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

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Map;
import java.util.Set;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Implements View.OnClickListener so every option text registered in init reaches the single
 * onClick switch; the back and next buttons use their own anonymous listeners instead.
 */
public class Health_PerData4Activity extends BaseActivity implements View.OnClickListener{

	/**
	 * Record id read from the launching intent's "id" extra; it is sent as f_id in both the load
	 * request and the save request.
	 */
	String id;
	/**
	 * Reply last delivered to the main-thread handler in getHealthPerDataObj; each load or save
	 * reply overwrites it.
	 */
	JCXXResultObj health_JCXX_Form_sObj;
	RelativeLayout health_PerData4_backbtn;
	RelativeLayout health_PerData4_next;
	/**
	 * Question labels, one per code that setMyContent handles; their text comes from each reply
	 * item's getQuestion rather than staying as laid out.
	 */
	TextView health_PerData4_topText,
	tv_perdata4_cc,
	tv_perdata4_zq,
	tv_perdata4_ts,
	tv_perdata4_rf,
	tv_perdata4_gj,
	tv_perdata4_byy,
	tv_perdata4_yc,
	tv_perdata4_jj,
	tv_perdata4_fk,
	tv_perdata4_ck;

	/**
	 * Free-text answer for W01; its text reaches map4 only when getMultiContent runs on the next
	 * button.
	 */
	EditText health_PerData4_CC_YJNNEdit;
	/**
	 * Each option is an image and text pair: the text view takes the tap and its label is the
	 * value stored and matched against reply content, while the image is the tick shown when that
	 * option is chosen.
	 */
	ImageView health_PerData3_YJ_ZCImg;
	TextView health_PerData3_YJ_ZCTxt;
	ImageView health_PerData3_YJ_BZCImg;
	TextView health_PerData3_YJ_BZCTxt;
	ImageView health_PerData3_YJ_BGLImg;
	TextView health_PerData3_YJ_BGLTxt;
	
	ImageView health_PerData3_YJTS_2Img;
	TextView health_PerData3_YJTS_2Txt;
	ImageView health_PerData3_YJTS_3_7Img;
	TextView health_PerData3_YJTS_3_7Txt;
	ImageView health_PerData3_YJTS_7Img;
	TextView health_PerData3_YJTS_7Txt;
	
	ImageView health_PerData3_RFJC_YESImg;
	TextView health_PerData3_RFJC_YESTxt;
	ImageView health_PerData3_RFJC_NOImg;
	TextView health_PerData3_RFJC_NOTxt;
	
	ImageView health_PerData3_GJ_YESImg;
	TextView health_PerData3_GJ_YESTxt;
	ImageView health_PerData3_GJ_NOImg;
	TextView health_PerData3_GJ_NOTxt;
	
	ImageView health_PerData3_BYY_NOImg;
	TextView health_PerData3_BYY_NOTxt;
	ImageView health_PerData3_BYY_OEImg;
	TextView health_PerData3_BYY_OETxt;
	ImageView health_PerData3_BYY_JCImg;
	TextView health_PerData3_BYY_JCTxt;
	
	ImageView health_PerData3_YC_YESImg;
	TextView health_PerData3_YC_YESTxt;
	ImageView health_PerData3_YC_NOImg;
	TextView health_PerData3_YC_NOTxt;
	
	ImageView health_PerData3_JJ_YESImg;
	TextView health_PerData3_JJ_YESTxt;
	ImageView health_PerData3_JJ_NOImg;
	TextView health_PerData3_JJ_NOTxt;
	
	ImageView health_PerData3_FK_YZImg;
	TextView health_PerData3_FK_YZTxt;
	ImageView health_PerData3_FK_YJBTImg;
	TextView health_PerData3_FK_YJBTTxt;
	ImageView health_PerData3_FK_ZLImg;
	TextView health_PerData3_FK_ZLTxt;
	ImageView health_PerData3_FK_LCImg;
	TextView health_PerData3_FK_LCTxt;
	ImageView health_PerData3_FK_RXImg;
	TextView health_PerData3_FK_RXTxt;
	ImageView health_PerData3_FK_YWZImg;
	TextView health_PerData3_FK_YWZTxt;
	
	ImageView health_PerData3_CK_GWYImg;
	TextView health_PerData3_CK_GWYTxt;
	ImageView health_PerData3_CK_RSImg;
	TextView health_PerData3_CK_RSTxt;
	ImageView health_PerData3_CK_RSTNBImg;
	TextView health_PerData3_CK_RSTNBTxt;
	ImageView health_PerData3_CK_CHImg;
	TextView health_PerData3_CK_CHTxt;
	ImageView health_PerData3_CK_CRGRImg;
	TextView health_PerData3_CK_CRGRTxt;
	ImageView health_PerData3_CK_CRYYImg;
	TextView health_PerData3_CK_CRYYTxt;
	
	
	/**
	 * Tick images grouped per single-choice question and handed to AppUtil.setSingleSelect as the
	 * group: yjs for W02, yjtss for W03, rfjcs for W05, gjs for W06, byys for W07, ycs for W08,
	 * jjs for W09; fks collects the W10 images.
	 */
	ArrayList<ImageView> yjs=new ArrayList<ImageView>();
	ArrayList<ImageView> yjtss=new ArrayList<ImageView>();
	ArrayList<ImageView> rfjcs=new ArrayList<ImageView>();
	ArrayList<ImageView> gjs=new ArrayList<ImageView>();
	ArrayList<ImageView> byys=new ArrayList<ImageView>();
	ArrayList<ImageView> ycs=new ArrayList<ImageView>();
	ArrayList<ImageView> jjs=new ArrayList<ImageView>();
	ArrayList<ImageView> fks=new ArrayList<ImageView>();
	ArrayList<String> multiFK=new ArrayList<String>();//多选妇科疾病
	ArrayList<String> multiCK=new ArrayList<String>();//多选产科疾病
	
	/**
	 * Delay shared by AppUtil.postDelayedResultBack on every leave path and by the top-line entry
	 * animation, so both use the same timing.
	 */
	private static final int jumpTime=450;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_health_perdata4);
		myApplication.addMemFirstActiv(this);
		// getStringExtra gives null when the extra is missing; the value is passed on to the
		// requests unchanged.
		id = getIntent().getStringExtra("id");
		// map4 is cleared when the page opens, so answers from an earlier visit are not sent
		// again. The multi-select lists live in this activity and are written into map4 only at
		// save time.
		myApplication.getMap4().clear();
		// init must run before setContent, because the button listeners and the load reply use the
		// views that init looks up.
		init();
		setContent();
		
	}
	
	
	private void init()
	{
		// Only the option text views get click listeners below, so a tap on a tick image itself is
		// not handled by this activity.
		tv_perdata4_cc=(TextView) findViewById(R.id.tv_perdata4_cc);
		tv_perdata4_zq=(TextView) findViewById(R.id.tv_perdata4_zq);
		tv_perdata4_ts=(TextView) findViewById(R.id.tv_perdata4_ts);
		tv_perdata4_rf=(TextView) findViewById(R.id.tv_perdata4_rf);
		tv_perdata4_gj=(TextView) findViewById(R.id.tv_perdata4_gj);
		tv_perdata4_byy=(TextView) findViewById(R.id.tv_perdata4_byy);
		tv_perdata4_yc=(TextView) findViewById(R.id.tv_perdata4_yc);
		tv_perdata4_jj=(TextView) findViewById(R.id.tv_perdata4_jj);
		tv_perdata4_fk=(TextView) findViewById(R.id.tv_perdata4_fk);
		tv_perdata4_ck=(TextView) findViewById(R.id.tv_perdata4_ck);
		
		// These two fields are declared further down but must be set here, before
		// startMoveThisAnim animates them.
		health_PerData4_scrollView = (ScrollView) findViewById(R.id.health_PerData4_scrollView);
		health_PerData4_topline = findViewById(R.id.health_PerData4_topline);
		health_PerData4_backbtn=(RelativeLayout) findViewById(R.id.health_PerData4_backbtn);
		health_PerData4_topText=(TextView) findViewById(R.id.health_PerData4_topText);
		health_PerData4_next = (RelativeLayout) findViewById(R.id.health_PerData4_next);
		
		health_PerData4_CC_YJNNEdit=(EditText) findViewById(R.id.health_PerData4_CC_YJNNEdit);
		
		health_PerData3_YJ_ZCImg=(ImageView) findViewById(R.id.health_PerData3_YJ_ZCImg);
		health_PerData3_YJ_BZCImg=(ImageView) findViewById(R.id.health_PerData3_YJ_BZCImg);
		health_PerData3_YJ_BGLImg=(ImageView) findViewById(R.id.health_PerData3_YJ_BGLImg);
		// This list is the group passed for W02, so adding an option to the question means adding
		// its image here too.
		yjs.add(health_PerData3_YJ_ZCImg);
		yjs.add(health_PerData3_YJ_BZCImg);
		yjs.add(health_PerData3_YJ_BGLImg);
		
		health_PerData3_YJTS_2Img=(ImageView) findViewById(R.id.health_PerData3_YJTS_2Img);
		health_PerData3_YJTS_3_7Img=(ImageView) findViewById(R.id.health_PerData3_YJTS_3_7Img);
		health_PerData3_YJTS_7Img=(ImageView) findViewById(R.id.health_PerData3_YJTS_7Img);
		yjtss.add(health_PerData3_YJTS_2Img);
		yjtss.add(health_PerData3_YJTS_3_7Img);
		yjtss.add(health_PerData3_YJTS_7Img);
		
		health_PerData3_RFJC_YESImg=(ImageView) findViewById(R.id.health_PerData3_RFJC_YESImg);
		health_PerData3_RFJC_NOImg=(ImageView) findViewById(R.id.health_PerData3_RFJC_NOImg);
		rfjcs.add(health_PerData3_RFJC_YESImg);
		rfjcs.add(health_PerData3_RFJC_NOImg);
		
		health_PerData3_GJ_YESImg=(ImageView) findViewById(R.id.health_PerData3_GJ_YESImg);
		health_PerData3_GJ_NOImg=(ImageView) findViewById(R.id.health_PerData3_GJ_NOImg);
		gjs.add(health_PerData3_GJ_YESImg);
		gjs.add(health_PerData3_GJ_NOImg);
		
		health_PerData3_BYY_NOImg=(ImageView) findViewById(R.id.health_PerData3_BYY_NOImg);
		health_PerData3_BYY_OEImg=(ImageView) findViewById(R.id.health_PerData3_BYY_OEImg);
		health_PerData3_BYY_JCImg=(ImageView) findViewById(R.id.health_PerData3_BYY_JCImg);
		byys.add(health_PerData3_BYY_NOImg);
		byys.add(health_PerData3_BYY_OEImg);
		byys.add(health_PerData3_BYY_JCImg);
		
		health_PerData3_YC_YESImg=(ImageView) findViewById(R.id.health_PerData3_YC_YESImg);
		health_PerData3_YC_NOImg=(ImageView) findViewById(R.id.health_PerData3_YC_NOImg);
		ycs.add(health_PerData3_YC_YESImg);
		ycs.add(health_PerData3_YC_NOImg);
		
		health_PerData3_JJ_YESImg=(ImageView) findViewById(R.id.health_PerData3_JJ_YESImg);
		health_PerData3_JJ_NOImg=(ImageView) findViewById(R.id.health_PerData3_JJ_NOImg);
		jjs.add(health_PerData3_JJ_YESImg);
		jjs.add(health_PerData3_JJ_NOImg);
		
		health_PerData3_FK_YZImg=(ImageView) findViewById(R.id.health_PerData3_FK_YZImg);
		health_PerData3_FK_YJBTImg=(ImageView) findViewById(R.id.health_PerData3_FK_YJBTImg);
		health_PerData3_FK_ZLImg=(ImageView) findViewById(R.id.health_PerData3_FK_ZLImg);
		health_PerData3_FK_LCImg=(ImageView) findViewById(R.id.health_PerData3_FK_LCImg);
		health_PerData3_FK_RXImg=(ImageView) findViewById(R.id.health_PerData3_FK_RXImg);
		health_PerData3_FK_YWZImg=(ImageView) findViewById(R.id.health_PerData3_FK_YWZImg);
		fks.add(health_PerData3_FK_YZImg);
		fks.add(health_PerData3_FK_YJBTImg);
		fks.add(health_PerData3_FK_ZLImg);
		fks.add(health_PerData3_FK_LCImg);
		fks.add(health_PerData3_FK_RXImg);
		fks.add(health_PerData3_FK_YWZImg);
		
		// The W11 images go into no group list; setMultiSelect shows or hides each one by itself.
		health_PerData3_CK_GWYImg=(ImageView) findViewById(R.id.health_PerData3_CK_GWYImg);
		health_PerData3_CK_RSImg=(ImageView) findViewById(R.id.health_PerData3_CK_RSImg);
		health_PerData3_CK_RSTNBImg=(ImageView) findViewById(R.id.health_PerData3_CK_RSTNBImg);
		health_PerData3_CK_CHImg=(ImageView) findViewById(R.id.health_PerData3_CK_CHImg);
		health_PerData3_CK_CRGRImg=(ImageView) findViewById(R.id.health_PerData3_CK_CRGRImg);
		health_PerData3_CK_CRYYImg=(ImageView) findViewById(R.id.health_PerData3_CK_CRYYImg);
		
		
		
		
		
		health_PerData3_YJ_ZCTxt=(TextView) findViewById(R.id.health_PerData3_YJ_ZCTxt);
		health_PerData3_YJ_BZCTxt=(TextView) findViewById(R.id.health_PerData3_YJ_BZCTxt);
		health_PerData3_YJ_BGLTxt=(TextView) findViewById(R.id.health_PerData3_YJ_BGLTxt);
		
		health_PerData3_YJTS_2Txt=(TextView) findViewById(R.id.health_PerData3_YJTS_2Txt);
		health_PerData3_YJTS_3_7Txt=(TextView) findViewById(R.id.health_PerData3_YJTS_3_7Txt);
		health_PerData3_YJTS_7Txt=(TextView) findViewById(R.id.health_PerData3_YJTS_7Txt);
		
		health_PerData3_RFJC_YESTxt=(TextView) findViewById(R.id.health_PerData3_RFJC_YESTxt);
		health_PerData3_RFJC_NOTxt=(TextView) findViewById(R.id.health_PerData3_RFJC_NOTxt);
		
		health_PerData3_GJ_YESTxt=(TextView) findViewById(R.id.health_PerData3_GJ_YESTxt);
		health_PerData3_GJ_NOTxt=(TextView) findViewById(R.id.health_PerData3_GJ_NOTxt);
		
		health_PerData3_BYY_NOTxt=(TextView) findViewById(R.id.health_PerData3_BYY_NOTxt);
		health_PerData3_BYY_OETxt=(TextView) findViewById(R.id.health_PerData3_BYY_OETxt);
		health_PerData3_BYY_JCTxt=(TextView) findViewById(R.id.health_PerData3_BYY_JCTxt);
		
		health_PerData3_YC_YESTxt=(TextView) findViewById(R.id.health_PerData3_YC_YESTxt);
		health_PerData3_YC_NOTxt=(TextView) findViewById(R.id.health_PerData3_YC_NOTxt);
		
		health_PerData3_JJ_YESTxt=(TextView) findViewById(R.id.health_PerData3_JJ_YESTxt);
		health_PerData3_JJ_NOTxt=(TextView) findViewById(R.id.health_PerData3_JJ_NOTxt);
		
		health_PerData3_FK_YZTxt=(TextView) findViewById(R.id.health_PerData3_FK_YZTxt);
		health_PerData3_FK_YJBTTxt=(TextView) findViewById(R.id.health_PerData3_FK_YJBTTxt);
		health_PerData3_FK_ZLTxt=(TextView) findViewById(R.id.health_PerData3_FK_ZLTxt);
		health_PerData3_FK_LCTxt=(TextView) findViewById(R.id.health_PerData3_FK_LCTxt);
		health_PerData3_FK_RXTxt=(TextView) findViewById(R.id.health_PerData3_FK_RXTxt);
		health_PerData3_FK_YWZTxt=(TextView) findViewById(R.id.health_PerData3_FK_YWZTxt);
		
		health_PerData3_CK_GWYTxt=(TextView) findViewById(R.id.health_PerData3_CK_GWYTxt);
		health_PerData3_CK_RSTxt=(TextView) findViewById(R.id.health_PerData3_CK_RSTxt);
		health_PerData3_CK_RSTNBTxt=(TextView) findViewById(R.id.health_PerData3_CK_RSTNBTxt);
		health_PerData3_CK_CHTxt=(TextView) findViewById(R.id.health_PerData3_CK_CHTxt);
		health_PerData3_CK_CRGRTxt=(TextView) findViewById(R.id.health_PerData3_CK_CRGRTxt);
		health_PerData3_CK_CRYYTxt=(TextView) findViewById(R.id.health_PerData3_CK_CRYYTxt);
		
		
		
		// onClick switches on these text view ids, so each id registered here needs a matching
		// case there.
		health_PerData3_YJ_ZCTxt.setOnClickListener(this);
		health_PerData3_YJ_BZCTxt.setOnClickListener(this);
		health_PerData3_YJ_BGLTxt.setOnClickListener(this);
		
		health_PerData3_YJTS_2Txt.setOnClickListener(this);
		health_PerData3_YJTS_3_7Txt.setOnClickListener(this);
		health_PerData3_YJTS_7Txt.setOnClickListener(this);
		
		health_PerData3_RFJC_YESTxt.setOnClickListener(this);
		health_PerData3_RFJC_NOTxt.setOnClickListener(this);
		
		health_PerData3_GJ_YESTxt.setOnClickListener(this);
		health_PerData3_GJ_NOTxt.setOnClickListener(this);
		
		health_PerData3_BYY_NOTxt.setOnClickListener(this);
		health_PerData3_BYY_OETxt.setOnClickListener(this);
		health_PerData3_BYY_JCTxt.setOnClickListener(this);
		
		health_PerData3_YC_YESTxt.setOnClickListener(this);
		health_PerData3_YC_NOTxt.setOnClickListener(this);
		
		health_PerData3_JJ_YESTxt.setOnClickListener(this);
		health_PerData3_JJ_NOTxt.setOnClickListener(this);
		
		health_PerData3_FK_YZTxt.setOnClickListener(this);
		health_PerData3_FK_YJBTTxt.setOnClickListener(this);
		health_PerData3_FK_ZLTxt.setOnClickListener(this);
		health_PerData3_FK_LCTxt.setOnClickListener(this);
		health_PerData3_FK_RXTxt.setOnClickListener(this);
		health_PerData3_FK_YWZTxt.setOnClickListener(this);
		
		health_PerData3_CK_GWYTxt.setOnClickListener(this);
		health_PerData3_CK_RSTxt.setOnClickListener(this);
		health_PerData3_CK_RSTNBTxt.setOnClickListener(this);
		health_PerData3_CK_CHTxt.setOnClickListener(this);
		health_PerData3_CK_CRGRTxt.setOnClickListener(this);
		health_PerData3_CK_CRYYTxt.setOnClickListener(this);
		
		
		// Runs last because it animates the scroll view, title and top line looked up above.
		startMoveThisAnim();
	}
	private void setContent()
	{
		health_PerData4_backbtn.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				// A tap within MIN_CLICK_DELAY_TIME of the last accepted one is dropped, so a
				// double tap starts one leave animation and one delayed result back; lastClickTime
				// is shared with onKeyDown, so the button and the back key debounce each other.
				long currentTime = Calendar.getInstance().getTimeInMillis();
				if(currentTime - lastClickTime > MIN_CLICK_DELAY_TIME) {  
				    lastClickTime = currentTime;  
				    // Clearing map4 drops this visit's answers, so leaving backward sends nothing
				    // to the server.
				    myApplication.getMap4().clear();
				    startBackPreAnim();
					AppUtil.postDelayedResultBack(handler, Health_PerData4Activity.this, jumpTime);
				}
			}
		});
		health_PerData4_next.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				// Must run before map4 is read below, since it is what writes W01, W10 and W11
				// into the map.
				getMultiContent();
				startBackPreAnim();
				AppUtil.postDelayedResultBack(handler, Health_PerData4Activity.this,jumpTime);
				// Ends the two earlier pages through their static instance fields and calls
				// from4Back on the first page before the save request is sent.
				Health_PerData3Activity.health_PerData3Activity.finish();
				Health_PerData2Activity.health_PerData2Activity.finish();
				Health_PerData1Activity.health_PerData1Activity.from4Back();
				// Each map entry becomes one object, e.g. key W10 with value "A|B" gives
				// {"code":"W10","content":"A|B"}; the array follows the map's iteration order.
				JSONArray jsonRequestBodyArray = new JSONArray();
				Map<String, String> map4 = myApplication.getMap4();
				Set<Map.Entry<String,String>> entryseSet1 = map4.entrySet();

				for(Map.Entry<String,String> entry : entryseSet1) {
					JSONObject jsonRequestBodyObject = new JSONObject();
					try {
						jsonRequestBodyObject.put("code", entry.getKey());
						jsonRequestBodyObject.put("content", entry.getValue());
					} catch (JSONException e) {
						// A failed put still leaves the partly filled object to be added to the
						// array.
						e.printStackTrace();
					}
					jsonRequestBodyArray.put(jsonRequestBodyObject);
				}
				// isSave true: a good reply only shows the success toast and the page is not
				// refilled.
				getHealthPerDataObj(myApplication.getUser_token(), id,true,true,jsonRequestBodyArray);
			}
		});
		
		
		// The load body lists codes without content: i from 1 to 9 gives W01 to W09 with a leading
		// zero, and 10 and 11 give W10 and W11. A returned code with no case in setMyContent, such
		// as W04, leaves the page unchanged.
		JSONArray jsonRequestBodyArray = new JSONArray();
		for (int i = 1;i<12;i++) {
			JSONObject jsonRequestBodyObject = new JSONObject();
			try {
				if (i<10) {
					jsonRequestBodyObject.put("code", "W0"+i);
				}else {
					jsonRequestBodyObject.put("code", "W"+i);
				}
				jsonRequestBodyArray.put(jsonRequestBodyObject);
			} catch (JSONException e) {
				e.printStackTrace();
				// On a JSON error the loop stops and the request goes out with the codes built so
				// far.
				break;
			}
		}
		// isSave false, so a reply with ret_code "0" is passed to setGetContent to fill the page.
		getHealthPerDataObj(myApplication.getUser_token(), id,true,false,jsonRequestBodyArray);
		
		
		
	}
	
	/**
	 * Runs the request on a new thread and hands the result to a Handler created here on the
	 * calling thread, so toasts and setGetContent run on that thread, which is the main thread for
	 * every call in this file. The save flag picks between refilling the page and the success
	 * toast.
	 */
	public void getHealthPerDataObj(final String user_token,final String f_id ,final boolean isNeedDialog,final boolean isSave, final JSONArray jsonRequestBodyArray) {
		// This local handler hides the handler field that AppUtil.postDelayedResultBack receives;
		// the two are separate objects.
		final Handler handler= new Handler(){
			@Override
			public void handleMessage(Message msg) {
				if(msg.what==0){
					// what 0 means JsonUtil returned null; only the generic error string is shown.
					MyApplication.showToast(Health_PerData4Activity.this, getString(R.string.error));
				}
				else{
					// The field is set here on the handler's thread; the worker thread's variable
					// of the same name is local to run.
					health_JCXX_Form_sObj=(JCXXResultObj) msg.obj;
					// Any ret_code other than "0" shows the server's msg and skips both the refill
					// and the success toast.
					if(!health_JCXX_Form_sObj.getRet_code().equals("0")){
						MyApplication.showToast(Health_PerData4Activity.this, health_JCXX_Form_sObj.getMsg());
					}else if(!isSave){
						setGetContent(health_JCXX_Form_sObj);
					}else{
						MyApplication.showToast(Health_PerData4Activity.this, "保存成功");
					}
				}
			}
		};
		new Thread(new Runnable() {
			@Override
			public void run() {
				// Blocking call made off the main thread; the same call serves load and save,
				// chosen by isSave and the body array.
				JCXXResultObj health_JCXX_Form_sObj=JsonUtil.getBaseInfoOBJ(user_token,f_id,myApplication,isSave,jsonRequestBodyArray);
				Message msg=new Message();
				// Only null versus non-null is decided here; ret_code is checked later on the
				// handler's thread.
				if(health_JCXX_Form_sObj==null){
					msg.what=0;
					handler.sendMessage(msg);
				}
				else{
					msg.what=1;
					msg.obj=health_JCXX_Form_sObj;
					handler.sendMessage(msg);
				}
			}
		}).start();

	}
	
	/**
	 * Hands each returned item to setMyContent by its code; each case writes its own views, so
	 * item order does not change the result.
	 */
	public void setGetContent(JCXXResultObj health_JCXX_Form_sObj)
	{
		ArrayList<JCXXResultItemObj> health_JCXX_Form1_ItemObjs=health_JCXX_Form_sObj.getItems();
		for (int i = 0; i < health_JCXX_Form1_ItemObjs.size(); i++) {
			JCXXResultItemObj health_JCXX_Form1Objs = health_JCXX_Form1_ItemObjs.get(i);
			setMyContent(health_JCXX_Form1Objs.getCode(),health_JCXX_Form1Objs);
		}
	}
	/**
	 * Joins each multi-select list with "|" in selection order and stores it in map4 with the
	 * typed W01 text; e.g. multiFK [A, B, C] gives "A|B|C", one item gives "A", and an empty list
	 * gives "". So W10, W11 and W01 are always written, even when nothing is chosen.
	 */
	public void getMultiContent()
	{
		String fk = "";
		String ck = "";
		for (int i = 0; i < multiFK.size(); i++) {
			fk+=multiFK.get(i);
			// The separator goes only between items, so the joined string neither starts nor ends
			// with it.
			if (i<multiFK.size()-1) {
				fk+="|";
			}
		}
		// put replaces any earlier W10 value, so pressing next again stores the current selection,
		// not an older one.
		myApplication.getMap4().put("W10", fk);
		
		Log.i("产科multiCK--", ""+multiCK);
		for (int i = 0; i < multiCK.size(); i++) {
			ck+=multiCK.get(i);
			if (i<multiCK.size()-1) {
				ck+="|";
			}
		}
		myApplication.getMap4().put("W11", ck);
		
		// Stored exactly as typed, empty text included; nothing here checks the value.
		String ccyj = health_PerData4_CC_YJNNEdit.getText().toString();
		myApplication.getMap4().put("W01", ccyj);
		
	}
	
	/**
	 * Fills one question from a reply item: sets its label, then splits the content on "|" and
	 * shows the tick of each option whose label equals a part. Only VISIBLE is ever set here, and
	 * no image is hidden. For W10 and W11 the parts are also copied into multiFK or multiCK, so
	 * later taps and the save see the restored choices. Single-choice answers are not written to
	 * map4 here.
	 */
	public void setMyContent(String code,JCXXResultItemObj health_JCXX_Form1Obj)
	{
		// The bar is escaped because split takes a regular expression; "A|B" gives [A, B], and
		// empty content gives one empty part.
		String [] str = health_JCXX_Form1Obj.getContent().split("\\|");
		switch (code) {
		case "W01":
			tv_perdata4_cc.setText(health_JCXX_Form1Obj.getQuestion());
			// Empty content leaves whatever text the field already holds.
			if (!health_JCXX_Form1Obj.getContent().isEmpty()) {
				health_PerData4_CC_YJNNEdit.setText(health_JCXX_Form1Obj.getContent());
			}
			break;
			
		case "W02":
			tv_perdata4_zq.setText(health_JCXX_Form1Obj.getQuestion());
			// Matching is exact string equality with the option's displayed label, so a stored
			// value must equal that label for its tick to show.
			for (int i = 0; i < str.length; i++) {
				if (str[i].equals(health_PerData3_YJ_ZCTxt.getText().toString())) {
					health_PerData3_YJ_ZCImg.setVisibility(View.VISIBLE);
				}else if (str[i].equals(health_PerData3_YJ_BZCTxt.getText().toString())) {
					health_PerData3_YJ_BZCImg.setVisibility(View.VISIBLE);
				}else if (str[i].equals(health_PerData3_YJ_BGLTxt.getText().toString())) {
					health_PerData3_YJ_BGLImg.setVisibility(View.VISIBLE);
				}
			}
			break;
			
		case "W03":
			tv_perdata4_ts.setText(health_JCXX_Form1Obj.getQuestion());
			for (int i = 0; i < str.length; i++) {
				if (str[i].equals(health_PerData3_YJTS_2Txt.getText().toString())) {
					health_PerData3_YJTS_2Img.setVisibility(View.VISIBLE);
				}else if (str[i].equals(health_PerData3_YJTS_3_7Txt.getText().toString())) {
					health_PerData3_YJTS_3_7Img.setVisibility(View.VISIBLE);
				}else if (str[i].equals(health_PerData3_YJTS_7Txt.getText().toString())) {
					health_PerData3_YJTS_7Img.setVisibility(View.VISIBLE);
				}
			}
			break;
			
		case "W05":
			tv_perdata4_rf.setText(health_JCXX_Form1Obj.getQuestion());
			for (int i = 0; i < str.length; i++) {
				if (str[i].equals(health_PerData3_RFJC_YESTxt.getText().toString())) {
					health_PerData3_RFJC_YESImg.setVisibility(View.VISIBLE);
				}else if (str[i].equals(health_PerData3_RFJC_NOTxt.getText().toString())) {
					health_PerData3_RFJC_NOImg.setVisibility(View.VISIBLE);
				} 
			}
			break;
	
		case "W06":
			tv_perdata4_gj.setText(health_JCXX_Form1Obj.getQuestion());
			for (int i = 0; i < str.length; i++) {
				if (str[i].equals(health_PerData3_GJ_YESTxt.getText().toString())) {
					health_PerData3_GJ_YESImg.setVisibility(View.VISIBLE);
				}else if (str[i].equals(health_PerData3_GJ_NOTxt.getText().toString())) {
					health_PerData3_GJ_NOImg.setVisibility(View.VISIBLE);
				} 
			}
			break;
		
		case "W07":
			tv_perdata4_byy.setText(health_JCXX_Form1Obj.getQuestion());
			for (int i = 0; i < str.length; i++) {
				if (str[i].equals(health_PerData3_BYY_NOTxt.getText().toString())) {
					health_PerData3_BYY_NOImg.setVisibility(View.VISIBLE);
				}else if (str[i].equals(health_PerData3_BYY_OETxt.getText().toString())) {
					health_PerData3_BYY_OEImg.setVisibility(View.VISIBLE);
				} else if (str[i].equals(health_PerData3_BYY_JCTxt.getText().toString())) {
					health_PerData3_BYY_JCImg.setVisibility(View.VISIBLE);
				} 
			}
			break;
		
		case "W08":
			tv_perdata4_yc.setText(health_JCXX_Form1Obj.getQuestion());
			for (int i = 0; i < str.length; i++) {
				if (str[i].equals(health_PerData3_YC_YESTxt.getText().toString())) {
					health_PerData3_YC_YESImg.setVisibility(View.VISIBLE);
				}else if (str[i].equals(health_PerData3_YC_NOTxt.getText().toString())) {
					health_PerData3_YC_NOImg.setVisibility(View.VISIBLE);
				} 
			}
			break;
			
		case "W09":
			tv_perdata4_jj.setText(health_JCXX_Form1Obj.getQuestion());
			for (int i = 0; i < str.length; i++) {
				if (str[i].equals(health_PerData3_JJ_YESTxt.getText().toString())) {
					health_PerData3_JJ_YESImg.setVisibility(View.VISIBLE);
				}else if (str[i].equals(health_PerData3_JJ_NOTxt.getText().toString())) {
					health_PerData3_JJ_NOImg.setVisibility(View.VISIBLE);
				} 
			}
			break;
			
		case "W10":
			tv_perdata4_fk.setText(health_JCXX_Form1Obj.getQuestion());
			for (int i = 0; i < str.length; i++) {
				Log.i("妇科疾病"+i, str[i]);
				// Already-present parts are skipped so one later tap can remove the choice, since
				// setMultiSelect's remove drops only the first equal entry.
				if (!multiFK.contains(str[i])) {
					multiFK.add(str[i]);
				}
				if (str[i].equals(health_PerData3_FK_YZTxt.getText().toString())) {
					health_PerData3_FK_YZImg.setVisibility(View.VISIBLE);
				}else if (str[i].equals(health_PerData3_FK_YJBTTxt.getText().toString())) {
					health_PerData3_FK_YJBTImg.setVisibility(View.VISIBLE);
				} else if (str[i].equals(health_PerData3_FK_ZLTxt.getText().toString())) {
					health_PerData3_FK_ZLImg.setVisibility(View.VISIBLE);
				}else if (str[i].equals(health_PerData3_FK_LCTxt.getText().toString())) {
					health_PerData3_FK_LCImg.setVisibility(View.VISIBLE);
				} else if (str[i].equals(health_PerData3_FK_RXTxt.getText().toString())) {
					health_PerData3_FK_RXImg.setVisibility(View.VISIBLE);
				}else if (str[i].equals(health_PerData3_FK_YWZTxt.getText().toString())) {
					health_PerData3_FK_YWZImg.setVisibility(View.VISIBLE);
				} 
			}
			break;
		case "W11":
			tv_perdata4_ck.setText(health_JCXX_Form1Obj.getQuestion());
			for (int i = 0; i < str.length; i++) {
				Log.i("产科疾病"+i, str[i]);
				// Same duplicate rule as W10, applied to multiCK.
				if (!multiCK.contains(str[i])) {
					multiCK.add(str[i]);
				}
				if (str[i].equals(health_PerData3_CK_GWYTxt.getText().toString())) {
					health_PerData3_CK_GWYImg.setVisibility(View.VISIBLE);
				}else if (str[i].equals(health_PerData3_CK_RSTxt.getText().toString())) {
					health_PerData3_CK_RSImg.setVisibility(View.VISIBLE);
				} else if (str[i].equals(health_PerData3_CK_RSTNBTxt.getText().toString())) {
					health_PerData3_CK_RSTNBImg.setVisibility(View.VISIBLE);
				}else if (str[i].equals(health_PerData3_CK_CHTxt.getText().toString())) {
					health_PerData3_CK_CHImg.setVisibility(View.VISIBLE);
				} else if (str[i].equals(health_PerData3_CK_CRGRTxt.getText().toString())) {
					health_PerData3_CK_CRGRImg.setVisibility(View.VISIBLE);
				}else if (str[i].equals(health_PerData3_CK_CRYYTxt.getText().toString())) {
					health_PerData3_CK_CRYYImg.setVisibility(View.VISIBLE);
				} 
			}
			break;
		default:
			break;
		}
	}
	
	/**
	 * Looked up in init and used by the animation methods below.
	 */
	ScrollView health_PerData4_scrollView;
	View health_PerData4_topline;
	/**进入本页的动画*/
	public void startMoveThisAnim(){
		AnimUtil.startToLeftInAnim(this,health_PerData4_scrollView,0);
		AnimUtil.startToLeftInAnim(this,health_PerData4_topText,0);
		// Only the entry animation moves the top line in, and it alone uses jumpTime.
		AnimUtil.start_34_1_Anim(this,health_PerData4_topline,0,jumpTime);
	}
	/**从下级页面返回本页面的动画*/
	public void startBackThisAnim(){
		// Plays when onActivityResult fires.
		AnimUtil.startRightInAnim(this,health_PerData4_scrollView,0);
		AnimUtil.startRightInAnim(this,health_PerData4_topText,0);
	}
	/**进入下级页面的动画*/
	public void startMoveNextAnim(){
		AnimUtil.startToLeftOutAnim(this,health_PerData4_scrollView,0);
		AnimUtil.startToLeftOutAnim(this,health_PerData4_topline,0);
	}
	/**返回上级页面的动画*/
	public void startBackPreAnim(){
		// Used by the back button, the back key and the next button, so every exit plays the same
		// animation before the delayed result back.
		AnimUtil.startRightOutAnim(this,health_PerData4_scrollView,0);
		AnimUtil.startRightOutAnim(this,health_PerData4_topText,0);
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		// Plays the return animation for any request code and result code; data is not read.
		startBackThisAnim();
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			long currentTime = Calendar.getInstance().getTimeInMillis();
			 if(currentTime - lastClickTime > MIN_CLICK_DELAY_TIME) {  
				lastClickTime = currentTime;  
				// Same steps as the back button: clear map4, animate out, then post the result
				// back after jumpTime.
				myApplication.getMap4().clear();
				startBackPreAnim();
				AppUtil.postDelayedResultBack(handler, this, jumpTime);
			}
			// Returns true even inside the debounce window, so a quick second press is consumed
			// here instead of being passed to super.onKeyDown.
			return true;
		}
		return super.onKeyDown(keyCode, event);
	}

	@Override
	public void onClick(View v) {
		// Single-choice options give AppUtil.setSingleSelect the group list, the tapped option's
		// image, the question code and the option label; multi-choice options toggle their own
		// image and list entry through setMultiSelect.
		switch (v.getId()) {
		case R.id.health_PerData3_YJ_ZCTxt:
			AppUtil.setSingleSelect(4, yjs, health_PerData3_YJ_ZCImg, "W02", health_PerData3_YJ_ZCTxt.getText().toString(), myApplication);
			break;
		case R.id.health_PerData3_YJ_BZCTxt:
			AppUtil.setSingleSelect(4, yjs, health_PerData3_YJ_BZCImg, "W02", health_PerData3_YJ_BZCTxt.getText().toString(), myApplication);
			break;
		case R.id.health_PerData3_YJ_BGLTxt:
			AppUtil.setSingleSelect(4, yjs, health_PerData3_YJ_BGLImg, "W02", health_PerData3_YJ_BGLTxt.getText().toString(), myApplication);
			break;
		case R.id.health_PerData3_YJTS_2Txt:
			AppUtil.setSingleSelect(4, yjtss, health_PerData3_YJTS_2Img, "W03", health_PerData3_YJTS_2Txt.getText().toString(), myApplication);
			break;
		case R.id.health_PerData3_YJTS_3_7Txt:
			AppUtil.setSingleSelect(4, yjtss, health_PerData3_YJTS_3_7Img, "W03", health_PerData3_YJTS_3_7Txt.getText().toString(), myApplication);
			break;
		case R.id.health_PerData3_YJTS_7Txt:
			AppUtil.setSingleSelect(4, yjtss, health_PerData3_YJTS_7Img, "W03", health_PerData3_YJTS_7Txt.getText().toString(), myApplication);
			break;
		case R.id.health_PerData3_RFJC_YESTxt:
			AppUtil.setSingleSelect(4, rfjcs, health_PerData3_RFJC_YESImg, "W05", health_PerData3_RFJC_YESTxt.getText().toString(), myApplication);
			break;
		case R.id.health_PerData3_RFJC_NOTxt:
			AppUtil.setSingleSelect(4, rfjcs, health_PerData3_RFJC_NOImg, "W05", health_PerData3_RFJC_NOTxt.getText().toString(), myApplication);
			break;
		case R.id.health_PerData3_GJ_YESTxt:
			AppUtil.setSingleSelect(4, gjs, health_PerData3_GJ_YESImg, "W06", health_PerData3_GJ_YESTxt.getText().toString(), myApplication);
			break;
		case R.id.health_PerData3_GJ_NOTxt:
			AppUtil.setSingleSelect(4, gjs, health_PerData3_GJ_NOImg, "W06", health_PerData3_GJ_NOTxt.getText().toString(), myApplication);
			break;
		case R.id.health_PerData3_BYY_NOTxt:
			AppUtil.setSingleSelect(4, byys, health_PerData3_BYY_NOImg, "W07", health_PerData3_BYY_NOTxt.getText().toString(), myApplication);
			break;
		case R.id.health_PerData3_BYY_OETxt:
			AppUtil.setSingleSelect(4, byys, health_PerData3_BYY_OEImg, "W07", health_PerData3_BYY_OETxt.getText().toString(), myApplication);
			break;
		case R.id.health_PerData3_BYY_JCTxt:
			AppUtil.setSingleSelect(4, byys, health_PerData3_BYY_JCImg, "W07", health_PerData3_BYY_JCTxt.getText().toString(), myApplication);
			break;
		case R.id.health_PerData3_YC_YESTxt:
			AppUtil.setSingleSelect(4, ycs, health_PerData3_YC_YESImg, "W08", health_PerData3_YC_YESTxt.getText().toString(), myApplication);
			break;
		case R.id.health_PerData3_YC_NOTxt:
			AppUtil.setSingleSelect(4, ycs, health_PerData3_YC_NOImg, "W08", health_PerData3_YC_NOTxt.getText().toString(), myApplication);
			break;
		case R.id.health_PerData3_JJ_YESTxt:
			AppUtil.setSingleSelect(4, jjs, health_PerData3_JJ_YESImg, "W09", health_PerData3_JJ_YESTxt.getText().toString(), myApplication);
			break;
		case R.id.health_PerData3_JJ_NOTxt:
			AppUtil.setSingleSelect(4, jjs, health_PerData3_JJ_NOImg, "W09", health_PerData3_JJ_NOTxt.getText().toString(), myApplication);
			break;
		case R.id.health_PerData3_FK_YZTxt:
			setMultiSelect(health_PerData3_FK_YZImg, health_PerData3_FK_YZTxt, multiFK);
			break;
		case R.id.health_PerData3_FK_YJBTTxt:
			setMultiSelect(health_PerData3_FK_YJBTImg, health_PerData3_FK_YJBTTxt, multiFK);
			break;
		case R.id.health_PerData3_FK_ZLTxt:
			setMultiSelect(health_PerData3_FK_ZLImg, health_PerData3_FK_ZLTxt, multiFK);
			break;
		case R.id.health_PerData3_FK_LCTxt:
			setMultiSelect(health_PerData3_FK_LCImg, health_PerData3_FK_LCTxt, multiFK);
			break;
		case R.id.health_PerData3_FK_RXTxt:
			setMultiSelect(health_PerData3_FK_RXImg, health_PerData3_FK_RXTxt, multiFK);
			break;
		case R.id.health_PerData3_FK_YWZTxt:
			setMultiSelect(health_PerData3_FK_YWZImg, health_PerData3_FK_YWZTxt, multiFK);
			break;
		case R.id.health_PerData3_CK_GWYTxt:
			setMultiSelect(health_PerData3_CK_GWYImg, health_PerData3_CK_GWYTxt, multiCK);
			break;
		case R.id.health_PerData3_CK_RSTxt:
			setMultiSelect(health_PerData3_CK_RSImg, health_PerData3_CK_RSTxt, multiCK);
			break;
		case R.id.health_PerData3_CK_RSTNBTxt:
			setMultiSelect(health_PerData3_CK_RSTNBImg, health_PerData3_CK_RSTNBTxt, multiCK);
			break;
		case R.id.health_PerData3_CK_CHTxt:
			setMultiSelect(health_PerData3_CK_CHImg, health_PerData3_CK_CHTxt, multiCK);
			break;
		case R.id.health_PerData3_CK_CRGRTxt:
			setMultiSelect(health_PerData3_CK_CRGRImg, health_PerData3_CK_CRGRTxt, multiCK);
			break;
		case R.id.health_PerData3_CK_CRYYTxt:
			setMultiSelect(health_PerData3_CK_CRYYImg, health_PerData3_CK_CRYYTxt, multiCK);
			break;
			
		default:
			break;
		}
		
	}
	//多选：已选则取消，未选则选中
	public static void setMultiSelect(ImageView which,TextView textView,ArrayList<String> arrayList){
		// The label text is the value kept in the list; e.g. with list [A], tapping A gives [] and
		// hides A's tick, then tapping B gives [B] and shows B's tick.
		String str = textView.getText().toString();
		if (arrayList.contains(str)) {
			which.setVisibility(View.GONE);
			// remove(Object) drops only the first equal entry, which is why setMyContent never
			// adds a label twice.
			arrayList.remove(str);
		} else {
			which.setVisibility(View.VISIBLE);
			arrayList.add(str);
		}
	}
	
}
