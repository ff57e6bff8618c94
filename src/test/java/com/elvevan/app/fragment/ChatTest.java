/*
 * Exercises the chat page inside MainActivity end to end with Robolectric, against the stub server
 * and the chat SDK's conversation with "service". setUp resets the server, empties the first
 * account's service conversation by logging into that chat account and clearing it, and marks
 * external storage as mounted. Each test then logs in through LoginTest and drives views by id.
 * The helpers share one view of the service conversation: last and body read messages, row scrolls
 * a row into view, deliver pushes a received message and waits for it to be listed, and record and
 * pullDown synthesise touches. HostGeocoder replaces Geocoder for the whole class, so the location
 * test controls reverse lookups through a static list.
 */
package com.elvevan.app.fragment;

import static com.elvevan.app.AppDriver.*;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.ActivityManager;
import android.app.DialogFragment;
import android.app.Instrumentation;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.location.Address;
import android.location.Geocoder;
import android.location.Location;
import android.location.LocationManager;
import android.net.ConnectivityManager;
import android.net.Uri;
import android.os.Environment;
import android.os.SystemClock;
import android.provider.MediaStore;
import android.support.v4.view.ViewPager;
import android.text.Spanned;
import android.text.style.ImageSpan;
import android.view.MotionEvent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RatingBar;
import android.widget.TextView;

import com.elvevan.app.R;
import com.elvevan.app.activity.BaiduMapActivity;
import com.elvevan.app.activity.ChatConfirmActivity;
import com.elvevan.app.activity.CustomBrowserActivity;
import com.elvevan.app.activity.DocInfoActivity;
import com.elvevan.app.activity.Doctor_InfoActivity;
import com.elvevan.app.activity.Health_TJBGActivity;
import com.elvevan.app.activity.Health_YSJYActivity;
import com.elvevan.app.activity.HelpPinInputActivity;
import com.elvevan.app.activity.LoginTest;
import com.elvevan.app.activity.MainActivity;
import com.elvevan.app.activity.MemAddActivity;
import com.elvevan.app.activity.PhotoWallActivity;
import com.elvevan.app.adapter.VoicePlayClickListener;
import com.elvevan.app.entity.MemInObj;
import com.easemob.EMCallBack;
import com.easemob.chat.EMChatManager;
import com.easemob.chat.EMConversation;
import com.easemob.chat.EMMessage;
import com.easemob.chat.ImageMessageBody;
import com.easemob.chat.TextMessageBody;
import com.easemob.chat.VoiceMessageBody;
import com.easemob.util.PathUtil;
import com.easemob.util.VoiceRecorder;
import com.tencent.mm.sdk.modelmsg.SendMessageToWX;
import com.tencent.mm.sdk.openapi.WXAPIFactory;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowPowerManager;
import org.robolectric.shadows.util.DataSource;
import org.robolectric.util.ReflectionHelpers;

import java.io.File;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/** 医生咨询（聊天页）：文字与表情、历史消息、语音、图片、位置、常见问题、切换成员、报告与建议、医生资料/评价/链接、后台通知 */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = ChatTest.HostGeocoder.class)
public class ChatTest {

	@Before
	public void setUp() {
		resetServer();
		// Seeds zero messages for bk10001; a test wanting older history calls history again with a
		// count before logging in.
		history("bk10001", 0);
		// 手机插着存储卡
		ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
	}

	// ---------------- 聊天页 ----------------

	@Test
	public void textWithEmojiIsSentAndListedWithTime() {
		MainActivity main = login("13800000001");
		assertEquals("你好! 张伟先生", text(main, R.id.chat_top_center));
		click(main, R.id.frag_mydoc_img);
		assertEquals(View.VISIBLE, main.findViewById(R.id.ll_face_container).getVisibility());
		// The emoji panel has two pages of expressions.
		assertEquals(2, ((ViewPager) main.findViewById(R.id.face_vPager)).getAdapter().getCount());
		GridView page1 = (GridView) main.findViewById(R.id.face_vPager).findViewById(R.id.expression_gridview);
		// Position 2 is the third emoji, which is inserted into the input as its text code [ee_3].
		page1.performItemClick(null, 2, 2);
		((TextView) main.findViewById(R.id.frag_mydoc_EditText)).append("谢谢");
		assertEquals("[ee_3]谢谢", text(main, R.id.frag_mydoc_EditText));
		assertEquals(View.VISIBLE, main.findViewById(R.id.frag_mydoc_sendBtn).getVisibility());
		click(main, R.id.frag_mydoc_sendBtn);

		EMMessage sent = last();
		assertEquals("[ee_3]谢谢", body(sent));
		waitUntil("the message sent", () -> sent.status == EMMessage.Status.SUCCESS);
		idle();
		View row = row(main, 0);
		CharSequence shown = ((TextView) row.findViewById(R.id.chat_row_text)).getText();
		// The shown text renders [ee_3], its first 6 characters, as exactly one ImageSpan.
		assertEquals(1, ((Spanned) shown).getSpans(0, 6, ImageSpan.class).length);
		// Once the status is SUCCESS, the row shows its time and neither the progress spinner nor
		// the failed marker.
		assertEquals(View.VISIBLE, row.findViewById(R.id.chat_row_time).getVisibility());
		assertEquals(View.GONE, row.findViewById(R.id.chat_row_progress).getVisibility());
		assertEquals(View.GONE, row.findViewById(R.id.chat_row_failed).getVisibility());
		assertEquals("", text(main, R.id.frag_mydoc_EditText));
	}

