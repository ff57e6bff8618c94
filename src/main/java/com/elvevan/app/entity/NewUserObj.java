/*
 * Holds the account returned when switching user: id, hx_name, hx_pwd, nickname and sex. It
 * carries the same hx_name and hx_pwd pair as Card_JHObj, plus profile fields.
 */
package com.elvevan.app.entity;

// 切换用户
public class NewUserObj extends BaseObj {
	private String id;
	private String hx_name;
	private String hx_pwd;
	private String nickname;
	private String sex;

	public String getId() {
		return id;
	}

	public void setId(String id) {
		this.id = id;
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

	public String getNickname() {
		return nickname;
	}

	public void setNickname(String nickname) {
		this.nickname = nickname;
	}

	public String getSex() {
		return sex;
	}

	public void setSex(String sex) {
		this.sex = sex;
	}
}
