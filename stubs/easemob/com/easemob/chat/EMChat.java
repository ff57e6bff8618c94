// 环信聊天SDK的替身：EMChat，SDK初始化，保存应用的Context。
package com.easemob.chat;

import android.content.Context;

public class EMChat {
	private static final EMChat instance = new EMChat();
	private Context appContext;

	public static EMChat getInstance() {
		return instance;
	}

	public void init(Context context) {
		appContext = context;
	}

	public Context getAppContext() {
		return appContext;
	}
}
