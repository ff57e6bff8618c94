/*
 * Backs a chat ListView with an array snapshot of one EMConversation's messages. Every refresh
 * request posts to a main-looper handler. That handler rebuilds the snapshot, starts sending
 * outgoing CREATE messages, notifies the list and may move the selection, so the array is replaced
 * only on the main thread. Sent and received rows use separate layouts, and getItemViewType keeps
 * recycled views matched to the right one. Binding fills content by message type, then adds status
 * and resend for outgoing rows, or the sender name and doctor lookup for incoming rows. Send
 * callbacks come back in through refresh.
 */
package com.elvevan.app.adapter;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.ImageSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.View.OnLongClickListener;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.elvevan.app.MyApplication;
import com.elvevan.app.R;
import com.elvevan.app.activity.ChatConfirmActivity;
import com.elvevan.app.activity.ChatContextMenuActivity;
import com.elvevan.app.activity.CustomBrowserActivity;
import com.elvevan.app.activity.DocInfoActivity;
import com.elvevan.app.activity.Doctor_InfoActivity;
import com.elvevan.app.entity.DocInfoObj;
import com.elvevan.app.fragment.EvaluateFragment;
import com.elvevan.app.fragment.MyDocFragment;
import com.elvevan.app.util.AppUtil;
import com.elvevan.app.util.EntityUtil;
import com.elvevan.app.util.JsonUtil;
import com.easemob.EMCallBack;
import com.easemob.chat.EMChatManager;
import com.easemob.chat.EMConversation;
import com.easemob.chat.EMMessage;
import com.easemob.chat.ImageMessageBody;
import com.easemob.chat.TextMessageBody;
import com.easemob.chat.VoiceMessageBody;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 与toUser的聊天列表：发出和收到的文字、图片、语音、位置消息。
 * 状态为CREATE的发出消息在刷新或显示时发送，不论其行是否显示（重发时MyDocFragment把状态改回CREATE）；
 * 长按打开复制/删除菜单，发送失败的标记点开重发确认，结果都交给MyDocFragment.onActivityResult。
 * refresh系列方法可在任何线程调用。
 */
public class ChatAdapter extends BaseAdapter {
	private static final int MESSAGE_REFRESH = 0;
	private static final int MESSAGE_SELECT_LAST = 1;
	private static final int MESSAGE_SEEK_TO = 2;
	// 与上一条相隔超过5分钟才显示时间
	private static final long TIME_GAP = 5 * 60 * 1000;
	/**
	 * Captures the name inside square brackets: [ee_12] gives ee_12, which getSmiledText then
	 * looks up as a drawable name.
	 */
	private static final Pattern EXPRESSION = Pattern.compile("\\[(ee_\\d+)\\]");
	/**
	 * Matches an http or https address up to the first character outside the class, such as a
	 * space or a Chinese character.
	 */
	private static final Pattern LINK = Pattern.compile("https?://[\\w./?=&%#:~+-]+");
	private Context context;
	private LayoutInflater inflater;
	private ListView listView;
	private EMConversation conversation;
	/**
	 * Apart from the constructor, only the main-thread handler replaces this array, so adapter
	 * reads and notifyDataSetChanged stay on one thread.
	 */
	private EMMessage[] messages;

	private Handler handler = new Handler(Looper.getMainLooper()) {
		public void handleMessage(android.os.Message msg) {
			// Taking the snapshot again here makes messages added to the conversation since the
			// last pass appear, such as the one sendEnquiry adds.
			messages = conversation.getAllMessages().toArray(new EMMessage[0]);
			for (EMMessage message : messages) {
				if (message.direct == EMMessage.Direct.SEND && message.status == EMMessage.Status.CREATE) {
					sendMsgInBackground(message);
				}
			}
			// Notifying before setSelection makes sure the selected index exists in the list's
			// current data.
			notifyDataSetChanged();
			if (msg.what == MESSAGE_SELECT_LAST) {
				// Uses the fresh array length, so after a tenth message is added the selection
				// moves to index 9.
				listView.setSelection(messages.length - 1);
			} else if (msg.what == MESSAGE_SEEK_TO) {
				listView.setSelection(msg.arg1);
			}
		}
	};