	@Test
	public void pullDownLoadsTwentyOlderMessagesAtATime() {
		// With 45 seeded messages, the page shows the newest 20. The first pull adds 20 more, so
		// the top item is message 6 (45 − 40 + 1). The second pull adds the last 5, and the third
		// finds nothing.
		history("bk10001", 45);
		MainActivity main = login("13800000001");
		ListView list = list(main);
		assertEquals(20, list.getAdapter().getCount());
		pullDown(main);
		assertEquals(40, list.getAdapter().getCount());
		assertEquals("第6条", body((EMMessage) list.getAdapter().getItem(0)));
		pullDown(main);
		assertEquals(45, list.getAdapter().getCount());
		pullDown(main);
		assertEquals("没有更多的消息了", lastToast());
	}

	@Test
	public void failedSendIsMarkedAndResentOnConfirm() {
		MainActivity main = login("13800000001");
		ConnectivityManager cm = (ConnectivityManager) main.getSystemService(Context.CONNECTIVITY_SERVICE);
		android.net.NetworkInfo network = cm.getActiveNetworkInfo();
		// No active network makes the send fail; the original NetworkInfo is kept so it can be
		// restored before the resend.
		shadowOf(cm).setActiveNetworkInfo(null);
		type(main, R.id.frag_mydoc_EditText, "在吗");
		click(main, R.id.frag_mydoc_sendBtn);
		EMMessage sent = last();
		waitUntil("the send to fail", () -> sent.status == EMMessage.Status.FAIL);
		idle();
		View failed = row(main, 0).findViewById(R.id.chat_row_failed);
		assertEquals(View.VISIBLE, failed.getVisibility());

		shadowOf(cm).setActiveNetworkInfo(network);
		// Tapping the failed marker opens a confirmation activity, whose result is handed back to
		// main.
		failed.performClick();
		ChatConfirmActivity confirm = next(ChatConfirmActivity.class);
		assertEquals("确认重发该消息？", text(confirm, R.id.chat_confirm_text));
		click(confirm, R.id.chat_confirm_ok);
		returnResult(confirm, main);
		waitUntil("the message resent", () -> sent.status == EMMessage.Status.SUCCESS);
		// The resend reuses the same message object, so the conversation still holds one message,
		// not two.
		assertEquals(1, conversation().getAllMessages().size());
	}

	// ---------------- 语音 ----------------

