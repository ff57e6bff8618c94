// 环信聊天SDK的替身：EMChatManager，登录登出、会话和消息发送。
// 进程内的替身：任何非空的用户名和密码都能登录；发出的消息按对方用户名存入当前用户的会话，
// 登录且手机有网络时发送成功，否则发送失败；对方的回复不会凭空产生，只在onMessageReceived交来时到达。
package com.easemob.chat;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import com.easemob.EMCallBack;
import com.easemob.EMConnectionListener;
import com.easemob.EMEventListener;
import com.easemob.EMNotifierEvent;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CopyOnWriteArrayList;

public class EMChatManager {
	// 用户名或密码为空
	public static final int ERROR_INVALID_USER = -1005;
	// 未登录时发送消息
	public static final int ERROR_NOT_LOGIN = -1001;
	// 用户自己登出而断开连接
	public static final int ERROR_LOGOUT = -1000;
	// 手机没有网络时发送消息
	public static final int ERROR_NO_NETWORK = -1002;

	private static final EMChatManager instance = new EMChatManager();
	private final EMChatOptions chatOptions = new EMChatOptions();
	// 每个用户自己的会话，按对方用户名保存
	private final Map<String, Map<String, EMConversation>> userConversations = new HashMap<String, Map<String, EMConversation>>();
	private final List<EMEventListener> eventListeners = new CopyOnWriteArrayList<EMEventListener>();
	private final List<EMConnectionListener> connectionListeners = new CopyOnWriteArrayList<EMConnectionListener>();
	private String currentUser;

	public static EMChatManager getInstance() {
		return instance;
	}

	public EMChatOptions getChatOptions() {
		return chatOptions;
	}

	public synchronized String getCurrentUser() {
		return currentUser;
	}

	// 在后台线程登录，结果通过callback返回
	public void login(final String userName, final String password, final EMCallBack callback) {
		new Thread(new Runnable() {
			public void run() {
				if (userName == null || userName.isEmpty() || password == null || password.isEmpty()) {
					callback.onError(ERROR_INVALID_USER, "用户名或密码为空");
					return;
				}
				synchronized (EMChatManager.this) {
					currentUser = userName;
				}
				callback.onSuccess();
				for (EMConnectionListener listener : connectionListeners) {
					listener.onConnected();
				}
			}
		}).start();
	}

	public void logout() {
		String user;
		synchronized (this) {
			user = currentUser;
			currentUser = null;
		}
		if (user != null) {
			for (EMConnectionListener listener : connectionListeners) {
				listener.onDisconnected(ERROR_LOGOUT);
			}
		}
	}

	public void logout(final EMCallBack callback) {
		new Thread(new Runnable() {
			public void run() {
				logout();
				callback.onSuccess();
			}
		}).start();
	}

	// 载入当前用户的会话，每个会话载入最近的若干条消息
	public synchronized void loadAllConversations() {
		for (EMConversation conversation : conversations().values()) {
			conversation.loadLast(chatOptions.getNumberOfMessagesLoaded());
		}
	}

	public synchronized EMConversation getConversation(String userName) {
		Map<String, EMConversation> map = conversations();
		EMConversation conversation = map.get(userName);
		if (conversation == null) {
			conversation = new EMConversation(userName);
			map.put(userName, conversation);
		}
		return conversation;
	}

	public synchronized void clearConversation(String userName) {
		EMConversation conversation = conversations().get(userName);
		if (conversation != null) {
			conversation.clear();
		}
	}

	synchronized List<EMConversation> getAllConversations() {
		return new ArrayList<EMConversation>(conversations().values());
	}

	public void registerEventListener(EMEventListener listener) {
		eventListeners.add(listener);
	}

	public void unregisterEventListener(EMEventListener listener) {
		eventListeners.remove(listener);
	}

	public void addConnectionListener(EMConnectionListener listener) {
		connectionListeners.add(listener);
	}

	public void removeConnectionListener(EMConnectionListener listener) {
		connectionListeners.remove(listener);
	}

	// 在后台线程发送消息：已登录则成功，未登录则失败；状态改变后通知消息监听
	public void sendMessage(final EMMessage message, final EMCallBack callback) {
		message.status = EMMessage.Status.INPROGRESS;
		getConversation(message.getTo()).addMessage(message);
		new Thread(new Runnable() {
			public void run() {
				String user = getCurrentUser();
				NetworkInfo network = ((ConnectivityManager) EMChat.getInstance().getAppContext()
						.getSystemService(Context.CONNECTIVITY_SERVICE)).getActiveNetworkInfo();
				if (network == null || !network.isConnected()) {
					message.status = EMMessage.Status.FAIL;
					callback.onError(ERROR_NO_NETWORK, "网络不可用");
				} else if (user != null) {
					message.setFrom(user);
					message.status = EMMessage.Status.SUCCESS;
					callback.onSuccess();
				} else {
					message.status = EMMessage.Status.FAIL;
					callback.onError(ERROR_NOT_LOGIN, "未登录聊天服务器");
				}
				EMNotifierEvent event = new EMNotifierEvent(EMNotifierEvent.Event.EventMessageChanged, message);
				for (EMEventListener listener : eventListeners) {
					listener.onEvent(event);
				}
			}
		}).start();
	}

	// 对方的消息到达（服务器推给当前用户）：存入与发送人的会话，在后台线程通知消息监听
	public void onMessageReceived(final EMMessage message) {
		message.setReceipt(getCurrentUser());
		getConversation(message.getFrom()).addMessage(message);
		new Thread(new Runnable() {
			public void run() {
				EMNotifierEvent event = new EMNotifierEvent(EMNotifierEvent.Event.EventNewMessage, message);
				for (EMEventListener listener : eventListeners) {
					listener.onEvent(event);
				}
			}
		}).start();
	}

	// 未登录时用空用户名的会话
	private Map<String, EMConversation> conversations() {
		String user = currentUser == null ? "" : currentUser;
		Map<String, EMConversation> map = userConversations.get(user);
		if (map == null) {
			map = new HashMap<String, EMConversation>();
			userConversations.put(user, map);
		}
		return map;
	}
}
