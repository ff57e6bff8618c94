/*
 * Runs a one-to-one chat screen against the fixed account "service" through the chat SDK, and lets
 * the user send text, voice, pictures and location, open an emoji panel, an add panel and a
 * question list, and switch to another family member's chat account. onCreateView sets the shared
 * user id and then runs init, which binds the views, the recorder, the emoji pages and the pull
 * distance. setContent then installs the greeting, the input listeners and the SDK event listener,
 * and getMsgContent binds the conversation to a new ChatAdapter. The bottom panels and the soft
 * keyboard take turns: a button click records a pending panel in a flag and hides the keyboard,
 * and onSoftKeyboardShown opens that panel once the keyboard reports it is hidden. Network lookups
 * run on plain threads and post to Handlers created on the main thread. A member switch logs out,
 * logs in again and rebuilds the adapter from the login callback.
 */
package com.elvevan.app.fragment;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.Fragment;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.media.RingtoneManager;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.PowerManager;
import android.os.PowerManager.WakeLock;
import android.provider.MediaStore;
import android.support.v4.app.NotificationCompat;
import android.support.v4.view.ViewPager;
import android.support.v4.widget.DrawerLayout;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v4.widget.SwipeRefreshLayout.OnRefreshListener;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.View.OnTouchListener;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.view.ViewTreeObserver.OnGlobalLayoutListener;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.RelativeLayout.LayoutParams;
import android.widget.TextView;
import android.widget.Toast;

import com.elvevan.app.MyApplication;
import com.elvevan.app.R;
import com.elvevan.app.activity.BaiduMapActivity;
import com.elvevan.app.activity.BaseActivity;
import com.elvevan.app.activity.Health_TJBGActivity;
import com.elvevan.app.activity.Health_YSJYActivity;
import com.elvevan.app.activity.MainActivity;
import com.elvevan.app.activity.MemAddActivity;
import com.elvevan.app.activity.PhotoWallActivity;
import com.elvevan.app.adapter.ChatAdapter;
import com.elvevan.app.adapter.DocQuestionAdapter;
import com.elvevan.app.adapter.ExpressionPagerAdapter;
import com.elvevan.app.adapter.MyDocAdapter;
import com.elvevan.app.adapter.VoicePlayClickListener;
import com.elvevan.app.entity.Dialog_MyDocObj;
import com.elvevan.app.entity.DocQuestionObj;
import com.elvevan.app.entity.MemInObj;
import com.elvevan.app.entity.MemInSObj;
import com.elvevan.app.entity.Z_ChatItemObj;
import com.elvevan.app.util.AnimUtil;
import com.elvevan.app.util.AppUtil;
import com.elvevan.app.util.CommonUtils;
import com.elvevan.app.util.EntityUtil;
import com.elvevan.app.util.HXSDKHelper;
import com.elvevan.app.util.JsonUtil;
import com.elvevan.app.util.My_Dialog;
import com.elvevan.app.util.ScreenUtils;
import com.elvevan.app.view.PasteEditText;
import com.elvevan.app.view.TestSoftKeyboard;
import com.easemob.EMCallBack;
import com.easemob.EMEventListener;
import com.easemob.EMNotifierEvent;
import com.easemob.chat.EMChatManager;
import com.easemob.chat.EMConversation;
import com.easemob.chat.EMGroupManager;
import com.easemob.chat.EMMessage;
import com.easemob.chat.EMMessage.ChatType;
import com.easemob.chat.ImageMessageBody;
import com.easemob.chat.TextMessageBody;
import com.easemob.chat.VoiceMessageBody;
import com.easemob.util.PathUtil;
import com.easemob.util.VoiceRecorder;
import com.umeng.analytics.MobclickAgent;

import java.io.File;
import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Fragment that receives the app-wide "show chat" and "leave chat" callbacks, the keyboard
 * show/hide events from TestSoftKeyboard, and clicks from the attachment buttons. It keeps a
 * static reference to its latest instance in myDocFragment.
 */
