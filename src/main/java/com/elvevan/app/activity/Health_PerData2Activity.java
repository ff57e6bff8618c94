/*
 * Runs the second page of a health-record questionnaire. It has twenty C-coded rows answered
 * through a year picker and ten D-coded rows answered through a selection dialog, each with a
 * marker image, a value text and a clickable label. On creation the page clears the shared map2
 * answer store, slides in and asks a background thread for the saved values of C01–C20 and
 * D01–D10; the reply comes back through a Handler into setMyContent, which fills the rows that
 * have content. A tap on a label goes through onClick to setGRItemContent or setJZItemContent,
 * which either clear the row or hand it to an AppUtil picker keyed by the row code. The next
 * button sends map2 as code/content pairs with the save flag and moves on to
 * Health_PerData3Activity; the back button and back key clear map2 and return a result, and all
 * three share the click throttle kept in BaseActivity.
 */
package com.elvevan.app.activity;

import android.app.AlertDialog;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.KeyEvent;
import android.view.View;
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
 * <p>
 * 档案量表2界面
 */
public class Health_PerData2Activity extends BaseActivity implements View.OnClickListener {

    //跳转时间
    private final static int jumpTime = 450;

    /**
     * Assigned in onCreate on every creation, so this static field points at the most recently
     * created instance; nothing in this class clears it.
     */
    public static Health_PerData2Activity health_PerData2Activity;

    /**
     * Back and next buttons, plus the scrolling form that the slide-in and slide-out animations
     * move.
     */
    RelativeLayout health_PerData2_backbtn;
    ScrollView health_PerData2_scrollView;
    RelativeLayout health_PerData2_next;
    RelativeLayout health_PerData_nameLi;

    /**
     * The top line is animated on entry and on return with isWoman passed along; the top text is
     * looked up in init but not changed here.
     */
    View health_PerData2_topline;
    TextView health_PerData2_topText;

    //个人信息
    ImageView health_PerData1_GR_GXYimg;
    /**
     * Marker images for the twenty C rows; a row counts as answered while its image is VISIBLE,
     * which is the state setGRItemContent tests to choose between clearing and picking.
     */
    ImageView health_PerData1_GR_TNBimg;
    ImageView health_PerData1_GR_XZimg;
    ImageView health_PerData1_GR_GXZimg;
    ImageView health_PerData1_GR_XCimg;
    ImageView health_PerData1_GR_FBimg;
    ImageView health_PerData1_GR_JSimg;
    ImageView health_PerData1_GR_SYimg;
    ImageView health_PerData1_GR_DXimg;
    ImageView health_PerData1_GR_GZimg;
    ImageView health_PerData1_GR_JZimg;
    ImageView health_PerData1_GR_JZXimg;
    ImageView health_PerData1_GR_WCDimg;
    ImageView health_PerData1_GR_PXimg;
    ImageView health_PerData1_GR_JHimg;
    ImageView health_PerData1_GR_JSXLimg;
    ImageView health_PerData1_GR_YXimg;
    ImageView health_PerData1_GR_LFSimg;
    ImageView health_PerData1_GR_NCZimg;
    ImageView health_PerData1_GR_ZLimg;
    //其中2
    TextView health_PerData1_GR_GXYtxt2;
    /**
     * Value texts for the C rows: setMyContent writes loaded content here, and onClick passes
     * these, not the labels, to the row handlers, which blank them when a row is cleared.
     */
    TextView health_PerData1_GR_TNBtxt2;
    TextView health_PerData1_GR_XZtxt2;
    TextView health_PerData1_GR_GXZtxt2;
    TextView health_PerData1_GR_XCtxt2;
    TextView health_PerData1_GR_FBtxt2;
    TextView health_PerData1_GR_JStxt2;
    TextView health_PerData1_GR_SYtxt2;
    TextView health_PerData1_GR_DXtxt2;
    TextView health_PerData1_GR_GZtxt2;
    TextView health_PerData1_GR_JZtxt2;
    TextView health_PerData1_GR_JZXtxt2;
    TextView health_PerData1_GR_WCDtxt2;
    TextView health_PerData1_GR_PXtxt2;
    TextView health_PerData1_GR_JHtxt2;
    TextView health_PerData1_GR_JSXLtxt2;
    TextView health_PerData1_GR_YXtxt2;
    TextView health_PerData1_GR_LFStxt2;
    TextView health_PerData1_GR_NCZtxt2;
    TextView health_PerData1_GR_ZLtxt2;
    //其中
    TextView health_PerData1_GR_GXYtxt;
    /**
     * Clickable row labels for the C rows; init registers the activity as their listener and
     * onClick maps each label id to its code, image and value text.
     */
    TextView health_PerData1_GR_TNBtxt;
    TextView health_PerData1_GR_XZtxt;
    TextView health_PerData1_GR_GXZtxt;
    TextView health_PerData1_GR_XCtxt;
    TextView health_PerData1_GR_FBtxt;
    TextView health_PerData1_GR_JStxt;
    TextView health_PerData1_GR_SYtxt;
    TextView health_PerData1_GR_DXtxt;
    TextView health_PerData1_GR_GZtxt;
    TextView health_PerData1_GR_JZtxt;
    TextView health_PerData1_GR_JZXtxt;
    TextView health_PerData1_GR_WCDtxt;
    TextView health_PerData1_GR_PXtxt;
    TextView health_PerData1_GR_JHtxt;
    TextView health_PerData1_GR_JSXLtxt;
    TextView health_PerData1_GR_YXtxt;
    TextView health_PerData1_GR_LFStxt;
    TextView health_PerData1_GR_NCZtxt;
    TextView health_PerData1_GR_ZLtxt;

