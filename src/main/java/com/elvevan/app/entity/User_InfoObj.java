/*
 * Holds the full user profile: name, mobile, birthday, sex, activation and expiry dates, head
 * image, vcard, quota, quoto, service, and two string lists, subs and activate.
 */
package com.elvevan.app.entity;

import java.util.ArrayList;

// 用户详细信息
public class User_InfoObj extends BaseObj {
	private String name;
	private String mobile;
	private String birthday;
	private String sex;
	private String active_date;
	private String expires_date;
	private String head;
	private String vcard;
	/**
	 * quota and quoto are separate fields with their own getters and setters; neither is derived
	 * from the other.
	 */
	private String quota;
	private String quoto;
	private String service;
	private ArrayList<String> subs;
	private ArrayList<String> activate;

	public User_InfoObj() {
		super();
		// Both lists start empty, so a freshly built object returns empty lists, not null; subs
		// has no setter and is filled through getSubs().
		subs = new ArrayList<String>();
		activate = new ArrayList<String>();
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public String getMobile() {
		return mobile;
	}

	public void setMobile(String mobile) {
		this.mobile = mobile;
	}

	public String getBirthday() {
		return birthday;
	}

	public void setBirthday(String birthday) {
		this.birthday = birthday;
	}

	public String getSex() {
		return sex;
	}

	public void setSex(String sex) {
		this.sex = sex;
	}

	public String getactive_date() {
		return active_date;
	}

	public void setactive_date(String active_date) {
		this.active_date = active_date;
	}

	public String getexpires_date() {
		return expires_date;
	}

	public void setexpires_date(String expires_date) {
		this.expires_date = expires_date;
	}

	public String getHead() {
		return head;
	}

	public void setHead(String head) {
		this.head = head;
	}

	public String getVcard() {
		return vcard;
	}

	public void setVcard(String vcard) {
		this.vcard = vcard;
	}

	public String getQuota() {
		return quota;
	}

	public void setQuota(String quota) {
		this.quota = quota;
	}

	public String getQuoto() {
		return quoto;
	}

	public void setQuoto(String quoto) {
		this.quoto = quoto;
	}

	public String getService() {
		return service;
	}

	public void setService(String service) {
		this.service = service;
	}

	public ArrayList<String> getSubs() {
		return subs;
	}

	public ArrayList<String> getActivate() {
		return activate;
	}

	/**
	 * This replaces the list reference, so a list obtained earlier from getActivate() is no longer
	 * the one the object holds.
	 */
	public void setActivate(ArrayList<String> activate) {
		this.activate = activate;
	}
}
