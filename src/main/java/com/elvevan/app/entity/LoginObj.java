/*
 * Carries twelve strings: user_token, hx_name, hx_pwd, is_pin, pin, userId, sex, nickname,
 * main_user, relation, logNumber and head_url. None has a default, so each getter returns null
 * until its setter runs. is_pin is text rather than a boolean, so callers must compare its string
 * value and handle null themselves.
 */
package com.elvevan.app.entity;

public class LoginObj extends BaseObj {
	private String user_token;
	private String hx_name;
	private String hx_pwd;
	private String is_pin;
	private String pin;
	private String userId;
	private String sex;
	private String nickname;
	/**
	 * main_user and relation are plain strings; this class does not link one LoginObj to another
	 * or check the two together.
	 */
	private String main_user;
	private String relation;
	private String logNumber;
	private String head_url;
	
	public String getHead_url() {
		return head_url;
	}

	public void setHead_url(String head_url) {
		this.head_url = head_url;
	}

	public String getRelation() {
        return relation;
    }

    public void setRelation(String relation) {
        this.relation = relation;
    }

    public String getLogNumber() {
        return logNumber;
    }

    public void setLogNumber(String logNumber) {
        this.logNumber = logNumber;
    }

    public String getNickname() {
        return nickname;
    }

    public void setNickname(String nickname) {
        this.nickname = nickname;
    }

    public String getMain_user() {
        return main_user;
    }

    public void setMain_user(String main_user) {
        this.main_user = main_user;
    }
	public String getUserId() {
		return userId;
	}
	public void setUserId(String userId) {
		this.userId = userId;
	}
	public String getSex() {
		return sex;
	}
	public void setSex(String sex) {
		this.sex = sex;
	}
	
	
	public String getIs_pin() {
		return is_pin;
	}
	public void setIs_pin(String is_pin) {
		this.is_pin = is_pin;
	}
	public String getPin() {
		return pin;
	}
	public void setPin(String pin) {
		this.pin = pin;
	}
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
	/**
	 * Includes only user_token, hx_name, hx_pwd, is_pin and pin; userId, sex, nickname, main_user,
	 * relation, logNumber and head_url do not appear in this output.
	 */
	@Override
	public String toString() {
		return "LoginObj [user_token=" + user_token + ", hx_name=" + hx_name
				+ ", hx_pwd=" + hx_pwd + ", is_pin=" + is_pin + ", pin=" + pin
				+ "]";
	}

	
}
