// 微信开放SDK的替身：WXWebpageObject，分享的网页。
package com.tencent.mm.sdk.modelmsg;

public class WXWebpageObject {
	public String webpageUrl;
}
