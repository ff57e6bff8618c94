/*
 * Runs the third page of a multi-page personal-data questionnaire. It loads the stored answers for
 * codes E01–E13 and F01–F06, shows them as visible tick images or as edit-box text, keeps the
 * user's answers in the application-wide map3, and sends map3 back as an array of code/content
 * JSON objects. Single-choice questions go through AppUtil.setSingleSelect with their image group
 * and code. Multi-choice questions keep label lists that getMultiContent joins with "|" just
 * before saving. Loading and saving both use getHealthPerDataObj, which calls
 * JsonUtil.getBaseInfoOBJ on a worker thread and returns the result through a Handler. A01 and A02
 * in map1 decide whether Next opens Health_PerData4Activity or ends the flow here.
 */
package com.elvevan.app.activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Editable;
import android.text.TextWatcher;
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
 * 个人资料第3页
 */
public class Health_PerData3Activity extends BaseActivity implements View.OnClickListener {
	// 页面跳转延时
	private static final int jumpTime = 650;
	// 问题标题
	TextView tv_perdata2_pl, tv_perdata2_cd, tv_perdata2_zl, tv_perdata2_sc, tv_perdata2_fz,
			tv_perdata2_zd, tv_perdata2_bd, tv_perdata2_yj, tv_perdata2_jl, tv_perdata2_zc,
			tv_perdata2_sg, tv_perdata2_sw, tv_perdata2_ph, tv_perdata2_sxs, tv_perdata2_wk,
			tv_perdata2_tz, tv_perdata2_swgm, tv_perdata2_ywgm, tv_perdata2_syyw;

	// 控件初始化
	public static Health_PerData3Activity health_PerData3Activity; // 调用finish关闭
	ScrollView health_PerData3_scrollView;
	View health_PerData3_topline;
	RelativeLayout health_PerData3_backbtn;
	TextView health_PerData3_topText;
	/**
	 * SM_timeEdit holds the free-text answer for E04. SWGMEdit, YWGMEdit and DQYWEdit hold F01,
	 * F02 and F05. Only SM_timeEdit writes to map3 as the user types; the other three are read
	 * once, in getMultiContent.
	 */
	EditText health_PerData3_SM_timeEdit, health_PerData3_SWGMEdit, health_PerData3_YWGMEdit,
			health_PerData3_DQYWEdit;
	RelativeLayout health_PerData3_next;
	TextView health_PerData3_nextText;
	/**
	 * Each image marks one option as chosen. setMyContent only ever makes these VISIBLE, so an
	 * option the stored data does not name keeps whatever visibility the layout gives it.
	 */
	ImageView health_PerData3_PL_1Img, health_PerData3_PL_1_3Img, health_PerData3_PL_3Img,
			health_PerData3_CD_30Img, health_PerData3_CD_30_60Img, health_PerData3_CD_60Img,
			health_PerData3_ZL_haoImg, health_PerData3_ZL_YBImg, health_PerData3_ZL_YSMImg,
			health_PerData3_ZL_YJXImg, health_PerData3_ZL_DMImg, health_PerData3_YW_MYImg,
			health_PerData3_YW_1Img, health_PerData3_YW_1_2Img, health_PerData3_YW_3Img, health_PerData3_XY_BXImg,
			health_PerData3_XY_OEImg, health_PerData3_XY_MTImg, health_PerData3_XY_YJImg, health_PerData3_BD_OEImg,
			health_PerData3_BD_JCImg, health_PerData3_BD_MTImg, health_PerData3_YJ_YESImg,
			health_PerData3_YJ_NOImg, health_PerData3_JL_HJImg, health_PerData3_JL_BJImg,
			health_PerData3_JL_PJImg, health_PerData3_JL_YANGJImg, health_PerData3_JL_YAOJImg,
			health_PerData3_ZC_BCImg, health_PerData3_ZC_JCImg, health_PerData3_ZC_MTImg,
			health_PerData3_SG_100Img, health_PerData3_SG_100_300Img, health_PerData3_SG_300Img,
			health_PerData3_CC_SKImg, health_PerData3_CC_YZImg, health_PerData3_CC_YXImg, health_PerData3_CC_SSImg,
			health_PerData3_PH_PYImg, health_PerData3_PH_PXImg, health_PerData3_PH_PTImg,
			health_PerData3_SX_YESImg, health_PerData3_SX_NOImg, health_PerData3_WK_YESImg,
			health_PerData3_WK_NOImg, health_PerData3_TZ_YESImg, health_PerData3_TZ_NOImg;
	/**
	 * Option labels. Their displayed text is the value compared against the stored content in
	 * setMyContent and the value sent for a choice, so the layout strings must match the server's
	 * strings exactly, character for character.
	 */
	TextView health_PerData3_PL_1Txt, health_PerData3_PL_1_3Txt, health_PerData3_PL_3Txt,
			health_PerData3_CD_30Txt, health_PerData3_CD_30_60Txt, health_PerData3_CD_60Txt, health_PerData3_ZL_haoTxt,
			health_PerData3_ZL_YBTxt, health_PerData3_ZL_YSMTxt, health_PerData3_ZL_YJXTxt, health_PerData3_ZL_DMTxt,
			health_PerData3_YW_MYTxt, health_PerData3_YW_1Txt, health_PerData3_YW_1_2Txt, health_PerData3_YW_3Txt,
			health_PerData3_XY_BXTxt, health_PerData3_XY_OETxt, health_PerData3_XY_MTTxt,
			health_PerData3_XY_YJTxt, health_PerData3_BD_OETxt, health_PerData3_BD_JCTxt,
			health_PerData3_BD_MTTxt, health_PerData3_YJ_YESTxt, health_PerData3_YJ_NOTxt,
			health_PerData3_JL_HJTxt, health_PerData3_JL_BJTxt, health_PerData3_JL_PJTxt,
			health_PerData3_JL_YANGJTxt, health_PerData3_JL_YAOJTxt, health_PerData3_ZC_BCTxt,
			health_PerData3_ZC_JCTxt, health_PerData3_ZC_MTTxt, health_PerData3_SG_100Txt,
			health_PerData3_SG_100_300Txt, health_PerData3_SG_300Txt, health_PerData3_CC_SKTxt,
			health_PerData3_CC_YZTxt, health_PerData3_CC_YXTxt, health_PerData3_CC_SSTxt,
			health_PerData3_PH_PYTxt, health_PerData3_PH_PXTxt, health_PerData3_PH_PTTxt,
			health_PerData3_SX_YESTxt, health_PerData3_SX_NOTxt, health_PerData3_WK_YESTxt,
			health_PerData3_WK_NOTxt, health_PerData3_TZ_YESTxt, health_PerData3_TZ_NOTxt;
	// image容器集合
	ArrayList<ImageView> pls = new ArrayList<ImageView>();
	/**
	 * Each list groups the images of one single-choice question in layout order. onClick hands the
	 * whole group, together with the clicked image, to AppUtil.setSingleSelect.
	 */
	ArrayList<ImageView> cds = new ArrayList<ImageView>();
	ArrayList<ImageView> zls = new ArrayList<ImageView>();
	ArrayList<ImageView> yws = new ArrayList<ImageView>();
	ArrayList<ImageView> xys = new ArrayList<ImageView>();
	ArrayList<ImageView> bds = new ArrayList<ImageView>();
	ArrayList<ImageView> yjs = new ArrayList<ImageView>();
	ArrayList<ImageView> jls = new ArrayList<ImageView>();
	ArrayList<ImageView> zcs = new ArrayList<ImageView>();
	ArrayList<ImageView> sgs = new ArrayList<ImageView>();
	ArrayList<ImageView> ccs = new ArrayList<ImageView>();
	ArrayList<ImageView> phs = new ArrayList<ImageView>();
	ArrayList<ImageView> sxs = new ArrayList<ImageView>();
	ArrayList<ImageView> wks = new ArrayList<ImageView>();
	ArrayList<ImageView> tzs = new ArrayList<ImageView>();
	/**
	 * The three multi-choice answer lists hold option label strings, with no empty or duplicate
	 * entries. They are filled from the loaded content (E09, E12, E13), updated by
	 * AppUtil.setMultiSelect on clicks, and joined with "|" by getMultiContent.
	 */
	ArrayList<String> multiJiu = new ArrayList<String>(); // 饮酒数据
	ArrayList<String> multiSW = new ArrayList<String>(); // 常吃
	ArrayList<String> multiPH = new ArrayList<String>();
	// 接收参数
	String id;
	/**
	 * Starts true and becomes false in init for a male user or anyone under 18. It controls the
	 * animation arguments and whether a successful save shows a toast.
	 */
	boolean isWoman = true;
	// 加载对象
	JCXXResultObj health_JCXX_Form_sObj;

