// 环信聊天SDK的替身：EMConversation，与一个用户（或群）的会话，保存其中的全部消息。
package com.easemob.chat;

import java.util.ArrayList;
import java.util.List;

public class EMConversation {
	private final String userName;
	// 会话的全部消息（相当于本地库），按时间先后
	private final List<EMMessage> messages = new ArrayList<EMMessage>();
	// 已载入内存的第一条消息的位置，之前的消息要用loadMoreMsgFromDB载入
	private int loadedFrom;

	EMConversation(String userName) {
		this.userName = userName;
	}

	public String getUserName() {
		return userName;
	}

	public synchronized void addMessage(EMMessage message) {
		if (!messages.contains(message)) {
			messages.add(message);
		}
	}

	// 已载入内存的消息
	public synchronized List<EMMessage> getAllMessages() {
		return new ArrayList<EMMessage>(messages.subList(loadedFrom, messages.size()));
	}

	// position为已载入消息中的位置
	public synchronized EMMessage getMessage(int position) {
		return messages.get(loadedFrom + position);
	}

	public synchronized int getMsgCount() {
		return messages.size();
	}

	public synchronized void removeMessage(String msgId) {
		int index = indexOf(msgId);
		if (index >= 0) {
			messages.remove(index);
			if (index < loadedFrom) {
				loadedFrom--;
			}
		}
	}

	// 载入startMsgId之前的最多pageSize条消息，返回载入的消息
	public synchronized List<EMMessage> loadMoreMsgFromDB(String startMsgId, int pageSize) {
		int end = indexOf(startMsgId);
		if (end < 0) {
			return new ArrayList<EMMessage>();
		}
		int start = Math.max(0, end - pageSize);
		if (start < loadedFrom) {
			loadedFrom = start;
		}
		return new ArrayList<EMMessage>(messages.subList(start, end));
	}

	public List<EMMessage> loadMoreGroupMsgFromDB(String startMsgId, int pageSize) {
		return loadMoreMsgFromDB(startMsgId, pageSize);
	}

	// 只把最近的count条消息载入内存
	synchronized void loadLast(int count) {
		loadedFrom = Math.max(0, messages.size() - count);
	}

	synchronized void clear() {
		messages.clear();
		loadedFrom = 0;
	}

	synchronized boolean isGroup() {
		for (EMMessage message : messages) {
			if (message.getChatType() == EMMessage.ChatType.GroupChat) {
				return true;
			}
		}
		return false;
	}

	private int indexOf(String msgId) {
		for (int i = 0; i < messages.size(); i++) {
			if (messages.get(i).getMsgId().equals(msgId)) {
				return i;
			}
		}
		return -1;
	}
}