	@Test
	public void voiceIsRecordedSentAndOnlyOnePlays() throws Exception {
		MainActivity main = login("13800000001");
		click(main, R.id.frag_mydoc_voice);
		View speak = main.findViewById(R.id.btn_press_to_speak);
		assertEquals(View.VISIBLE, speak.getVisibility());
		EMMessage first = record(main, speak);
		EMMessage second = record(main, speak);
		waitUntil("both sent", () -> second.status == EMMessage.Status.SUCCESS);
		idle();

		// Robolectric's MediaPlayer needs media info registered for each data source before it
		// will play. A 60000 ms duration keeps the first clip playing while the second row is
		// tapped.
		for (EMMessage m : Arrays.asList(first, second))
			ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(((VoiceMessageBody) m.getBody()).getLocalUrl()),
					new ShadowMediaPlayer.MediaInfo(60000, 0));
		ImageView icon1 = (ImageView) row(main, 0).findViewById(R.id.chat_row_voice);
		row(main, 0).findViewById(R.id.chat_row_bubble).performClick();
		assertTrue(VoicePlayClickListener.isPlaying);
		// The icon shows the pause drawable while its clip plays.
		assertEquals(android.R.drawable.ic_media_pause, shadowOf(icon1.getDrawable()).getCreatedFromResId());
		VoicePlayClickListener playing = VoicePlayClickListener.currentPlayListener;
		// Tapping another row replaces the current listener and puts the first row's icon back to
		// the speaker, so only one voice plays at a time.
		row(main, 1).findViewById(R.id.chat_row_bubble).performClick();
		assertNotSame(playing, VoicePlayClickListener.currentPlayListener);
		assertEquals(android.R.drawable.ic_lock_silent_mode_off, shadowOf(icon1.getDrawable()).getCreatedFromResId());
		// A second tap on the playing row stops it.
		row(main, 1).findViewById(R.id.chat_row_bubble).performClick();
		assertFalse(VoicePlayClickListener.isPlaying);
	}

	@Test
	public void tooShortOrCancelledRecordingSendsNothing() {
		MainActivity main = login("13800000001");
		click(main, R.id.frag_mydoc_voice);
		View speak = main.findViewById(R.id.btn_press_to_speak);
		// A press released at once is rejected as too short.
		touch(speak, MotionEvent.ACTION_DOWN, 10);
		touch(speak, MotionEvent.ACTION_UP, 10);
		assertEquals("录音时间太短", lastToast());

		touch(speak, MotionEvent.ACTION_DOWN, 10);
		idle();
		// y is relative to the button, so -50 is above it and shows the cancel hint; moving back
		// to 10 restores the normal hint.
		touch(speak, MotionEvent.ACTION_MOVE, -50);
		assertEquals("松开手指，取消发送", text(main, R.id.recordingHint));
		touch(speak, MotionEvent.ACTION_MOVE, 10);
		assertEquals("手指上滑，取消发送", text(main, R.id.recordingHint));
		touch(speak, MotionEvent.ACTION_MOVE, -50);
		// Releasing above the button cancels: the panel hides, no message is added, and the voice
		// directory ends up empty.
		touch(speak, MotionEvent.ACTION_UP, -50);
		assertEquals(View.INVISIBLE, main.findViewById(R.id.recordingContainer).getVisibility());
		idle();
		assertEquals(0, conversation().getAllMessages().size());
		assertEquals(0, PathUtil.getInstance().getVoicePath().list().length);

		// 系统取消了触摸（如来电）：录音丢弃，屏幕不再保持常亮
		touch(speak, MotionEvent.ACTION_DOWN, 10);
		// Pressing takes a wake lock to keep the screen on while recording, and ACTION_CANCEL
		// releases it.
		assertTrue(ShadowPowerManager.getLatestWakeLock().isHeld());
		touch(speak, MotionEvent.ACTION_CANCEL, 10);
		assertEquals(View.INVISIBLE, main.findViewById(R.id.recordingContainer).getVisibility());
		assertFalse(ShadowPowerManager.getLatestWakeLock().isHeld());
		idle();
		assertEquals(0, conversation().getAllMessages().size());
	}

	// ---------------- 图片 ----------------

	@Test
	public void picturesFromTheWallAtMostNineTheCameraAndPaste() throws Exception {
		MainActivity main = login("13800000001");
		// 手机媒体库里的10张照片
		List<String> photos = media();
		// Writes ten copies of the same image and adds their paths to the list returned by
		// media(), one photo more than main will send.
		for (int i = 0; i < 10; i++) {
			File f = new File(main.getExternalFilesDir("DCIM"), "wall" + i + ".jpg");
			Files.write(f.toPath(), Files.readAllBytes(Paths.get("stubs/server/data/grey.png")));
			photos.add(f.getAbsolutePath());
		}
		click(main, R.id.frag_mydoc_imgadd);
		click(main, R.id.btn_picture);
		PhotoWallActivity wall = next(PhotoWallActivity.class);
		GridView grid = (GridView) wall.findViewById(R.id.photowall_grid);
		for (int i = 0; i < 10; i++)
			grid.getAdapter().getView(i, null, grid).findViewById(R.id.photo_wall_item_check).performClick();
		// The wall counts all ten selections.
		assertEquals("发送(10)", text(wall, R.id.photowall_send));
		click(wall, R.id.photowall_send);
		Intent back = nextIntent();
		assertEquals(MainActivity.class.getName(), back.getComponent().getClassName());
		// The wall returns to main by a new intent, which the test delivers by hand. Main sends
		// only nine, so message index 8 holds photo index 8 and the tenth photo is dropped.
		new Instrumentation().callActivityOnNewIntent(main, back);
		idle();
		List<EMMessage> sent = conversation().getAllMessages();
		assertEquals(9, sent.size());
		assertEquals(photos.get(8), ((ImageMessageBody) sent.get(8).getBody()).getLocalUrl());
		// “+”面板开着，没显示出来的行也都发出
		waitUntil("all nine sent", () -> sent.stream().allMatch(m -> m.status == EMMessage.Status.SUCCESS));

		click(main, R.id.btn_take_picture);
		Intent camera = shadowOf(main).getNextStartedActivityForResult().intent;
		assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, camera.getAction());
		// 相机把照片写到应用给的输出文件
		File shot = new File(((Uri) camera.getParcelableExtra(MediaStore.EXTRA_OUTPUT)).getPath());
		Files.write(shot.toPath(), Files.readAllBytes(Paths.get("stubs/server/data/grey.png")));
		// The result carries null data, so the app must read the output file it named in
		// EXTRA_OUTPUT.
		shadowOf(main).receiveResult(camera, Activity.RESULT_OK, null);
		idle();
		assertEquals(shot.getAbsolutePath(), ((ImageMessageBody) last().getBody()).getLocalUrl());

		// 粘贴带图片前缀的路径，确认后发出该图片
		((ClipboardManager) main.getSystemService(Context.CLIPBOARD_SERVICE)).setText(MyDocFragment.COPY_IMAGE + shot);
		((EditText) main.findViewById(R.id.frag_mydoc_EditText)).onTextContextMenuItem(android.R.id.paste);
		ChatConfirmActivity confirm = next(ChatConfirmActivity.class);
		click(confirm, R.id.chat_confirm_ok);
		returnResult(confirm, main);
		// Nine wall photos, one camera shot and one pasted image make 11 messages.
		assertEquals(11, conversation().getAllMessages().size());
		assertEquals(shot.getAbsolutePath(), ((ImageMessageBody) last().getBody()).getLocalUrl());
		waitUntil("all sent", () -> last().status == EMMessage.Status.SUCCESS);
	}

	// ---------------- 位置 ----------------

	@Test
	public void locationIsSentAndAMissingAddressRefused() {
		MainActivity main = login("13800000001");
		Location here = new Location(LocationManager.GPS_PROVIDER);
		here.setLatitude(31.2304);
		here.setLongitude(121.4737);
		shadowOf((LocationManager) main.getSystemService(Context.LOCATION_SERVICE))
				.setLastKnownLocation(LocationManager.GPS_PROVIDER, here);
		Address address = new Address(java.util.Locale.CHINA);
		address.setAddressLine(0, "上海市浦东新区张杨路100号");
		// Every reverse lookup during the map screen returns this single address.
		HostGeocoder.addresses = Arrays.asList(address);
		click(main, R.id.frag_mydoc_imgadd);
		click(main, R.id.btn_location);
		BaiduMapActivity map = next(BaiduMapActivity.class);
		waitUntil("the address", () -> text(map, R.id.baidumap_address).equals("上海市浦东新区张杨路100号"));
		click(map, R.id.baidumap_send);
		returnResult(map, main);
		EMMessage sent = last();
		assertTrue(sent.getBooleanAttribute("LOCATION_MESSAGE", false));
		assertEquals("上海市浦东新区张杨路100号", sent.getStringAttribute("LOCATION_MESSAGE_ADDRESS", null));
		assertEquals("31.2304", sent.getStringAttribute("LOCATION_MESSAGE_ADDRESSLat", null));
		assertEquals("121.4737", sent.getStringAttribute("LOCATION_MESSAGE_ADDRESSLon", null));
		// Besides the separate attributes, the text body joins the address, then the longitude,
		// then the latitude.
		assertEquals("地址:上海市浦东新区张杨路100号经度:121.4737纬度:31.2304", body(sent));
		waitUntil("the location sent", () -> sent.status == EMMessage.Status.SUCCESS);

		// An empty list stands for a lookup that finds no address.
		HostGeocoder.addresses = new ArrayList<Address>();
		click(main, R.id.btn_location);
		BaiduMapActivity map2 = next(BaiduMapActivity.class);
		waitUntil("no address", () -> text(map2, R.id.baidumap_address).equals("未能获取地址"));
		click(map2, R.id.baidumap_send);
		returnResult(map2, main);
		// The map screen still returns, but main refuses to send, so the count stays at the one
		// earlier location message.
		assertEquals("无法获取到您的位置信息！", lastToast());
		assertEquals(1, conversation().getAllMessages().size());
	}

	// ---------------- 常见问题 ----------------

	@Test
	public void tappedQuickQuestionGoesIntoTheInput() {
		MainActivity main = login("13800000001");
		click(main, R.id.frag_mydoc_imgadd);
		click(main, R.id.btn_question);
		ListView questions = (ListView) main.findViewById(R.id.frag_mydoc_qListview);
		waitUntil("the questions", () -> questions.getAdapter() != null && questions.getChildCount() > 0);
		assertEquals(5, questions.getAdapter().getCount());
		// Child 1 is the second of the five questions.
		TextView q = (TextView) questions.getChildAt(1).findViewById(R.id.adapter_doc_quesTxt);
		assertEquals("空腹血糖偏高需要注意什么？", q.getText().toString());
		q.performClick();
		assertEquals("空腹血糖偏高需要注意什么？", text(main, R.id.frag_mydoc_EditText));
		// Picking a question hides the question list.
		assertEquals(View.GONE, questions.getVisibility());
	}

	// ---------------- 切换成员 ----------------

	@Test
	public void memberNotActivatedTakesOverTheChatLogin() {
		MainActivity main = login("13800000001");
		pickMember(main, "李娜");
		waitUntil("the greeting", () -> text(main, R.id.chat_top_center).equals("你好! 李娜女士"));
		// A member who is not activated takes over the chat login as bk10002, so the next message
		// is sent from that account.
		waitUntil("chat login as the member", () -> "bk10002".equals(EMChatManager.getInstance().getCurrentUser()));
		type(main, R.id.frag_mydoc_EditText, "我是李娜");
		click(main, R.id.frag_mydoc_sendBtn);
		EMMessage sent = last();
		waitUntil("sent as the member", () -> sent.status == EMMessage.Status.SUCCESS);
		assertEquals("bk10002", sent.getFrom());

		// The user's own entry restores bk10001 and an empty list, since setUp seeded that
		// conversation with no messages.
		pickMember(main, "张伟");
		waitUntil("back to the user's own chat login", () -> "bk10001".equals(EMChatManager.getInstance().getCurrentUser()));
		waitUntil("own greeting", () -> text(main, R.id.chat_top_center).equals("你好! 张伟先生"));
		waitUntil("own conversation", () -> list(main).getAdapter().getCount() == 0);
	}

	@Test
	public void activatedMemberRefusedAndLastCellOpensMemberAdd() {
		MainActivity main = login("13800000001");
		pickMember(main, "张建国");
		// An activated member is refused with a toast, and the chat login and greeting stay the
		// user's own.
		assertEquals("该用户已经激活", lastToast());
		assertEquals("bk10001", EMChatManager.getInstance().getCurrentUser());
		assertEquals("你好! 张伟先生", text(main, R.id.chat_top_center));
		// 报告仍是本人的
		click(main, R.id.frag_mydoc_imgadd);
		click(main, R.id.btn_tjbg);
		assertEquals("10001", next(Health_TJBGActivity.class).getIntent().getStringExtra("id"));

		AdapterView<?> grid = memberGrid(main);
		// The last grid cell is the add-member entry rather than a member. It opens MemAddActivity
		// for result with request code 125, and from set to MyDocFragment.
		clickRow(grid, grid.getAdapter().getCount() - 1);
		org.robolectric.shadows.ShadowActivity.IntentForResult started = shadowOf(main).getNextStartedActivityForResult();
		assertEquals(MemAddActivity.class.getName(), started.intent.getComponent().getClassName());
		assertEquals(125, started.requestCode);
		assertEquals("MyDocFragment", started.intent.getStringExtra("from"));
	}

	// ---------------- 报告与建议 ----------------

	@Test
	public void adviceAndReportsOpenThroughThePinGate() {
		MainActivity main = login("13800000003");
		assertEquals("你好! 王芳女士", text(main, R.id.chat_top_center));
		click(main, R.id.frag_mydoc_imgadd);
		click(main, R.id.btn_health);
		HelpPinInputActivity pin = next(HelpPinInputActivity.class);
		// The pin screen returns its result to main, which then opens advice for 10005, the id of
		// the account logged in here.
		enterPin(pin, "1234");
		returnResult(pin, main);
		Health_YSJYActivity advice = next(Health_YSJYActivity.class);
		assertEquals("10005", advice.getIntent().getStringExtra("id"));
		waitUntil("no advice", () -> advice.findViewById(R.id.ysjyList_empty).isShown());

		click(main, R.id.frag_mydoc_imgadd);
		click(main, R.id.btn_tjbg);
		Health_TJBGActivity reports = next(Health_TJBGActivity.class);
		assertEquals("10005", reports.getIntent().getStringExtra("id"));
		waitUntil("no reports", () -> reports.findViewById(R.id.tjbgList_empty).isShown());
	}

	// ---------------- 聊天打开的界面 ----------------

	@Test
	public void doctorProfileAndRatingFromReceivedMessages() throws Exception {
		MainActivity main = login("13800000001");
		EMMessage fromDoctor = received("您好，我是陈静医生。");
		// The doctorid attribute makes a tap on the sender name open the doctor profile for id 1.
		fromDoctor.setAttribute("doctorid", "1");
		deliver(main, fromDoctor);
		row(main, 0).findViewById(R.id.chat_row_name).performClick();
		Doctor_InfoActivity doctor = next(Doctor_InfoActivity.class);
		assertEquals("陈静", text(doctor, R.id.docinfo_name));
		assertEquals("全科医学科 主治医师", text(doctor, R.id.docinfo_dea));
		assertEquals("110310000012345", text(doctor, R.id.docinfo_lic));

		EMMessage invite = received("请您对本次咨询做出评价");
		// A weichat attribute with ctrlType inviteEnquiry makes the row show the queue name, and
		// turns its bubble into an invitation to rate.
		invite.setAttribute("weichat", new JSONObject().put("queueName", "医生助理组").put("ctrlType", "inviteEnquiry"));
		deliver(main, invite);
		View row = row(main, 1);
		assertEquals("医生助理组", ((TextView) row.findViewById(R.id.chat_row_name)).getText().toString());
		row.findViewById(R.id.chat_row_name).performClick();
		// On such a row, the name opens DocInfoActivity rather than the doctor profile.
		next(DocInfoActivity.class);

		row.findViewById(R.id.chat_row_bubble).performClick();
		idle();
		DialogFragment rating = (DialogFragment) main.getFragmentManager().findFragmentByTag("evaluate");
		View dialog = rating.getDialog().getWindow().getDecorView();
		// Committing with no stars set is refused.
		dialog.findViewById(R.id.evaluate_commit).performClick();
		assertEquals("请选择星级", lastToast());
		((RatingBar) dialog.findViewById(R.id.evaluate)).setRating(4);
		((TextView) dialog.findViewById(R.id.evaluate_edit)).setText("解答很细致");
		dialog.findViewById(R.id.evaluate_commit).performClick();
		idle();
		EMMessage enquiry = last();
		// The rating goes out as a text message, with the star count repeated as summary inside
		// weichat.ctrlArgs.
		assertEquals("评价：4分 解答很细致", body(enquiry));
		JSONObject args = enquiry.getJSONObjectAttribute("weichat").getJSONObject("ctrlArgs");
		assertEquals("4", args.getString("summary"));
		waitUntil("the rating sent", () -> enquiry.status == EMMessage.Status.SUCCESS);

		// 系统重建的评价框（如旋转屏幕后，用无参构造）不知道评价发给谁，自己关掉
		new EvaluateFragment().show(main.getFragmentManager(), "evaluate");
		idle();
		assertNull(main.getFragmentManager().findFragmentByTag("evaluate"));
	}

	@Test
	public void linkOpensTheBrowserWhosePageSharesToWeChat() throws Exception {
		MainActivity main = login("13800000001");
		deliver(main, received("体检前须知请看 https://app.clinic-service.example/notice/3 ，有问题再问我"));
		row(main, 0).findViewById(R.id.chat_row_bubble).performClick();
		CustomBrowserActivity browser = next(CustomBrowserActivity.class);
		android.webkit.WebView web = (android.webkit.WebView) browser.findViewById(R.id.custom_browser_webview);
		assertEquals("https://app.clinic-service.example/notice/3", shadowOf(web).getLastLoadedUrl());
		// Reaching 100 percent on the first page makes the browser load a javascript: call to
		// JavacallHtml that carries the token. On the other host's page the last loaded URL stays
		// the page itself, so nothing is injected.
		shadowOf(web).getWebChromeClient().onProgressChanged(web, 100);
		String token = ((com.elvevan.app.MyApplication) main.getApplication()).getUser_token();
		assertTrue(shadowOf(web).getLastLoadedUrl().startsWith("javascript: JavacallHtml("));
		assertTrue(shadowOf(web).getLastLoadedUrl().contains(token));
		// 点进别处的网页：用户id和令牌不交给它
		web.loadUrl("https://news.example.org/a/1");
		shadowOf(web).getWebChromeClient().onProgressChanged(web, 100);
		assertEquals("https://news.example.org/a/1", shadowOf(web).getLastLoadedUrl());

		// 网页通过 jsObj 要求分享
		((CustomBrowserActivity) shadowOf(web).getJavascriptInterface("jsObj")).htmlCallBackToJava(
				"{\"url\":\"\",\"title\":\"\",\"desc\":\"\",\"message\":\"\",\"flag\":true}");
		idle();
		View popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView();
		popup.findViewById(R.id.tv_share_tofriend).performClick();
		assertEquals(SendMessageToWX.Req.WXSceneSession, WXAPIFactory.lastReq.scene);
		assertEquals("医生助理", WXAPIFactory.lastReq.message.title);
	}

	// ---------------- 后台通知 ----------------

	@Test
	public void messageReceivedInTheBackgroundGoesToTheNotifier() {
		MainActivity main = login("13800000001");
		ActivityManager.RunningAppProcessInfo process = new ActivityManager.RunningAppProcessInfo(main.getPackageName(),
				android.os.Process.myPid(), null);
		// Marking the process as background routes incoming messages to the notifier instead of
		// only the list.
		process.importance = ActivityManager.RunningAppProcessInfo.IMPORTANCE_BACKGROUND;
		shadowOf((ActivityManager) main.getSystemService(Context.ACTIVITY_SERVICE)).setProcesses(Arrays.asList(process));
		NotificationManager nm = (NotificationManager) main.getSystemService(Context.NOTIFICATION_SERVICE);
		EMChatManager.getInstance().onMessageReceived(received("报告已经解读好了"));
		waitUntil("a notification", () -> !shadowOf(nm).getAllNotifications().isEmpty());
		Notification n = shadowOf(nm).getAllNotifications().get(0);
		assertEquals("报告已经解读好了", n.extras.getCharSequence(Notification.EXTRA_TEXT).toString());
		assertEquals(MainActivity.class.getName(),
				shadowOf(n.contentIntent).getSavedIntent().getComponent().getClassName());
		// The notified message is still stored in the conversation.
		assertEquals(1, conversation().getAllMessages().size());

		// 离开后（MainActivity 销毁）聊天页不再监听消息
		List<?> listeners = ReflectionHelpers.getField(EMChatManager.getInstance(), "eventListeners");
		int listening = listeners.size();
		new Instrumentation().callActivityOnDestroy(main);
		assertEquals(listening - 1, listeners.size());
	}

	// ---------------- 测试用 ----------------

	/** 宿主的地址反查：测试给出的地址 */
	@Implements(Geocoder.class)
	public static class HostGeocoder {
		/**
		 * A static list read on every lookup. A test replaces it before opening the map, and its
		 * value stays for later tests in the same JVM.
		 */
		static List<Address> addresses = new ArrayList<Address>();

		@Implementation
		protected List<Address> getFromLocation(double latitude, double longitude, int maxResults) {
			return addresses;
		}
	}

	static MainActivity login(String mobile) {
		MainActivity main = LoginTest.login(mobile, "123456");
		idle();
		return main;
	}

	/** 聊天账号此前的会话：清空后放入 count 条已发出的文字（第1条 ... 第count条） */
	static void history(String hxName, int count) {
		// A one-element array lets the anonymous callback set a flag that the waitUntil lambda can
		// read.
		final boolean[] in = new boolean[1];
		EMChatManager.getInstance().login(hxName, "history", new EMCallBack() {
			public void onSuccess() {
				in[0] = true;
			}

			public void onError(int code, String message) {
			}

			public void onProgress(int progress, String status) {
			}
		});
		waitUntil("chat login", () -> in[0]);
		EMChatManager.getInstance().clearConversation("service");
		for (int i = 1; i <= count; i++) {
			EMMessage m = EMMessage.createSendMessage(EMMessage.Type.TXT);
			m.addBody(new TextMessageBody("第" + i + "条"));
			m.setReceipt("service");
			// Sets the status directly to SUCCESS, so the seeded rows show as already sent.
			m.status = EMMessage.Status.SUCCESS;
			conversation().addMessage(m);
		}
		// Logs out after seeding, so the chat session is not left open when the test logs in
		// through the app.
		EMChatManager.getInstance().logout();
	}

	static EMConversation conversation() {
		return EMChatManager.getInstance().getConversation("service");
	}

	static EMMessage last() {
		List<EMMessage> all = conversation().getAllMessages();
		// Throws on an empty conversation, so callers use it only after something was sent or
		// delivered.
		return all.get(all.size() - 1);
	}

	static String body(EMMessage m) {
		return ((TextMessageBody) m.getBody()).getMessage();
	}

	static ListView list(MainActivity main) {
		return (ListView) main.findViewById(R.id.frag_mydoc_listview);
	}

	/** 滚到该行，返回它的视图 */
	static View row(MainActivity main, int position) {
		ListView list = list(main);
		// setSelection scrolls the row into view and idle lets layout run; getChildAt then takes
		// position minus the first visible, for example position 8 with first visible 3 gives
		// child 5.
		list.setSelection(position);
		idle();
		return list.getChildAt(position - list.getFirstVisiblePosition());
	}

	/** 医生（"service"）发来的文字 */
	static EMMessage received(String text) {
		EMMessage m = EMMessage.createReceiveMessage(EMMessage.Type.TXT);
		m.setFrom("service");
		m.addBody(new TextMessageBody(text));
		return m;
	}

	/** 消息到达，等它显示在列表里 */
	static void deliver(MainActivity main, EMMessage m) {
		EMChatManager.getInstance().onMessageReceived(m);
		waitUntil("the message listed", () -> {
			ListView list = list(main);
			// Compares the newest item by identity, so it waits for this exact object, not for one
			// with equal content.
			return list.getAdapter().getCount() > 0 && list.getAdapter().getItem(list.getAdapter().getCount() - 1) == m;
		});
	}

	static void touch(View v, int action, float y) {
		long t = SystemClock.uptimeMillis();
		// x is fixed at 10 and only y varies; negative values fall above the view.
		v.dispatchTouchEvent(MotionEvent.obtain(t, t, action, 10, y, 0));
	}

	/** 按住说话一秒多后松开；Robolectric 的 MediaRecorder 不写文件，测试替它写下录音文件 */
	static EMMessage record(MainActivity main, View speak) throws Exception {
		int before = conversation().getAllMessages().size();
		touch(speak, MotionEvent.ACTION_DOWN, 10);
		long start = System.currentTimeMillis();
		assertEquals(View.VISIBLE, main.findViewById(R.id.recordingContainer).getVisibility());
		assertEquals("手指上滑，取消发送", text(main, R.id.recordingHint));
		// Reads the fragment's private recorder to learn the path it records to, then writes an
		// AMR header there in place of real audio.
		VoiceRecorder recorder = ReflectionHelpers.getField(MyDocFragment.myDocFragment, "voiceRecorder");
		File voice = new File(recorder.getVoiceFilePath());
		Files.write(voice.toPath(), new byte[] { '#', '!', 'A', 'M', 'R', '\n' });
		// Waits over 1100 ms of real time, since quicker releases are rejected as too short and
		// the length check below expects at least 1 second.
		waitUntil("over a second of speech", () -> System.currentTimeMillis() - start > 1100);
		touch(speak, MotionEvent.ACTION_UP, 10);
		assertEquals(before + 1, conversation().getAllMessages().size());
		EMMessage m = last();
		assertEquals(voice.getAbsolutePath(), ((VoiceMessageBody) m.getBody()).getLocalUrl());
		assertTrue(((VoiceMessageBody) m.getBody()).getLength() >= 1);
		return m;
	}

	/** 列表滚到顶后下拉 */
	static void pullDown(MainActivity main) {
		list(main).setSelection(0);
		idle();
		View swipe = main.findViewById(R.id.myDoc_swipe_layout);
		touch(swipe, MotionEvent.ACTION_DOWN, 20);
		// Drags from y 20 to 800 in 20 moves of 40 px after scrolling to the top, giving a long
		// pull on the swipe layout.
		for (int y = 40; y <= 800; y += 40)
			touch(swipe, MotionEvent.ACTION_MOVE, y);
		touch(swipe, MotionEvent.ACTION_UP, 800);
		idle();
	}

	static AdapterView<?> memberGrid(MainActivity main) {
		click(main, R.id.frag_mydoc_topRight);
		// Waits until the member dialog is both created and showing, because the click opens it
		// later.
		waitUntil("the member dialog", () -> ShadowAlertDialog.getLatestAlertDialog() != null
				&& ShadowAlertDialog.getLatestAlertDialog().isShowing());
		return (AdapterView<?>) ShadowAlertDialog.getLatestAlertDialog().findViewById(R.id.dialog_mydoc_gridView);
	}

	/** 打开成员框，点名字为 name 的成员（本人按 "张伟"） */
	static void pickMember(MainActivity main, String name) {
		AdapterView<?> grid = memberGrid(main);
		// Stops before the last cell, the add-member entry, and matches name against getVcard.
		for (int i = 0; i < grid.getAdapter().getCount() - 1; i++) {
			MemInObj m = (MemInObj) grid.getAdapter().getItem(i);
			if (name.equals(m.getVcard())) {
				clickRow(grid, i);
				return;
			}
		}
		// Fails the test when no member matches, rather than returning without a click.
		fail("no member " + name);
	}
}
