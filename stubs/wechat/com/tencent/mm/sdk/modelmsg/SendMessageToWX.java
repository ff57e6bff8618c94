// 微信开放SDK的替身：SendMessageToWX，发送到微信的分享请求。
package com.tencent.mm.sdk.modelmsg;

public class SendMessageToWX {
	public static class Req {
		// 发送到好友
		public static final int WXSceneSession = 0;
		// 发送到朋友圈
		public static final int WXSceneTimeline = 1;
		public String transaction;
		public WXMediaMessage message;
		public int scene;
	}
}
