// 环信聊天SDK的替身：ImageMessageBody，图片消息内容。
package com.easemob.chat;

import java.io.File;

public class ImageMessageBody extends FileMessageBody {
	public ImageMessageBody(File imageFile) {
		super(imageFile);
	}
}