	// memberId：正在咨询的家庭成员，其聊天账号已登录，会话就是该账号的
	public ChatAdapter(Context context, String toUser, ListView listView, String memberId) {
		this.context = context;
		this.listView = listView;
		inflater = LayoutInflater.from(context);
		conversation = EMChatManager.getInstance().getConversation(toUser);
		messages = conversation.getAllMessages().toArray(new EMMessage[0]);
	}

	public void refresh() {
		// Coalesces refreshes: while one MESSAGE_REFRESH is pending, further calls queue nothing
		// more, so a burst of send callbacks triggers a single rebuild.
		if (!handler.hasMessages(MESSAGE_REFRESH)) {
			handler.sendEmptyMessage(MESSAGE_REFRESH);
		}
	}

	// 刷新并显示最后一条
	public void refreshSelectLast() {
		// Not coalesced, so each call queues its own rebuild and the scroll request is never
		// dropped.
		handler.sendEmptyMessage(MESSAGE_SELECT_LAST);
	}

	// 刷新并移到position
	public void refreshSeekTo(int position) {
		// The position travels in arg1 and is read back in handleMessage.
		handler.sendMessage(handler.obtainMessage(MESSAGE_SEEK_TO, position, 0));
	}

	@Override
	public int getCount() {
		return messages.length;
	}

