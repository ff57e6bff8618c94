// 环信聊天SDK的替身：EMGroupManager，当前用户所在的群。
package com.easemob.chat;

import java.util.ArrayList;
import java.util.List;

public class EMGroupManager {
	private static final EMGroupManager instance = new EMGroupManager();
	// 当前用户有群聊消息的群id
	private final List<String> groupIds = new ArrayList<String>();

	public static EMGroupManager getInstance() {
		return instance;
	}

	/**
	 * Unlike the Easemob SDK, which loads joined groups from its local database, this stub only
	 * lists groups whose conversation already holds a group chat message.
	 */
	public synchronized void loadAllGroups() {
		groupIds.clear();
		for (EMConversation conversation : EMChatManager.getInstance().getAllConversations()) {
			if (conversation.isGroup()) {
				groupIds.add(conversation.getUserName());
			}
		}
	}
}
