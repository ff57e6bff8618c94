// 微信开放SDK的替身：WXAPIFactory。微信是宿主程序，注册和发送请求都被接收并记下。
package com.tencent.mm.sdk.openapi;

import android.content.Context;

import com.tencent.mm.sdk.modelmsg.SendMessageToWX;

public class WXAPIFactory {
	// 最近注册的应用id和最近交给微信的请求，测试可读取
	public static String registeredAppId;
	public static SendMessageToWX.Req lastReq;

	public static IWXAPI createWXAPI(Context context, String appId, boolean checkSignature) {
		return new IWXAPI() {
			@Override
			public boolean registerApp(String id) {
				registeredAppId = id;
				return true;
			}

			@Override
			public boolean sendReq(SendMessageToWX.Req req) {
				// Only stored; the real SDK hands it to WeChat.
				lastReq = req;
				return true;
			}
		};
	}
}
