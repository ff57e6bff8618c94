/*
 * Supplies a notifier whose notifications open MainActivity, built with the context given to
 * onInit.
 */
package com.elvevan.app.util;

import com.elvevan.app.activity.MainActivity;

/**
 * 本应用的聊天助手：新消息通知点开主界面
 */
public class DemoHXSDKHelper extends HXSDKHelper {
	@Override
	protected HXNotifier createNotifier() {
		return new HXNotifier(appContext, MainActivity.class);
	}
}
