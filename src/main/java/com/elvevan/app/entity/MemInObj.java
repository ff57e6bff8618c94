/*
 * Holds one member entry: id, relation, activate, vcard, sex, hx_name, pwd and head_url, all
 * strings with getters and setters. activate is a single String here, whereas User_InfoObj keeps
 * activate as a list, so the two fields are not interchangeable.
 */
package com.elvevan.app.entity;

// 成员
public class MemInObj extends BaseObj {
	private String id;
	private String relation;
	private String activate;
	private String vcard;
	private String sex;
	private String hx_name;
	private String pwd;
	private String head_url;

	public String getId() {
		return id;
	}

	public void setId(String id) {
		this.id = id;
	}

	public String getRelation() {
		return relation;
	}

	public void setRelation(String relation) {
		this.relation = relation;
	}

	public String getActivate() {
		return activate;
	}

	public void setActivate(String activate) {
		this.activate = activate;
	}

	public String getVcard() {
		return vcard;
	}

	public void setVcard(String vcard) {
		this.vcard = vcard;
	}

	public String getSex() {
		return sex;
	}

	public void setSex(String sex) {
		this.sex = sex;
	}

	public String getHx_name() {
		return hx_name;
	}

	public void setHx_name(String hx_name) {
		this.hx_name = hx_name;
	}

	public String getPwd() {
		return pwd;
	}

	public void setPwd(String pwd) {
		this.pwd = pwd;
	}

	public String getHead_url() {
		return head_url;
	}

	public void setHead_url(String head_url) {
		this.head_url = head_url;
	}
}
