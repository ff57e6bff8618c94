// 环信聊天SDK的替身：EMEventListener，消息事件监听。
package com.easemob;

public interface EMEventListener {
	void onEvent(EMNotifierEvent event);
}
