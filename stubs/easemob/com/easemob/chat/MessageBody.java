// 环信聊天SDK的替身：MessageBody，消息内容的基类。
package com.easemob.chat;

public abstract class MessageBody {
}
