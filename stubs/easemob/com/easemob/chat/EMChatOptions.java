// 环信聊天SDK的替身：EMChatOptions，聊天设置。
package com.easemob.chat;

public class EMChatOptions {
	// 载入会话时每个会话载入内存的消息条数
	private int numberOfMessagesLoaded = 20;

	public void setNumberOfMessagesLoaded(int number) {
		numberOfMessagesLoaded = number;
	}

	public int getNumberOfMessagesLoaded() {
		return numberOfMessagesLoaded;
	}
}
