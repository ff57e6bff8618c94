// 微信开放SDK的替身：IWXAPI。微信是宿主程序，这里只接收应用交给它的请求。
package com.tencent.mm.sdk.openapi;

import com.tencent.mm.sdk.modelmsg.SendMessageToWX;

public interface IWXAPI {
	boolean registerApp(String appId);

	boolean sendReq(SendMessageToWX.Req req);
}
