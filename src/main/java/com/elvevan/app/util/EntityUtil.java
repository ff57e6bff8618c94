/*
 * Holds the app's shared constants: integer request codes, server endpoint URLs built by appending
 * paths to one base address, and string names and values for the PIN switch settings. Every field
 * is public static final, so callers read the fields directly. The URL groups follow the server
 * areas named in the comments above them, such as SMS codes, card binding, health reports and
 * about pages.
 */
package com.elvevan.app.util;

public class EntityUtil {
	
	/**
	 * Every endpoint below is POST_HEAD plus a path; for example, LOGIN becomes POST_HEAD followed
	 * by /users/login. Because these are constant expressions, Java copies their values into the
	 * classes that use them, so changing POST_HEAD means rebuilding those classes too.
	 */
	public static final String POST_HEAD="https://app.clinic-service.example/v1";
	
	/**
	 * Same host as POST_HEAD without the trailing /v1 segment; no endpoint in this class is built
	 * from it.
	 */
	public static final String IMG_HEAD="https://app.clinic-service.example";
	
	/**
	 * 广播位置
	 */
	public static final int INTENT_TO_LOGIN = 100;
	/**
	 * The int codes run from 99 to 129, apart from INTENT_TO_ALL at 10000, and several values
	 * repeat, so check the listed numbers before adding a new code.
	 */
	public static final int INTENT_TO_HELPNORMAL = 99;
	public static final int INTENT_TO_ALL = 10000;
	public static final int INTENT_TO_CODE = 101;
	public static final int INTENT_TO_HASCODE = 102;
	public static final int INTENT_TO_REGIST = 103;
	public static final int INTENT_TO_PERSONALDATA = 104;
	public static final int INTENT_TO_FORGET = 105;
	public static final int INTENT_TO_APPLYOYBUY = 106;
	public static final int INTENT_TO_APPLYDATA = 107;
	public static final int INTENT_TO_BUYSERVLIST = 108;
	public static final int INTENT_TO_MEMINPUT = 109;
	public static final int INTENT_TO_MEMLIST = 110;
	public static final int INTENT_TO_HEALTHINPUT = 111;
	public static final int INTENT_TO_MemPersonalData = 112;
	public static final int INTENT_TO_MemSendCode = 113;
	public static final int INTENT_TO_healthFile = 114;
	public static final int INTENT_TO_JCXX = 115;
	public static final int INTENT_TO_TJBG = 116;
	public static final int INTENT_TO_HELP = 117;
	public static final int INTENT_TO_WE = 118;
	public static final int INTENT_TO_JKDA_IN = 119;
	public static final int INTENT_TO_PERDATA1 = 120;
	public static final int INTENT_TO_PERDATA2 = 121;
	public static final int INTENT_TO_PERDATA3 = 122;
	public static final int INTENT_TO_HELPINFO_PINBACK = 123;
	public static final int INTENT_TO_MEMADD = 124;
	public static final int INTENT_TO_MEMADD_DOC = 125;
	public static final int INTENT_TO_LOGIN2 = 126;
	/**
	 * Same value as INTENT_TO_LOGIN2, 126, so any code that compares by value sees the two as one.
	 */
	public static final int TO_DOC_INFO = 126;
	public static final int NO_LOGIN_ABOUTWE = 127;
	/**
	 * EVALUATE and TJBG below are both 129, while JKDA sits between them at 128.
	 */
	public static final int EVALUATE = 129;
	public static final int JKDA = 128;
	public static final int TJBG = 129;
	/**
	 * Equals INTENT_TO_PERDATA3; both are 122.
	 */
	public static final int INTENT_TO_ZBGZ =122;
	
	
	/**
	 * 短信通道接口
	 */
	public static final String CODE_BIND = POST_HEAD+"/smss/send";//绑定绑定发的
	/**
	 * Same URL as CODE_BIND; the two fields differ only in name.
	 */
	public static final String CODE_FORGET = POST_HEAD+"/smss/send";//忘记密码发的
	
	/**
	 * 帮卡通用登陆
	 */
	public static final String LOGIN = POST_HEAD+"/users/login";
	public static final String LOGINOUT = POST_HEAD+"/users/logout";
	
	
	/**
	 * 忘记密码
	 */
	public static final String CODE_FORGETPWD = POST_HEAD+"/users/pwdreset";
	
	
	/***
	 * 帮医生接口
	 */
	public static final String SALUTATORY = POST_HEAD+"/ims/welcome";
	public static final String DOC_HEAD = POST_HEAD+"/ims/service_head_url";
	public static final String DOC_INFO = POST_HEAD+"/ims/doctor_resume";
	public static final String GET_DOC_QUESTION = POST_HEAD+"/ims/qna";

	/**
	 * "关于我们"接口
	 */
	public static final String GET_ABOUT_BK = POST_HEAD+"/port=user_about";

	
	/**
	 * 绑定帮卡
	 */
	public static final String APPLY_CARD = POST_HEAD+"/vipcards/apply";//用户申请帮卡接口
	/**
	 * The bound-card steps span three server groups: smss for the texts, vipcards for apply and
	 * activate, and users for the info save in between.
	 */
	public static final String GET_SENDED_PIN = POST_HEAD+"/vipcards/sendlist";//用户已申请帮卡列表接口
	public static final String GET_SEND_CODE = POST_HEAD+"/smss/sendvcard";//已绑定帮卡发送短信接口
	public static final String CODE_JH = POST_HEAD+"/smss/vipbind";//绑定验证接口
	public static final String CARD_PREDATA= POST_HEAD+"/users/baseinfosave";//绑定成功-填写个人信息
	public static final String CARD_YZ= POST_HEAD+"/vipcards/activate";//个人完信息后再次判断帮卡是否激活
	

