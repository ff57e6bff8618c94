// 环信聊天SDK的替身：EMConnectionListener，与聊天服务器的连接状态监听。
package com.easemob;

public interface EMConnectionListener {
	void onConnected();

	void onDisconnected(int error);
}
