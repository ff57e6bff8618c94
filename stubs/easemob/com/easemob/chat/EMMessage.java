// 环信聊天SDK的替身：EMMessage，一条聊天消息（类型、方向、状态、内容和扩展属性）。
package com.easemob.chat;

import java.util.HashMap;
import java.util.Map;
import java.util.UUID;

import org.json.JSONObject;

public class EMMessage {
	public enum Type {
		TXT, IMAGE, VOICE, FILE
	}

	public enum Direct {
		SEND, RECEIVE
	}

	public enum Status {
		CREATE, INPROGRESS, SUCCESS, FAIL
	}

	public enum ChatType {
		Chat, GroupChat, ChatRoom
	}

	public final Direct direct;
	public volatile Status status = Status.CREATE;
	private final Type type;
	private final String msgId = UUID.randomUUID().toString();
	private final long msgTime = System.currentTimeMillis();
	private ChatType chatType = ChatType.Chat;
	private String from;
	private String to;
	private MessageBody body;
	private final Map<String, Object> attributes = new HashMap<String, Object>();

	private EMMessage(Type type, Direct direct) {
		this.type = type;
		this.direct = direct;
	}

	// 发出的消息，发送人是当前登录的用户
	public static EMMessage createSendMessage(Type type) {
		EMMessage message = new EMMessage(type, Direct.SEND);
		message.from = EMChatManager.getInstance().getCurrentUser();
		return message;
	}

	// 收到的消息，由SDK在对方的消息到达时创建
	public static EMMessage createReceiveMessage(Type type) {
		return new EMMessage(type, Direct.RECEIVE);
	}

	public void addBody(MessageBody body) {
		this.body = body;
	}

	public MessageBody getBody() {
		return body;
	}

	// 接收人：用户名或群id
	public void setReceipt(String to) {
		this.to = to;
	}

	public String getTo() {
		return to;
	}

	public String getFrom() {
		return from;
	}

	public void setFrom(String from) {
		this.from = from;
	}

	public Type getType() {
		return type;
	}

	public String getMsgId() {
		return msgId;
	}

	public long getMsgTime() {
		return msgTime;
	}

	public void setChatType(ChatType chatType) {
		this.chatType = chatType;
	}

	public ChatType getChatType() {
		return chatType;
	}

	public void setAttribute(String name, String value) {
		attributes.put(name, value);
	}

	public void setAttribute(String name, boolean value) {
		attributes.put(name, value);
	}

	public void setAttribute(String name, JSONObject value) {
		attributes.put(name, value);
	}

	public String getStringAttribute(String name, String defaultValue) {
		Object value = attributes.get(name);
		return value instanceof String ? (String) value : defaultValue;
	}

	public boolean getBooleanAttribute(String name, boolean defaultValue) {
		Object value = attributes.get(name);
		return value instanceof Boolean ? (Boolean) value : defaultValue;
	}

	public JSONObject getJSONObjectAttribute(String name) {
		Object value = attributes.get(name);
		return value instanceof JSONObject ? (JSONObject) value : null;
	}
}