@SuppressLint("HandlerLeak") 
public class MyDocFragment extends Fragment implements MyApplication.ClickDocFrag,MyApplication.ClickOutDocFrag,TestSoftKeyboard.Listener,OnClickListener{
	/**
	 * Set to this in every onCreateView call, so it points at the instance created most recently.
	 */
	public static MyDocFragment myDocFragment;
	ArrayList<Dialog_MyDocObj> dialog_MyDocObjs=new ArrayList<Dialog_MyDocObj>();
	Dialog_MyDocObj dialog_MyDocObj;
	DocQuestionAdapter docQuestionAdapter;
	LayoutInflater inflater;
	InputMethodManager inputManager; 
	AlertDialog alertDialog;
	MemInSObj memInSObj;
	RelativeLayout frag_mydoc_back,frag_mydoc_topRight,frag_mydoc_toplay,frag_mydoc_all,dialog_mydoc_close;
	LinearLayout frag_mydoc_bottom;
	List<Z_ChatItemObj> z_ChatItemObjs;
	/**
	 * Natural height of the top bar, filled by measureTopHeight and handed out by returnTopHeigth;
	 * it stays 0 until the measurement has run.
	 */
	int frag_mydoc_toplay_height;
	private ListView frag_mydoc_listview;
	private ListView frag_mydoc_qListview;
	DrawerLayout drawerLayout;
	EMConversation conversation;
	PasteEditText frag_mydoc_EditText;
	public static final String COPY_IMAGE = "EASEMOBIMG";
	TestSoftKeyboard mTestView;
	GridView dialog_mydoc_gridView;
	private List<String> reslist;
	TextView frag_mydoc_sendBtn;
	ChatAdapter chatAdapter;
	/**
	 * Conversation id for every message sent here, and the receipt set on each message. It is also
	 * the name passed to the voice recorder and used when loading or clearing history.
	 */
	String ChatUserName="service";
	/**
	 * When true, voice and location messages get the em_robot_message attribute set to true.
	 */
	public boolean isRobot;
	/**
	 * Picks history loading (single or group) and the SDK chat type set on voice, picture and
	 * location messages; it starts as single chat.
	 */
	private int chatType = CHATTYPE_SINGLE;
	private File cameraFile;
	LinearLayout btn_press_to_speak,frag_mydoc_inputAddLin;
	RelativeLayout recordingContainer;
	TextView recordingHint;
	ImageView frag_mydoc_img,frag_mydoc_voice,frag_mydoc_voiceBack,frag_mydoc_imgadd,btn_take_picture,btn_picture,btn_location,
	btn_health,btn_tjbg,btn_question;
	/**
	 * Number of older messages asked for on each pull-to-refresh. A page that comes back shorter
	 * than this marks the end of the history.
	 */
	private static final int pagesize = 20;
	/**
	 * Mirrors the last keyboard state reported to onSoftKeyboardShown; the add and emoji buttons
	 * use it to decide whether to show their panel at once or wait for the keyboard to close.
	 */
	private boolean isSoftVisible = false;
	/**
	 * Pending requests set by the add and emoji buttons while the keyboard is up.
	 * onSoftKeyboardShown opens the matching panel when the keyboard hides, then clears the flag.
	 */
	private boolean isAddClicked = false;
	private boolean isEmojiClicked=false;
	/**
	 * The refresh handler skips loading while this is true and resets it to false after a load.
	 */
	private boolean isloading;
	/**
	 * Cleared once a history page returns fewer than pagesize messages or none. From then on a
	 * pull only shows the "no more messages" toast.
	 */
	private boolean haveMoreData = true;
	/**
	 * Relation of the account in use. It starts as "我", is replaced by the relation of the member
	 * picked in the dialog, and is copied into myApplication by getMsgContent.
	 */
	String relation="我";
	private ClipboardManager clipboard;
	TextView chat_top_center;
	public String stImage,stPrice;
	LinearLayout emojiIconContainer;
	ViewPager face_vPager;
	boolean isFirst=true;
	My_Dialog my_Dialog;
	/**
	 * Id of the user whose chat is shown. It keys the name and sex maps for the greeting, goes to
	 * ChatAdapter and the health screens, and is replaced by the member id picked in the dialog.
	 */
	public static String id;
	SwipeRefreshLayout myDoc_swipe_layout;
	/**
	 * frag_mydoc_inputAddLin_htight holds the measured natural height of the add panel.
	 * onCreateView copies it onto the emoji container and the question list, so all three panels
	 * match.
	 */
	int mPreMeasureSize, mAfterMeasureSize,frag_mydoc_inputAddLin_htight;
	/**
	 * Keyboard height read from shared preferences under the key "SoftHeight".
	 */
	int softHeight;
	MyApplication myApplication;
	private VoiceRecorder voiceRecorder;
	ImageView micImage;
	private Drawable[] micImages;
	/**
	 * Main-thread handler shared by the voice recorder, which uses msg.what as an index into
	 * micImages, so it has to stay within the fourteen frames, 0 to 13. The same handler also runs
	 * the delayed animation in backListener and the delayed intents started through
	 * AppUtil.postDelayedDataIntent.
	 */
	private Handler handler = new Handler() {
		public void handleMessage(android.os.Message msg) {
			micImage.setImageDrawable(micImages[msg.what]);
		}
	};
	/**
	 * Acquired when a press-to-speak gesture starts and released on release, cancel or recording
	 * failure, each time after an isHeld check.
	 */
	private WakeLock wakeLock;// 屏幕常亮
	private EMEventListener eventListener;// 消息事件监听，视图销毁时注销
	/**
	 * docOutDuration is the length of the top bar fade in both directions. jumpTime is the wait in
	 * backListener before the entry animation plays again.
	 */
	public static final int docOutDuration=500;
	public static final int jumpTime=850;
	/**
	 * The order matters here. myApplication and id must be set before init and setContent, because
	 * setContent reads the name and sex maps by id. measureTopHeight must run before the panel
	 * heights below are copied, or they would be set to 0.
	 */
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,Bundle savedInstanceState) {
		View view=inflater.inflate(R.layout.frag_mydoc, null);
		myApplication=(MyApplication) MainActivity.mainActivity.getApplication();
		id=myApplication.getUser_id();
		myDocFragment=this;
		init(view);
		setContent();
		getMsgContent();
		measureTopHeight();
		ScreenUtils.initScreen(MainActivity.mainActivity);
		// Sets the emoji container and the question list to the add panel's measured height, so
		// switching between panels does not change the layout height.
		LayoutParams params2 = (LayoutParams) emojiIconContainer.getLayoutParams();                    
		params2.height = frag_mydoc_inputAddLin_htight;
		emojiIconContainer.setLayoutParams(params2);
		LayoutParams params3 = (LayoutParams) frag_mydoc_qListview.getLayoutParams();                    
		params3.height = frag_mydoc_inputAddLin_htight;
		frag_mydoc_qListview.setLayoutParams(params3);
		return view;
	}

	/**
	 * Adds nothing to the saved state beyond what the base Fragment saves.
	 */
	@Override
	public void onSaveInstanceState(Bundle outState) {
		super.onSaveInstanceState(outState);
	}
	/**
	 * Measures with an UNSPECIFIED spec of size 0, so each view reports its wanted size with no
	 * parent limit. This works before the first layout pass, which is why onCreateView can use the
	 * results at once.
	 */
	public void measureTopHeight(){
		int w = View.MeasureSpec.makeMeasureSpec(0, 
				View.MeasureSpec.UNSPECIFIED);
		int h = View.MeasureSpec.makeMeasureSpec(0,
				View.MeasureSpec.UNSPECIFIED);
		frag_mydoc_toplay.measure(w, h);
		frag_mydoc_toplay_height = frag_mydoc_toplay.getMeasuredHeight();  
		frag_mydoc_inputAddLin.measure(w, h);
		frag_mydoc_inputAddLin_htight = frag_mydoc_inputAddLin.getMeasuredHeight();  
	}
	/**
	 * Returns the cached value from measureTopHeight, or 0 if it has not run yet.
	 */
	public int returnTopHeigth(){
		return frag_mydoc_toplay_height;
	}
	/**
	 * Binds the views, wires the click and touch handlers, creates the wake lock and recorder,
	 * builds the two emoji pages and the mic frames, and tunes the pull-to-refresh distance after
	 * the first layout.
	 */
	private void init(View view) {
		mTestView = (TestSoftKeyboard)view.findViewById(R.id.test_view);
		// Keyboard show and hide events from this view reach onSoftKeyboardShown.
		mTestView.setListener(this);
		my_Dialog=new My_Dialog(MainActivity.mainActivity);
		micImage=(ImageView)view.findViewById(R.id.micImage);
		frag_mydoc_back=(RelativeLayout) view.findViewById(R.id.frag_mydoc_back);
		frag_mydoc_topRight=(RelativeLayout) view.findViewById(R.id.frag_mydoc_topRight);
		frag_mydoc_toplay=(RelativeLayout) view.findViewById(R.id.frag_mydoc_toplay);
		frag_mydoc_bottom=(LinearLayout) view.findViewById(R.id.frag_mydoc_bottom);
		frag_mydoc_listview=(ListView) view.findViewById(R.id.frag_mydoc_listview);
		frag_mydoc_qListview=(ListView) view.findViewById(R.id.frag_mydoc_qListview);
		frag_mydoc_EditText=(PasteEditText) view.findViewById(R.id.frag_mydoc_EditText);
		frag_mydoc_sendBtn=(TextView) view.findViewById(R.id.frag_mydoc_sendBtn);
		frag_mydoc_imgadd=(ImageView) view.findViewById(R.id.frag_mydoc_imgadd);
		btn_location=(ImageView) view.findViewById(R.id.btn_location);
		btn_health=(ImageView) view.findViewById(R.id.btn_health);
		btn_tjbg=(ImageView) view.findViewById(R.id.btn_tjbg);
		btn_question=(ImageView) view.findViewById(R.id.btn_question);
		frag_mydoc_img=(ImageView) view.findViewById(R.id.frag_mydoc_img);
		frag_mydoc_inputAddLin=(LinearLayout) view.findViewById(R.id.frag_mydoc_inputAddLin);
		frag_mydoc_all=(RelativeLayout) view.findViewById(R.id.frag_mydoc_all);
		// 表情list
		face_vPager=(ViewPager) view.findViewById(R.id.face_vPager);
		emojiIconContainer=(LinearLayout) view.findViewById(R.id.ll_face_container);
		frag_mydoc_voice=(ImageView) view.findViewById(R.id.frag_mydoc_voice);
		frag_mydoc_voiceBack=(ImageView) view.findViewById(R.id.frag_mydoc_voiceBack); 
		btn_press_to_speak=(LinearLayout) view.findViewById(R.id.btn_press_to_speak);
		recordingContainer=(RelativeLayout) view.findViewById(R.id.recordingContainer);
		recordingHint=(TextView) view.findViewById(R.id.recordingHint);
		chat_top_center=(TextView) view.findViewById(R.id.chat_top_center);
		PowerManager pm = (PowerManager) getActivity().getSystemService(Context.POWER_SERVICE);
		// A dim-screen wake lock, so the screen stays on while a voice message is recorded.
		wakeLock = pm.newWakeLock(PowerManager.SCREEN_DIM_WAKE_LOCK, "demo");
		btn_picture=(ImageView) view.findViewById(R.id.btn_picture);
		btn_take_picture=(ImageView) view.findViewById(R.id.btn_take_picture);
		// The recorder posts its level messages to handler, which swaps the mic image.
		voiceRecorder = new VoiceRecorder(handler);
		btn_picture.setOnClickListener(this);
		btn_location.setOnClickListener(this);
		btn_health.setOnClickListener(this);
		btn_tjbg.setOnClickListener(this);
		btn_question.setOnClickListener(this);
		btn_take_picture.setOnClickListener(this);
		frag_mydoc_img.setOnClickListener(this);
		frag_mydoc_voice.setOnClickListener(this);
		frag_mydoc_voiceBack.setOnClickListener(this);
		// Holding this area records a voice message; PressToSpeakListen handles the whole gesture.
		btn_press_to_speak.setOnTouchListener(new PressToSpeakListen());
		softHeight=AppUtil.getShareDate2(getActivity(), "SoftHeight");
		inflater=LayoutInflater.from(getActivity());
		inputManager = (InputMethodManager)getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
		// Gives the resource names "ee_1" through "ee_35" for the emoji grid.
		reslist = getExpressionRes(35);
		List<View> views = new ArrayList<View>();
		// Both pages get the same 35-name list; the last argument tells AppUtil which page to
		// build, 1 or 2.
		View gv1 = AppUtil.getGridChildView(getActivity(),reslist,frag_mydoc_voiceBack,frag_mydoc_EditText,1);
		View gv2 = AppUtil.getGridChildView(getActivity(), reslist,frag_mydoc_voiceBack, frag_mydoc_EditText, 2);
		views.add(gv1);
		views.add(gv2);
		face_vPager.setAdapter(new ExpressionPagerAdapter(views));
		// Plays the entry animation for the input bar and the chat list when the view is first
		// built.
		startMUpFromLoginAnim();
		// Fourteen recording frames, indexed 0 to 13 by msg.what in handler.
		micImages = new Drawable[] { getResources().getDrawable(R.drawable.record_animate_01),
				getResources().getDrawable(R.drawable.record_animate_02),getResources().getDrawable(R.drawable.record_animate_03), 
				getResources().getDrawable(R.drawable.record_animate_04), getResources().getDrawable(R.drawable.record_animate_05),
				getResources().getDrawable(R.drawable.record_animate_06), getResources().getDrawable(R.drawable.record_animate_07), 
				getResources().getDrawable(R.drawable.record_animate_08), getResources().getDrawable(R.drawable.record_animate_09), 
				getResources().getDrawable(R.drawable.record_animate_10),getResources().getDrawable(R.drawable.record_animate_11),
				getResources().getDrawable(R.drawable.record_animate_12), getResources().getDrawable(R.drawable.record_animate_13),
				getResources().getDrawable(R.drawable.record_animate_14), };
		// 下拉刷新滑动；
		myDoc_swipe_layout=(SwipeRefreshLayout) view.findViewById(R.id.myDoc_swipe_layout);
		// Colors the refresh spinner through the four holo colors.
		myDoc_swipe_layout.setColorScheme(android.R.color.holo_blue_bright,android.R.color.holo_green_light,
				android.R.color.holo_orange_light,
				android.R.color.holo_red_light);

		// Waits for the first layout, because the parent's height is only known after it.
		final ViewTreeObserver vto = myDoc_swipe_layout.getViewTreeObserver();
		vto.addOnGlobalLayoutListener(new OnGlobalLayoutListener() {

			@SuppressLint("NewApi")
			@Override
			public void onGlobalLayout() {
				DisplayMetrics metrics = getResources().getDisplayMetrics();
				// Trigger distance is the smaller of 60% of the parent's height and 200 dp. For
				// example, a 1000 px parent at density 3 gives min(600, 600) = 600 px, and an 800
				// px parent at the same density gives min(480, 600) = 480 px.
				Float mDistanceToTriggerSync=Math.min(
						((View) myDoc_swipe_layout.getParent()).getHeight() * 0.6F,
						(200 * metrics.density));
				try {
					// Writes the private field mDistanceToTriggerSync by reflection. If the
					// support library has no such field, the exception is printed and the default
					// distance stays.
					Field field = SwipeRefreshLayout.class.getDeclaredField("mDistanceToTriggerSync");
					field.setAccessible(true);
					field.setFloat(myDoc_swipe_layout, mDistanceToTriggerSync);
				} catch (Exception e) {
					e.printStackTrace();
				}
				@SuppressWarnings("deprecation")
				ViewTreeObserver obs = myDoc_swipe_layout.getViewTreeObserver();
				obs.removeOnGlobalLayoutListener(this);

			}
		});

		
	}

	/**
	 * Registers the app callbacks, sets the greeting, and installs the handlers for the top
	 * buttons, the input box, the add and emoji buttons, the send button, pull-to-refresh and the
	 * SDK message events.
	 */
	private void setContent() {
		// With these set, the app routes its "open chat" and "leave chat" clicks to
		// clickingDocFrag and clickingOutDocFrag.
		myApplication.setClickOutDocFrag(this);
		myApplication.setClickDocFrag(this);
		clipboard = (ClipboardManager) MainActivity.mainActivity.getSystemService(Context.CLIPBOARD_SERVICE);
		// Strips any title already in the stored name and then adds the title that matches the
		// stored sex, so it appears once. A name ending in 女士 loses that suffix before 女士 is
		// appended. onResume and getChangeUserObj repeat this logic.
		if(myApplication.getSexMap().get(id).equals("女")){
			chat_top_center.setText("你好! "+myApplication.getNameMap().get(id).replace("女士", "").replace("小姐", "")+"女士");
		}else{
			chat_top_center.setText("你好! "+myApplication.getNameMap().get(id).replace("先生", "").replace("帅哥", "")+"先生");
		}
		Log.w("myApplication", myApplication+"");
		// Opens the drawer only after setDrawerLayout has supplied both the layout and the menu
		// view, and hides the keyboard first.
		frag_mydoc_back.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View arg0) {
				//打开menu
				if(drawerLayout!=null && main_menu!=null){
					if (!drawerLayout.isDrawerOpen(main_menu)) {
						hideKeyboard();
						drawerLayout.openDrawer(main_menu);
					}
				}
			}
		});
		frag_mydoc_topRight.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View arg0) {
				// Debounce shared through BaseActivity.lastClickTime. A click within
				// MIN_CLICK_DELAY_TIME of any other debounced click in the app is ignored. An
				// accepted click fetches the member list.
				long currentTime = Calendar.getInstance().getTimeInMillis();
				if (currentTime - BaseActivity.lastClickTime > BaseActivity.MIN_CLICK_DELAY_TIME) {
					BaseActivity.lastClickTime = currentTime;
					getMemInObj( myApplication.getUser_token(), myApplication.getUser_id());
				}
			}
		});
		// Any touch on the chat list closes the keyboard and every bottom panel. It returns false
		// so the list still scrolls and handles clicks.
		frag_mydoc_listview.setOnTouchListener(new OnTouchListener() {
			@Override
			public boolean onTouch(View v, MotionEvent event) {
				hidenButtomLayout();
				return false;
			}
		});
		// 点击edittext,编辑框获取焦点
		frag_mydoc_EditText.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				// Scrolls the chat to its last message when the input box is tapped.
				chatAdapter.refreshSelectLast();
			}
		});
		// 输入
		frag_mydoc_EditText.addTextChangedListener(new TextWatcher() {
			@Override
			public void onTextChanged(CharSequence arg0, int arg1, int arg2, int arg3) {
			}
			@Override
			public void beforeTextChanged(CharSequence arg0, int arg1, int arg2, int arg3) {
			}
			// 输入框为空时显示添加按钮，否则显示发送按钮
			@Override
			public void afterTextChanged(Editable s) {
				// An empty box shows the add button and hides the send button; any text does the
				// opposite. The add button becomes INVISIBLE rather than GONE, so it keeps its
				// space.
				if (s.toString().isEmpty()) {
					frag_mydoc_imgadd.setVisibility(ImageView.VISIBLE);
					frag_mydoc_sendBtn.setVisibility(TextView.GONE);

				} else {
					frag_mydoc_imgadd.setVisibility(ImageView.INVISIBLE);
					frag_mydoc_sendBtn.setVisibility(TextView.VISIBLE);
				}
				
			}
		});
		// If the add panel is open, closes all panels and the keyboard. Otherwise it marks the add
		// panel as pending, closes the other two panels, and either hides the keyboard and lets
		// onSoftKeyboardShown open the panel, or opens it at once when no keyboard is up.
		frag_mydoc_imgadd.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View arg0) {
				// Leaves voice mode first, so the text box is back before any panel opens.
				if(frag_mydoc_voiceBack.getVisibility()==View.VISIBLE){
					closeVoiceView();
				}
				if (frag_mydoc_inputAddLin.getVisibility() == LinearLayout.VISIBLE) {
					emojiIconContainer.setVisibility(LinearLayout.GONE);
					frag_mydoc_inputAddLin.setVisibility(LinearLayout.GONE);
					frag_mydoc_qListview.setVisibility(ListView.GONE);
					inputManager.hideSoftInputFromWindow(frag_mydoc_imgadd.getWindowToken(),0);

				} else {
					isAddClicked = true;
					
					if (emojiIconContainer.getVisibility() == View.VISIBLE) {
						 emojiIconContainer.setVisibility(LinearLayout.GONE);
					}
					if (frag_mydoc_qListview.getVisibility() == View.VISIBLE) {
						 frag_mydoc_qListview.setVisibility(ListView.GONE);
					}
					if (isSoftVisible) {
						inputManager.hideSoftInputFromWindow(frag_mydoc_imgadd.getWindowToken(),0);
					} else {
						frag_mydoc_inputAddLin.setVisibility(LinearLayout.VISIBLE);
					}
					chatAdapter.refreshSelectLast();
				}

			}
		});

		// Same handshake as the add button, but for the emoji panel and the isEmojiClicked flag.
		frag_mydoc_img.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View arg0) {
				if(frag_mydoc_voiceBack.getVisibility()==View.VISIBLE){
					Log.i("----->", "声音按钮正在显示");
					closeVoiceView();
				}
				if (emojiIconContainer.getVisibility() == View.VISIBLE) {
					Log.i("----->", "表情按钮正在显示");
					emojiIconContainer.setVisibility(View.GONE);
					 frag_mydoc_inputAddLin.setVisibility(LinearLayout.GONE);
					 frag_mydoc_qListview.setVisibility(ListView.GONE);
					 inputManager.hideSoftInputFromWindow(frag_mydoc_imgadd.getWindowToken(),0);
				} else {
					isEmojiClicked=true;
					if (frag_mydoc_inputAddLin.getVisibility() == LinearLayout.VISIBLE) {
						 frag_mydoc_inputAddLin.setVisibility(LinearLayout.GONE);
					}
					if (frag_mydoc_qListview.getVisibility() == ListView.VISIBLE) {
						frag_mydoc_qListview.setVisibility(ListView.GONE);
					}
					Log.i("---isSoftVisible-->", isSoftVisible+"");
					if (isSoftVisible) {
						inputManager.hideSoftInputFromWindow(frag_mydoc_imgadd.getWindowToken(),0);
						 
					} else {
						Log.i("---isSoftVisible-->", "显示表情布局");
						emojiIconContainer.setVisibility(LinearLayout.VISIBLE);

					}
					chatAdapter.refreshSelectLast();
				}

			}
		});

		// 发送文本消息；
		frag_mydoc_sendBtn.setOnClickListener(new OnClickListener() {
			// Sends only when the text has something besides whitespace; the untrimmed text goes
			// into the body.
			@Override
			public void onClick(View arg0) {
				String strMsg = frag_mydoc_EditText.getText().toString();
				if (!strMsg.trim().isEmpty()) {
					// Fetches the conversation again on each send, so it follows whichever account
					// is logged in.
					conversation = EMChatManager.getInstance().getConversation(ChatUserName);
					EMMessage message = EMMessage.createSendMessage(EMMessage.Type.TXT);
					TextMessageBody txtBody = new TextMessageBody(strMsg);
					message.addBody(txtBody);
					message.setReceipt(ChatUserName);
					// The message carries a "weichat" JSON attribute with a fixed queueName. A
					// failure to build it is printed, and the message goes out without that key.
					JSONObject jsonWeichat = new JSONObject();
					try {
						jsonWeichat.put("queueName","医生助理组");
					} catch (JSONException e) {
						e.printStackTrace();
					}
					message.setAttribute("weichat",jsonWeichat);
					conversation.addMessage(message);
					chatAdapter.refreshSelectLast();
					frag_mydoc_EditText.setText("");
				}

			}
		});
		
		// 下拉刷新
		myDoc_swipe_layout.setOnRefreshListener(new OnRefreshListener() {
					// Waits one second on the main thread before loading, so the spinner is
					// visible.
					public void onRefresh() {
						new Handler().postDelayed(new Runnable() {
							@Override
							public void run() {
								Log.i("getFirstVisiblePosition", frag_mydoc_listview.getFirstVisiblePosition()+"");
								Log.i("isloading", isloading+"");
								Log.i("haveMoreData", haveMoreData+"");
								// Loads only while the first row is visible, nothing is loading,
								// and more history may exist; otherwise it shows the "no more
								// messages" toast.
								if (frag_mydoc_listview.getFirstVisiblePosition() == 0&& !isloading && haveMoreData) {
									List<EMMessage> messages;
									try {
										Log.i("chatType", chatType+"");
										if (chatType == CHATTYPE_SINGLE) {
											// Asks for up to pagesize messages older than the
											// adapter's first item. Any exception, including one
											// on an empty list, stops the spinner and ends the
											// attempt.
											messages = conversation.loadMoreMsgFromDB(chatAdapter.getItem(0).getMsgId(), pagesize);
										} else {
											messages = conversation.loadMoreGroupMsgFromDB(chatAdapter.getItem(0).getMsgId(), pagesize);
										}
									} catch (Exception e) {
										myDoc_swipe_layout.setRefreshing(false);
										return;
									}
									Log.i("messages.size()", messages.size()+"");
									if (messages.size() > 0) {
										// After N older messages are prepended, the row that was
										// on top sits at index N. Seeking there keeps the view in
										// place.
										chatAdapter.refreshSeekTo(messages.size());
										frag_mydoc_listview.setSelected(true);
										// A full page of 20 leaves haveMoreData true. A page of 7
										// means the oldest message has been reached.
										if (messages.size() != pagesize) {
											haveMoreData = false;
										}
									} else {
										haveMoreData = false;
									}

									isloading = false;

								} else {
									Toast.makeText(getActivity(),getResources().getString(R.string.no_more_messages),
											Toast.LENGTH_SHORT).show();
								}
								// Stops the spinner on every path except the early return, which
								// stops it itself.
								myDoc_swipe_layout.setRefreshing(false);
							}
						}, 1000);
					}
				});
		// 注册消息事件监听
		EMChatManager.getInstance().registerEventListener(eventListener = new EMEventListener() {
			@Override
			public void onEvent(EMNotifierEvent event) {
				switch (event.getEvent()) {
				case EventNewMessage:
					EMMessage message = (EMMessage) event.getData();
					// File messages are removed from the conversation as soon as they arrive, so
					// they are never listed.
					if (message.getType() == EMMessage.Type.FILE) {
						conversation.removeMessage(message.getMsgId());
					} else {
						// While the app is in the background, new messages go to the SDK notifier;
						// in the foreground the list refreshes to its last row.
						if (AppUtil.isBackground(myApplication)) {
							HXSDKHelper.getInstance().getNotifier()
									.onNewMsg(message);
						} else {
							chatAdapter.refreshSeekTo(frag_mydoc_listview
									.getCount() - 1);

						}
					}
					break;
				case EventOfflineMessage:
					@SuppressWarnings("unchecked")
					List<EMMessage> offlineMessages = (List<EMMessage>) event.getData();
					break;
				default:
					break;
				}
			}
			
		});
		
	}
	/**
	 * Leaves voice mode: shows the text box again, hides the press-to-speak area and gives the box
	 * focus. Unlike the voiceBack click, it also requests focus.
	 */
	public void closeVoiceView(){
		frag_mydoc_voice.setVisibility(View.VISIBLE);
		frag_mydoc_voiceBack.setVisibility(View.GONE);
		frag_mydoc_EditText.setVisibility(View.VISIBLE);
		btn_press_to_speak.setVisibility(View.GONE);
		frag_mydoc_EditText.setFocusable(true);
		frag_mydoc_EditText.setFocusableInTouchMode(true);
		frag_mydoc_EditText.requestFocus();
	}
	
	/**
	 * send voice
	 * 
	 * @param filePath
	 * @param fileName
	 * @param length
	 * @param isResend
	 */
	private void sendVoice(String filePath, String fileName, String length, boolean isResend) {
		// Returns without sending when the recorded file is missing. The length comes as text and
		// is parsed back to an int, and any failure, such as a non-numeric length, is printed and
		// the message dropped.
		if (!(new File(filePath).exists())) {
			return;
		}
		try {
			final EMMessage message = EMMessage.createSendMessage(EMMessage.Type.VOICE);
			// Chat type is mapped to the SDK type: group and chat-room set their type, and single
			// chat keeps the default.
			if (chatType == CHATTYPE_GROUP) {
				message.setChatType(ChatType.GroupChat);
			} else if (chatType == CHATTYPE_CHATROOM) {
				message.setChatType(ChatType.ChatRoom);
			}
			message.setReceipt(ChatUserName);
			int len = Integer.parseInt(length);
			VoiceMessageBody body = new VoiceMessageBody(new File(filePath), len);
			message.addBody(body);
			if (isRobot) {
				// 设置消息为robot msg
				message.setAttribute("em_robot_message", true);
			}
			conversation.addMessage(message);
			chatAdapter.refreshSelectLast();
			// Marks the host activity's result OK after a send.
			getActivity().setResult(Activity.RESULT_OK);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * Handles the buttons that init registered with this fragment. Health and report delegate to
	 * MainActivity and then close the panels. Voice mode hides the keyboard and panels and swaps
	 * the text box for the press-to-speak area.
	 */
	@Override
	public void onClick(View view) {
		switch (view.getId()) {
		case R.id.btn_take_picture:
			selectPicFromCamera();
			break;
		case R.id.btn_picture:
			selectPicFromLocal();
			break;
		case R.id.btn_location: // 位置
			startActivityForResult(new Intent(getActivity(),BaiduMapActivity.class), REQUEST_CODE_MAP);
			break;
		case R.id.btn_health: 	
			MainActivity.mainActivity.myDoc_ClickHealth();
			hidenButtomLayout();
			break;
		case R.id.btn_question:
			// The request runs in the background, so the question list becomes visible at once and
			// fills when the reply arrives.
			getDocQustionObj();
			frag_mydoc_inputAddLin.setVisibility(View.GONE);
			frag_mydoc_qListview.setVisibility(View.VISIBLE);
			break;
		case R.id.frag_mydoc_voice:// 语音按钮
			hideKeyboard();
			emojiIconContainer.setVisibility(View.GONE);
			frag_mydoc_inputAddLin.setVisibility(View.GONE);
			frag_mydoc_voice.setVisibility(View.GONE);
			frag_mydoc_voiceBack.setVisibility(View.VISIBLE);
			frag_mydoc_EditText.setVisibility(View.GONE);
			btn_press_to_speak.setVisibility(View.VISIBLE);
			break;
		case R.id.frag_mydoc_voiceBack:
			frag_mydoc_voice.setVisibility(View.VISIBLE);
			frag_mydoc_voiceBack.setVisibility(View.GONE);
			frag_mydoc_EditText.setVisibility(View.VISIBLE);
			btn_press_to_speak.setVisibility(View.GONE);
			break;
		case R.id.btn_tjbg:
			MainActivity.mainActivity.myDoc_ClickTjbg();
			hidenButtomLayout();
			break;

		}
	}
	/**
	 * Skips the call when the window's soft input mode is exactly SOFT_INPUT_STATE_HIDDEN, and
	 * when no view has focus, since the focused view provides the window token.
	 */
	private void hideKeyboard() {
		if ((getActivity().getWindow().getAttributes().softInputMode) != WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN) {
			if (getActivity().getCurrentFocus() != null)
				inputManager.hideSoftInputFromWindow(getActivity().getCurrentFocus().getWindowToken(),
						InputMethodManager.HIDE_NOT_ALWAYS);
		}
	}

	/**
	 * Needs external storage. The camera writes to a file named after the current millis in the
	 * SDK image folder, and cameraFile keeps that path for the REQUEST_CODE_CAMERA result.
	 */
	public void selectPicFromCamera() {
		if (!CommonUtils.isExitsSdcard()) {
			MyApplication.showToast(getActivity(), getString(R.string.sd_not_find));
			return;
		}

		cameraFile = new File(PathUtil.getInstance().getImagePath(), System.currentTimeMillis() + ".jpg");
		// Creates the image folder first, so the camera has somewhere to write.
		cameraFile.getParentFile().mkdirs();
		startActivityForResult(
				new Intent(MediaStore.ACTION_IMAGE_CAPTURE).putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(cameraFile)),
				REQUEST_CODE_CAMERA);
	}

	/**
	 * select local image
	 */
	public void selectPicFromLocal() {
		// Started with startActivity, not for a result, so the picks do not come back through
		// onActivityResult. onNewIntent in this fragment handles a list of picture paths.
		Intent intent = new Intent(MainActivity.mainActivity,PhotoWallActivity.class);
		intent.putExtra("from", "MainActivity");
		startActivity(intent);
	}

	/**
	 * 发送图片
	 * 
	 * @param filePath
	 */
	private void sendPicture(final String filePath) {
		// Name and price, when set in stImage and stPrice, go onto this picture as attributes and
		// are then cleared, so they apply to one picture only. The adapter is set on the list
		// again, and the list scrolls to the new last row.
		String to = ChatUserName;
		// create and add image message in view
		final EMMessage message = EMMessage.createSendMessage(EMMessage.Type.IMAGE);
		if (chatType == CHATTYPE_GROUP) {
			message.setChatType(ChatType.GroupChat);
		}
		message.setReceipt(to);
		ImageMessageBody body = new ImageMessageBody(new File(filePath));
		message.addBody(body);
		conversation.addMessage(message);
		if(stImage != null){
			message.setAttribute("name", stImage);
			message.setAttribute("price", stPrice);
		}

		frag_mydoc_listview.setAdapter(chatAdapter);
		stImage = null;
		stPrice = null;
		chatAdapter.refreshSelectLast();
		frag_mydoc_listview.setSelection(frag_mydoc_listview.getCount() - 1);
		getActivity().setResult(Activity.RESULT_OK);

	}

	/**
	 * 根据图库图片uri发送图片
	 * 
	 * @param selectedImage
	 */
	private void sendPicByUri(Uri selectedImage) {
		// Resolves a content Uri to a file path through the "_data" column. A missing path or the
		// literal text "null" shows a centered "image not found" toast.
		Cursor cursor = getActivity().getContentResolver().query(selectedImage, null, null, null, null);
		if (cursor != null) {
			cursor.moveToFirst();
			int columnIndex = cursor.getColumnIndex("_data");
			String picturePath = cursor.getString(columnIndex);
			cursor.close();

			if (picturePath == null || picturePath.equals("null")) {
				Toast toast = Toast.makeText(getActivity(), R.string.not_find_image, Toast.LENGTH_SHORT);
				toast.setGravity(Gravity.CENTER, 0, 0);
				toast.show();
				return;
			}
			sendPicture(picturePath);
		} else {
			// With no cursor, the Uri's path is taken as a file path, as for a file Uri.
			File file = new File(selectedImage.getPath());
			if (!file.exists()) {
				Toast toast = Toast.makeText(getActivity(), R.string.not_find_image, Toast.LENGTH_SHORT);
				toast.setGravity(Gravity.CENTER, 0, 0);
				toast.show();
				return;

			}
			sendPicture(file.getAbsolutePath());
		}

	}
	/**
	 * RESULT_CODE_EXIT_GROUP finishes the host activity whatever the request was. Otherwise
	 * context-menu results are handled first, then RESULT_OK results by request code. COPY is 1
	 * and DELETE is 2, while RESULT_OK is -1, so a context-menu result never enters the second
	 * block.
	 */
	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		if(resultCode == RESULT_CODE_EXIT_GROUP){  
			getActivity().setResult(Activity.RESULT_OK);
			getActivity().finish();
		} else {
		if (requestCode == REQUEST_CODE_CONTEXT_MENU) {
			switch (resultCode) {
			case RESULT_CODE_COPY: // 复制消息
				// The position extra defaults to -1. Copy assumes a text message, since it casts
				// the body to TextMessageBody.
				EMMessage copyMsg = chatAdapter.getItem(data.getIntExtra("position", -1));
				clipboard.setText(((TextMessageBody)copyMsg.getBody()).getMessage());
				break;
			case RESULT_CODE_DELETE: // 删除消息
				EMMessage deleteMsg = chatAdapter.getItem(data.getIntExtra("position", -1));
				conversation.removeMessage(deleteMsg.getMsgId());
				chatAdapter.refresh();
				// After a delete, selects the row above the deleted position. Without the extra,
				// the fallback is the adapter count, so the row selected is the last one.
				frag_mydoc_listview.setSelection(data.getIntExtra("position", chatAdapter.getCount()) - 1);
				break;
			default:
				break;
			}
		}
		if (resultCode == Activity.RESULT_OK) {
			if (requestCode == REQUEST_CODE_EMPTY_HISTORY) {
				// 清空会话
				EMChatManager.getInstance().clearConversation(ChatUserName);
				chatAdapter.refresh();
			} else if (requestCode == REQUEST_CODE_CAMERA) { // 发送照片
				// Sends only if the camera actually wrote the file that selectPicFromCamera named.
				if (cameraFile != null && cameraFile.exists()) {
					sendPicture(cameraFile.getAbsolutePath());
				}
			} else if (requestCode == REQUEST_CODE_SELECT_VIDEO) {
				// 选择视频不做处理
			} else if (requestCode == REQUEST_CODE_LOCAL) { 
				if (data != null) {
					Uri selectedImage = data.getData();
					if (selectedImage != null) {
						sendPicByUri(selectedImage);
					}
				}

			} else if (requestCode == REQUEST_CODE_SELECT_FILE) { // 选中的文件不做处理
				if (data != null) {
					data.getData();
				}

			} else if (requestCode == REQUEST_CODE_MAP) { // 地图
				// Coordinates default to 0 when absent. An empty or missing address sends nothing
				// and shows a toast.
				double latitude = data.getDoubleExtra("latitude", 0);
				double longitude = data.getDoubleExtra("longitude", 0);
				String locationAddress = data.getStringExtra("address");
				if (locationAddress != null && !locationAddress.equals("")) {
					sendLocationMsg(latitude, longitude, "", locationAddress);
				} else {
					MyApplication.showToast(getActivity(), "无法获取到您的位置信息！");
				}
				// 重发消息
			} else if (requestCode == REQUEST_CODE_TEXT || requestCode == REQUEST_CODE_VOICE
					|| requestCode == REQUEST_CODE_PICTURE || requestCode == REQUEST_CODE_LOCATION
					|| requestCode == REQUEST_CODE_VIDEO || requestCode == REQUEST_CODE_FILE) {
				// Each resend code takes the same path, through the message at resendPos.
				resendMessage();

			} else if (requestCode == REQUEST_CODE_COPY_AND_PASTE) { // 粘贴
				// 剪贴板内容以图片前缀开头时发送图片
				if (!TextUtils.isEmpty(clipboard.getText())) {
					String pasteText = clipboard.getText().toString();
					if (pasteText.startsWith(COPY_IMAGE)) {
						// 把图片前缀去掉，还原成正常的path
						sendPicture(pasteText.replace(COPY_IMAGE, ""));
					}

				}
			} else { // 如果是群聊，群组可能已被删除，做刷新判断
				// Any other OK result refreshes the list when the conversation has messages. With
				// an empty conversation, only the group-detail request refreshes.
				if (conversation.getMsgCount() > 0) {
					chatAdapter.refresh();
					getActivity().setResult(Activity.RESULT_OK);
				}else if(requestCode == REQUEST_CODE_GROUP_DETAIL){
					chatAdapter.refresh();
				}
			}

		}
		}
	}

	/**
	 * Sends each path by parsing it as a Uri and passing it to sendPicByUri. Sending stops at the
	 * path whose first index in the list is 9, so with distinct paths at most nine pictures go
	 * out.
	 */
	public void onNewIntent(Intent intent) {
		// 从图片墙返回的图片路径，逐张发送
		int code = intent.getIntExtra("code", -1);
		if (code == 100) {
			ArrayList<String> paths = intent.getStringArrayListExtra("paths");
			for (String path : paths) {
				if(paths.indexOf(path)==9){
					return;
				}else{
					Uri uri = Uri.parse(path);
					sendPicByUri(uri);
				}
			}
		}
	}

	/**
	 * 发送位置信息
	 * 
	 * @param latitude
	 * @param longitude
	 * @param imagePath
	 * @param locationAddress
	 */
	private void sendLocationMsg(double latitude, double longitude, String imagePath, String locationAddress) {
		// Sends location as a text message that reads out the address, longitude and latitude. The
		// same values are repeated as string attributes under the LOCATION_MESSAGE keys, with a
		// flag marking it as a location message.
		EMMessage message = EMMessage.createSendMessage(EMMessage.Type.TXT);

		if (chatType == CHATTYPE_GROUP) {
			message.setChatType(ChatType.GroupChat);
		} else if (chatType == CHATTYPE_CHATROOM) {
			message.setChatType(ChatType.ChatRoom);
		}
		TextMessageBody textMessageBody = new TextMessageBody("地址:"+locationAddress +"经度:"+ longitude+"纬度:"+latitude);
		message.setAttribute("LOCATION_MESSAGE", true);
		message.setAttribute("LOCATION_MESSAGE_ADDRESS", locationAddress);
		message.setAttribute("LOCATION_MESSAGE_ADDRESSLat", latitude+"");
		message.setAttribute("LOCATION_MESSAGE_ADDRESSLon", longitude+"");
		message.addBody(textMessageBody);
		// 设置要发给谁,用户username或者群聊groupid
		message.setReceipt(ChatUserName);
		if (isRobot) {
			// 设置消息为robot msg
			message.setAttribute("em_robot_message", true);
		}
		conversation.addMessage(message);
		frag_mydoc_listview.setAdapter(chatAdapter);
		chatAdapter.refreshSelectLast();
		getActivity().setResult(Activity.RESULT_OK);
	}

	/**
	 * get表情(35)
	 * 
	 * @return
	 */
	public List<String> getExpressionRes(int getSum) {
		// Builds names "ee_1" to "ee_<getSum>". For example, 3 gives ee_1, ee_2, ee_3, and 0 or
		// less gives an empty list.
		List<String> reslist = new ArrayList<String>();
		for (int x = 1; x <= getSum; x++) {
			String filename = "ee_" + x;
			reslist.add(filename);
		}
		return reslist;
	}

	/**
	 * Puts the message at resendPos back into CREATE status, refreshes the list and scrolls to
	 * that row.
	 */
	private void resendMessage() {
		EMMessage msg = null;
		msg = conversation.getMessage(resendPos);
		msg.status = EMMessage.Status.CREATE;
		chatAdapter.refresh();
		frag_mydoc_listview.setSelection(resendPos);
	}
	/**
	 * Static position of the message to resend, read by resendMessage.
	 */
	public static int resendPos;

	/**
	 * Request codes that route onActivityResult; each value in this group is distinct.
	 */
	public static final int REQUEST_CODE_CAMERA = 18;
	public static final int REQUEST_CODE_LOCAL = 19;
	public static final int REQUEST_CODE_COPY_AND_PASTE = 11;
	public static final int REQUEST_CODE_FILE = 10;
	public static final int REQUEST_CODE_NET_DISK = 9;
	public static final int REQUEST_CODE_GROUP_DETAIL = 21;
	public static final int REQUEST_CODE_SELECT_FILE = 24;
	
	private static final int REQUEST_CODE_EMPTY_HISTORY = 2;
	private static final int REQUEST_CODE_MAP = 4;
	public static final int REQUEST_CODE_TEXT = 5;
	public static final int REQUEST_CODE_LOCATION = 8;
	public static final int REQUEST_CODE_VOICE = 6;
	public static final int REQUEST_CODE_PICTURE = 7;
	public static final int REQUEST_CODE_VIDEO = 14;

	public static final int REQUEST_CODE_ADD_TO_BLACKLIST = 25;

	// 单聊或群聊
	public static final int CHATTYPE_SINGLE = 1;
	public static final int CHATTYPE_GROUP = 2;
	public static final int CHATTYPE_CHATROOM = 3;
	// 上下文menu
	public static final int REQUEST_CODE_CONTEXT_MENU = 3;
	public static final int REQUEST_CODE_DOWNLOAD_VIDEO = 13;
	public static final int REQUEST_CODE_SELECT_VIDEO = 23;
	public static final int REQUEST_CODE_SELECT_USER_CARD = 16;
	public static final int REQUEST_CODE_SEND_USER_CARD = 17;
	public static final int REQUEST_CODE_CLICK_DESTORY_IMG = 20;
	public static final int REQUEST_CODE_DOWNLOAD_VOICE = 15;
	// 上下文menu
	public static final int RESULT_CODE_COPY = 1;
	public static final int RESULT_CODE_DELETE = 2;
	public static final int RESULT_CODE_FORWARD = 3;
	public static final int RESULT_CODE_OPEN = 4;
	public static final int RESULT_CODE_DWONLOAD = 5;
	public static final int RESULT_CODE_TO_CLOUD = 6;
	public static final int RESULT_CODE_EXIT_GROUP = 7;

	/**
	 * Handles the press-to-speak gesture. Down starts recording and returns true so the move and
	 * up events follow. Move switches the hint between "move up to cancel" and "release to
	 * cancel". Up sends or discards the recording, and any other action discards it.
	 */
	class PressToSpeakListen implements View.OnTouchListener {
		@Override
		public boolean onTouch(View v, MotionEvent event) {
			switch (event.getAction()) {
			case MotionEvent.ACTION_DOWN:
				// Recording needs external storage; without it the touch is refused.
				if (!CommonUtils.isExitsSdcard()) {
					Toast.makeText(getActivity(), getResources().getString(R.string.Send_voice_need_sdcard_support), Toast.LENGTH_SHORT).show();
					return false;
				}

				try {
					v.setPressed(true);
					// Holds the screen on and stops any voice message that is playing, so two
					// audio streams never overlap.
					wakeLock.acquire();
					// 停止正在播放的音频
					if (VoicePlayClickListener.isPlaying)
						VoicePlayClickListener.currentPlayListener.stopPlayVoice();
					recordingContainer.setVisibility(View.VISIBLE);
					recordingHint.setText(getString(R.string.move_up_to_cancel));
					recordingHint.setBackgroundColor(Color.TRANSPARENT);
					voiceRecorder.startRecording(null, ChatUserName, MyApplication.MyApplicationContext);

				} catch (Exception e) {
					e.printStackTrace();
					v.setPressed(false);
					if (wakeLock.isHeld())
						wakeLock.release();
					if (voiceRecorder != null)
						voiceRecorder.discardRecording();
					recordingContainer.setVisibility(View.INVISIBLE);
					Toast.makeText(getActivity(), R.string.recoding_fail, Toast.LENGTH_SHORT).show();
					return false;
				}

				return true;
			case MotionEvent.ACTION_MOVE: {
				// Y is relative to the button, so a negative value means the finger has moved
				// above its top edge.
				if (event.getY() < 0) {
					recordingHint.setText(getString(R.string.release_to_cancel));
					recordingHint.setBackgroundResource(R.drawable.recording_text_hint_bg);
				} else {
					recordingHint.setText(getString(R.string.move_up_to_cancel));
					recordingHint.setBackgroundColor(Color.TRANSPARENT);
				}
				return true;
			}
			case MotionEvent.ACTION_UP:
				v.setPressed(false);
				recordingContainer.setVisibility(View.INVISIBLE);
				if (wakeLock.isHeld())
					wakeLock.release();
				// Releasing above the button throws the recording away instead of sending it.
				if (event.getY() < 0) {
					// discard the recorded audio.
					voiceRecorder.discardRecording();

				} else {
					// stop recording and send voice file
					String noPermissionMsg = getResources().getString(R.string.Recording_without_permission);
					String tooShortMsg = getResources().getString(R.string.The_recording_time_is_too_short);
					String sendFailureMsg = getResources().getString(R.string.send_failure_please);
					try {
						// A positive length is sent; for example 3 becomes "3" and is parsed back
						// to 3 in sendVoice. Any other value shows the "too short" toast, except
						// the value the next branch checks.
						int length = voiceRecorder.stopRecoding();
						if (length > 0) {
							sendVoice(voiceRecorder.getVoiceFilePath(), voiceRecorder.getVoiceFileName(ChatUserName),
									Integer.toString(length), false);
						} else if (length == -1011) {
							// 没有录音权限
							Toast.makeText(getActivity(), noPermissionMsg, Toast.LENGTH_SHORT).show();
						} else {
							Toast.makeText(getActivity(), tooShortMsg, Toast.LENGTH_SHORT).show();
						}
					} catch (Exception e) {
						e.printStackTrace();
						Toast.makeText(getActivity(), sendFailureMsg, Toast.LENGTH_SHORT).show();
					}
				}
				return true;
			// Any other action, such as a cancel, discards the recording, hides the hint and lets
			// the wake lock go.
			default:
				recordingContainer.setVisibility(View.INVISIBLE);
				if (wakeLock.isHeld())
					wakeLock.release();
				if (voiceRecorder != null)
					voiceRecorder.discardRecording();
				return false;
			}
		}
	}
	/**
	 * Used both as the notification id and as the PendingIntent request code. Reusing it makes
	 * each new notification replace the previous one.
	 */
	protected static int notifyID = 341;

	/**
	 * Created lazily on the first sendNotification call, then reused.
	 */
	protected NotificationManager notificationManager = null;

	/**
	 * Posts a notification with a fixed text, the app's label and icon, and the default sound.
	 * Tapping it opens the app's launch intent and dismisses it. Any failure while building it is
	 * printed and swallowed.
	 */
	public void sendNotification() {
				Log.i("app后台", "开始");
				Context appContext = HXSDKHelper.getInstance().getAppContext();
				if (notificationManager == null) {
					notificationManager = (NotificationManager) appContext
							.getSystemService(Activity.NOTIFICATION_SERVICE);
				}
				try {
					String notifyText = "你有一条新的消息";
					PackageManager packageManager = appContext.getPackageManager();
					String appname = (String) packageManager.getApplicationLabel(appContext.getApplicationInfo());
					String packageName = appContext.getApplicationInfo().packageName;
					Uri defaultSoundUrlUri = RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION);
					NotificationCompat.Builder mBuilder = new NotificationCompat.Builder(
							appContext).setSmallIcon(appContext.getApplicationInfo().icon).setSound(defaultSoundUrlUri)
							.setWhen(System.currentTimeMillis()).setAutoCancel(true);
					// 根据包名获取主类名
					Intent msgIntent = appContext.getPackageManager().getLaunchIntentForPackage(packageName);
					PendingIntent pendingIntent = PendingIntent.getActivity(appContext, notifyID, msgIntent,
							PendingIntent.FLAG_UPDATE_CURRENT);
					mBuilder.setContentTitle(appname);
					mBuilder.setTicker(notifyText);
					mBuilder.setContentText(notifyText);
					mBuilder.setContentIntent(pendingIntent);

					notificationManager.notify(notifyID, mBuilder.build());
				} catch (Exception e) {
					e.printStackTrace();
				}
	}
	/**
	 * Drawer child opened by the back button; set together with drawerLayout.
	 */
	View main_menu;
	/**
	 * Must be called before the top-left button can open the drawer, and both arguments have to be
	 * non-null.
	 */
	public void setDrawerLayout(View main_menu,DrawerLayout drawerLayout) {
		this.main_menu=main_menu;
		this.drawerLayout = drawerLayout;
	}
	/**
	 * Same list and bottom-bar animations as startMUpAnim, but the top bar is not faded in.
	 */
	public void startMUpFromLoginAnim () {
		AnimUtil.startUpDocAnim(getActivity(), frag_mydoc_bottom, 100, 400);
		AnimUtil.startUpDocAnim(getActivity(), frag_mydoc_listview, 0, 400);
	}
	/**
	 * Slides the list and input bar in with the up animation and fades the top bar in over
	 * docOutDuration.
	 */
	public void startMUpAnim() {
		AnimUtil.startUpDocAnim(getActivity(), frag_mydoc_bottom, 100, 400);
		AnimUtil.startUpDocAnim(getActivity(), frag_mydoc_listview, 0, 400);
		AnimUtil.startAlphaInAnim(getActivity(), frag_mydoc_toplay,0, docOutDuration);
	}

	/**
	 * Reverse of startMUpAnim: the list and input bar take the down animation, with their argument
	 * values swapped, and the top bar fades out.
	 */
	public void startMDownAnim() {
		AnimUtil.startDownDocAnim(getActivity(), frag_mydoc_listview,100, 400);
		AnimUtil.startDownDocAnim(getActivity(), frag_mydoc_bottom,0, 400);
		AnimUtil.startAlphaOutAnim(getActivity(), frag_mydoc_toplay,0, docOutDuration);
	}

	/**
	 * Called by MyApplication when the chat page is opened.
	 */
	@Override
	public void clickingDocFrag() {
		//点击出现docFragment界面
		startMUpAnim();
	}

	/**
	 * Called by MyApplication when leaving for the list page.
	 */
	@Override
	public void clickingOutDocFrag() {
		//点击回到listFragment界面
		startMDownAnim();
	}
	/**
	 * True when any one of the add panel, emoji panel or question list is showing.
	 */
	public boolean ifbuttomVisible(){
		return frag_mydoc_inputAddLin.getVisibility() == LinearLayout.VISIBLE
			|| emojiIconContainer.getVisibility() == View.VISIBLE
			|| frag_mydoc_qListview.getVisibility() == ListView.VISIBLE;
	}

	/**
	 * The second half of the panel handshake. When the keyboard shows, the add and emoji panels
	 * close and the list scrolls to the bottom. When it hides, the pending panel opens and its
	 * flag clears. For example, tapping add with the keyboard up sets isAddClicked and hides the
	 * keyboard; this call then opens the add panel.
	 */
	@Override
	public void onSoftKeyboardShown(boolean isShowing, final int softKeyboardHeight) {
		isSoftVisible = isShowing;
		if (isShowing) {
			frag_mydoc_inputAddLin.setVisibility(LinearLayout.GONE);
			emojiIconContainer.setVisibility(LinearLayout.GONE);
			frag_mydoc_listview.setSelection(frag_mydoc_listview.getCount() - 1);
		} else {
			if (isAddClicked) {
				emojiIconContainer.setVisibility(LinearLayout.GONE);
				frag_mydoc_qListview.setVisibility(ListView.GONE);
				frag_mydoc_inputAddLin.setVisibility(LinearLayout.VISIBLE);
				isAddClicked = false;
				frag_mydoc_listview.setSelection(frag_mydoc_listview.getCount() - 1);
			}else if(isEmojiClicked){
				frag_mydoc_inputAddLin.setVisibility(LinearLayout.GONE);
				frag_mydoc_qListview.setVisibility(ListView.GONE);
				emojiIconContainer.setVisibility(LinearLayout.VISIBLE);
				isEmojiClicked = false;
				frag_mydoc_listview.setSelection(frag_mydoc_listview.getCount() - 1);
			}

		}
	}

	/**
	 * Unregisters the SDK listener so new-message events stop reaching views that no longer exist.
	 */
	@Override
	public void onDestroyView() {
		super.onDestroyView();
		EMChatManager.getInstance().unregisterEventListener(eventListener);
	}

	/**
	 * Logs the user out of the chat SDK when the fragment is destroyed.
	 */
	@Override
	public void onDestroy() {
		super.onDestroy();
		EMChatManager.getInstance().logout();
	}
	/**
	 * Hides the keyboard through the input box's window token and closes all three panels. The
	 * pending panel flags are left as they are.
	 */
	public void hidenButtomLayout(){
		InputMethodManager manager = ((InputMethodManager)
				getActivity().getSystemService(Activity.INPUT_METHOD_SERVICE));
		manager.hideSoftInputFromWindow(frag_mydoc_EditText.getWindowToken(), 
				InputMethodManager.HIDE_NOT_ALWAYS);
		emojiIconContainer.setVisibility(LinearLayout.GONE);
		frag_mydoc_inputAddLin.setVisibility(LinearLayout.GONE);
		frag_mydoc_qListview.setVisibility(ListView.GONE);
	} 
	/**
	 * Shows the member dialog: a grid of members from MyDocAdapter plus a cell after the last
	 * member. The window attributes are read and written back unchanged. Item clicks use the same
	 * app-wide debounce as the top button.
	 */
	public void setMemDialog(final MemInSObj memInSObj){
		View view=inflater.inflate(R.layout.dialog_mydoc, null);
		dialog_mydoc_gridView=(GridView) view.findViewById(R.id.dialog_mydoc_gridView);
		dialog_mydoc_close=(RelativeLayout) view.findViewById(R.id.dialog_mydoc_close);
		dialog_mydoc_gridView.setAdapter(new MyDocAdapter(memInSObj.getMemInObjs(), getActivity()));
		alertDialog = new AlertDialog.Builder(getActivity()).setView(view).show();
		WindowManager.LayoutParams params = alertDialog.getWindow().getAttributes();
		alertDialog.getWindow().setAttributes(params);
		dialog_mydoc_close.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View arg0) {
				alertDialog.dismiss();
			}
		});
		dialog_mydoc_gridView.setOnItemClickListener(new OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> arg0, View arg1, int position,long rowId) {
				long currentTime = Calendar.getInstance().getTimeInMillis();
				if (currentTime - BaseActivity.lastClickTime > BaseActivity.MIN_CLICK_DELAY_TIME) {
					BaseActivity.lastClickTime = currentTime;
					// A row id equal to the member count means the cell after the
					// last member, which opens MemAddActivity instead of switching.
					if(rowId!=memInSObj.getMemInObjs().size()){
						//1.判断激活
						if(memInSObj.getMemInObjs().get(position).getActivate().equals("0")){//没有激活
							// relation and id change here, before the switch finishes, so
							// getChangeUserObj's handler stores the name and sex under the new id.
							relation=memInSObj.getMemInObjs().get(position).getRelation();
							id=memInSObj.getMemInObjs().get(position).getId();
							getChangeUserObj(myApplication.getUser_token(), memInSObj.getMemInObjs().get(position));
						}else{
						//2.已经激活
							MyApplication.showToast(getActivity(), "该用户已经激活");
							alertDialog.dismiss();
						}
					}else{
						// Opens MemAddActivity 400 ms later through the shared handler, passing
						// "from" and the request code defined in EntityUtil.
						AppUtil.postDelayedDataIntent(handler, "from","MyDocFragment" , getActivity(), MemAddActivity.class, 400, EntityUtil.INTENT_TO_MEMADD_DOC);
						alertDialog.dismiss();
					}
				}
			}
		});
	}
	/**
	 * Plays the entry animation again jumpTime (850 ms) after the call, through the shared
	 * handler.
	 */
	public void backListener(){//延迟播放进入动画
		handler.postDelayed(new Runnable() {
			@Override
			public void run() {
				startMUpAnim();
			}
		}, jumpTime);
	}

	/**
	 * Disables the top-right button until a reply arrives, then fetches the member list on a
	 * worker thread. The handler is created on the calling thread, so the reply is handled there.
	 * Failure, a null result, shows an error toast. Success stores the list in
	 * MainActivity.mMemInSObj and shows the dialog.
	 */
	public void getMemInObj(final String user_token,final String user_id) {
		final Handler handler = new Handler() {
			public void handleMessage(android.os.Message msg) {
				// Re-enabled before the isAdded check, so the button comes back even if the reply
				// is dropped.
				frag_mydoc_topRight.setClickable(true);
				// A page already left (fragment detached) handles no reply.
				if (!isAdded())
					return;
				if (msg.what == 0) {
					MyApplication.showToast(getActivity(), getString(R.string.error));
				} else {
					memInSObj=(MemInSObj) msg.obj;
					MainActivity.mainActivity.mMemInSObj=memInSObj;
					setMemDialog(memInSObj);
				}
			};
		};
		frag_mydoc_topRight.setClickable(false);
		new Thread(new Runnable() {
			public void run() {
				MemInSObj memInSObj=JsonUtil.getMemInJson(user_token, user_id);
				android.os.Message msg = new android.os.Message();
				if (memInSObj == null) {
					msg.what = 0;
					handler.sendMessage(msg);
				} else {
					msg.what = 1;
					msg.obj = memInSObj;
					handler.sendMessage(msg);
				}
			}
		}).start();
	}
	//点击问诊进入问诊界面
	public void myDoc_ClickHealth(){
		// Starts the health screen immediately with the current id, passing request code 104;
		// myDoc_ClickTjbg does the same for the report screen.
		AppUtil.postDelayedDataIntent(handler, "id", id, getActivity(), Health_YSJYActivity.class, 0 , 104);
	}
	public void myDoc_ClickTjbg(){
		AppUtil.postDelayedDataIntent(handler, "id", id, getActivity(), Health_TJBGActivity.class, 0 , 104);
	}
	/**
	 * Logs out on a worker thread. On a successful logout it logs in again, with the user's own
	 * stored name and MD5-hashed password when the member's relation is "我", or with the member's
	 * chat name and password otherwise. It then tells the handler to update names and the
	 * greeting. That message is sent as soon as the login call is made, and the login result
	 * arrives in toLoginEm. A failed logout updates nothing.
	 */
	public void getChangeUserObj(final String user_token,final MemInObj menInObj) {
		//登出环信后用所选成员的账号重新登录，再刷新myApplication信息和问候语
		final Handler handler = new Handler() {
			public void handleMessage(android.os.Message msg) {
				if(alertDialog!=null){alertDialog.dismiss();}
				// 刷新数据
				myApplication.setUser_name(""+menInObj.getVcard());
				myApplication.setUser_sex(""+menInObj.getSex());
				myApplication.getNameMap().put(id, menInObj.getVcard());
				myApplication.getSexMap().put(id, menInObj.getSex());
				if(myApplication.getSexMap().get(id).equals("女")){
					chat_top_center.setText("你好! "+myApplication.getNameMap().get(id).replace("女士", "").replace("小姐", "")+"女士");
				}else{
					chat_top_center.setText("你好! "+myApplication.getNameMap().get(id).replace("先生", "").replace("帅哥", "")+"先生");
				}
			};
		};
		new Thread(new Runnable() {
			public void run() {
				//登出环信信息，登入环信信息，更新信息
				EMChatManager.getInstance().logout(new EMCallBack() {
					@Override
					public void onSuccess() {
				        if(menInObj.getRelation().equals("我")){//登入我的信息
				        	toLoginEm(myApplication.getChatMyName(), AppUtil.MD5(myApplication.getChatMyPwd()));
				        }else{//登录绑定或未绑定用户
				        	toLoginEm(menInObj.getHx_name(), menInObj.getPwd());
				        }
				        android.os.Message msg = new android.os.Message();
				        msg.what=1;
				        handler.sendMessage(msg);
					}
					@Override public void onProgress(int progress, String status) {
					}
					@Override
					public void onError(int code, String message) {
					}
				});
			}
		}).start();
	}
	/**
	 * Fetches the doctor questions on a worker thread. A null result shows an error toast. A
	 * ret_code other than "0" shows the server's msg. Otherwise a new DocQuestionAdapter, given
	 * the input box and the list, fills the question list.
	 */
	public void getDocQustionObj(){
		
		final Handler handler = new Handler() {
			public void handleMessage(android.os.Message msg) {
				if(!isAdded())
					return;
				if(msg.what==0){
					MyApplication.showToast(getActivity(), getString(R.string.error));
				}else{
					DocQuestionObj docQuestionObj=(DocQuestionObj) msg.obj;
					if(!docQuestionObj.getRet_code().equals("0")){
						MyApplication.showToast(getActivity(), docQuestionObj.getMsg());
					}else{
						docQuestionAdapter=new DocQuestionAdapter(myApplication,docQuestionObj.getQuestionItemObjs(),frag_mydoc_EditText,frag_mydoc_qListview);
						frag_mydoc_qListview.setAdapter(docQuestionAdapter);
					}
				}
			};
		
		};
		new Thread(new Runnable() {
			public void run() {
				DocQuestionObj docQuestionObj=JsonUtil.getDocQustionObj();
				android.os.Message msg = new android.os.Message();
				if (docQuestionObj == null) {
					msg.what = 0;
					handler.sendMessage(msg);
				} else {
					msg.what = 1;
					msg.obj = docQuestionObj;
					handler.sendMessage(msg);
				}
			}
		}).start();
	}
	/**
	 * Created with the fragment on the main thread, so a message posted from an SDK callback
	 * thread shows its toast there.
	 */
	Handler toastHandler=new Handler(){
		public void handleMessage(android.os.Message msg) {
			MyApplication.showToast(getActivity(), (String)msg.obj);
		};
	};
	/**
	 * Logs into the chat SDK. On success it switches to the UI thread, reloads groups and
	 * conversations, and rebuilds the adapter for the new account through getMsgContent. On
	 * failure it posts a fixed toast through toastHandler and logs the code and message.
	 */
	public void toLoginEm(final String hx_name, final String pwd){
		EMChatManager.getInstance().login(hx_name,
				pwd, new EMCallBack() {// 回调
					@Override
					public void onSuccess() {
						// The login callback runs off the UI thread. Reloading the groups and
						// conversations and rebuilding the adapter in getMsgContent needs the UI
						// thread. A page already left has no activity to run it on.
						if (!isAdded())
							return;
						getActivity().runOnUiThread(new Runnable() {
							@Override
							public void run() {
								// 加载群组和会话，刷新聊天列表
								EMGroupManager.getInstance().loadAllGroups();
								EMChatManager.getInstance().loadAllConversations();
								Log.i("main", "登陆聊天服务器成功！");
								getMsgContent();
							}
						});
					}
					@Override
					public void onProgress(int progress, String status) {
					}
					@Override
					public void onError(int code, String message) {
						android.os.Message message2=new android.os.Message();
						message2.obj="切换聊天服务器失败！";
						toastHandler.sendMessage(message2);
						Log.i("main", "登陆聊天服务器失败！");
						Log.i("code", ""+code);
						Log.i("message", ""+message);
					}
				});
	}
	/**
	 * Copies the current relation to myApplication, takes the conversation for ChatUserName, and
	 * binds a new ChatAdapter for id to the list. The list then scrolls to the last row. It runs
	 * at creation and again after each successful login.
	 */
	public void getMsgContent(){
		myApplication.setRelation(relation);
		conversation = EMChatManager.getInstance().getConversation(ChatUserName);
		chatAdapter = new ChatAdapter(getActivity(), ChatUserName,frag_mydoc_listview,id);
		frag_mydoc_listview.setAdapter(chatAdapter);
		frag_mydoc_listview.setSelection(frag_mydoc_listview.getCount() - 1);
	}
	
	/**
	 * Starts the analytics page, copies lastMsgNumber into MsgNumber, and refreshes the greeting
	 * for the current id. When isNeedReflush is set, it refreshes the list to its last row and
	 * clears the flag, so the refresh happens once.
	 */
	@Override
	public void onResume() {
		super.onResume();
		MobclickAgent.onPageStart("咨询医生"); //统计页面
		 myApplication=(MyApplication) MainActivity.mainActivity.getApplication();
		 MyApplication.MsgNumber=MyApplication.lastMsgNumber;
		if(myApplication.getSexMap().get(id).equals("女")){
			chat_top_center.setText("你好! "+myApplication.getNameMap().get(id).replace("女士", "").replace("小姐", "")+"女士");
		}else{
			chat_top_center.setText("你好! "+myApplication.getNameMap().get(id).replace("先生", "").replace("帅哥", "")+"先生");
		}
		  if (MyApplication.isNeedReflush) {
			  chatAdapter.refreshSeekTo(frag_mydoc_listview.getCount() - 1);
		   MyApplication.isNeedReflush = false;
		  }
			}
	/**
	 * Ends the analytics page that onResume started under the same name.
	 */
	@Override
	public void onPause() {
		super.onPause();
		MobclickAgent.onPageEnd("咨询医生"); 
	}
}
