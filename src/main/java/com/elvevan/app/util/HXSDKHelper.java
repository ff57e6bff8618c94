/*
 * onInit sets appContext before it calls createNotifier, so a subclass can use it there. Until
 * onInit runs, getNotifier and getAppContext return null.
 */
package com.elvevan.app.util;

import android.content.Context;

/**
 * 聊天SDK的应用助手：保存应用Context和新消息通知器，getInstance返回创建的子类对象
 */
public abstract class HXSDKHelper {
	private static HXSDKHelper me;
	protected Context appContext;
	private HXNotifier notifier;

	public HXSDKHelper() {
		// Each newly constructed helper replaces the static one.
		me = this;
	}

	public static HXSDKHelper getInstance() {
		return me;
	}

	public void onInit(Context context) {
		appContext = context;
		notifier = createNotifier();
	}

	// 子类提供通知器
	protected abstract HXNotifier createNotifier();

	public HXNotifier getNotifier() {
		return notifier;
	}

	public Context getAppContext() {
		return appContext;
	}
}
