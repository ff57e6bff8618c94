// 环信聊天SDK的替身：EMCallBack，登录、登出、发送消息的结果回调。
package com.easemob;

public interface EMCallBack {
	void onSuccess();

	void onError(int code, String message);

	void onProgress(int progress, String status);
}