    //，近3个月是否因以下原因多次就诊
    ImageView health_PerData1_JZ_GXYimg;
    /**
     * D-row images, used by setJZItemContent; D09 belongs to the ZL views and D10 to the QTYCX
     * views, both in setMyContent and in onClick, which differs from the declaration order here.
     */
    ImageView health_PerData1_JZ_TNBimg;
    ImageView health_PerData1_JZ_XZimg;
    ImageView health_PerData1_JZ_JZXimg;
    ImageView health_PerData1_JZ_XCimg;
    ImageView health_PerData1_JZ_CDimg;
    ImageView health_PerData1_JZ_GXZimg;
    ImageView health_PerData1_JZ_NCimg;
    ImageView health_PerData1_JZ_QTYCXimg;
    ImageView health_PerData1_JZ_ZLimg;
    //其中2
    TextView health_PerData1_JZ_GXYtxt2;
    /**
     * Value texts for the D rows, filled by setMyContent and blanked by setJZItemContent when a
     * row is cleared.
     */
    TextView health_PerData1_JZ_TNBtxt2;
    TextView health_PerData1_JZ_XZtxt2;
    TextView health_PerData1_JZ_JZXtxt2;
    TextView health_PerData1_JZ_XCtxt2;
    TextView health_PerData1_JZ_CDtxt2;
    TextView health_PerData1_JZ_GXZtxt2;
    TextView health_PerData1_JZ_NCtxt2;
    TextView health_PerData1_JZ_QTYCXtxt2;
    TextView health_PerData1_JZ_ZLtxt2;
    //其中
    TextView health_PerData1_JZ_GXYtxt;
    /**
     * Clickable labels for the D rows, dispatched in onClick by view id.
     */
    TextView health_PerData1_JZ_TNBtxt;
    TextView health_PerData1_JZ_XZtxt;
    TextView health_PerData1_JZ_JZXtxt;
    TextView health_PerData1_JZ_XCtxt;
    TextView health_PerData1_JZ_CDtxt;
    TextView health_PerData1_JZ_GXZtxt;
    TextView health_PerData1_JZ_NCtxt;
    TextView health_PerData1_JZ_QTYCXtxt;
    TextView health_PerData1_JZ_ZLtxt;


    //ID
    String id;
    /**
     * Starts true and is set false in onCreate for a male or under-18 record; it changes nothing
     * in this class except the argument passed to the top-line animations.
     */
    boolean isWoman = true;

    //个人信息内容
    JCXXResultObj health_JCXX_Form_sObj;

    RelativeLayout dialog_health_dataYes;
    RelativeLayout dialog_health_dataNo;
    AlertDialog alertDialog;