	@Override
	public EMMessage getItem(int position) {
		return messages[position];
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public int getViewTypeCount() {
		return 2;
	}

	@Override
	public int getItemViewType(int position) {
		// Must agree with the layout that getView inflates: 0 for sent rows and 1 for received
		// rows, within getViewTypeCount's 2. This way a recycled convertView always has the
		// matching layout.
		return messages[position].direct == EMMessage.Direct.SEND ? 0 : 1;
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		final EMMessage message = messages[position];
		Hold hold;
		if (convertView == null) {
			convertView = inflater.inflate(message.direct == EMMessage.Direct.SEND ? R.layout.row_chat_sent
					: R.layout.row_chat_received, parent, false);
			hold = new Hold();
			hold.time = (TextView) convertView.findViewById(R.id.chat_row_time);
			hold.name = (TextView) convertView.findViewById(R.id.chat_row_name);
			hold.bubble = (LinearLayout) convertView.findViewById(R.id.chat_row_bubble);
			hold.text = (TextView) convertView.findViewById(R.id.chat_row_text);
			hold.image = (ImageView) convertView.findViewById(R.id.chat_row_image);
			hold.voiceLin = (LinearLayout) convertView.findViewById(R.id.chat_row_voice_lin);
			hold.voice = (ImageView) convertView.findViewById(R.id.chat_row_voice);
			hold.voiceLen = (TextView) convertView.findViewById(R.id.chat_row_voice_len);
			hold.progress = (ProgressBar) convertView.findViewById(R.id.chat_row_progress);
			hold.failed = (ImageView) convertView.findViewById(R.id.chat_row_failed);
			convertView.setTag(hold);
		} else {
			hold = (Hold) convertView.getTag();
		}
		// 时间
		if (position == 0 || message.getMsgTime() - messages[position - 1].getMsgTime() > TIME_GAP) {
			hold.time.setText(formatTime(message.getMsgTime()));
			hold.time.setVisibility(View.VISIBLE);
		} else {
			hold.time.setVisibility(View.GONE);
		}
		// A location message is a text message flagged by this attribute, and it is drawn as an
		// address next to an icon.
		boolean isLocation = message.getBooleanAttribute("LOCATION_MESSAGE", false);
		setContent(hold, message, isLocation);
		hold.bubble.setOnLongClickListener(new OnLongClickListener() {
			@Override
			public boolean onLongClick(View v) {
				Intent intent = new Intent(context, ChatContextMenuActivity.class);
				intent.putExtra("position", position);
				// 只有文字消息可复制
				intent.putExtra("copy", message.getType() == EMMessage.Type.TXT);
				MyDocFragment.myDocFragment.startActivityForResult(intent, MyDocFragment.REQUEST_CODE_CONTEXT_MENU);
				return true;
			}
		});
		// Sent rows get status and resend. Received rows get a sender name whose tap looks up the
		// doctor by the doctorid attribute, or null when that attribute is absent.
		if (message.direct == EMMessage.Direct.SEND) {
			setStatus(hold, message, position, isLocation);
		} else {
			hold.name.setText(getSenderName(message));
			// 点发送人看医生资料
			hold.name.setOnClickListener(new OnClickListener() {
				@Override
				public void onClick(View v) {
					showDoctor(message.getStringAttribute("doctorid", null));
				}
			});
		}
		return convertView;
	}

	private void setContent(Hold hold, EMMessage message, boolean isLocation) {
		// Every part is hidden and the bubble click cleared first because rows are recycled;
		// otherwise a reused row could keep another message's image, voice view or click action.
		hold.text.setVisibility(View.GONE);
		hold.image.setVisibility(View.GONE);
		hold.voiceLin.setVisibility(View.GONE);
		hold.bubble.setOnClickListener(null);
		switch (message.getType()) {
		case TXT:
			hold.text.setVisibility(View.VISIBLE);
			if (isLocation) {
				hold.text.setText(message.getStringAttribute("LOCATION_MESSAGE_ADDRESS", ""));
				hold.text.setCompoundDrawablesWithIntrinsicBounds(android.R.drawable.ic_menu_mylocation, 0, 0, 0);
			} else {
				String text = ((TextMessageBody) message.getBody()).getMessage();
				hold.text.setText(getSmiledText(text));
				// Clearing the left drawable keeps a recycled location row's icon off plain text.
				hold.text.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);
				setTextClick(hold, message, text);
			}
			break;
		case IMAGE:
			hold.image.setVisibility(View.VISIBLE);
			MyApplication.getInstance().getImageLoader().displayImage(
					"file://" + ((ImageMessageBody) message.getBody()).getLocalUrl(), hold.image,
					MyApplication.getInstance().getImageOptions());
			// 带名称和价格的图片
			String name = message.getStringAttribute("name", null);
			if (name != null) {
				hold.text.setVisibility(View.VISIBLE);
				hold.text.setText(name + "  " + message.getStringAttribute("price", ""));
				hold.text.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);
			}
			break;
		case VOICE:
			hold.voiceLin.setVisibility(View.VISIBLE);
			// A length of 8 shows as 8 followed by a double-quote mark.
			hold.voiceLen.setText(((VoiceMessageBody) message.getBody()).getLength() + "\"");
			// Only the message whose id equals VoicePlayClickListener.playMsgId gets the pause
			// icon, so only the row that is playing shows it after a rebind.
			hold.voice.setImageResource(message.getMsgId().equals(VoicePlayClickListener.playMsgId)
					? android.R.drawable.ic_media_pause : android.R.drawable.ic_lock_silent_mode_off);
			hold.bubble.setOnClickListener(new VoicePlayClickListener(message, hold.voice, this, context));
			break;
		default:
			break;
		}
	}

	// 文字中的[ee_N]显示为表情
	private CharSequence getSmiledText(String text) {
		SpannableString span = new SpannableString(text);
		Matcher m = EXPRESSION.matcher(text);
		while (m.find()) {
			// getIdentifier returns 0 when no drawable has that name, and such a tag stays as
			// plain text.
			int id = context.getResources().getIdentifier(m.group(1), "drawable", context.getPackageName());
			if (id != 0) {
				span.setSpan(new ImageSpan(context, id), m.start(), m.end(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
			}
		}
		return span;
	}

	// 医生邀请评价的消息点开评价框；带链接的消息点开浏览器
	private void setTextClick(Hold hold, final EMMessage message, final String text) {
		JSONObject weichat = message.getJSONObjectAttribute("weichat");
		// An invite takes priority: the bubble opens the evaluation dialog and link detection is
		// skipped.
		if (weichat != null && weichat.optString("ctrlType").equals("inviteEnquiry")) {
			hold.bubble.setOnClickListener(new OnClickListener() {
				@Override
				public void onClick(View v) {
					new EvaluateFragment(new EvaluateFragment.ICustomDialogEventListener() {
						@Override
						public void customDialogEvent(String detail, String summary) {
							sendEnquiry(message, detail, summary);
						}
					}).show(((Activity) context).getFragmentManager(), "evaluate");
				}
			});
			return;
		}
		// Only the first link is used. The matcher keeps that match, so group() in the click
		// handler returns it.
		final Matcher link = LINK.matcher(text);
		if (link.find()) {
			hold.bubble.setOnClickListener(new OnClickListener() {
				@Override
				public void onClick(View v) {
					context.startActivity(new Intent(context, CustomBrowserActivity.class).putExtra("url", link.group())
							.putExtra("title", getSenderName(message)).putExtra("desc", text));
				}
			});
		}
	}

	// 评价作为消息发回给邀请评价的医生
	private void sendEnquiry(EMMessage invite, String detail, String summary) {
		EMMessage message = EMMessage.createSendMessage(EMMessage.Type.TXT);
		// For summary "5" and detail "good" the body reads 评价：5分 good.
		message.addBody(new TextMessageBody("评价：" + summary + "分 " + detail));
		// Addressed back to the sender of the invite message.
		message.setReceipt(invite.getFrom());
		try {
			JSONObject args = new JSONObject().put("summary", summary).put("detail", detail);
			message.setAttribute("weichat", new JSONObject().put("ctrlType", "enquiry").put("ctrlArgs", args));
		} catch (JSONException e) {
			e.printStackTrace();
		}
		// The message is added locally and then refreshSelectLast runs; the handler's pass sends
		// it if its status is CREATE and scrolls to it.
		conversation.addMessage(message);
		refreshSelectLast();
	}

	// 医生资料；不是某位医生发的消息则打开医生团队介绍
	private void showDoctor(final String doctorid) {
		final Activity activity = (Activity) context;
		// Built on the click's thread, which is the main thread, so the network result is handled
		// there.
		final Handler docHandler = new Handler() {
			public void handleMessage(android.os.Message msg) {
				DocInfoObj docInfoObj = (DocInfoObj) msg.obj;
				// null means the request failed outright, and a ret_code other than "0" shows the
				// server's message; only "0" opens the doctor page.
				if (docInfoObj == null) {
					MyApplication.showToast(context, context.getString(R.string.error));
				} else if (!docInfoObj.getRet_code().equals("0")) {
					MyApplication.showToast(context, docInfoObj.getMsg());
				} else {
					AppUtil.postDelayedDataObjIntent(this, "docInfoObj", docInfoObj, activity, Doctor_InfoActivity.class,
							0, EntityUtil.TO_DOC_INFO);
				}
			}
		};
		// Without a doctorid no request is made; DocInfoActivity opens through the same handler,
		// with 0 passed as the delay.
		if (doctorid == null) {
			AppUtil.postDelayedIntent(docHandler, activity, DocInfoActivity.class, 0, EntityUtil.TO_DOC_INFO);
			return;
		}
		new Thread(new Runnable() {
			public void run() {
				MyApplication app = MyApplication.getInstance();
				docHandler.obtainMessage(0, JsonUtil.getDocInfoObj(app.getUser_token(), app.getUser_id(), doctorid))
						.sendToTarget();
			}
		}).start();
	}

	private void setStatus(Hold hold, final EMMessage message, final int position, final boolean isLocation) {
		// A CREATE row starts sending when it is bound and shows progress, the same as INPROGRESS.
		// SUCCESS hides both marks, and FAIL shows only the failed mark.
		switch (message.status) {
		case CREATE:
			sendMsgInBackground(message);
			hold.progress.setVisibility(View.VISIBLE);
			hold.failed.setVisibility(View.GONE);
			break;
		case INPROGRESS:
			hold.progress.setVisibility(View.VISIBLE);
			hold.failed.setVisibility(View.GONE);
			break;
		case SUCCESS:
			hold.progress.setVisibility(View.GONE);
			hold.failed.setVisibility(View.GONE);
			break;
		case FAIL:
			hold.progress.setVisibility(View.GONE);
			hold.failed.setVisibility(View.VISIBLE);
			break;
		}
		// 点失败标记确认重发
		hold.failed.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				// The confirm screen receives only a prompt. The row travels in the static
				// MyDocFragment.resendPos, and the message kind travels in the request code.
				MyDocFragment.resendPos = position;
				Intent intent = new Intent(context, ChatConfirmActivity.class);
				intent.putExtra("msg", "确认重发该消息？");
				MyDocFragment.myDocFragment.startActivityForResult(intent, getResendCode(message, isLocation));
			}
		});
	}

	/**
	 * TXT and every type not listed fall to the default case, which the location flag splits into
	 * the location code or the text code.
	 */
	private int getResendCode(EMMessage message, boolean isLocation) {
		switch (message.getType()) {
		case IMAGE:
			return MyDocFragment.REQUEST_CODE_PICTURE;
		case VOICE:
			return MyDocFragment.REQUEST_CODE_VOICE;
		case FILE:
			return MyDocFragment.REQUEST_CODE_FILE;
		default:
			return isLocation ? MyDocFragment.REQUEST_CODE_LOCATION : MyDocFragment.REQUEST_CODE_TEXT;
		}
	}

	/**
	 * Both outcomes call refresh, so the row's progress or failed mark follows the new status;
	 * progress updates are ignored.
	 */
	private void sendMsgInBackground(EMMessage message) {
		EMChatManager.getInstance().sendMessage(message, new EMCallBack() {
			@Override
			public void onSuccess() {
				refresh();
			}

			@Override
			public void onError(int code, String error) {
				refresh();
			}

			@Override
			public void onProgress(int progress, String status) {
			}
		});
	}

	// 收到的消息：机器人消息显示智能助理，否则显示消息所在的队列名
	private String getSenderName(EMMessage message) {
		// The robot flag wins over the queue name, and an empty or missing queueName falls back to
		// 医生助理.
		if (message.getBooleanAttribute("em_robot_message", false)) {
			return "智能助理";
		}
		JSONObject weichat = message.getJSONObjectAttribute("weichat");
		if (weichat != null && weichat.optString("queueName").length() > 0) {
			return weichat.optString("queueName");
		}
		return "医生助理";
	}

	// 当天只显示时分
	private String formatTime(long time) {
		SimpleDateFormat day = new SimpleDateFormat("yyyy-MM-dd", Locale.CHINA);
		if (day.format(new Date(time)).equals(day.format(new Date()))) {
			return new SimpleDateFormat("HH:mm", Locale.CHINA).format(new Date(time));
		}
		return new SimpleDateFormat("yyyy-MM-dd HH:mm", Locale.CHINA).format(new Date(time));
	}

	/**
	 * Cached in the convertView tag so that findViewById runs only once per inflated row.
	 */
	class Hold {
		TextView time, name, text, voiceLen;
		LinearLayout bubble, voiceLin;
		ImageView image, voice, failed;
		ProgressBar progress;
	}
}
