/*
 * Holds the result of binding a card: a user_token plus the hx_name and hx_pwd pair, all plain
 * strings alongside the status fields.
 */
package com.elvevan.app.entity;

// 帮卡绑定验证
public class Card_JHObj extends BaseObj {
	private String user_token;
	private String hx_name;
	private String hx_pwd;

	public String getUser_token() {
		return user_token;
	}

	public void setUser_token(String user_token) {
		this.user_token = user_token;
	}

	public String getHx_name() {
		return hx_name;
	}

	public void setHx_name(String hx_name) {
		this.hx_name = hx_name;
	}

	public String getHx_pwd() {
		return hx_pwd;
	}

	public void setHx_pwd(String hx_pwd) {
		this.hx_pwd = hx_pwd;
	}
}
