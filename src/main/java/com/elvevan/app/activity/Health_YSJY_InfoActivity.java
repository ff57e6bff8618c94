/*
 * Shows one doctor's advice record: the patient's details, the question and its description, the
 * doctor's advice, the doctor's credentials and the avatar and signature images. It also lets the
 * user share the record to WeChat or start a new consultation. onCreate registers the WeChat API
 * and reads the intent extras id, from, f_id and Obj, then calls init to bind the views and
 * setContent to wire the clicks. setContent chooses the data source from fromIn: the two report
 * sources and the chat-advice source fetch the record from the server, and any other source fills
 * the views from the passed object. Each fetch runs on a worker thread and posts its result to a
 * Handler made on the main thread; that Handler either fills the views through setGetContent or
 * stores tjbg_shareObj, which WeChatShare reads later. Every way out of the screen plays the
 * staggered right-out animation first, then calls postDelayedResultBack after jumpTime.
 */
package com.elvevan.app.activity;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.elvevan.app.MyApplication;
import com.elvevan.app.R;
import com.elvevan.app.entity.Health_TJBG_DOCObj;
import com.elvevan.app.entity.TJBG_ShareObj;
import com.elvevan.app.util.AnimUtil;
import com.elvevan.app.util.AppUtil;
import com.elvevan.app.util.ImageDownLoader;
import com.elvevan.app.util.ImageDownLoader.onImageLoaderListener;
import com.elvevan.app.util.JsonUtil;
import com.elvevan.app.util.My_Dialog;
import com.tencent.mm.sdk.modelmsg.SendMessageToWX;
import com.tencent.mm.sdk.modelmsg.WXMediaMessage;
import com.tencent.mm.sdk.modelmsg.WXWebpageObject;
import com.tencent.mm.sdk.openapi.IWXAPI;
import com.tencent.mm.sdk.openapi.WXAPIFactory;

import java.util.Calendar;