    /**
     * Reads the record id, decides isWoman from map1, then binds the views and starts the first
     * load; init must run before setContent because setContent, the listeners and the load
     * callback all use fields that init assigns.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout has to be set before init, since every findViewById there reads from it and
        // would return null otherwise.
        setContentView(R.layout.activity_health_perdata2);
        myApplication.addMemFirstActiv(this);

        health_PerData2Activity = this;

        // The id goes with both the load and the save request and is forwarded to the next page;
        // it is null when the starting intent carries no id extra.
        id = getIntent().getStringExtra("id");
        //判断当前是否是女性
        String myGender = myApplication.getMap1().get("A01");
        // A01 and A02 are read from the application's map1, which is filled outside this class;
        // both entries must be present and A02 must be a whole number, because the check below
        // calls equals and Integer.parseInt on them directly.
        String myAge = myApplication.getMap1().get("A02");
        // Either condition clears the flag: gender 男, or an age such as 17 where parseInt gives 17
        // and 17 < 18 holds. A record of age 18 with any other gender keeps isWoman true.
        if (myGender.equals("男") || Integer.parseInt(myAge) < 18) {
            //不是女性
            isWoman = false;
        }

        init();
        setContent();

    }

    /**
     * 初始化控件
     */
    private void init() {
        // map2 collects only the answers changed during this visit and is exactly what the next
        // button sends, so it starts empty; values loaded from the server are displayed but never
        // copied into it.
        myApplication.getMap2().clear();

        // Each field must receive the view with its matching id; a wrong id here would make the
        // casts fail or tie a row handler to another row's views.
        health_PerData2_backbtn = (RelativeLayout) findViewById(R.id.health_PerData2_backbtn);
        health_PerData2_scrollView = (ScrollView) findViewById(R.id.health_PerData2_scrollView);
        health_PerData2_next = (RelativeLayout) findViewById(R.id.health_PerData2_next);
        health_PerData2_topline = findViewById(R.id.health_PerData2_topline);
        health_PerData2_topText = (TextView) findViewById(R.id.health_PerData2_topText);

        //个人信息
        health_PerData1_GR_GXYimg = (ImageView) findViewById(R.id.health_PerData1_GR_GXYimg);
        health_PerData1_GR_TNBimg = (ImageView) findViewById(R.id.health_PerData1_GR_TNBimg);
        health_PerData1_GR_XZimg = (ImageView) findViewById(R.id.health_PerData1_GR_XZimg);
        health_PerData1_GR_GXZimg = (ImageView) findViewById(R.id.health_PerData1_GR_GXZimg);
        health_PerData1_GR_XCimg = (ImageView) findViewById(R.id.health_PerData1_GR_XCimg);
        health_PerData1_GR_FBimg = (ImageView) findViewById(R.id.health_PerData1_GR_FBimg);
        health_PerData1_GR_JSimg = (ImageView) findViewById(R.id.health_PerData1_GR_JSimg);
        health_PerData1_GR_SYimg = (ImageView) findViewById(R.id.health_PerData1_GR_SYimg);
        health_PerData1_GR_DXimg = (ImageView) findViewById(R.id.health_PerData1_GR_DXimg);
        health_PerData1_GR_GZimg = (ImageView) findViewById(R.id.health_PerData1_GR_GZimg);
        health_PerData1_GR_JZimg = (ImageView) findViewById(R.id.health_PerData1_GR_JZimg);
        health_PerData1_GR_JZXimg = (ImageView) findViewById(R.id.health_PerData1_GR_JZXimg);
        health_PerData1_GR_WCDimg = (ImageView) findViewById(R.id.health_PerData1_GR_WCDimg);
        health_PerData1_GR_PXimg = (ImageView) findViewById(R.id.health_PerData1_GR_PXimg);
        health_PerData1_GR_JHimg = (ImageView) findViewById(R.id.health_PerData1_GR_JHimg);
        health_PerData1_GR_JSXLimg = (ImageView) findViewById(R.id.health_PerData1_GR_JSXLimg);
        health_PerData1_GR_YXimg = (ImageView) findViewById(R.id.health_PerData1_GR_YXimg);
        health_PerData1_GR_LFSimg = (ImageView) findViewById(R.id.health_PerData1_GR_LFSimg);
        health_PerData1_GR_NCZimg = (ImageView) findViewById(R.id.health_PerData1_GR_NCZimg);
        health_PerData1_GR_ZLimg = (ImageView) findViewById(R.id.health_PerData1_GR_ZLimg);
        // The ten D-row images follow the C-row images; order inside init does not matter, only
        // that every field is assigned before a listener or load reply can touch it.
        health_PerData1_JZ_GXYimg = (ImageView) findViewById(R.id.health_PerData1_JZ_GXYimg);
        health_PerData1_JZ_TNBimg = (ImageView) findViewById(R.id.health_PerData1_JZ_TNBimg);
        health_PerData1_JZ_XZimg = (ImageView) findViewById(R.id.health_PerData1_JZ_XZimg);
        health_PerData1_JZ_JZXimg = (ImageView) findViewById(R.id.health_PerData1_JZ_JZXimg);
        health_PerData1_JZ_XCimg = (ImageView) findViewById(R.id.health_PerData1_JZ_XCimg);
        health_PerData1_JZ_CDimg = (ImageView) findViewById(R.id.health_PerData1_JZ_CDimg);
        health_PerData1_JZ_GXZimg = (ImageView) findViewById(R.id.health_PerData1_JZ_GXZimg);
        health_PerData1_JZ_NCimg = (ImageView) findViewById(R.id.health_PerData1_JZ_NCimg);
        health_PerData1_JZ_QTYCXimg = (ImageView) findViewById(R.id.health_PerData1_JZ_QTYCXimg);
        health_PerData1_JZ_ZLimg = (ImageView) findViewById(R.id.health_PerData1_JZ_ZLimg);

        // Labels for both groups; these are the only views that get click listeners below.
        health_PerData1_GR_GXYtxt = (TextView) findViewById(R.id.health_PerData1_GR_GXYtxt);
        health_PerData1_GR_TNBtxt = (TextView) findViewById(R.id.health_PerData1_GR_TNBtxt);
        health_PerData1_GR_XZtxt = (TextView) findViewById(R.id.health_PerData1_GR_XZtxt);
        health_PerData1_GR_GXZtxt = (TextView) findViewById(R.id.health_PerData1_GR_GXZtxt);
        health_PerData1_GR_XCtxt = (TextView) findViewById(R.id.health_PerData1_GR_XCtxt);
        health_PerData1_GR_FBtxt = (TextView) findViewById(R.id.health_PerData1_GR_FBtxt);
        health_PerData1_GR_JStxt = (TextView) findViewById(R.id.health_PerData1_GR_JStxt);
        health_PerData1_GR_SYtxt = (TextView) findViewById(R.id.health_PerData1_GR_SYtxt);
        health_PerData1_GR_DXtxt = (TextView) findViewById(R.id.health_PerData1_GR_DXtxt);
        health_PerData1_GR_GZtxt = (TextView) findViewById(R.id.health_PerData1_GR_GZtxt);
        health_PerData1_GR_JZtxt = (TextView) findViewById(R.id.health_PerData1_GR_JZtxt);
        health_PerData1_GR_JZXtxt = (TextView) findViewById(R.id.health_PerData1_GR_JZXtxt);
        health_PerData1_GR_WCDtxt = (TextView) findViewById(R.id.health_PerData1_GR_WCDtxt);
        health_PerData1_GR_PXtxt = (TextView) findViewById(R.id.health_PerData1_GR_PXtxt);
        health_PerData1_GR_JHtxt = (TextView) findViewById(R.id.health_PerData1_GR_JHtxt);
        health_PerData1_GR_JSXLtxt = (TextView) findViewById(R.id.health_PerData1_GR_JSXLtxt);
        health_PerData1_GR_YXtxt = (TextView) findViewById(R.id.health_PerData1_GR_YXtxt);
        health_PerData1_GR_LFStxt = (TextView) findViewById(R.id.health_PerData1_GR_LFStxt);
        health_PerData1_GR_NCZtxt = (TextView) findViewById(R.id.health_PerData1_GR_NCZtxt);
        health_PerData1_GR_ZLtxt = (TextView) findViewById(R.id.health_PerData1_GR_ZLtxt);
        health_PerData1_JZ_GXYtxt = (TextView) findViewById(R.id.health_PerData1_JZ_GXYtxt);
        health_PerData1_JZ_TNBtxt = (TextView) findViewById(R.id.health_PerData1_JZ_TNBtxt);
        health_PerData1_JZ_XZtxt = (TextView) findViewById(R.id.health_PerData1_JZ_XZtxt);
        health_PerData1_JZ_JZXtxt = (TextView) findViewById(R.id.health_PerData1_JZ_JZXtxt);
        health_PerData1_JZ_XCtxt = (TextView) findViewById(R.id.health_PerData1_JZ_XCtxt);
        health_PerData1_JZ_CDtxt = (TextView) findViewById(R.id.health_PerData1_JZ_CDtxt);
        health_PerData1_JZ_GXZtxt = (TextView) findViewById(R.id.health_PerData1_JZ_GXZtxt);
        health_PerData1_JZ_NCtxt = (TextView) findViewById(R.id.health_PerData1_JZ_NCtxt);
        health_PerData1_JZ_QTYCXtxt = (TextView) findViewById(R.id.health_PerData1_JZ_QTYCXtxt);
        health_PerData1_JZ_ZLtxt = (TextView) findViewById(R.id.health_PerData1_JZ_ZLtxt);

        // Value texts for both groups, which receive loaded content and are blanked when a row is
        // cleared.
        health_PerData1_GR_GXYtxt2 = (TextView) findViewById(R.id.health_PerData1_GR_GXYtxt2);
        health_PerData1_GR_TNBtxt2 = (TextView) findViewById(R.id.health_PerData1_GR_TNBtxt2);
        health_PerData1_GR_XZtxt2 = (TextView) findViewById(R.id.health_PerData1_GR_XZtxt2);
        health_PerData1_GR_GXZtxt2 = (TextView) findViewById(R.id.health_PerData1_GR_GXZtxt2);
        health_PerData1_GR_XCtxt2 = (TextView) findViewById(R.id.health_PerData1_GR_XCtxt2);
        health_PerData1_GR_FBtxt2 = (TextView) findViewById(R.id.health_PerData1_GR_FBtxt2);
        health_PerData1_GR_JStxt2 = (TextView) findViewById(R.id.health_PerData1_GR_JStxt2);
        health_PerData1_GR_SYtxt2 = (TextView) findViewById(R.id.health_PerData1_GR_SYtxt2);
        health_PerData1_GR_DXtxt2 = (TextView) findViewById(R.id.health_PerData1_GR_DXtxt2);
        health_PerData1_GR_GZtxt2 = (TextView) findViewById(R.id.health_PerData1_GR_GZtxt2);
        health_PerData1_GR_JZtxt2 = (TextView) findViewById(R.id.health_PerData1_GR_JZtxt2);
        health_PerData1_GR_JZXtxt2 = (TextView) findViewById(R.id.health_PerData1_GR_JZXtxt2);
        health_PerData1_GR_WCDtxt2 = (TextView) findViewById(R.id.health_PerData1_GR_WCDtxt2);
        health_PerData1_GR_PXtxt2 = (TextView) findViewById(R.id.health_PerData1_GR_PXtxt2);
        health_PerData1_GR_JHtxt2 = (TextView) findViewById(R.id.health_PerData1_GR_JHtxt2);
        health_PerData1_GR_JSXLtxt2 = (TextView) findViewById(R.id.health_PerData1_GR_JSXLtxt2);
        health_PerData1_GR_YXtxt2 = (TextView) findViewById(R.id.health_PerData1_GR_YXtxt2);
        health_PerData1_GR_LFStxt2 = (TextView) findViewById(R.id.health_PerData1_GR_LFStxt2);
        health_PerData1_GR_NCZtxt2 = (TextView) findViewById(R.id.health_PerData1_GR_NCZtxt2);
        health_PerData1_GR_ZLtxt2 = (TextView) findViewById(R.id.health_PerData1_GR_ZLtxt2);
        health_PerData1_JZ_GXYtxt2 = (TextView) findViewById(R.id.health_PerData1_JZ_GXYtxt2);
        health_PerData1_JZ_TNBtxt2 = (TextView) findViewById(R.id.health_PerData1_JZ_TNBtxt2);
        health_PerData1_JZ_XZtxt2 = (TextView) findViewById(R.id.health_PerData1_JZ_XZtxt2);
        health_PerData1_JZ_JZXtxt2 = (TextView) findViewById(R.id.health_PerData1_JZ_JZXtxt2);
        health_PerData1_JZ_XCtxt2 = (TextView) findViewById(R.id.health_PerData1_JZ_XCtxt2);
        health_PerData1_JZ_CDtxt2 = (TextView) findViewById(R.id.health_PerData1_JZ_CDtxt2);
        health_PerData1_JZ_GXZtxt2 = (TextView) findViewById(R.id.health_PerData1_JZ_GXZtxt2);
        health_PerData1_JZ_NCtxt2 = (TextView) findViewById(R.id.health_PerData1_JZ_NCtxt2);
        health_PerData1_JZ_QTYCXtxt2 = (TextView) findViewById(R.id.health_PerData1_JZ_QTYCXtxt2);
        health_PerData1_JZ_ZLtxt2 = (TextView) findViewById(R.id.health_PerData1_JZ_ZLtxt2);

        // Only the labels are registered with this activity as listener; the images and value
        // texts are not given listeners in this class.
        health_PerData1_GR_GXYtxt.setOnClickListener(this);
        health_PerData1_GR_TNBtxt.setOnClickListener(this);
        health_PerData1_GR_XZtxt.setOnClickListener(this);
        health_PerData1_GR_GXZtxt.setOnClickListener(this);
        health_PerData1_GR_XCtxt.setOnClickListener(this);
        health_PerData1_GR_FBtxt.setOnClickListener(this);
        health_PerData1_GR_JStxt.setOnClickListener(this);
        health_PerData1_GR_SYtxt.setOnClickListener(this);
        health_PerData1_GR_DXtxt.setOnClickListener(this);
        health_PerData1_GR_GZtxt.setOnClickListener(this);
        health_PerData1_GR_JZtxt.setOnClickListener(this);
        health_PerData1_GR_JZXtxt.setOnClickListener(this);
        health_PerData1_GR_WCDtxt.setOnClickListener(this);
        health_PerData1_GR_PXtxt.setOnClickListener(this);
        health_PerData1_GR_JHtxt.setOnClickListener(this);
        health_PerData1_GR_JSXLtxt.setOnClickListener(this);
        health_PerData1_GR_YXtxt.setOnClickListener(this);
        health_PerData1_GR_LFStxt.setOnClickListener(this);
        health_PerData1_GR_NCZtxt.setOnClickListener(this);
        health_PerData1_GR_ZLtxt.setOnClickListener(this);
        health_PerData1_JZ_GXYtxt.setOnClickListener(this);
        health_PerData1_JZ_TNBtxt.setOnClickListener(this);
        health_PerData1_JZ_XZtxt.setOnClickListener(this);
        health_PerData1_JZ_JZXtxt.setOnClickListener(this);
        health_PerData1_JZ_XCtxt.setOnClickListener(this);
        health_PerData1_JZ_CDtxt.setOnClickListener(this);
        health_PerData1_JZ_GXZtxt.setOnClickListener(this);
        health_PerData1_JZ_QTYCXtxt.setOnClickListener(this);
        health_PerData1_JZ_NCtxt.setOnClickListener(this);
        health_PerData1_JZ_ZLtxt.setOnClickListener(this);

        // The entry animation runs last because it needs health_PerData2_scrollView and
        // health_PerData2_topline to be assigned already.
        startMoveThisAnim();

    }