	/**
	 * Clears map3 before init and setContent run, so that only answers produced on this visit, by
	 * clicks, typing or getMultiContent, are submitted. The static self-reference lets other pages
	 * call finish on this instance.
	 */
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_health_perdata3);
		// 加入到首activity
		myApplication.addMemFirstActiv(this);
		// 实例化当前activity
		health_PerData3Activity = this;
		// 接收参数
		id = getIntent().getStringExtra("id");
		//清空临时容器3
		myApplication.getMap3().clear();
		// 控件初始化
		init();
		// 设置获取内容
		setContent();

	}
	// 控件初始化
	private void init() {

		// Question titles. They start with the layout text and are replaced by each item's
		// getQuestion() when the load response arrives.
		tv_perdata2_pl = (TextView) findViewById(R.id.tv_perdata2_pl);
		tv_perdata2_cd = (TextView) findViewById(R.id.tv_perdata2_cd);
		tv_perdata2_zl = (TextView) findViewById(R.id.tv_perdata2_zl);
		tv_perdata2_sc = (TextView) findViewById(R.id.tv_perdata2_sc);
		tv_perdata2_fz = (TextView) findViewById(R.id.tv_perdata2_fz);
		tv_perdata2_zd = (TextView) findViewById(R.id.tv_perdata2_zd);
		tv_perdata2_bd = (TextView) findViewById(R.id.tv_perdata2_bd);
		tv_perdata2_yj = (TextView) findViewById(R.id.tv_perdata2_yj);
		tv_perdata2_jl = (TextView) findViewById(R.id.tv_perdata2_jl);
		tv_perdata2_zc = (TextView) findViewById(R.id.tv_perdata2_zc);
		tv_perdata2_sg = (TextView) findViewById(R.id.tv_perdata2_sg);
		tv_perdata2_sw = (TextView) findViewById(R.id.tv_perdata2_sw);
		tv_perdata2_ph = (TextView) findViewById(R.id.tv_perdata2_ph);
		tv_perdata2_sxs = (TextView) findViewById(R.id.tv_perdata2_sxs);
		tv_perdata2_wk = (TextView) findViewById(R.id.tv_perdata2_wk);
		tv_perdata2_tz = (TextView) findViewById(R.id.tv_perdata2_tz);
		tv_perdata2_swgm = (TextView) findViewById(R.id.tv_perdata2_swgm);
		tv_perdata2_ywgm = (TextView) findViewById(R.id.tv_perdata2_ywgm);
		tv_perdata2_syyw = (TextView) findViewById(R.id.tv_perdata2_syyw);
		health_PerData3_scrollView = (ScrollView) findViewById(R.id.health_PerData3_scrollView);
		health_PerData3_topline = findViewById(R.id.health_PerData3_topline);
		health_PerData3_backbtn = (RelativeLayout) findViewById(R.id.health_PerData3_backbtn);
		health_PerData3_topText = (TextView) findViewById(R.id.health_PerData3_topText);
		health_PerData3_next = (RelativeLayout) findViewById(R.id.health_PerData3_next);
		health_PerData3_SM_timeEdit = (EditText) findViewById(R.id.health_PerData3_SM_timeEdit);
		health_PerData3_SWGMEdit = (EditText) findViewById(R.id.health_PerData3_SWGMEdit);
		health_PerData3_YWGMEdit = (EditText) findViewById(R.id.health_PerData3_YWGMEdit);
		health_PerData3_DQYWEdit = (EditText) findViewById(R.id.health_PerData3_DQYWEdit);

		// Images are fetched and added to their question's list in the same order as in the
		// layout. A list must contain every image of its question for single-select handling to
		// cover the whole group.
		health_PerData3_PL_1Img = (ImageView) findViewById(R.id.health_PerData3_PL_1Img);
		health_PerData3_PL_1_3Img = (ImageView) findViewById(R.id.health_PerData3_PL_1_3Img);
		health_PerData3_PL_3Img = (ImageView) findViewById(R.id.health_PerData3_PL_3Img);
		pls.add(health_PerData3_PL_1Img);
		pls.add(health_PerData3_PL_1_3Img);
		pls.add(health_PerData3_PL_3Img);
		health_PerData3_CD_30Img = (ImageView) findViewById(R.id.health_PerData3_CD_30Img);
		health_PerData3_CD_30_60Img = (ImageView) findViewById(R.id.health_PerData3_CD_30_60Img);
		health_PerData3_CD_60Img = (ImageView) findViewById(R.id.health_PerData3_CD_60Img);
		cds.add(health_PerData3_CD_30Img);
		cds.add(health_PerData3_CD_30_60Img);
		cds.add(health_PerData3_CD_60Img);
		health_PerData3_ZL_haoImg = (ImageView) findViewById(R.id.health_PerData3_ZL_haoImg);
		health_PerData3_ZL_YBImg = (ImageView) findViewById(R.id.health_PerData3_ZL_YBImg);
		health_PerData3_ZL_YSMImg = (ImageView) findViewById(R.id.health_PerData3_ZL_YSMImg);
		health_PerData3_ZL_YJXImg = (ImageView) findViewById(R.id.health_PerData3_ZL_YJXImg);
		health_PerData3_ZL_DMImg = (ImageView) findViewById(R.id.health_PerData3_ZL_DMImg);
		zls.add(health_PerData3_ZL_haoImg);
		zls.add(health_PerData3_ZL_YBImg);
		zls.add(health_PerData3_ZL_YSMImg);
		zls.add(health_PerData3_ZL_YJXImg);
		zls.add(health_PerData3_ZL_DMImg);
		health_PerData3_YW_MYImg = (ImageView) findViewById(R.id.health_PerData3_YW_MYImg);
		health_PerData3_YW_1Img = (ImageView) findViewById(R.id.health_PerData3_YW_1Img);
		health_PerData3_YW_1_2Img = (ImageView) findViewById(R.id.health_PerData3_YW_1_2Img);
		health_PerData3_YW_3Img = (ImageView) findViewById(R.id.health_PerData3_YW_3Img);
		yws.add(health_PerData3_YW_MYImg);
		yws.add(health_PerData3_YW_1Img);
		yws.add(health_PerData3_YW_1_2Img);
		yws.add(health_PerData3_YW_3Img);
		health_PerData3_XY_BXImg = (ImageView) findViewById(R.id.health_PerData3_XY_BXImg);
		health_PerData3_XY_OEImg = (ImageView) findViewById(R.id.health_PerData3_XY_OEImg);
		health_PerData3_XY_MTImg = (ImageView) findViewById(R.id.health_PerData3_XY_MTImg);
		health_PerData3_XY_YJImg = (ImageView) findViewById(R.id.health_PerData3_XY_YJImg);
		xys.add(health_PerData3_XY_BXImg);
		xys.add(health_PerData3_XY_OEImg);
		xys.add(health_PerData3_XY_MTImg);
		xys.add(health_PerData3_XY_YJImg);
		health_PerData3_BD_OEImg = (ImageView) findViewById(R.id.health_PerData3_BD_OEImg);
		health_PerData3_BD_JCImg = (ImageView) findViewById(R.id.health_PerData3_BD_JCImg);
		health_PerData3_BD_MTImg = (ImageView) findViewById(R.id.health_PerData3_BD_MTImg);
		bds.add(health_PerData3_BD_OEImg);
		bds.add(health_PerData3_BD_JCImg);
		bds.add(health_PerData3_BD_MTImg);
		// The E08 yes/no pair. Like the other two-item lists (sxs, wks, tzs), it holds exactly two
		// images.
		health_PerData3_YJ_YESImg = (ImageView) findViewById(R.id.health_PerData3_YJ_YESImg);
		health_PerData3_YJ_NOImg = (ImageView) findViewById(R.id.health_PerData3_YJ_NOImg);
		yjs.add(health_PerData3_YJ_YESImg);
		yjs.add(health_PerData3_YJ_NOImg);
		// 饮酒
		health_PerData3_JL_HJImg = (ImageView) findViewById(R.id.health_PerData3_JL_HJImg);
		health_PerData3_JL_BJImg = (ImageView) findViewById(R.id.health_PerData3_JL_BJImg);
		health_PerData3_JL_PJImg = (ImageView) findViewById(R.id.health_PerData3_JL_PJImg);
		health_PerData3_JL_YANGJImg = (ImageView) findViewById(R.id.health_PerData3_JL_YANGJImg);
		health_PerData3_JL_YAOJImg = (ImageView) findViewById(R.id.health_PerData3_JL_YAOJImg);
		jls.add(health_PerData3_JL_HJImg);
		jls.add(health_PerData3_JL_BJImg);
		jls.add(health_PerData3_JL_PJImg);
		jls.add(health_PerData3_JL_YANGJImg);
		jls.add(health_PerData3_JL_YAOJImg);
		health_PerData3_ZC_BCImg = (ImageView) findViewById(R.id.health_PerData3_ZC_BCImg);
		health_PerData3_ZC_JCImg = (ImageView) findViewById(R.id.health_PerData3_ZC_JCImg);
		health_PerData3_ZC_MTImg = (ImageView) findViewById(R.id.health_PerData3_ZC_MTImg);
		zcs.add(health_PerData3_ZC_BCImg);
		zcs.add(health_PerData3_ZC_JCImg);
		zcs.add(health_PerData3_ZC_MTImg);
		health_PerData3_SG_100Img = (ImageView) findViewById(R.id.health_PerData3_SG_100Img);
		health_PerData3_SG_100_300Img = (ImageView) findViewById(R.id.health_PerData3_SG_100_300Img);
		health_PerData3_SG_300Img = (ImageView) findViewById(R.id.health_PerData3_SG_300Img);
		sgs.add(health_PerData3_SG_100Img);
		sgs.add(health_PerData3_SG_100_300Img);
		sgs.add(health_PerData3_SG_300Img);
		// 常吃
		health_PerData3_CC_SKImg = (ImageView) findViewById(R.id.health_PerData3_CC_SKImg);
		health_PerData3_CC_YZImg = (ImageView) findViewById(R.id.health_PerData3_CC_YZImg);
		health_PerData3_CC_YXImg = (ImageView) findViewById(R.id.health_PerData3_CC_YXImg);
		health_PerData3_CC_SSImg = (ImageView) findViewById(R.id.health_PerData3_CC_SSImg);
		ccs.add(health_PerData3_CC_SKImg);
		ccs.add(health_PerData3_CC_YZImg);
		ccs.add(health_PerData3_CC_YXImg);
		ccs.add(health_PerData3_CC_SSImg);
		health_PerData3_PH_PYImg = (ImageView) findViewById(R.id.health_PerData3_PH_PYImg);
		health_PerData3_PH_PXImg = (ImageView) findViewById(R.id.health_PerData3_PH_PXImg);
		health_PerData3_PH_PTImg = (ImageView) findViewById(R.id.health_PerData3_PH_PTImg);
		phs.add(health_PerData3_PH_PYImg);
		phs.add(health_PerData3_PH_PXImg);
		phs.add(health_PerData3_PH_PTImg);
		health_PerData3_SX_YESImg = (ImageView) findViewById(R.id.health_PerData3_SX_YESImg);
		health_PerData3_SX_NOImg = (ImageView) findViewById(R.id.health_PerData3_SX_NOImg);
		sxs.add(health_PerData3_SX_YESImg);
		sxs.add(health_PerData3_SX_NOImg);
		health_PerData3_WK_YESImg = (ImageView) findViewById(R.id.health_PerData3_WK_YESImg);
		health_PerData3_WK_NOImg = (ImageView) findViewById(R.id.health_PerData3_WK_NOImg);
		wks.add(health_PerData3_WK_YESImg);
		wks.add(health_PerData3_WK_NOImg);
		health_PerData3_TZ_YESImg = (ImageView) findViewById(R.id.health_PerData3_TZ_YESImg);
		health_PerData3_TZ_NOImg = (ImageView) findViewById(R.id.health_PerData3_TZ_NOImg);
		tzs.add(health_PerData3_TZ_YESImg);
		tzs.add(health_PerData3_TZ_NOImg);

		// Label views for every option. Their text is read back in setMyContent and onClick, so
		// init must finish before any load result or click is handled.
		health_PerData3_PL_1Txt = (TextView) findViewById(R.id.health_PerData3_PL_1Txt);
		health_PerData3_PL_1_3Txt = (TextView) findViewById(R.id.health_PerData3_PL_1_3Txt);
		health_PerData3_PL_3Txt = (TextView) findViewById(R.id.health_PerData3_PL_3Txt);
		health_PerData3_CD_30Txt = (TextView) findViewById(R.id.health_PerData3_CD_30Txt);
		health_PerData3_CD_30_60Txt = (TextView) findViewById(R.id.health_PerData3_CD_30_60Txt);
		health_PerData3_CD_60Txt = (TextView) findViewById(R.id.health_PerData3_CD_60Txt);
		health_PerData3_ZL_haoTxt = (TextView) findViewById(R.id.health_PerData3_ZL_haoTxt);
		health_PerData3_ZL_YBTxt = (TextView) findViewById(R.id.health_PerData3_ZL_YBTxt);
		health_PerData3_ZL_YSMTxt = (TextView) findViewById(R.id.health_PerData3_ZL_YSMTxt);
		health_PerData3_ZL_YJXTxt = (TextView) findViewById(R.id.health_PerData3_ZL_YJXTxt);
		health_PerData3_ZL_DMTxt = (TextView) findViewById(R.id.health_PerData3_ZL_DMTxt);
		health_PerData3_YW_MYTxt = (TextView) findViewById(R.id.health_PerData3_YW_MYTxt);
		health_PerData3_YW_1Txt = (TextView) findViewById(R.id.health_PerData3_YW_1Txt);
		health_PerData3_YW_1_2Txt = (TextView) findViewById(R.id.health_PerData3_YW_1_2Txt);
		health_PerData3_YW_3Txt = (TextView) findViewById(R.id.health_PerData3_YW_3Txt);
		health_PerData3_XY_BXTxt = (TextView) findViewById(R.id.health_PerData3_XY_BXTxt);
		health_PerData3_XY_OETxt = (TextView) findViewById(R.id.health_PerData3_XY_OETxt);
		health_PerData3_XY_MTTxt = (TextView) findViewById(R.id.health_PerData3_XY_MTTxt);
		health_PerData3_XY_YJTxt = (TextView) findViewById(R.id.health_PerData3_XY_YJTxt);
		health_PerData3_BD_OETxt = (TextView) findViewById(R.id.health_PerData3_BD_OETxt);
		health_PerData3_BD_JCTxt = (TextView) findViewById(R.id.health_PerData3_BD_JCTxt);
		health_PerData3_BD_MTTxt = (TextView) findViewById(R.id.health_PerData3_BD_MTTxt);
		health_PerData3_YJ_YESTxt = (TextView) findViewById(R.id.health_PerData3_YJ_YESTxt);
		health_PerData3_YJ_NOTxt = (TextView) findViewById(R.id.health_PerData3_YJ_NOTxt);
		// 饮酒
		health_PerData3_JL_HJTxt = (TextView) findViewById(R.id.health_PerData3_JL_HJTxt);
		health_PerData3_JL_BJTxt = (TextView) findViewById(R.id.health_PerData3_JL_BJTxt);
		health_PerData3_JL_PJTxt = (TextView) findViewById(R.id.health_PerData3_JL_PJTxt);
		health_PerData3_JL_YANGJTxt = (TextView) findViewById(R.id.health_PerData3_JL_YANGJTxt);
		health_PerData3_JL_YAOJTxt = (TextView) findViewById(R.id.health_PerData3_JL_YAOJTxt);
		health_PerData3_ZC_BCTxt = (TextView) findViewById(R.id.health_PerData3_ZC_BCTxt);
		health_PerData3_ZC_JCTxt = (TextView) findViewById(R.id.health_PerData3_ZC_JCTxt);
		health_PerData3_ZC_MTTxt = (TextView) findViewById(R.id.health_PerData3_ZC_MTTxt);
		health_PerData3_SG_100Txt = (TextView) findViewById(R.id.health_PerData3_SG_100Txt);
		health_PerData3_SG_100_300Txt = (TextView) findViewById(R.id.health_PerData3_SG_100_300Txt);
		health_PerData3_SG_300Txt = (TextView) findViewById(R.id.health_PerData3_SG_300Txt);
		// 常吃
		health_PerData3_CC_SKTxt = (TextView) findViewById(R.id.health_PerData3_CC_SKTxt);
		health_PerData3_CC_YZTxt = (TextView) findViewById(R.id.health_PerData3_CC_YZTxt);
		health_PerData3_CC_YXTxt = (TextView) findViewById(R.id.health_PerData3_CC_YXTxt);
		health_PerData3_CC_SSTxt = (TextView) findViewById(R.id.health_PerData3_CC_SSTxt);
		health_PerData3_PH_PYTxt = (TextView) findViewById(R.id.health_PerData3_PH_PYTxt);
		health_PerData3_PH_PXTxt = (TextView) findViewById(R.id.health_PerData3_PH_PXTxt);
		health_PerData3_PH_PTTxt = (TextView) findViewById(R.id.health_PerData3_PH_PTTxt);
		health_PerData3_SX_YESTxt = (TextView) findViewById(R.id.health_PerData3_SX_YESTxt);
		health_PerData3_SX_NOTxt = (TextView) findViewById(R.id.health_PerData3_SX_NOTxt);
		health_PerData3_WK_YESTxt = (TextView) findViewById(R.id.health_PerData3_WK_YESTxt);
		health_PerData3_WK_NOTxt = (TextView) findViewById(R.id.health_PerData3_WK_NOTxt);
		health_PerData3_TZ_YESTxt = (TextView) findViewById(R.id.health_PerData3_TZ_YESTxt);
		health_PerData3_TZ_NOTxt = (TextView) findViewById(R.id.health_PerData3_TZ_NOTxt);

		// The Next button's label. It is changed to 保存 below when this page is the last one.
		health_PerData3_nextText = (TextView) findViewById(R.id.health_PerData3_nextText);
		// Every option label shares this activity as its click listener. onClick tells the labels
		// apart by view id, so a new option needs a listener here and a case there.
		health_PerData3_PL_1Txt.setOnClickListener(this);
		health_PerData3_PL_1_3Txt.setOnClickListener(this);
		health_PerData3_PL_3Txt.setOnClickListener(this);
		health_PerData3_CD_30Txt.setOnClickListener(this);
		health_PerData3_CD_30_60Txt.setOnClickListener(this);
		health_PerData3_CD_60Txt.setOnClickListener(this);
		health_PerData3_ZL_haoTxt.setOnClickListener(this);
		health_PerData3_ZL_YBTxt.setOnClickListener(this);
		health_PerData3_ZL_YSMTxt.setOnClickListener(this);
		health_PerData3_ZL_YJXTxt.setOnClickListener(this);
		health_PerData3_ZL_DMTxt.setOnClickListener(this);
		health_PerData3_YW_MYTxt.setOnClickListener(this);
		health_PerData3_YW_1Txt.setOnClickListener(this);
		health_PerData3_YW_1_2Txt.setOnClickListener(this);
		health_PerData3_YW_3Txt.setOnClickListener(this);
		health_PerData3_XY_BXTxt.setOnClickListener(this);
		health_PerData3_XY_OETxt.setOnClickListener(this);
		health_PerData3_XY_MTTxt.setOnClickListener(this);
		health_PerData3_XY_YJTxt.setOnClickListener(this);
		health_PerData3_BD_OETxt.setOnClickListener(this);
		health_PerData3_BD_JCTxt.setOnClickListener(this);
		health_PerData3_BD_MTTxt.setOnClickListener(this);
		health_PerData3_YJ_YESTxt.setOnClickListener(this);
		health_PerData3_YJ_NOTxt.setOnClickListener(this);
		// 饮酒
		health_PerData3_JL_HJTxt.setOnClickListener(this);
		health_PerData3_JL_BJTxt.setOnClickListener(this);
		health_PerData3_JL_PJTxt.setOnClickListener(this);
		health_PerData3_JL_YANGJTxt.setOnClickListener(this);
		health_PerData3_JL_YAOJTxt.setOnClickListener(this);
		health_PerData3_ZC_BCTxt.setOnClickListener(this);
		health_PerData3_ZC_JCTxt.setOnClickListener(this);
		health_PerData3_ZC_MTTxt.setOnClickListener(this);
		health_PerData3_SG_100Txt.setOnClickListener(this);
		health_PerData3_SG_100_300Txt.setOnClickListener(this);
		health_PerData3_SG_300Txt.setOnClickListener(this);
		// 常吃
		health_PerData3_CC_SKTxt.setOnClickListener(this);
		health_PerData3_CC_YZTxt.setOnClickListener(this);
		health_PerData3_CC_YXTxt.setOnClickListener(this);
		health_PerData3_CC_SSTxt.setOnClickListener(this);
		health_PerData3_PH_PYTxt.setOnClickListener(this);
		health_PerData3_PH_PXTxt.setOnClickListener(this);
		health_PerData3_PH_PTTxt.setOnClickListener(this);
		health_PerData3_SX_YESTxt.setOnClickListener(this);
		health_PerData3_SX_NOTxt.setOnClickListener(this);
		health_PerData3_WK_YESTxt.setOnClickListener(this);
		health_PerData3_WK_NOTxt.setOnClickListener(this);
		health_PerData3_TZ_YESTxt.setOnClickListener(this);
		health_PerData3_TZ_NOTxt.setOnClickListener(this);

		// 女士继续第4页，男士和18岁以下在第3页结束
		if (myApplication.getMap1().get("A01").equals("男")
				|| Integer.parseInt(myApplication.getMap1().get("A02")) < 18) {
			// Reached when A01 is "男" or A02 parses to under 18. For example, A01 "女" with A02
			// "17" gives 17 < 18, so the button reads 保存. A01 and A02 must both be present in map1
			// and A02 must be an integer string; otherwise the equals call or Integer.parseInt
			// throws here.
			health_PerData3_nextText.setText("保存"); // 本页直接保存
			// isWoman has to be settled before the entry animation that follows, because
			// startMoveThisAnim passes it to the top-line animation.
			isWoman = false;
		}
		// 当前页面动画
		startMoveThisAnim();
	}

	/**
	 * Wires the back and Next buttons and the E04 text watcher, then asks for the stored content
	 * of E01–E13 and F01–F06 with isSave false. The response is applied later by setGetContent on
	 * the UI thread.
	 */
	private void setContent() {
		// 返回
		health_PerData3_backbtn.setOnClickListener(new View.OnClickListener() {

			// Back discards this page's answers by clearing map3, plays the exit animation, then
			// finishes with a result after jumpTime ms. The earlier page sees the result through
			// its own onActivityResult.
			@Override
			public void onClick(View v) {
				// 防止重复点击
				long currentClickTime = Calendar.getInstance()
						.getTimeInMillis();
				// Taps are debounced in milliseconds. With MIN_CLICK_DELAY_TIME at 1000, a second
				// tap 400 ms after the first fails the test and is ignored; one at 1200 ms goes
				// through.
				if (currentClickTime - lastClickTime > MIN_CLICK_DELAY_TIME) {
					// Recording the time only on an accepted tap means a burst of fast taps is
					// measured from the first accepted one, not from the latest.
					lastClickTime = currentClickTime;
					// 清空
					myApplication.getMap3().clear();
					// 开始动画
					startBackPreAnim();
					// 延迟返回
					AppUtil.postDelayedResultBack(handler,
							Health_PerData3Activity.this, jumpTime);
				}

			}
		});
		// 下一步
		health_PerData3_next.setOnClickListener(new View.OnClickListener() {

			// Next collects the multi-choice and text answers into map3, sends map3 with isSave
			// true, and then navigates. Navigation is scheduled right after the save thread
			// starts; it does not wait for the server's reply.
			@Override
			public void onClick(View v) {
				// 防止重复点击
				long currentClickTime = Calendar.getInstance()
						.getTimeInMillis();
				// Shares lastClickTime with the back button and the hardware back key, so a Next
				// tap also blocks a back press within the delay, and the reverse.
				if (currentClickTime - lastClickTime > MIN_CLICK_DELAY_TIME) {
					lastClickTime = currentClickTime;
					// 多项选择赋值
					getMultiContent();
					// 开始动画
					startMoveNextAnim();

					// Only codes present in map3 are sent. Single-select codes get there only when
					// an option is clicked after the page was opened, so untouched questions are
					// left out. E04, E09, E12, E13, F01, F02 and F05 are always sent, even when
					// empty.
					JSONArray jsonRequestBodyArray = new JSONArray();
					// map3 is read only after getMultiContent has run above. Reversing that order
					// would leave E09, E12, E13, F01, F02 and F05 out of the request.
					Map<String, String> map3 = myApplication.getMap3();
					Set<Map.Entry<String, String>> entryseSet3 = map3.entrySet();
					// Each map entry becomes one {"code": key, "content": value} object. A
					// JSONException is only printed; the object is still added to the array,
					// possibly without its fields.
					for (Map.Entry<String, String> entry : entryseSet3) {
						// 定义json对象
						JSONObject jsonRequestBodyObject = new JSONObject();
						try {
							jsonRequestBodyObject
									.put("code", entry.getKey());
							jsonRequestBodyObject.put("content",
									entry.getValue());
						} catch (JSONException e) {
							e.printStackTrace();
						}
						// 添加到子数组
						jsonRequestBodyArray.put(jsonRequestBodyObject);
					}

					// 提交，并按条件跳转
					getHealthPerDataObj(myApplication.getUser_token(), id,
							true, true, jsonRequestBodyArray);
					// Same test as in init, inverted. For example, A01 "女" with A02 "30" opens
					// Health_PerData4Activity after jumpTime ms with id passed along and request
					// code 122. Any other case plays the back animation, returns a result,
					// finishes page 2 through its static reference and calls from4Back on page 1.
					if (!myApplication.getMap1().get("A01")
							.equals("男")
							&& Integer.parseInt(myApplication
									.getMap1().get("A02")) >= 18) {
						// The target page receives the same id extra this page received, so all
						// pages address the same record.
						AppUtil.postDelayedDataObjIntent(handler, "id", id,
								Health_PerData3Activity.this,
								Health_PerData4Activity.class, jumpTime, 122);
					} else {
						// 文字动画
						startBackPreAnim();
						// 男士和18岁以下女性返回
						AppUtil.postDelayedResultBack(handler,
								Health_PerData3Activity.this, jumpTime);
						// 关闭第2页
						Health_PerData2Activity.health_PerData2Activity
								.finish();
						// 通知第1页
						Health_PerData1Activity.health_PerData1Activity
								.from4Back();
					}
				}
			}
		});

		// Keeps E04 in map3 in step with the edit box on every change. Text set by setMyContent
		// during loading also passes through here, so a loaded E04 value lands in map3 even if the
		// user never types.
		health_PerData3_SM_timeEdit
				.addTextChangedListener(new TextWatcher() {

					@Override
					public void onTextChanged(CharSequence arg0, int arg1,
											  int arg2, int arg3) {
					}

					@Override
					public void beforeTextChanged(CharSequence arg0,
												  int arg1, int arg2, int arg3) {
					}

					@Override
					public void afterTextChanged(Editable arg0) {
						// A cleared box still writes E04 as an empty string rather than removing
						// the key, so E04 is sent as empty.
						if (health_PerData3_SM_timeEdit.getText() != null
								&& !health_PerData3_SM_timeEdit.getText()
								.toString().equals("")) {
							myApplication.getMap3().put("E04",
									health_PerData3_SM_timeEdit.getText()
											.toString());
						} else {
							// An empty string here means the answer was cleared, not that the key
							// is missing from map3.
							myApplication.getMap3().put("E04", "");
						}
					}
				});
		// Request body for loading: code-only objects naming every question this page may show.
		// The server's reply items are matched back to them by code in setMyContent.
		JSONArray jsonRequestBodyArray = new JSONArray();
		// 请求E01~E13与F01~F06的内容
		try {
			// i runs 1 to 13. i = 7 takes the first branch and gives "E07"; i = 12 takes the
			// second and gives "E12". The "0" padding keeps every code three characters long.
			for (int i = 1; i < 14; i++) {
				// 定义json对象
				JSONObject jsonRequestBodyObject = new JSONObject();
				if (i < 10) {
					jsonRequestBodyObject.put("code", "E0"
							+ String.valueOf(i));
				} else {
					jsonRequestBodyObject.put("code", "E"
							+ String.valueOf(i));
				}

				// 添加到子数组
				jsonRequestBodyArray.put(jsonRequestBodyObject);
			}
			// i runs 1 to 6 and gives F01 to F06. F03, F04 and F06 are single-choice questions;
			// F01, F02 and F05 are edit boxes.
			for (int i = 1; i < 7; i++) {
				// 定义json对象
				JSONObject jsonRequestBodyObject = new JSONObject();
				// With i below 7, this test always takes the "F0" branch.
				if (i < 10) {
					jsonRequestBodyObject.put("code", "F0" + String.valueOf(i));
				} else {
					jsonRequestBodyObject.put("code", "F" + String.valueOf(i));
				}
				// 添加到子数组
				jsonRequestBodyArray.put(jsonRequestBodyObject);
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
		// 获取表单3内容
		getHealthPerDataObj(myApplication.getUser_token(), id, true, false, jsonRequestBodyArray);

	}

	/**
	 * 个人信息3
	 */
	public void getHealthPerDataObj(final String user_token, final String f_id,
									boolean isNeedDialog, final boolean isSave, final JSONArray jsonRequestBodyArray) {
		// 创建消息处理器对象
		final Handler handler = new Handler() {
			// Runs on the thread that created this Handler, which is the UI thread because
			// getHealthPerDataObj is called from onCreate and onClick. That makes it possible to
			// touch views and show toasts here.
			@Override
			public void handleMessage(Message msg) {
				// what 0 means getBaseInfoOBJ returned null; the generic error string is shown and
				// the response field is left unchanged.
				if (msg.what == 0) {
					MyApplication.showToast(
							Health_PerData3Activity.this,
							getString(R.string.error));
				} else {
					// 获取数据
					health_JCXX_Form_sObj = (JCXXResultObj) msg.obj;
					// 显示应答的消息
					if (!health_JCXX_Form_sObj.getRet_code().equals("0")) {
						// Any ret_code other than "0" counts as a failure. The server's own
						// message is shown as is.
						MyApplication.showToast(
								Health_PerData3Activity.this,
								health_JCXX_Form_sObj.getMsg());
					} else {
						// 成功
						// 不保存则获取数据
						if (!isSave) {
							// A load (isSave false) fills the page. A save on the page that moves
							// to Health_PerData4Activity ends silently; when this is the last
							// page, success is announced with a toast instead.
							setGetContent(health_JCXX_Form_sObj);
						} else if (!isWoman) {
							// 本页即最后一页：服务器保存成功后才提示
							MyApplication.showToast(Health_PerData3Activity.this,
									"保存成功");
						}

					}
				}
			}
		};
		// The request runs on a new background thread so the UI thread is not blocked by network
		// work. Its only result path is the Message posted to the Handler above.
		new Thread(new Runnable() {
			@Override
			public void run() {
				// This local result shadows the field of the same name. The field is written only
				// in handleMessage, on the UI thread.
				JCXXResultObj health_JCXX_Form_sObj = JsonUtil
						.getBaseInfoOBJ(user_token, f_id, myApplication,
								isSave, jsonRequestBodyArray);
				Message msg = new Message();
				// A null result is the only failure signal here. Exceptions inside getBaseInfoOBJ
				// are not caught in this method.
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
	 * 设置内容
	 *
	 * @param code
	 * @param health_JCXX_Form1Obj
	 */
	public void setMyContent(String code, JCXXResultItemObj health_JCXX_Form1Obj) {
		// String.split takes a regex, so the pipe is escaped. "a|b" gives ["a","b"]. An empty
		// content gives [""], a single empty element, which is why the multi-choice branches skip
		// empty strings.
		String[] contents = health_JCXX_Form1Obj.getContent().split("\\|");
		// Each case sets the question title from the item and then shows the image of every option
		// whose label text equals one of the stored parts. A code with no case here is ignored.
		switch (code) {
		case "E01":
			// The server's question text replaces the layout's title text.
			tv_perdata2_pl.setText(health_JCXX_Form1Obj.getQuestion()); // 问题
			// 选项
			for (int i = 0; i < contents.length; i++) {
				// Exact, case-sensitive comparison with the label's current text. A stored value
				// that matches no label shows nothing.
				if (contents[i].equals(health_PerData3_PL_1Txt.getText().toString())) {
					health_PerData3_PL_1Img.setVisibility(View.VISIBLE);
				} else if (contents[i].equals(health_PerData3_PL_1_3Txt.getText().toString())) {
					health_PerData3_PL_1_3Img.setVisibility(View.VISIBLE);
				} else if (contents[i].equals(health_PerData3_PL_3Txt.getText().toString())) {
					health_PerData3_PL_3Img.setVisibility(View.VISIBLE);
				}
			}
			break;
		case "E02":
			tv_perdata2_cd.setText(health_JCXX_Form1Obj.getQuestion());
			for (int i = 0; i < contents.length; i++) {
				if (contents[i].equals(health_PerData3_CD_30Txt.getText().toString())) {
					health_PerData3_CD_30Img.setVisibility(View.VISIBLE);
				} else if (contents[i].equals(health_PerData3_CD_30_60Txt.getText().toString())) {
					health_PerData3_CD_30_60Img.setVisibility(View.VISIBLE);
				} else if (contents[i].equals(health_PerData3_CD_60Txt.getText().toString())) {
					health_PerData3_CD_60Img.setVisibility(View.VISIBLE);
				}
			}
			break;
		case "E03":
			tv_perdata2_zl.setText(health_JCXX_Form1Obj.getQuestion());
			for (int i = 0; i < contents.length; i++) {
				if (contents[i].equals(health_PerData3_ZL_haoTxt.getText().toString())) {
					health_PerData3_ZL_haoImg.setVisibility(View.VISIBLE);
				} else if (contents[i].equals(health_PerData3_ZL_YBTxt.getText().toString())) {
					health_PerData3_ZL_YBImg.setVisibility(View.VISIBLE);
				} else if (contents[i].equals(health_PerData3_ZL_YSMTxt.getText().toString())) {
					health_PerData3_ZL_YSMImg.setVisibility(View.VISIBLE);
				} else if (contents[i].equals(health_PerData3_ZL_YJXTxt.getText().toString())) {
					health_PerData3_ZL_YJXImg.setVisibility(View.VISIBLE);
				} else if (contents[i].equals(health_PerData3_ZL_DMTxt.getText().toString())) {
					health_PerData3_ZL_DMImg.setVisibility(View.VISIBLE);
				}
			}
			break;
		case "E04":
			tv_perdata2_sc.setText(health_JCXX_Form1Obj.getQuestion());
			// The whole content is set, not the split parts, so a value containing "|" appears
			// unchanged. Setting it triggers the E04 watcher, which puts the value into map3.
			health_PerData3_SM_timeEdit.setText(health_JCXX_Form1Obj.getContent());
			break;
		case "E05":
			tv_perdata2_fz.setText(health_JCXX_Form1Obj.getQuestion());
			for (int i = 0; i < contents.length; i++) {
				if (contents[i].equals(health_PerData3_YW_MYTxt.getText().toString())) {
					health_PerData3_YW_MYImg.setVisibility(View.VISIBLE);
				} else if (contents[i].equals(health_PerData3_YW_1Txt.getText().toString())) {
					health_PerData3_YW_1Img.setVisibility(View.VISIBLE);
				} else if (contents[i].equals(health_PerData3_YW_1_2Txt.getText().toString())) {
					health_PerData3_YW_1_2Img.setVisibility(View.VISIBLE);
				} else if (contents[i].equals(health_PerData3_YW_3Txt.getText().toString())) {
					health_PerData3_YW_3Img.setVisibility(View.VISIBLE);
				}
			}
			break;
		case "E06":
			tv_perdata2_zd.setText(health_JCXX_Form1Obj.getQuestion());
			for (int i = 0; i < contents.length; i++) {
				if (contents[i].equals(health_PerData3_XY_BXTxt.getText().toString())) {
					health_PerData3_XY_BXImg.setVisibility(View.VISIBLE);
				} else if (contents[i].equals(health_PerData3_XY_OETxt.getText().toString())) {
					health_PerData3_XY_OEImg.setVisibility(View.VISIBLE);
				} else if (contents[i].equals(health_PerData3_XY_MTTxt.getText().toString())) {
					health_PerData3_XY_MTImg.setVisibility(View.VISIBLE);
				} else if (contents[i].equals(health_PerData3_XY_YJTxt.getText().toString())) {
					health_PerData3_XY_YJImg.setVisibility(View.VISIBLE);
				}
			}

			break;
		case "E07":
			tv_perdata2_bd.setText(health_JCXX_Form1Obj.getQuestion());
			for (int i = 0; i < contents.length; i++) {
				if (contents[i].equals(health_PerData3_BD_OETxt.getText().toString())) {
					health_PerData3_BD_OEImg.setVisibility(View.VISIBLE);
				} else if (contents[i].equals(health_PerData3_BD_JCTxt.getText().toString())) {
					health_PerData3_BD_JCImg.setVisibility(View.VISIBLE);
				} else if (contents[i].equals(health_PerData3_BD_MTTxt.getText().toString())) {
					health_PerData3_BD_MTImg.setVisibility(View.VISIBLE);
				}
			}
			break;
		case "E08":
			tv_perdata2_yj.setText(health_JCXX_Form1Obj.getQuestion());
			for (int i = 0; i < contents.length; i++) {
				if (contents[i].equals(health_PerData3_YJ_YESTxt.getText().toString())) {
					health_PerData3_YJ_YESImg.setVisibility(View.VISIBLE);
				} else if (contents[i].equals(health_PerData3_YJ_NOTxt.getText().toString())) {
					health_PerData3_YJ_NOImg.setVisibility(View.VISIBLE);
				}
			}

			break;
		case "E09":
			tv_perdata2_jl.setText(health_JCXX_Form1Obj.getQuestion());

			for (int i = 0; i < contents.length; i++) {
				// Logs each stored drink part with its index as the tag suffix.
				Log.i("酒类" + i, contents[i]);
				// Seeds multiJiu from the stored answer while skipping empty and repeated parts.
				// For example, "a||a" splits to ["a","","a"] and adds only "a", so an unchanged
				// answer round-trips as "a".
				if (!contents[i].equals("") && !multiJiu.contains(contents[i])) {
					multiJiu.add(contents[i]);
				}

				if (contents[i].equals(health_PerData3_JL_HJTxt.getText().toString())) {
					health_PerData3_JL_HJImg.setVisibility(View.VISIBLE);
				} else if (contents[i].equals(health_PerData3_JL_BJTxt.getText().toString())) {
					health_PerData3_JL_BJImg.setVisibility(View.VISIBLE);
				} else if (contents[i].equals(health_PerData3_JL_PJTxt.getText().toString())) {
					health_PerData3_JL_PJImg.setVisibility(View.VISIBLE);
				} else if (contents[i].equals(health_PerData3_JL_YANGJTxt.getText().toString())) {
					health_PerData3_JL_YANGJImg.setVisibility(View.VISIBLE);
				} else if (contents[i].equals(health_PerData3_JL_YAOJTxt.getText().toString())) {
					health_PerData3_JL_YAOJImg.setVisibility(View.VISIBLE);
				}

			}
			break;
		case "E10":
			tv_perdata2_zc.setText(health_JCXX_Form1Obj.getQuestion());
			for (int i = 0; i < contents.length; i++) {
				if (contents[i].equals(health_PerData3_ZC_BCTxt.getText().toString())) {
					health_PerData3_ZC_BCImg.setVisibility(View.VISIBLE);
				} else if (contents[i].equals(health_PerData3_ZC_JCTxt.getText().toString())) {
					health_PerData3_ZC_JCImg.setVisibility(View.VISIBLE);
				} else if (contents[i].equals(health_PerData3_ZC_MTTxt.getText().toString())) {
					health_PerData3_ZC_MTImg.setVisibility(View.VISIBLE);
				}
			}

			break;
		case "E11":
			tv_perdata2_sg.setText(health_JCXX_Form1Obj.getQuestion());
			for (int i = 0; i < contents.length; i++) {
				if (contents[i].equals(health_PerData3_SG_100Txt.getText().toString())) {
					health_PerData3_SG_100Img.setVisibility(View.VISIBLE);
				} else if (contents[i].equals(health_PerData3_SG_100_300Txt.getText().toString())) {
					health_PerData3_SG_100_300Img.setVisibility(View.VISIBLE);
				} else if (contents[i].equals(health_PerData3_SG_300Txt.getText().toString())) {
					health_PerData3_SG_300Img.setVisibility(View.VISIBLE);
				}
			}
			break;
		case "E12":
			tv_perdata2_sw.setText(health_JCXX_Form1Obj.getQuestion());
			for (int i = 0; i < contents.length; i++) {
				Log.i("常吃食物" + i, contents[i]);
				// Same seeding for E12: empty and duplicate parts are skipped, so resubmitting
				// without changes sends the same distinct values joined by "|".
				if (!contents[i].equals("") && !multiSW.contains(contents[i])) {
					multiSW.add(contents[i]);
				}
				if (contents[i].equals(health_PerData3_CC_SKTxt.getText().toString())) {
					health_PerData3_CC_SKImg.setVisibility(View.VISIBLE);
				} else if (contents[i].equals(health_PerData3_CC_YZTxt.getText().toString())) {

					health_PerData3_CC_YZImg.setVisibility(View.VISIBLE);
				} else if (contents[i].equals(health_PerData3_CC_YXTxt.getText().toString())) {

					health_PerData3_CC_YXImg.setVisibility(View.VISIBLE);
				} else if (contents[i].equals(health_PerData3_CC_SSTxt.getText().toString())) {

					health_PerData3_CC_SSImg.setVisibility(View.VISIBLE);
				}

			}
			break;
		case "E13":
			tv_perdata2_ph.setText(health_JCXX_Form1Obj.getQuestion());
			for (int i = 0; i < contents.length; i++) {
				// Same seeding for E13 into multiPH. Parts that match no label are still kept, so
				// getMultiContent sends them back.
				if (!contents[i].equals("") && !multiPH.contains(contents[i])) {
					multiPH.add(contents[i]);
				}
				if (contents[i].equals(health_PerData3_PH_PYTxt.getText().toString())) {
					health_PerData3_PH_PYImg.setVisibility(View.VISIBLE);
				} else if (contents[i].equals(health_PerData3_PH_PXTxt.getText()
						.toString())) {
					health_PerData3_PH_PXImg.setVisibility(View.VISIBLE);
				} else if (contents[i].equals(health_PerData3_PH_PTTxt.getText()
						.toString())) {
					health_PerData3_PH_PTImg.setVisibility(View.VISIBLE);
				}

			}

			break;
		// F03, F04 and F06 are two-option questions handled like the E-codes. Their matching
		// images come from the sxs, wks and tzs groups.
		case "F03":
			tv_perdata2_sxs.setText(health_JCXX_Form1Obj.getQuestion());

			for (int i = 0; i < contents.length; i++) {
				if (contents[i].equals(health_PerData3_SX_YESTxt.getText().toString())) {
					health_PerData3_SX_YESImg.setVisibility(View.VISIBLE);
				} else if (contents[i].equals(health_PerData3_SX_NOTxt.getText().toString())) {
					health_PerData3_SX_NOImg.setVisibility(View.VISIBLE);
				}
			}

			break;
		case "F04":
			tv_perdata2_wk.setText(health_JCXX_Form1Obj.getQuestion());
			for (int i = 0; i < contents.length; i++) {
				if (contents[i].equals(health_PerData3_WK_YESTxt.getText().toString())) {
					health_PerData3_WK_YESImg.setVisibility(View.VISIBLE);
				} else if (contents[i].equals(health_PerData3_WK_NOTxt.getText().toString())) {
					health_PerData3_WK_NOImg.setVisibility(View.VISIBLE);
				}
			}

			break;
		case "F06":
			tv_perdata2_tz.setText(health_JCXX_Form1Obj.getQuestion());
			for (int i = 0; i < contents.length; i++) {
				if (contents[i].equals(health_PerData3_TZ_YESTxt.getText().toString())) {
					health_PerData3_TZ_YESImg.setVisibility(View.VISIBLE);
				} else if (contents[i].equals(health_PerData3_TZ_NOTxt.getText().toString())) {
					health_PerData3_TZ_NOImg.setVisibility(View.VISIBLE);
				}
			}
			break;
		// F01, F02 and F05 are free text. The raw content goes into the edit box, and
		// getMultiContent reads it back at save time.
		case "F01":
			tv_perdata2_swgm.setText(health_JCXX_Form1Obj.getQuestion());
			health_PerData3_SWGMEdit.setText(health_JCXX_Form1Obj.getContent());
			break;
		case "F02":
			tv_perdata2_ywgm.setText(health_JCXX_Form1Obj.getQuestion());
			health_PerData3_YWGMEdit.setText(health_JCXX_Form1Obj.getContent());
			break;
		case "F05":
			tv_perdata2_syyw.setText(health_JCXX_Form1Obj.getQuestion());
			health_PerData3_DQYWEdit.setText(health_JCXX_Form1Obj.getContent());
			break;
		// Codes not listed, including any the server adds, leave the page unchanged.
		default:
			break;
		}
	}

	/**
	 * 获取的内容
	 */
	public void setGetContent(JCXXResultObj health_JCXX_Form_sObj) {
		// Applies every returned item in server order. If two items carry the same code, both are
		// applied: edit boxes keep the later text, and images shown by either stay visible.
		ArrayList<JCXXResultItemObj> health_JCXX_Form1_ItemObjs = health_JCXX_Form_sObj
				.getItems();
		// getItems() must not be null; an empty list leaves the page as the layout defines it.
		for (int i = 0; i < health_JCXX_Form1_ItemObjs.size(); i++) {
			JCXXResultItemObj health_JCXX_Form1Objs = health_JCXX_Form1_ItemObjs.get(i);
			setMyContent(health_JCXX_Form1Objs.getCode(), health_JCXX_Form1Objs);
		}
	}

	/**
	 * 获取多项选择的内容
	 */
	public void getMultiContent() {
		// Builds the "|"-joined strings for the three multi-choice lists and copies the four edit
		// boxes into map3. It must run before map3 is read for saving.
		String jiu = "";
		String sw = "";
		String ph = "";
		// The separator goes only between elements. ["a","b","c"] gives "a|b|c", ["a"] gives "a",
		// and an empty list gives "".
		for (int i = 0; i < multiJiu.size(); i++) {
			jiu += multiJiu.get(i);
			if (i < multiJiu.size() - 1) {
				jiu += "|";
			}
		}
		for (int i = 0; i < multiSW.size(); i++) {
			sw += multiSW.get(i);
			if (i < multiSW.size() - 1) {
				sw += "|";
			}
		}
		for (int i = 0; i < multiPH.size(); i++) {
			ph += multiPH.get(i);
			if (i < multiPH.size() - 1) {
				ph += "|";
			}
		}
		// These keys are written unconditionally, so E09, E12 and E13 are sent even when empty,
		// which overwrites any earlier stored choice with "".
		myApplication.getMap3().put("E09", jiu);
		myApplication.getMap3().put("E12", sw);
		myApplication.getMap3().put("E13", ph);

		// 输入框
		String swgm = health_PerData3_SWGMEdit.getText().toString();
		// The edit boxes are read only here. Typing in F01, F02 or F05 has no effect on map3 until
		// Next is pressed.
		myApplication.getMap3().put("F01", swgm);
		String ywgm = health_PerData3_YWGMEdit.getText().toString();
		myApplication.getMap3().put("F02", ywgm);
		String dqyw = health_PerData3_DQYWEdit.getText().toString();
		myApplication.getMap3().put("F05", dqyw);
		// Rewrites E04 from the box even though the watcher keeps it current, so the saved value
		// always equals the box's text at the moment of saving.
		String time = health_PerData3_SM_timeEdit.getText().toString();
		myApplication.getMap3().put("E04", time);
	}

	// 页面动画
	// 当前页面从右向左进入
	public void startMoveThisAnim() {
		// Entry animation on first open. The scroll view and title slide in with no delay, and the
		// top line gets jumpTime and isWoman, so init must set isWoman first.
		AnimUtil.startToLeftInAnim(Health_PerData3Activity.this,
				health_PerData3_scrollView, 0);
		AnimUtil.startToLeftInAnim(Health_PerData3Activity.this,
				health_PerData3_topText, 0);
		// Passes the page flag so the top-line animation can differ between the three-page and
		// four-page flows.
		AnimUtil.start_12_34_Anim(Health_PerData3Activity.this,
				health_PerData3_topline, 0, jumpTime, isWoman);
	}

	// 从下一页返回时当前页面重新进入
	public void startBackThisAnim() {
		// Used when returning from Health_PerData4Activity: the content re-enters from the right,
		// and the top line uses the start_1_34 variant with the same duration and flag.
		AnimUtil.startRightInAnim(Health_PerData3Activity.this,
				health_PerData3_scrollView, 0);
		AnimUtil.startRightInAnim(Health_PerData3Activity.this,
				health_PerData3_topText, 0);
		AnimUtil.start_1_34_Anim(Health_PerData3Activity.this,
				health_PerData3_topline, 0, jumpTime, isWoman);
	}

	// 进入下一页时当前页面向左移出
	public void startMoveNextAnim() {
		// Plays when Next is accepted. The content leaves to the left while the delayed navigation
		// posted after it waits jumpTime ms.
		AnimUtil.startToLeftOutAnim(Health_PerData3Activity.this,
				health_PerData3_scrollView, 0);
		AnimUtil.startToLeftOutAnim(Health_PerData3Activity.this,
				health_PerData3_topText, 0);
	}

	// 返回上一页时当前页面向右移出
	public void startBackPreAnim() {
		// Plays on both back paths and on the final save. Only the scroll view and title move; the
		// top line is left as it is.
		AnimUtil.startRightOutAnim(Health_PerData3Activity.this,
				health_PerData3_scrollView, 0);
		AnimUtil.startRightOutAnim(Health_PerData3Activity.this,
				health_PerData3_topText, 0);
	}

	/**
	 * Any result from the next page, whatever its request or result code, replays the re-entry
	 * animation. The data Intent is not read.
	 */
	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		// 从下一页返回
		startBackThisAnim();
	}

	/**
	 * Gives the hardware back key the same behaviour as the on-screen back button, including the
	 * shared debounce.
	 */
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Consumes the back key even when the debounce rejects it, so a quick second press neither
		// closes the page nor reaches the superclass.
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			// 防止重复点击
			long currentClickTime = Calendar.getInstance().getTimeInMillis();
			// Within MIN_CLICK_DELAY_TIME ms of the last accepted tap, nothing happens except
			// consuming the key.
			if (currentClickTime - lastClickTime > MIN_CLICK_DELAY_TIME) {
				lastClickTime = currentClickTime;
				// 清空
				myApplication.getMap3().clear();
				// 开始动画
				startBackPreAnim();
				// 延迟返回
				AppUtil.postDelayedResultBack(handler,
						Health_PerData3Activity.this, jumpTime);
			}

		} else {
			// Only keys other than back reach the default handling.
			return super.onKeyDown(keyCode, event);
		}
		return true;
	}

	/**
	 * Dispatches option taps by view id. Single-choice labels pass their question's image group,
	 * the matching image, the question code, the label text and myApplication to
	 * AppUtil.setSingleSelect. Multi-choice labels pass their image, label and answer list to
	 * AppUtil.setMultiSelect.
	 */
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		// The fixed first argument 3 is passed to every single-select call on this page, together
		// with myApplication for access to the shared maps.
		case R.id.health_PerData3_PL_1Txt:
			AppUtil.setSingleSelect(3, pls, health_PerData3_PL_1Img,
					"E01", health_PerData3_PL_1Txt.getText()
							.toString(), myApplication);
			break;
		case R.id.health_PerData3_PL_1_3Txt:
			AppUtil.setSingleSelect(3, pls, health_PerData3_PL_1_3Img,
					"E01", health_PerData3_PL_1_3Txt
							.getText().toString(), myApplication);
			break;
		case R.id.health_PerData3_PL_3Txt:
			AppUtil.setSingleSelect(3, pls, health_PerData3_PL_3Img,
					"E01", health_PerData3_PL_3Txt.getText()
							.toString(), myApplication);
			break;
		case R.id.health_PerData3_CD_30Txt:
			AppUtil.setSingleSelect(3, cds, health_PerData3_CD_30Img,
					"E02", health_PerData3_CD_30Txt.getText()
							.toString(), myApplication);
			break;
		case R.id.health_PerData3_CD_30_60Txt:
			AppUtil.setSingleSelect(3, cds, health_PerData3_CD_30_60Img,
					"E02", health_PerData3_CD_30_60Txt
							.getText().toString(), myApplication);
			break;
		case R.id.health_PerData3_CD_60Txt:
			AppUtil.setSingleSelect(3, cds, health_PerData3_CD_60Img,
					"E02", health_PerData3_CD_60Txt.getText()
							.toString(), myApplication);
			break;
		case R.id.health_PerData3_ZL_haoTxt:
			AppUtil.setSingleSelect(3, zls, health_PerData3_ZL_haoImg,
					"E03", health_PerData3_ZL_haoTxt.getText()
							.toString(), myApplication);
			break;
		case R.id.health_PerData3_ZL_YBTxt:
			AppUtil.setSingleSelect(3, zls, health_PerData3_ZL_YBImg,
					"E03", health_PerData3_ZL_YBTxt.getText()
							.toString(), myApplication);
			break;
		case R.id.health_PerData3_ZL_YSMTxt:
			AppUtil.setSingleSelect(3, zls, health_PerData3_ZL_YSMImg,
					"E03", health_PerData3_ZL_YSMTxt.getText()
							.toString(), myApplication);
			break;
		case R.id.health_PerData3_ZL_YJXTxt:
			AppUtil.setSingleSelect(3, zls, health_PerData3_ZL_YJXImg,
					"E03", health_PerData3_ZL_YJXTxt.getText()
							.toString(), myApplication);
			break;
		case R.id.health_PerData3_ZL_DMTxt:
			AppUtil.setSingleSelect(3, zls, health_PerData3_ZL_DMImg,
					"E03", health_PerData3_ZL_DMTxt.getText()
							.toString(), myApplication);

			break;
		case R.id.health_PerData3_YW_MYTxt:
			AppUtil.setSingleSelect(3, yws, health_PerData3_YW_MYImg,
					"E05", health_PerData3_YW_MYTxt.getText()
							.toString(), myApplication);
			break;
		case R.id.health_PerData3_YW_1Txt:
			AppUtil.setSingleSelect(3, yws, health_PerData3_YW_1Img,

					"E05", health_PerData3_YW_1Txt.getText()
							.toString(), myApplication);
			break;
		case R.id.health_PerData3_YW_1_2Txt:
			AppUtil.setSingleSelect(3, yws, health_PerData3_YW_1_2Img,
					"E05", health_PerData3_YW_1_2Txt.getText()
							.toString(), myApplication);
			break;
		case R.id.health_PerData3_YW_3Txt:
			AppUtil.setSingleSelect(3, yws, health_PerData3_YW_3Img,

					"E05", health_PerData3_YW_3Txt.getText()
							.toString(), myApplication);
			break;
		case R.id.health_PerData3_XY_BXTxt:
			AppUtil.setSingleSelect(3, xys, health_PerData3_XY_BXImg,

					"E06", health_PerData3_XY_BXTxt.getText()
							.toString(), myApplication);
			break;
		case R.id.health_PerData3_XY_OETxt:
			AppUtil.setSingleSelect(3, xys, health_PerData3_XY_OEImg,

					"E06", health_PerData3_XY_OETxt.getText()
							.toString(), myApplication);
			break;
		case R.id.health_PerData3_XY_MTTxt:
			AppUtil.setSingleSelect(3, xys, health_PerData3_XY_MTImg,

					"E06", health_PerData3_XY_MTTxt.getText()
							.toString(), myApplication);
			break;
		case R.id.health_PerData3_XY_YJTxt:
			AppUtil.setSingleSelect(3, xys, health_PerData3_XY_YJImg,

					"E06", health_PerData3_XY_YJTxt.getText()
							.toString(), myApplication);
			break;
		case R.id.health_PerData3_BD_OETxt:
			AppUtil.setSingleSelect(3, bds, health_PerData3_BD_OEImg,
					"E07", health_PerData3_BD_OETxt.getText()
							.toString(), myApplication);
			break;
		case R.id.health_PerData3_BD_JCTxt:
			AppUtil.setSingleSelect(3, bds, health_PerData3_BD_JCImg,
					"E07", health_PerData3_BD_JCTxt.getText()
							.toString(), myApplication);
			break;
		case R.id.health_PerData3_BD_MTTxt:
			AppUtil.setSingleSelect(3, bds, health_PerData3_BD_MTImg,
					"E07", health_PerData3_BD_MTTxt.getText()
							.toString(), myApplication);
			break;
		case R.id.health_PerData3_YJ_YESTxt:
			AppUtil.setSingleSelect(3, yjs, health_PerData3_YJ_YESImg,
					"E08", health_PerData3_YJ_YESTxt.getText()
							.toString(), myApplication);
			break;
		case R.id.health_PerData3_YJ_NOTxt:
			AppUtil.setSingleSelect(3, yjs, health_PerData3_YJ_NOImg,
					"E08", health_PerData3_YJ_NOTxt.getText()
							.toString(), myApplication);
			break;
		// 饮酒
		case R.id.health_PerData3_JL_HJTxt:
			// E09 options are not written to map3 here. Only multiJiu changes, and getMultiContent
			// later joins it under E09.
			AppUtil.setMultiSelect(health_PerData3_JL_HJImg,
					health_PerData3_JL_HJTxt, multiJiu);
			break;
		case R.id.health_PerData3_JL_BJTxt:
			AppUtil.setMultiSelect(health_PerData3_JL_BJImg,
					health_PerData3_JL_BJTxt, multiJiu);
			break;
		case R.id.health_PerData3_JL_PJTxt:
			AppUtil.setMultiSelect(health_PerData3_JL_PJImg,
					health_PerData3_JL_PJTxt, multiJiu);
			break;
		case R.id.health_PerData3_JL_YANGJTxt:
			AppUtil.setMultiSelect(health_PerData3_JL_YANGJImg,
					health_PerData3_JL_YANGJTxt, multiJiu);
			break;
		case R.id.health_PerData3_JL_YAOJTxt:
			AppUtil.setMultiSelect(health_PerData3_JL_YAOJImg,
					health_PerData3_JL_YAOJTxt, multiJiu);
			break;
		case R.id.health_PerData3_ZC_BCTxt:
			AppUtil.setSingleSelect(3, zcs, health_PerData3_ZC_BCImg,
					"E10", health_PerData3_ZC_BCTxt.getText()
							.toString(), myApplication);
			break;
		case R.id.health_PerData3_ZC_JCTxt:
			AppUtil.setSingleSelect(3, zcs, health_PerData3_ZC_JCImg,
					"E10", health_PerData3_ZC_JCTxt.getText()
							.toString(), myApplication);
			break;
		case R.id.health_PerData3_ZC_MTTxt:
			AppUtil.setSingleSelect(3, zcs, health_PerData3_ZC_MTImg,"E10", health_PerData3_ZC_MTTxt.getText().toString(), myApplication);
			break;
		case R.id.health_PerData3_SG_100Txt:
			AppUtil.setSingleSelect(3, sgs, health_PerData3_SG_100Img,"E11", health_PerData3_SG_100Txt.getText().toString(), myApplication);
			break;
		case R.id.health_PerData3_SG_100_300Txt:
			AppUtil.setSingleSelect(3, sgs, health_PerData3_SG_100_300Img,"E11", health_PerData3_SG_100_300Txt.getText().toString(), myApplication);
			break;
		case R.id.health_PerData3_SG_300Txt:
			AppUtil.setSingleSelect(3, sgs, health_PerData3_SG_300Img,"E11", health_PerData3_SG_300Txt.getText().toString(), myApplication);
			break;
		// 常吃
		case R.id.health_PerData3_CC_SKTxt:
			AppUtil.setMultiSelect(health_PerData3_CC_SKImg,
					health_PerData3_CC_SKTxt, multiSW);
			break;
		case R.id.health_PerData3_CC_YZTxt:
			AppUtil.setMultiSelect(health_PerData3_CC_YZImg,
					health_PerData3_CC_YZTxt, multiSW);
			break;
		case R.id.health_PerData3_CC_YXTxt:
			AppUtil.setMultiSelect(health_PerData3_CC_YXImg,
					health_PerData3_CC_YXTxt, multiSW);
			break;
		case R.id.health_PerData3_CC_SSTxt:
			AppUtil.setMultiSelect(health_PerData3_CC_SSImg,
					health_PerData3_CC_SSTxt, multiSW);
			break;
		case R.id.health_PerData3_PH_PYTxt:
			AppUtil.setMultiSelect(health_PerData3_PH_PYImg,
					health_PerData3_PH_PYTxt, multiPH);
			break;
		case R.id.health_PerData3_PH_PXTxt:
			AppUtil.setMultiSelect(health_PerData3_PH_PXImg,
					health_PerData3_PH_PXTxt, multiPH);
			break;
		case R.id.health_PerData3_PH_PTTxt:
			AppUtil.setMultiSelect(health_PerData3_PH_PTImg,
					health_PerData3_PH_PTTxt, multiPH);
			break;
		// F03, F04 and F06 use the same single-select call as the E-codes, each with its own
		// two-image group.
		case R.id.health_PerData3_SX_YESTxt:
			AppUtil.setSingleSelect(3, sxs, health_PerData3_SX_YESImg,
					"F03", health_PerData3_SX_YESTxt.getText()
							.toString(), myApplication);
			break;
		case R.id.health_PerData3_SX_NOTxt:
			AppUtil.setSingleSelect(3, sxs, health_PerData3_SX_NOImg,
					"F03", health_PerData3_SX_NOTxt.getText()
							.toString(), myApplication);
			break;
		case R.id.health_PerData3_WK_YESTxt:
			AppUtil.setSingleSelect(3, wks, health_PerData3_WK_YESImg,
					"F04", health_PerData3_WK_YESTxt.getText()
							.toString(), myApplication);
			break;
		case R.id.health_PerData3_WK_NOTxt:
			AppUtil.setSingleSelect(3, wks, health_PerData3_WK_NOImg,
					"F04", health_PerData3_WK_NOTxt.getText()
							.toString(), myApplication);
			break;
		case R.id.health_PerData3_TZ_YESTxt:
			AppUtil.setSingleSelect(3, tzs, health_PerData3_TZ_YESImg,
					"F06", health_PerData3_TZ_YESTxt.getText()
							.toString(), myApplication);
			break;
		case R.id.health_PerData3_TZ_NOTxt:
			AppUtil.setSingleSelect(3, tzs, health_PerData3_TZ_NOImg,
					"F06", health_PerData3_TZ_NOTxt.getText()
							.toString(), myApplication);
			break;
		default:
			break;
		}
	}

	/**
	 * 信息选择
	 */
	public void setInfoContent(String id, TextView textView) {
		// Both parameters are ignored; only this activity is passed to AppUtil.setInfoPick.
		AppUtil.setInfoPick(Health_PerData3Activity.this);
	}
}