	/**
	 * "请选择帮卡服务项目"
	 */
	public static final String GET_BUY_SELECT = POST_HEAD+"/vipcards/servicelist";//帮卡服务项目列表
	public static final String GET_BUY_ORDER = POST_HEAD+"/vipcards/buy";
	
	/**
	 * --->帮卡
	 */
	
	public static final String GET_MEM_INFO = POST_HEAD+"/users/baseinfoget";//获取个人信息
	/**
	 * Same URL as CARD_PREDATA, /users/baseinfosave.
	 */
	public static final String GET_SAVE_MEM = POST_HEAD+"/users/baseinfosave";//保存用户信息
	
	public static final String GET_HEALTH_PHOTO = POST_HEAD+"/healreports/photowall";//获取生活影像
	public static final String GET_HEALTH_PERDATA = POST_HEAD+"/healreports/question";//健康问卷

	
	public static final String GET_MEM_LIST = POST_HEAD+"/users/famliylist";//获取成员列表接口
	public static final String GET_ADD_MEM = POST_HEAD+"/vipcards/famliyadd";//添加成员接口
	
	
	
	
	/**
	 * 已绑定帮卡忘记密码
	 */
	public static final String RESET_PWD= POST_HEAD+"/port=pwd_reset";
	
	
	
	/**
	 * --->检查密码是否有PIN
	 */
	public static final String SET_PINIS = POST_HEAD+"/users/pin_set";//没PIN
	
	
	/**
	 * 关于我们
	 */
	public static final String GET_ABOUTWE_LIST = POST_HEAD+"/abouts/aboutlist";//关于我们列表
	public static final String GET_ABOUT_DETAIL = POST_HEAD+"/abouts/about";//关于我们-》案子
	public static final String GET_USERNOTICE = POST_HEAD+"/abouts/manual";//用户手册
	
	
	/**
	 * --->个人中心
	 */
	public static final String GET_UPLOAD_USER_HEAD = POST_HEAD+"/users/user_head";//论坛和个人中心用户头像
	public static final String GET_USERINFO = POST_HEAD+"/users/user_info";//论坛和个人中心获取用户姓名
	public static final String GET_SUGGEST = POST_HEAD+"/users/advice";//帮卡->意见建议
	
	/**
	 * PIN码开启界面CODE
	 */
	public static final int PIN_OK = 311;
	
	public static final String SHARED_NAME="PIN_Switch";
	public static final String ISPIN_OPEN_NAME="is_open";
	public static final String SHARED_loginname="loginname";
	public static final String SHARED_loginpwd="loginpwd";
	public static final String SHARED_isMind="loginisMind";
	public static final String SHARED_SoftHeight="SoftHeight";

	
	/**
	 * The PIN state is held as the text "0", "1" or "2", so compare it with string equals rather
	 * than as a number.
	 */
	public static final String PIN_DEFLUT="0";
	public static final String PIN_OPEN="1";
	public static final String PIN_CLOSE="2";
	
	/**
	 * An int, unlike the string states above, and negative, so it cannot match the positive
	 * request codes or PIN_OK's 311.
	 */
	public static final int PIN_NOW_OPEN =-1;
	
	/**
	 * 检查软件版本
	 */
	public static final String CHECK_VERSION=POST_HEAD+"/systems/version";
	/**
	 * 设置PIN码
	 */
	public static final String SET_PIN=POST_HEAD+"/port=pin_set";

	
	
	/**
	 * 验证PIN码
	 */
	public static final String YANZHENG_PIN=POST_HEAD+"/port=pin_check";
	/**
	 * 体检报告
	 */
	public static final String GET_TJBG_LIST = POST_HEAD+"/healreports/report_list";//体检报告列表
	/**
	 * All report entries share the /healreports/ prefix; the ZBGZ list, detail and add paths below
	 * all start with indicator_trace.
	 */
	public static final String GET_TJBG_ADD = POST_HEAD+"/healreports/photo_upload";//体检报告添加
	public static final String GET_TJBG_DOCHAS = POST_HEAD+"/healreports/report_explain";//医生解释
	public static final String GET_TJBG_DOCHAS_SHARE = POST_HEAD+"/healreports/report_share";//体检报告分享
	public static final String GET_TJBG_DOC_SUGGEST = POST_HEAD+"/healreports/advice_get";//医生建议
	public static final String GET_TJBG_DOC_SUGGEST_LITS = POST_HEAD+"/healreports/advice_list";//医生建议列表
	public static final String GET_TJBG_DOC_SUGGEST_SHARE = POST_HEAD+"/healreports/advice_share";//医生建议分享
	public static final String GET_TJBG_CD = POST_HEAD+"/healreports/report_archived";//体检报告存档
	public static final String GET_TJBG_ZBGZ_LITS = POST_HEAD+"/healreports/indicator_trace_list";//指标追踪列表
	public static final String GET_TJBG_ZBGZ_INFO = POST_HEAD+"/healreports/indicator_trace";//指标追踪详情
	
	public static final String ADD_TJBG_ZBGZ_INFO = POST_HEAD+"/healreports/indicator_trace_add";//指标追踪详情添加

}
