// 环信聊天SDK的替身：EMNotifierEvent，交给EMEventListener的消息事件。
package com.easemob;

public class EMNotifierEvent {
	public enum Event {
		// 收到新消息
		EventNewMessage,
		// 收到离线消息（data为List<EMMessage>）
		EventOfflineMessage,
		// 发出的消息状态改变（发送成功或失败）
		EventMessageChanged
	}

	private final Event event;
	private final Object data;

	public EMNotifierEvent(Event event, Object data) {
		this.event = event;
		this.data = data;
	}

	public Event getEvent() {
		return event;
	}

	public Object getData() {
		return data;
	}
}
