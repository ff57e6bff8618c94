// 环信聊天SDK的替身：FileMessageBody，带文件的消息内容。
package com.easemob.chat;

import java.io.File;

public abstract class FileMessageBody extends MessageBody {
	private final String localUrl;

	FileMessageBody(File file) {
		localUrl = file.getAbsolutePath();
	}

	public String getLocalUrl() {
		return localUrl;
	}
}
