/*
 * Holds the status fields shared by every response entity. Implementing Serializable lets
 * subclasses, and lists of them, be passed as Intent extras, as PhotoWallAdapter4 does.
 */
package com.elvevan.app.entity;

import java.io.Serializable;

// 接口返回的公共部分：ret_code为"0"表示成功
public class BaseObj implements Serializable {
	private String ret_code;
	private String msg;
	private String ret_msg;

	public String getRet_code() {
		return ret_code;
	}

	public void setRet_code(String ret_code) {
		this.ret_code = ret_code;
	}

	public String getMsg() {
		return msg;
	}

	public void setMsg(String msg) {
		this.msg = msg;
	}

	public String getRet_msg() {
		return ret_msg;
	}

	public void setRet_msg(String ret_msg) {
		this.ret_msg = ret_msg;
	}
}
