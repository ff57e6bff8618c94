/*
 * Builds and posts one status-bar notification for an incoming chat message, and tapping it starts
 * the activity class given to the constructor. DemoHXSDKHelper creates the notifier during onInit,
 * and onNewMsg is its only public method.
 */
package com.elvevan.app.util;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.support.v4.app.NotificationCompat;

import com.easemob.chat.EMMessage;
import com.easemob.chat.TextMessageBody;

/**
 * 新消息通知：应用在后台时收到消息，在通知栏提示，点开进入target界面
 */
public class HXNotifier {
	// 与MyDocFragment.notifyID相同，新通知替换旧通知
	private static final int NOTIFY_ID = 341;
	private final Context appContext;
	private final Class<?> target;

	public HXNotifier(Context appContext, Class<?> target) {
		this.appContext = appContext;
		this.target = target;
	}

	public void onNewMsg(EMMessage message) {
		NotificationManager manager = (NotificationManager) appContext.getSystemService(Context.NOTIFICATION_SERVICE);
		String appname = appContext.getPackageManager().getApplicationLabel(appContext.getApplicationInfo()).toString();
		Intent intent = new Intent(appContext, target);
		// This flag is needed because the activity is started from an application context, which
		// has no activity task of its own.
		intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		// Using NOTIFY_ID as the request code with FLAG_UPDATE_CURRENT reuses one PendingIntent on
		// every call instead of creating new ones.
		PendingIntent pendingIntent = PendingIntent.getActivity(appContext, NOTIFY_ID, intent,
				PendingIntent.FLAG_UPDATE_CURRENT);
		Notification notification = new NotificationCompat.Builder(appContext)
				.setSmallIcon(appContext.getApplicationInfo().icon)
				.setContentTitle(appname)
				.setTicker("你有一条新的消息")
				.setContentText(getContentText(message))
				.setWhen(message.getMsgTime())
				.setDefaults(Notification.DEFAULT_SOUND)
				.setAutoCancel(true)
				.setContentIntent(pendingIntent)
				.build();
		manager.notify(NOTIFY_ID, notification);
	}

	private String getContentText(EMMessage message) {
		switch (message.getType()) {
		case TXT:
			// Location messages also have type TXT, so the flag is checked first. If the attribute
			// is missing, it counts as false.
			if (message.getBooleanAttribute("LOCATION_MESSAGE", false)) {
				return "[位置]";
			}
			// A TXT message is expected to carry a TextMessageBody, and its raw text becomes the
			// notification body.
			return ((TextMessageBody) message.getBody()).getMessage();
		case IMAGE:
			return "[图片]";
		case VOICE:
			return "[语音]";
		default:
			return "你有一条新的消息";
		}
	}
}
