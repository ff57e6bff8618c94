// 环信聊天SDK的替身：PathUtil，聊天图片和语音文件的存放目录。
package com.easemob.util;

import android.content.Context;

import com.easemob.chat.EMChat;

import java.io.File;

public class PathUtil {
	private static final PathUtil instance = new PathUtil();

	public static PathUtil getInstance() {
		return instance;
	}

	public File getImagePath() {
		return new File(getChatPath(), "image");
	}

	public File getVoicePath() {
		return new File(getChatPath(), "voice");
	}

	// 放在外部存储的应用目录下
	private File getChatPath() {
		Context context = EMChat.getInstance().getAppContext();
		return new File(context.getExternalFilesDir(null), "chat");
	}
}