public class Health_YSJY_InfoActivity extends BaseActivity{
	TextView health_YSJY_topText;
	RelativeLayout health_YSJY_top;
	RelativeLayout health_YSJY_backbtn;
	LinearLayout health_YSJY_infoLin;
	LinearLayout health_YSJY_zhusu;//主诉模块
	LinearLayout health_YSJY_miaoshu;//描述模块
	LinearLayout health_YSJY_jianyi;//建议模块
	TextView health_YSJY_name ;//姓名
	TextView health_YSJY_sex ;//性别
	TextView health_YSJY_age ;//年龄
	TextView health_YSJY_docName ;//医生姓名
	TextView health_YSJY_agentName ;//健管师姓名
	TextView health_YSJY_question ;//咨询问题
	TextView health_YSJY_question_desc ;//问题补充描述
	TextView health_YSJY_suggest ;//医生建议
	TextView health_YSJY_dea ;//院系
	TextView health_YSJY_lic ;//执业证编号
	TextView health_YSJY_date ;//时间
	ImageView health_YSJY_headImg ;//头像
	ImageView health_YSJY_writeImg ;//签名
	LinearLayout health_YSJY_ZXagainLin;//再次咨询按钮
	My_Dialog my_Dialog;
	/**
	 * Used only when fromIn is not one of the server-loaded sources; it comes straight from the
	 * "Obj" extra and is shown without a fetch.
	 */
	Health_TJBG_DOCObj health_tjbg_docObj;//医生建议对象
	/**
	 * 850 ms is longer than the largest offset, 700, passed to AnimUtil in the animation methods,
	 * so the exit animation has time to play before postDelayedResultBack fires.
	 */
	private static final int jumpTime = 850;//界面跳转时间统一
	/**
	 * Sent as the reportid argument of both the record fetch and the share fetch.
	 */
	String id;
	/**
	 * Passed only to the record fetch in getTJBG_DOCObj; the share fetch does not send it.
	 */
	String f_id;//家人id标识
//===================以下进行微信分享================
	private static String APP_ID =null;// 微信应用id,从资源中读取
	private IWXAPI api;
	ImageDownLoader imageDownLoader;//异步加载图片
	LinearLayout ysjy_bottom;//微信分享按钮
	ImageView ysjy_share;
	private PopupWindow popupWindow;
	TextView tv_share_topyq;
	TextView tv_share_tofriend;
	TextView share_dismiss;
	/**
	 * Stays null until a share fetch returns ret_code "0"; the share click handlers test it before
	 * sending.
	 */
	TJBG_ShareObj tjbg_shareObj;//微信分享内容对象
	LinearLayout ysjy_head_and_write;	
	TextView mzsm;//免责声明
//===================END================
	
	
	String fromIn="";//判断界面从哪儿进入,Chat_advice:后台聊天中心进入，Chat_health:后台聊天中心健康报告进入,TJBG:从体检报告进入,YSJY:从医生建议进入	
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_health_ysjy_info);
		myApplication.addMemFirstActiv(this);
		
		// The key must be set and registered before any sendReq in WeChatShare, since api is built
		// from it here.
		APP_ID=getString(R.string.weChatKey);
		api = WXAPIFactory.createWXAPI(this, APP_ID, true);
		api.registerApp(APP_ID);//将该app注册到微信
		
		id=getIntent().getStringExtra("id");
		fromIn=getIntent().getStringExtra("from");
		f_id=getIntent().getStringExtra("f_id");
		// A missing extra leaves this null; any other Serializable type throws ClassCastException
		// here.
		health_tjbg_docObj=(Health_TJBG_DOCObj) getIntent().getSerializableExtra("Obj");
		// init must run before setContent, because setContent sets listeners and text on the views
		// that init binds.
		init();
		setContent();
	}
	
	private void init(){
		ysjy_bottom=(LinearLayout) findViewById(R.id.ysjy_bottom);
		ysjy_share=(ImageView) findViewById(R.id.ysjy_share);
		mzsm=(TextView) findViewById(R.id.mzsm);
		health_YSJY_top=(RelativeLayout) findViewById(R.id.health_YSJY_top);
		health_YSJY_backbtn=(RelativeLayout) findViewById(R.id.health_YSJY_backbtn);
		health_YSJY_topText=(TextView) findViewById(R.id.health_YSJY_topText);
		health_YSJY_infoLin=(LinearLayout) findViewById(R.id.health_YSJY_infoLin);
		health_YSJY_zhusu=(LinearLayout) findViewById(R.id.health_YSJY_zhusu);
		health_YSJY_miaoshu=(LinearLayout) findViewById(R.id.health_YSJY_miaoshu);
		health_YSJY_jianyi=(LinearLayout) findViewById(R.id.health_YSJY_jianyi);
		
		my_Dialog=new My_Dialog(this);
		health_YSJY_name=(TextView) findViewById(R.id.health_YSJY_name) ;//姓名
		health_YSJY_sex=(TextView) findViewById(R.id.health_YSJY_sex);//性别
		health_YSJY_age=(TextView) findViewById(R.id.health_YSJY_age);//年龄
		health_YSJY_docName=(TextView) findViewById(R.id.health_YSJY_docName);//医生姓名
		health_YSJY_agentName=(TextView) findViewById(R.id.health_YSJY_agentName);//健管师姓名
		health_YSJY_question=(TextView) findViewById(R.id.health_YSJY_question);//咨询问题
		health_YSJY_question_desc=(TextView) findViewById(R.id.health_YSJY_question_desc);//问题补充描述
		health_YSJY_suggest=(TextView) findViewById(R.id.health_YSJY_suggest);//医生建议
		health_YSJY_dea=(TextView) findViewById(R.id.health_YSJY_dea);//科室
		health_YSJY_lic=(TextView) findViewById(R.id.health_YSJY_lic);//执业证编号
		health_YSJY_date=(TextView) findViewById(R.id.health_YSJY_date);//时间
		health_YSJY_headImg=(ImageView) findViewById(R.id.health_YSJY_headImg);//头像
		health_YSJY_writeImg=(ImageView) findViewById(R.id.health_YSJY_writeIm);//签名
		health_YSJY_ZXagainLin=(LinearLayout) findViewById(R.id.health_YSJY_ZXagainLin);
		ysjy_head_and_write=(LinearLayout) findViewById(R.id.ysjy_head_and_write);
		imageDownLoader=new ImageDownLoader(this);
		// Runs last in init because it animates views bound above; the third argument goes from 0
		// for the top bar to 700 for the disclaimer, staggering the rows.
		startMoveThisAnim();
	}
	
	//生成唯一字符串，用于区分每一个请求，即使前后两次分享内容相同，也应该使用不同的transaction
	private String buildTransaction(final String type) 
	{
		// Produces "webpage" followed by the current millisecond count, so two shares get
		// different transaction strings unless they fall in the same millisecond.
		return (type == null) ? String.valueOf(System.currentTimeMillis()) : type + System.currentTimeMillis();
	}
	
	private void setContent(){
		// Each branch plays the exit animation and schedules postDelayedResultBack, then works on
		// other screens through their static instance fields, checking each field for null first.
		health_YSJY_ZXagainLin.setOnClickListener(new OnClickListener() {			
			@Override
			public void onClick(View v) {
				startBackPreAnim();
				// For the report source, it finishes both report screens that are still open, then
				// asks the health file screen to start a new consultation.
				if(fromIn!=null&&fromIn.equals("TJBG")){//从体检报告进入
					AppUtil.postDelayedResultBack(handler, Health_YSJY_InfoActivity.this, jumpTime);
					if(Health_TJBGIntoActivity.health_tjbgIntoActivity!=null){
						Health_TJBGIntoActivity.health_tjbgIntoActivity.finish();
					}
					if(Health_TJBGActivity.health_tjbgActivity!=null){
						Health_TJBGActivity.health_tjbgActivity.finish();
					}
					if(Health_healthFileActivity.health_healthFileActivity!=null){
						Health_healthFileActivity.health_healthFileActivity.fromConsultingAgain();
					}
				}else if(fromIn!=null&&(fromIn.equals("Chat_advice")||fromIn.equals("Chat_health"))){//从后台咨询界面进入的
					AppUtil.postDelayedResultBack(handler, Health_YSJY_InfoActivity.this, jumpTime);
					if(MainActivity.mainActivity!=null){//尝试寻找父Activity
						MainActivity.mainActivity.perfromClicdFragment1();//跳转到医生咨询再次发起咨询
					}
				}else{//其他则直接返回前界面Health_YSJYActivity
					AppUtil.postDelayedResultBack(handler, Health_YSJY_InfoActivity.this, jumpTime);
					if(Health_YSJYActivity.health_YSJYActivity!=null){
						Health_YSJYActivity.health_YSJYActivity.finish();
					}
					if(Health_healthFileActivity.health_healthFileActivity!=null){
						Health_healthFileActivity.health_healthFileActivity.fromConsultingAgain();
					}
				}
			}
		});
		//==========微信分享================
		ysjy_share.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				WeChatShare();//唤醒微信进行分享
			}
		});
		health_YSJY_backbtn.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View arg0) {
				long currentTime = Calendar.getInstance().getTimeInMillis();
				// Debounce: a press counts only if more than MIN_CLICK_DELAY_TIME ms have passed
				// since the last accepted press; the back key in onKeyDown uses the same rule.
				if(currentTime - lastClickTime>MIN_CLICK_DELAY_TIME){
					lastClickTime = currentTime;
					startBackPreAnim();
					AppUtil.postDelayedResultBack(handler, Health_YSJY_InfoActivity.this, jumpTime);
					// For the chat sources, leaving also switches the main screen to its first
					// fragment, so the user lands on the consultation page.
					if(fromIn!=null&&(fromIn.equals("Chat_advice")||fromIn.equals("Chat_health"))){
						MainActivity.mainActivity.perfromClicdFragment1();//跳转到医生咨询再次发起咨询
					}
				}
			}
		});
		
		//========================分割=====================
		if((fromIn!=null&&fromIn.equals("TJBG"))||(fromIn!=null&&fromIn.equals("Chat_health"))){
			health_YSJY_topText.setText("医生解读");//fromIn=TJBG来自体检报告页面,fromIn=Chat_health来自后台聊天中心的健康报告
			getTJBG_DOCObj(myApplication.getUser_token(),id,"https://app.healthcare-service.example/v1/healreports/report_explain");
			getTJBG_Share(myApplication.getUser_token(),id,"https://app.healthcare-service.example/v1/healreports/report_share");
		}else if(fromIn!=null&&fromIn.equals("Chat_advice")){//来自后台聊天中心，则重新加载新的数据与界面刷新
			getTJBG_DOCObj(myApplication.getUser_token(),id,"https://app.healthcare-service.example/v1/healreports/advice_get");//来源于后台咨询界面
			getTJBG_Share(myApplication.getUser_token(),id,"https://app.healthcare-service.example/v1/healreports/advice_share");//来源于后台咨询界面
		}else{//来自医生建议的列表页面，则直接填充数据
			// There is no network call for the record itself here, so the share fetch below is the
			// only request made for this source.
			setGetContent(health_tjbg_docObj);
			getTJBG_Share(myApplication.getUser_token(),id,"https://app.healthcare-service.example/v1/healreports/advice_share");
		}
	}

	/**
	 * 微信分享
	 */
	public void WeChatShare() {
		// A new popup and a new set of listeners are built on every share tap; the previous
		// popupWindow reference is overwritten.
		final View contentView = LayoutInflater.from(this)
				.inflate(R.layout.popwindow_share_wechat, null);
		// Full width and wrap-content height; the last argument makes the window focusable.
		popupWindow = new PopupWindow(contentView,
				LinearLayout.LayoutParams.FILL_PARENT,
				LinearLayout.LayoutParams.WRAP_CONTENT, true);
		popupWindow.setTouchable(true);
		popupWindow.setAnimationStyle(R.style.mypopwindow_anim_style);
		popupWindow.setFocusable(true);
		// Gives the popup a background drawable; together with the focus settings, this affects
		// how taps outside and the back key reach the popup.
		popupWindow.setBackgroundDrawable(new BitmapDrawable());
		popupWindow.setOutsideTouchable(false);
		popupWindow.showAtLocation(ysjy_bottom, Gravity.BOTTOM, 0, 0);
		// Dims the activity window to half opacity; poponDismissListener sets it back to full when
		// the popup closes by any path.
		backgroundAlpha(true);
		popupWindow.setOnDismissListener(new poponDismissListener());

		if (popupWindow != null && popupWindow.isShowing()) {
			tv_share_topyq = (TextView) popupWindow.getContentView()
					.findViewById(R.id.tv_share_topyq);
			tv_share_tofriend = (TextView) popupWindow.getContentView()
					.findViewById(R.id.tv_share_tofriend);
			share_dismiss = (TextView) popupWindow.getContentView()
					.findViewById(R.id.share_dismiss);
			
			WXWebpageObject webpage = new WXWebpageObject();
			final WXMediaMessage msg=new WXMediaMessage(webpage);
			// Without share data the message keeps no url, title or description; the click
			// handlers then show a toast instead of sending it.
			if(tjbg_shareObj!=null){
				// The server returns a relative share path, which is appended to the fixed host.
				webpage.webpageUrl = "http://app.healthcare-service.example"+tjbg_shareObj.getShare_url();
				msg.title = tjbg_shareObj.getShare_title();
				msg.description = tjbg_shareObj.getShare_content();
			}
			// The bundled drawable is decoded, turned into bytes for the thumbnail and then
			// recycled; after this the message holds only the byte array.
			Bitmap thumb = BitmapFactory.decodeResource(getResources(),R.drawable.bkassistant);
			msg.thumbData = AppUtil.bmpToByteArray(thumb, true);//设置缩略图
			thumb.recycle();
			
			tv_share_topyq.setOnClickListener(new OnClickListener() {
				
				@Override
				public void onClick(View v) {//发送朋友圈
					if(tjbg_shareObj!=null){
						SendMessageToWX.Req req = new SendMessageToWX.Req();
						req.transaction =buildTransaction("webpage");
						req.message = msg;
						// WXSceneTimeline posts to the Moments feed; the handler below uses
						// WXSceneSession to send to a single chat.
						req.scene = SendMessageToWX.Req.WXSceneTimeline;//设置发送到朋友圈
						api.sendReq(req);
						popupWindow.dismiss();
					}else{
						MyApplication.showToast(Health_YSJY_InfoActivity.this, "暂时无法分享");
					}
				}
			});
			tv_share_tofriend.setOnClickListener(new OnClickListener() {
				
				@Override
				public void onClick(View v) {//发送给好友
					if(tjbg_shareObj!=null){
						SendMessageToWX.Req req = new SendMessageToWX.Req();
						req.transaction =buildTransaction("webpage");
						req.message = msg;
						req.scene = SendMessageToWX.Req.WXSceneSession;//设置发送到好友
						api.sendReq(req);
						popupWindow.dismiss();
					}else{
						MyApplication.showToast(Health_YSJY_InfoActivity.this, "暂时无法分享");
					}
				}
			});
			
			share_dismiss.setOnClickListener(new OnClickListener() {

				@Override
				public void onClick(View v) {
					popupWindow.dismiss();
				}
			});
		}
	}

	/**
	 * Attached to every popup that WeChatShare creates, so a dismiss by a button, a share or the
	 * system always restores the window alpha.
	 */
	class poponDismissListener implements PopupWindow.OnDismissListener {
		@Override
		public void onDismiss() {
			backgroundAlpha(false);
		}
	}
	/**
	 * 设置屏幕背景透明度,显示弹窗时变暗,否则恢复原色
	 * @param show
	 */
	public void backgroundAlpha(boolean show) {
		// The alpha applies to the whole activity window, not to one view, so all content behind
		// the popup is dimmed.
		WindowManager.LayoutParams lp = getWindow().getAttributes();
		if (show) {
			lp.alpha = 0.5f;
		} else {
			lp.alpha = 1.0f;
		}
		getWindow().setAttributes(lp);
	}
	
	//========================以下界面动画部分=====================
			/**
			 * 界面：进场动画
			 */
			public void startMoveThisAnim() {
				AnimUtil.startToLeftInAnim(this, mzsm, 700);
				AnimUtil.startToLeftInAnim(this, ysjy_head_and_write, 600);
				AnimUtil.startToLeftInAnim(this, health_YSJY_ZXagainLin, 500);
				AnimUtil.startToLeftInAnim(this, health_YSJY_jianyi, 400);
				AnimUtil.startToLeftInAnim(this, health_YSJY_miaoshu, 300);
				AnimUtil.startToLeftInAnim(this, health_YSJY_zhusu, 200);
				AnimUtil.startToLeftInAnim(this, health_YSJY_infoLin, 100);
				AnimUtil.startToLeftInAnim(this, health_YSJY_top, 0);
			}

			/**
			 * 界面：退场动画--返回本层Activity
			 */
			public void startBackThisAnim() {
				AnimUtil.startRightInAnim(this, mzsm, 700);
				AnimUtil.startRightInAnim(this, ysjy_head_and_write, 600);
				AnimUtil.startRightInAnim(this, health_YSJY_ZXagainLin, 500);
				AnimUtil.startRightInAnim(this, health_YSJY_jianyi, 400);
				AnimUtil.startRightInAnim(this, health_YSJY_miaoshu, 300);
				AnimUtil.startRightInAnim(this, health_YSJY_zhusu, 200);
				AnimUtil.startRightInAnim(this, health_YSJY_infoLin, 100);
				AnimUtil.startRightInAnim(this, health_YSJY_top, 0);
			}

			/**
			 * 界面：退场动画--向左推出
			 */
			public void startMoveNextAnim() {
				AnimUtil.startToLeftOutAnim(this, mzsm, 700);
				AnimUtil.startToLeftOutAnim(this, ysjy_head_and_write, 600);
				AnimUtil.startToLeftOutAnim(this, health_YSJY_ZXagainLin, 500);
				AnimUtil.startToLeftOutAnim(this, health_YSJY_jianyi, 400);
				AnimUtil.startToLeftOutAnim(this, health_YSJY_miaoshu, 300);
				AnimUtil.startToLeftOutAnim(this, health_YSJY_zhusu, 200);
				AnimUtil.startToLeftOutAnim(this, health_YSJY_infoLin, 100);
				AnimUtil.startToLeftOutAnim(this, health_YSJY_top, 0);
			}

			/**
			 * 界面：退场动画--返回上一层Activity,右出动画
			 */
			public void startBackPreAnim() {
				AnimUtil.startRightOutAnim(this, mzsm, 700);
				AnimUtil.startRightOutAnim(this, ysjy_head_and_write, 600);
				AnimUtil.startRightOutAnim(this, health_YSJY_ZXagainLin, 500);
				AnimUtil.startRightOutAnim(this, health_YSJY_jianyi, 400);
				AnimUtil.startRightOutAnim(this, health_YSJY_miaoshu, 300);
				AnimUtil.startRightOutAnim(this, health_YSJY_zhusu, 200);
				AnimUtil.startRightOutAnim(this, health_YSJY_infoLin, 100);
				AnimUtil.startRightOutAnim(this, health_YSJY_top, 0);
			}
	
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// The back key is always consumed (true is returned), even when the debounce drops the
		// press, so the system never handles it here.
		boolean flag=false;
		if(keyCode==KeyEvent.KEYCODE_BACK){
			long currentTime = Calendar.getInstance().getTimeInMillis();
			if(currentTime - lastClickTime>MIN_CLICK_DELAY_TIME){
				lastClickTime = currentTime;
				startBackPreAnim();
				AppUtil.postDelayedResultBack(handler, Health_YSJY_InfoActivity.this, jumpTime);
				if(fromIn!=null&&(fromIn.equals("Chat_advice")||fromIn.equals("Chat_health"))){
					MainActivity.mainActivity.perfromClicdFragment1();//跳转到医生咨询再次发起咨询
				}
			}
			flag=true;
		}else{
			// Every key except back falls through to the default handling.
			flag= super.onKeyDown(keyCode, event);
		}
		return flag;
	}
	
	
	/**
	 * 填充界面
	 * @param health_TJBG_DOCObj
	 */
	public void setGetContent(Health_TJBG_DOCObj health_TJBG_DOCObj){
		// Every null text field becomes an empty string, so missing values leave the label blank
		// instead of showing "null".
		health_YSJY_name.setText(health_TJBG_DOCObj.getName()!=null?health_TJBG_DOCObj.getName():"") ;//姓名
		health_YSJY_sex.setText(health_TJBG_DOCObj.getSex()!=null?health_TJBG_DOCObj.getSex():"");//性别
		health_YSJY_age.setText(health_TJBG_DOCObj.getAge()!=null?health_TJBG_DOCObj.getAge():"");//年龄
		health_YSJY_docName.setText(health_TJBG_DOCObj.getDoc_Name()!=null?health_TJBG_DOCObj.getDoc_Name():"");//医生姓名
		health_YSJY_agentName.setText(health_TJBG_DOCObj.getNurse_Name()!=null?health_TJBG_DOCObj.getNurse_Name():"");//健管师姓名
		health_YSJY_question.setText(health_TJBG_DOCObj.getQuestion()!=null?health_TJBG_DOCObj.getQuestion():"");//咨询问题
		health_YSJY_question_desc.setText(health_TJBG_DOCObj.getQuestion_desc()!=null?health_TJBG_DOCObj.getQuestion_desc():"");//问题补充描述
		health_YSJY_suggest.setText(health_TJBG_DOCObj.getSuggest()!=null?health_TJBG_DOCObj.getSuggest():"");//医生建议
		health_YSJY_dea.setText(health_TJBG_DOCObj.getDea()!=null?health_TJBG_DOCObj.getDea():"");//科室
		health_YSJY_lic.setText(health_TJBG_DOCObj.getLic()!=null?health_TJBG_DOCObj.getLic():"");//执业证编号
		// The date is treated as a timestamp and formatted as year/month/day, for example 2/3/2024
		// shown as "2024/03/02"-style text, through AppUtil.timeStamp2Date.
		health_YSJY_date.setText(health_TJBG_DOCObj.getDate()!=null?AppUtil.timeStamp2Date(health_TJBG_DOCObj.getDate(),"yyyy/MM/dd"):"");//时间
		
		// Images load only when the path is neither null nor empty; the relative path is joined to
		// the fixed host.
		if(health_TJBG_DOCObj.getHead_url()!=null&&!health_TJBG_DOCObj.getHead_url().isEmpty()){
			imageDownLoader.downloadImage(health_YSJY_headImg, "http://app.healthcare-service.example"+health_TJBG_DOCObj.getHead_url(), new onImageLoaderListener() {
				@Override
				public void onImageLoader(Bitmap bitmap, String url,
						ImageView imageView) {
					// A null bitmap leaves whatever image the view already shows.
					if (bitmap != null) {
						imageView.setImageBitmap(bitmap);// 设置自定义图片
					}
				}
			});
		}
		if(health_TJBG_DOCObj.getSign_url()!=null&&!health_TJBG_DOCObj.getSign_url().isEmpty()){
			// The signature goes through downloadImage2 rather than downloadImage, with the same
			// null-bitmap guard in its callback.
			imageDownLoader.downloadImage2(health_YSJY_writeImg, "http://app.healthcare-service.example"+health_TJBG_DOCObj.getSign_url(), new onImageLoaderListener() {
				@Override
				public void onImageLoader(Bitmap bitmap, String url,
						ImageView imageView) {
					if (bitmap != null) {
						imageView.setImageBitmap(bitmap);// 设置自定义图片
					}
				}
			});
		}
	}
	
	/**
	 * 获取体检报告医生建议的内容对象
	 */
	public void getTJBG_DOCObj(final String user_token,final String reportid,final String address) {
		// Made with no Looper argument while on the main thread, so handleMessage runs on the UI
		// thread; a new Handler is made for each call.
		Handler handler=new Handler(){
			@Override
			public void handleMessage(Message msg) {
				// The loading dialog is closed on both success and failure, before the result is
				// checked.
				if(my_Dialog!=null){
					my_Dialog.closeDialog();
				}
				// what 0 means JsonUtil returned null, so a generic error toast is shown.
				if(msg.what==0){
					MyApplication.showToast(Health_YSJY_InfoActivity.this,getString(R.string.error));
				}else{
					Health_TJBG_DOCObj health_TJBG_DOCObj=(Health_TJBG_DOCObj) msg.obj;
					// A non-"0" ret_code shows the server's own message and leaves the views
					// unfilled.
					if(!health_TJBG_DOCObj.getRet_code().equals("0")){
						MyApplication.showToast(Health_YSJY_InfoActivity.this,health_TJBG_DOCObj.getMsg());
					}else{
						setGetContent(health_TJBG_DOCObj);
					}
				}
			};
		};
		// The loading dialog is shown only when MainActivity.mainActivity exists; the fetch runs
		// either way.
		if(MainActivity.mainActivity!=null&&my_Dialog!=null){
			my_Dialog.showMyDialog();
		}
		new Thread(new Runnable() {
			@Override
			public void run() {
				// The blocking request runs off the main thread; the result goes back only through
				// the Handler above.
				Health_TJBG_DOCObj health_TJBG_DOCObj=JsonUtil.getTJBG_DOCSuggestObj(user_token, reportid,f_id, myApplication.getUser_id(), address);
				Message message=new Message();
				if(health_TJBG_DOCObj==null){
					message.what=0;
					handler.sendMessage(message);
				}else{						
					message.what=1;
					message.obj=health_TJBG_DOCObj;
					handler.sendMessage(message);
				}
			}
		}).start();
	}
	
	/**
	 * 获取微信分享的内容对象
	 */
	public void getTJBG_Share(final String user_token,final String reportid,final String address) {
		// Failures are ignored silently: tjbg_shareObj stays null, and the user sees "cannot
		// share" only when tapping a share option.
		Handler handler=new Handler(){
			@Override
			public void handleMessage(Message msg) {
				if(msg.what!=0){
					TJBG_ShareObj shareObj=(TJBG_ShareObj) msg.obj;
					if(shareObj.getRet_code().equals("0")){
						tjbg_shareObj=shareObj;
					}
				}
			};
		};
		new Thread(new Runnable() {
			@Override
			public void run() {
				// This local shadows the field of the same name; only the Handler assigns the
				// field, and only when ret_code is "0".
				TJBG_ShareObj tjbg_shareObj=JsonUtil.getTJBG_DOCSuggestShare(user_token, reportid, myApplication.getUser_id(), address);
				Message message=new Message();
				if(tjbg_shareObj==null){
					message.what=0;
					handler.sendMessage(message);
				}else{						
					message.what=1;
					message.obj=tjbg_shareObj;
					handler.sendMessage(message);
				}
			}
		}).start();
	}
}
