// 环信聊天SDK的替身：VoiceMessageBody，语音消息内容（文件和秒数）。
package com.easemob.chat;

import java.io.File;

public class VoiceMessageBody extends FileMessageBody {
	private final int length;

	public VoiceMessageBody(File voiceFile, int length) {
		super(voiceFile);
		this.length = length;
	}

	public int getLength() {
		return length;
	}
}