    /**
     * 设置内容
     */
    private void setContent() {
        // Back button: clears map2 so unsaved answers from this page are dropped, starts the
        // slide-out animation, then after jumpTime (450 ms) asks AppUtil to return a result
        // through the activity's handler.
        health_PerData2_backbtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                long currentTime = Calendar.getInstance().getTimeInMillis();
                // The throttle is shared with every BaseActivity through the static lastClickTime:
                // a tap is accepted only if more than MIN_CLICK_DELAY_TIME milliseconds have
                // passed since the last accepted tap on any page, and accepting it moves the
                // timestamp forward.
                if (currentTime - BaseActivity.lastClickTime > MIN_CLICK_DELAY_TIME) {
                    BaseActivity.lastClickTime = currentTime;
                    myApplication.getMap2().clear();
                    // The animation starts at once while the return waits jumpTime, so the
                    // slide-out can play before this page is left.
                    startBackPreAnim();
                    AppUtil.postDelayedResultBack(handler, Health_PerData2Activity.this, jumpTime);
                }
            }
        });
        // Next button: starts the slide-out, saves what is in map2, then schedules the jump to the
        // third page.
        health_PerData2_next.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Same shared throttle as the back button, so back and next cannot both be
                // accepted within MIN_CLICK_DELAY_TIME of each other.
                long currentTime = Calendar.getInstance().getTimeInMillis();
                if (currentTime - BaseActivity.lastClickTime > MIN_CLICK_DELAY_TIME) {
                    BaseActivity.lastClickTime = currentTime;

                    //跳转
                    startMoveNextAnim();

                    //记录用户输入
                    JSONArray jsonRequestBodyArray = new JSONArray();
                    // Each map2 entry becomes one object of the form {code, content}, e.g. {C03,
                    // 2010}; a row the user cleared is sent with an empty content string, while
                    // rows not touched during this visit are left out of the array.
                    Map<String, String> map2 = myApplication.getMap2();
                    Set<Map.Entry<String, String>> entryseSet1 = map2.entrySet();
                    // The array follows map2's own entry order, so it is not guaranteed to be in
                    // code order.
                    for (Map.Entry<String, String> entry : entryseSet1) {
                        JSONObject jsonRequestBodyObject = new JSONObject();
                        try {
                            jsonRequestBodyObject.put("code", entry.getKey());
                            jsonRequestBodyObject.put("content", entry.getValue());
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                        jsonRequestBodyArray.put(jsonRequestBodyObject);
                    }
                    // Saves with the dialog flag and isSave true; the reply replaces
                    // health_JCXX_Form_sObj but does not redraw the rows, and because the request
                    // runs on its own thread the navigation below does not wait for it.
                    getHealthPerDataObj(myApplication.getUser_token(), id, true, true, jsonRequestBodyArray);

                    // Navigation is scheduled independently of the save: after jumpTime the id is
                    // passed as extra id to Health_PerData3Activity; the trailing 120 is passed
                    // through to AppUtil unchanged.
                    AppUtil.postDelayedDataObjIntent(handler, "id", id, Health_PerData2Activity.this,
                            Health_PerData3Activity.class, jumpTime,120);
                }
            }
        });

        //默认value
        JSONArray jsonRequestBodyArray = new JSONArray();
        // Builds the load request: one object per row carrying only a code and no content, which
        // getHealthPerDataObj sends with isSave false.
        try {
            // i runs 1..20 and is zero-padded to two digits: i = 7 gives C07 and i = 10 gives C10,
            // matching the case labels in setMyContent.
            for (int i = 1; i < 21; i++) {
                JSONObject jsonRequestBodyObject = new JSONObject();
                if (i < 10) {
                    jsonRequestBodyObject.put("code", "C0" + i);
                } else {
                    jsonRequestBodyObject.put("code", "C" + i);
                }
                jsonRequestBodyArray.put(jsonRequestBodyObject);
            }
            // Same padding for the ten D rows: i = 9 gives D09 and i = 10 gives D10.
            for (int i = 1; i < 11; i++) {
                JSONObject jsonRequestBodyObject = new JSONObject();
                if (i < 10) {
                    jsonRequestBodyObject.put("code", "D0" + i);
                } else {
                    jsonRequestBodyObject.put("code", "D" + i);
                }
                jsonRequestBodyArray.put(jsonRequestBodyObject);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        // isSave false makes the reply go through setGetContent, which is what fills the rows on
        // first display.
        getHealthPerDataObj(myApplication.getUser_token(), id, true, false, jsonRequestBodyArray);

    }

    /**
     * 请求数据
     *
     * @param user_token           token
     * @param f_id                 ID
     * @param isNeedDialog         是否需要显示加载对话框
     * @param isSave               是否保存
     * @param jsonRequestBodyArray 请求数据
     */
    public void getHealthPerDataObj(final String user_token, final String f_id, final boolean isNeedDialog,
                                    final boolean isSave, final JSONArray jsonRequestBodyArray) {
        // Created with the no-argument constructor on the calling thread, which for every call in
        // this class is the main thread, so handleMessage and the view updates in setGetContent
        // run there rather than on the worker.
        final Handler handler = new Handler() {
            @Override
            public void handleMessage(Message msg) {

                // what 0 means the worker got null from JsonUtil; the page then shows the error
                // toast and keeps whatever it displayed before.
                if (msg.what == 0) {
                    MyApplication.showToast(Health_PerData2Activity.this, getString(R.string.error));
                } else {
                    // Load and save replies both replace the stored object; only a load (isSave
                    // false) redraws the rows.
                    health_JCXX_Form_sObj = (JCXXResultObj) msg.obj;
                    if (!isSave) {
                        setGetContent(health_JCXX_Form_sObj);
                    }
                }

            }
        };

        // Each call starts a new thread, so a load and a save may be running at the same time and
        // their replies reach the handler in whatever order they finish.
        new Thread(new Runnable() {
            @Override
            public void run() {
                // This local shadows the field of the same name; the field itself is written only
                // on the main thread, in handleMessage.
                JCXXResultObj health_JCXX_Form_sObj = JsonUtil.getBaseInfoOBJ(user_token, f_id,
                        Health_PerData2Activity.this.myApplication, isSave, jsonRequestBodyArray);
                Message msg = new Message();
                // The worker only tells null from non-null and sends exactly one message either
                // way.
                if (health_JCXX_Form_sObj == null) {
                    msg.what = 0;
                    handler.sendMessage(msg);
                } else {
                    msg.what = 1;
                    msg.obj = health_JCXX_Form_sObj;
                    handler.sendMessage(msg);
                }
            }
        }).start();

    }

    /**
     * 动画
     */
    public void startMoveThisAnim() {
        // Entry animation: the form slides in and the top line animates over jumpTime with isWoman
        // passed along; a delay of 0 starts both at once.
        AnimUtil.startToLeftInAnim(this, health_PerData2_scrollView, 0);
        AnimUtil.start_14_12_Anim(this, health_PerData2_topline, 0, jumpTime, isWoman);

    }

    /**
     * Run from onActivityResult when the next page returns, sliding the form back in and replaying
     * the top line over jumpTime.
     */
    public void startBackThisAnim() {
        AnimUtil.startRightInAnim(this, health_PerData2_scrollView, 0);
        AnimUtil.start_34_12_Anim(this, health_PerData2_topline, 0, jumpTime, isWoman);
    }


    /**
     * Started from the next button just before the save and the delayed jump, so the form moves
     * out while the request is running.
     */
    public void startMoveNextAnim() {
        AnimUtil.startToLeftOutAnim(this, health_PerData2_scrollView, 0);
    }


    /**
     * Shared by the back button and the back key, each of which follows it with a result return
     * after jumpTime.
     */
    public void startBackPreAnim() {
        AnimUtil.startRightOutAnim(this, health_PerData2_scrollView, 0);
    }


    /**
     * Any return from the started page replays the back-in animation, whatever the request or
     * result code; the data intent is ignored.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        startBackThisAnim();
    }

    /**
     * The back key does the same as the back button: clear map2, slide out, return a result after
     * jumpTime.
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            long currentTime = Calendar.getInstance().getTimeInMillis();
            if (currentTime - BaseActivity.lastClickTime > MIN_CLICK_DELAY_TIME) {
                BaseActivity.lastClickTime = currentTime;
                //返回上一页面
                myApplication.getMap2().clear();
                startBackPreAnim();
                AppUtil.postDelayedResultBack(handler, this, jumpTime);
            }
            // The key is consumed even when the throttle rejects it, so a quick second back press
            // does not fall through to the default finish.
            return true;
        } else {
            // Every other key keeps the default handling.
            return super.onKeyDown(keyCode, event);
        }
    }


    //显示基础问题内容
    public void setGetContent(JCXXResultObj health_JCXX_Form_sObj) {
        // Walks the returned items in list order and hands each to setMyContent by its code; an
        // empty list changes nothing, and when two items share a code a later non-empty one
        // overwrites the earlier text.
        ArrayList<JCXXResultItemObj> health_JCXX_Form1_ItemObjs = health_JCXX_Form_sObj.getItems();
        for (int i = 0; i < health_JCXX_Form1_ItemObjs.size(); i++) {
            JCXXResultItemObj health_JCXX_Form1Objs = health_JCXX_Form1_ItemObjs.get(i);

            setMyContent(health_JCXX_Form1Objs.getCode(), health_JCXX_Form1Objs);
        }


    }

    //个人信息
    public void setGRItemContent(String key, ImageView img, TextView txt) {
        //控件状态   0显示 8未显示
        if (myApplication.getMap2() != null && img.getVisibility() == View.VISIBLE) {
            // A visible image means the row already holds an answer, so a tap clears it: the image
            // is hidden, the value text blanked and an empty string stored under the key, so the
            // next save sends that code with empty content. Otherwise AppUtil.setYearPick receives
            // the value text, image, key and application, and the row state is left to it.
            img.setVisibility(View.GONE);
            txt.setText("");
            myApplication.getMap2().put(key, "");
        } else {
            //设置年份
            AppUtil.setYearPick(Health_PerData2Activity.this, txt, img, key, myApplication);
        }
    }

    //近3个月是否因以下原因多次就诊
    public void setJZItemContent(String key, ImageView img, TextView txt) {
        //控件状态   0显示 8未显示
        if (img.getVisibility() == View.VISIBLE) {
            // Same clearing as for the C rows: hidden image, blank value text and an empty string
            // under the key in map2.
            img.setVisibility(View.GONE);
            txt.setText("");
            myApplication.getMap2().put(key, "");
        } else {
            // Unlike the C rows, the image is shown here before the dialog opens instead of being
            // handed to the picker, so the next tap on this row takes the clearing branch; the
            // dialog receives the value text, key and application.
            img.setVisibility(View.VISIBLE);
            AppUtil.setQinShuSelectDialog(Health_PerData2Activity.this, txt, key, myApplication);
        }
    }


    /**
     * Maps one loaded item onto its row by code. A non-empty content shows the value text and
     * marks the row answered; an empty content leaves the row as it already is, so a loaded empty
     * value never clears a row. Codes outside C01–C20 and D01–D10 match no case and are ignored.
     * Nothing here writes map2.
     */
    public void setMyContent(String code, JCXXResultItemObj health_JCXX_Form1Obj) {
        switch (code) {
            case "C01":
                // For example, content 2010 under C01 puts 2010 in the GXY value text and reveals
                // the GXY image; an empty content skips both.
                if (!health_JCXX_Form1Obj.getContent().isEmpty()) {
                    health_PerData1_GR_GXYtxt2.setText(health_JCXX_Form1Obj.getContent());
                    health_PerData1_GR_GXYimg.setVisibility(View.VISIBLE);
                }
                break;
            case "C02":
                if (!health_JCXX_Form1Obj.getContent().isEmpty()) {
                    health_PerData1_GR_TNBtxt2.setText(health_JCXX_Form1Obj.getContent());
                    health_PerData1_GR_TNBimg.setVisibility(View.VISIBLE);
                }
                break;
            case "C03":
                if (!health_JCXX_Form1Obj.getContent().isEmpty()) {
                    health_PerData1_GR_XZtxt2.setText(health_JCXX_Form1Obj.getContent());
                    health_PerData1_GR_XZimg.setVisibility(View.VISIBLE);
                }
                break;
            case "C04":
                if (!health_JCXX_Form1Obj.getContent().isEmpty()) {
                    health_PerData1_GR_GXZtxt2.setText(health_JCXX_Form1Obj.getContent());
                    health_PerData1_GR_GXZimg.setVisibility(View.VISIBLE);
                }
                break;
            case "C05":
                if (!health_JCXX_Form1Obj.getContent().isEmpty()) {
                    health_PerData1_GR_XCtxt2.setText(health_JCXX_Form1Obj.getContent());
                    health_PerData1_GR_XCimg.setVisibility(View.VISIBLE);
                }
                break;
            case "C06":
                if (!health_JCXX_Form1Obj.getContent().isEmpty()) {
                    health_PerData1_GR_FBtxt2.setText(health_JCXX_Form1Obj.getContent());
                    health_PerData1_GR_FBimg.setVisibility(View.VISIBLE);
                }
                break;
            case "C07":
                if (!health_JCXX_Form1Obj.getContent().isEmpty()) {
                    health_PerData1_GR_JStxt2.setText(health_JCXX_Form1Obj.getContent());
                    health_PerData1_GR_JSimg.setVisibility(View.VISIBLE);
                }
                break;
            case "C08":
                if (!health_JCXX_Form1Obj.getContent().isEmpty()) {
                    health_PerData1_GR_SYtxt2.setText(health_JCXX_Form1Obj.getContent());
                    health_PerData1_GR_SYimg.setVisibility(View.VISIBLE);
                }
                break;
            case "C09":
                if (!health_JCXX_Form1Obj.getContent().isEmpty()) {
                    health_PerData1_GR_DXtxt2.setText(health_JCXX_Form1Obj.getContent());
                    health_PerData1_GR_DXimg.setVisibility(View.VISIBLE);
                }
                break;
            case "C10":
                if (!health_JCXX_Form1Obj.getContent().isEmpty()) {
                    health_PerData1_GR_GZtxt2.setText(health_JCXX_Form1Obj.getContent());
                    health_PerData1_GR_GZimg.setVisibility(View.VISIBLE);
                }
                break;
            case "C11":
                if (!health_JCXX_Form1Obj.getContent().isEmpty()) {
                    health_PerData1_GR_JZtxt2.setText(health_JCXX_Form1Obj.getContent());
                    health_PerData1_GR_JZimg.setVisibility(View.VISIBLE);
                }
                break;
            case "C12":
                if (!health_JCXX_Form1Obj.getContent().isEmpty()) {
                    health_PerData1_GR_JZXtxt2.setText(health_JCXX_Form1Obj.getContent());
                    health_PerData1_GR_JZXimg.setVisibility(View.VISIBLE);
                }
                break;
            case "C13":
                if (!health_JCXX_Form1Obj.getContent().isEmpty()) {
                    health_PerData1_GR_WCDtxt2.setText(health_JCXX_Form1Obj.getContent());
                    health_PerData1_GR_WCDimg.setVisibility(View.VISIBLE);
                }
                break;
            case "C14":
                if (!health_JCXX_Form1Obj.getContent().isEmpty()) {
                    health_PerData1_GR_PXtxt2.setText(health_JCXX_Form1Obj.getContent());
                    health_PerData1_GR_PXimg.setVisibility(View.VISIBLE);
                }
                break;
            case "C15":
                if (!health_JCXX_Form1Obj.getContent().isEmpty()) {
                    health_PerData1_GR_JHtxt2.setText(health_JCXX_Form1Obj.getContent());
                    health_PerData1_GR_JHimg.setVisibility(View.VISIBLE);
                }
                break;
            case "C16":
                if (!health_JCXX_Form1Obj.getContent().isEmpty()) {
                    health_PerData1_GR_JSXLtxt2.setText(health_JCXX_Form1Obj.getContent());
                    health_PerData1_GR_JSXLimg.setVisibility(View.VISIBLE);
                }
                break;
            case "C17":
                if (!health_JCXX_Form1Obj.getContent().isEmpty()) {
                    health_PerData1_GR_YXtxt2.setText(health_JCXX_Form1Obj.getContent());
                    health_PerData1_GR_YXimg.setVisibility(View.VISIBLE);
                }
                break;
            case "C18":
                if (!health_JCXX_Form1Obj.getContent().isEmpty()) {
                    health_PerData1_GR_LFStxt2.setText(health_JCXX_Form1Obj.getContent());
                    health_PerData1_GR_LFSimg.setVisibility(View.VISIBLE);
                }
                break;
            case "C19":
                if (!health_JCXX_Form1Obj.getContent().isEmpty()) {
                    health_PerData1_GR_NCZtxt2.setText(health_JCXX_Form1Obj.getContent());
                    health_PerData1_GR_NCZimg.setVisibility(View.VISIBLE);
                }
                break;
            case "C20":
                if (!health_JCXX_Form1Obj.getContent().isEmpty()) {
                    health_PerData1_GR_ZLtxt2.setText(health_JCXX_Form1Obj.getContent());
                    health_PerData1_GR_ZLimg.setVisibility(View.VISIBLE);
                }
                break;

            //近3个月是否因以下原因多次就诊
            case "D01":
                // The D rows follow the same rule as the C rows, showing only non-empty content.
                if (!health_JCXX_Form1Obj.getContent().isEmpty()) {
                    health_PerData1_JZ_GXYtxt2.setText(health_JCXX_Form1Obj.getContent());
                    health_PerData1_JZ_GXYimg.setVisibility(View.VISIBLE);
                }
                break;
            case "D02":
                if (!health_JCXX_Form1Obj.getContent().isEmpty()) {
                    health_PerData1_JZ_TNBtxt2.setText(health_JCXX_Form1Obj.getContent());
                    health_PerData1_JZ_TNBimg.setVisibility(View.VISIBLE);
                }
                break;
            case "D03":
                if (!health_JCXX_Form1Obj.getContent().isEmpty()) {
                    health_PerData1_JZ_XZtxt2.setText(health_JCXX_Form1Obj.getContent());
                    health_PerData1_JZ_XZimg.setVisibility(View.VISIBLE);
                }
                break;
            case "D04":
                if (!health_JCXX_Form1Obj.getContent().isEmpty()) {
                    health_PerData1_JZ_JZXtxt2.setText(health_JCXX_Form1Obj.getContent());
                    health_PerData1_JZ_JZXimg.setVisibility(View.VISIBLE);
                }
                break;
            case "D05":
                if (!health_JCXX_Form1Obj.getContent().isEmpty()) {
                    health_PerData1_JZ_XCtxt2.setText(health_JCXX_Form1Obj.getContent());
                    health_PerData1_JZ_XCimg.setVisibility(View.VISIBLE);
                }
                break;
            case "D06":
                if (!health_JCXX_Form1Obj.getContent().isEmpty()) {
                    health_PerData1_JZ_CDtxt2.setText(health_JCXX_Form1Obj.getContent());
                    health_PerData1_JZ_CDimg.setVisibility(View.VISIBLE);
                }
                break;
            case "D07":
                if (!health_JCXX_Form1Obj.getContent().isEmpty()) {
                    health_PerData1_JZ_GXZtxt2.setText(health_JCXX_Form1Obj.getContent());
                    health_PerData1_JZ_GXZimg.setVisibility(View.VISIBLE);
                }
                break;
            case "D08":
                if (!health_JCXX_Form1Obj.getContent().isEmpty()) {
                    health_PerData1_JZ_NCtxt2.setText(health_JCXX_Form1Obj.getContent());
                    health_PerData1_JZ_NCimg.setVisibility(View.VISIBLE);
                }
                break;
            // D09 goes to the ZL views and D10 to the QTYCX views, the same pairing onClick uses;
            // changing one mapping without the other would let a loaded value and a tapped answer
            // land in different rows.
            case "D09":
                if (!health_JCXX_Form1Obj.getContent().isEmpty()) {
                    health_PerData1_JZ_ZLtxt2.setText(health_JCXX_Form1Obj.getContent());
                    health_PerData1_JZ_ZLimg.setVisibility(View.VISIBLE);
                }
                break;
            case "D10":
                if (!health_JCXX_Form1Obj.getContent().isEmpty()) {
                    health_PerData1_JZ_QTYCXtxt2.setText(health_JCXX_Form1Obj.getContent());
                    health_PerData1_JZ_QTYCXimg.setVisibility(View.VISIBLE);
                }
                break;
        }
    }

    /**
     * Routes a label tap to its row handler by view id, passing the row's code, its marker image
     * and its value text; the order of the cases carries no meaning.
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            // C labels go to setGRItemContent, whose answer comes from the year picker.
            case R.id.health_PerData1_GR_GXYtxt:
                setGRItemContent("C01", health_PerData1_GR_GXYimg, health_PerData1_GR_GXYtxt2);
                break;
            case R.id.health_PerData1_GR_TNBtxt:
                setGRItemContent("C02", health_PerData1_GR_TNBimg, health_PerData1_GR_TNBtxt2);
                break;
            case R.id.health_PerData1_GR_XZtxt:
                setGRItemContent("C03", health_PerData1_GR_XZimg, health_PerData1_GR_XZtxt2);
                break;
            case R.id.health_PerData1_GR_GXZtxt:
                setGRItemContent("C04", health_PerData1_GR_GXZimg, health_PerData1_GR_GXZtxt2);
                break;
            case R.id.health_PerData1_GR_XCtxt:
                setGRItemContent("C05", health_PerData1_GR_XCimg, health_PerData1_GR_XCtxt2);
                break;
            case R.id.health_PerData1_GR_FBtxt:
                setGRItemContent("C06", health_PerData1_GR_FBimg, health_PerData1_GR_FBtxt2);
                break;
            case R.id.health_PerData1_GR_JStxt:
                setGRItemContent("C07", health_PerData1_GR_JSimg, health_PerData1_GR_JStxt2);
                break;
            case R.id.health_PerData1_GR_SYtxt:
                setGRItemContent("C08", health_PerData1_GR_SYimg, health_PerData1_GR_SYtxt2);
                break;
            case R.id.health_PerData1_GR_DXtxt:
                setGRItemContent("C09", health_PerData1_GR_DXimg, health_PerData1_GR_DXtxt2);
                break;
            case R.id.health_PerData1_GR_GZtxt:
                setGRItemContent("C10", health_PerData1_GR_GZimg, health_PerData1_GR_GZtxt2);
                break;
            case R.id.health_PerData1_GR_JZtxt:
                setGRItemContent("C11", health_PerData1_GR_JZimg, health_PerData1_GR_JZtxt2);
                break;
            case R.id.health_PerData1_GR_JZXtxt:
                setGRItemContent("C12", health_PerData1_GR_JZXimg, health_PerData1_GR_JZXtxt2);
                break;
            case R.id.health_PerData1_GR_WCDtxt:
                setGRItemContent("C13", health_PerData1_GR_WCDimg, health_PerData1_GR_WCDtxt2);
                break;
            case R.id.health_PerData1_GR_PXtxt:
                setGRItemContent("C14", health_PerData1_GR_PXimg, health_PerData1_GR_PXtxt2);
                break;
            case R.id.health_PerData1_GR_JHtxt:
                setGRItemContent("C15", health_PerData1_GR_JHimg, health_PerData1_GR_JHtxt2);
                break;
            case R.id.health_PerData1_GR_JSXLtxt:
                setGRItemContent("C16", health_PerData1_GR_JSXLimg, health_PerData1_GR_JSXLtxt2);
                break;
            case R.id.health_PerData1_GR_YXtxt:
                setGRItemContent("C17", health_PerData1_GR_YXimg, health_PerData1_GR_YXtxt2);
                break;
            case R.id.health_PerData1_GR_LFStxt:
                setGRItemContent("C18", health_PerData1_GR_LFSimg, health_PerData1_GR_LFStxt2);
                break;
            case R.id.health_PerData1_GR_NCZtxt:
                setGRItemContent("C19", health_PerData1_GR_NCZimg, health_PerData1_GR_NCZtxt2);
                break;
            case R.id.health_PerData1_GR_ZLtxt:
                setGRItemContent("C20", health_PerData1_GR_ZLimg, health_PerData1_GR_ZLtxt2);
                break;

            //近3个月是否因以下原因多次就诊
            case R.id.health_PerData1_JZ_GXYtxt:
                // D labels go to setJZItemContent, which answers through the selection dialog
                // instead of the year picker.
                setJZItemContent("D01", health_PerData1_JZ_GXYimg, health_PerData1_JZ_GXYtxt2);
                break;
            case R.id.health_PerData1_JZ_TNBtxt:
                setJZItemContent("D02", health_PerData1_JZ_TNBimg, health_PerData1_JZ_TNBtxt2);
                break;
            case R.id.health_PerData1_JZ_XZtxt:
                setJZItemContent("D03", health_PerData1_JZ_XZimg, health_PerData1_JZ_XZtxt2);
                break;
            case R.id.health_PerData1_JZ_JZXtxt:
                setJZItemContent("D04", health_PerData1_JZ_JZXimg, health_PerData1_JZ_JZXtxt2);
                break;
            case R.id.health_PerData1_JZ_XCtxt:
                setJZItemContent("D05", health_PerData1_JZ_XCimg, health_PerData1_JZ_XCtxt2);
                break;
            case R.id.health_PerData1_JZ_CDtxt:
                setJZItemContent("D06", health_PerData1_JZ_CDimg, health_PerData1_JZ_CDtxt2);
                break;
            case R.id.health_PerData1_JZ_GXZtxt:
                setJZItemContent("D07", health_PerData1_JZ_GXZimg, health_PerData1_JZ_GXZtxt2);
                break;
            case R.id.health_PerData1_JZ_NCtxt:
                setJZItemContent("D08", health_PerData1_JZ_NCimg, health_PerData1_JZ_NCtxt2);
                break;
            // Here too D09 is paired with the ZL views and D10 with the QTYCX views, matching
            // setMyContent.
            case R.id.health_PerData1_JZ_ZLtxt:
                setJZItemContent("D09", health_PerData1_JZ_ZLimg, health_PerData1_JZ_ZLtxt2);
                break;
            case R.id.health_PerData1_JZ_QTYCXtxt:
                setJZItemContent("D10", health_PerData1_JZ_QTYCXimg, health_PerData1_JZ_QTYCXtxt2);
                break;
        }
    }
}
