/*
 * Holds version info from the server: name, newCode, minCode, desc, url and create_time.
 */
package com.elvevan.app.entity;

// 软件版本
public class VersionObj extends BaseObj {
	private String name;
	/**
	 * newCode and minCode must hold integer strings: AppUtil.getVersionDialog passes them to
	 * Integer.parseInt, and a non-numeric value throws NumberFormatException.
	 */
	private String newCode;
	private String minCode;
	private String desc;
	/**
	 * url is opened with ACTION_VIEW when the user accepts an update.
	 */
	private String url;
	private String create_time;

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public String getNewCode() {
		return newCode;
	}

	public void setNewCode(String newCode) {
		this.newCode = newCode;
	}

	public String getMinCode() {
		return minCode;
	}

	public void setMinCode(String minCode) {
		this.minCode = minCode;
	}

	public String getDesc() {
		return desc;
	}

	public void setDesc(String desc) {
		this.desc = desc;
	}

	public String getUrl() {
		return url;
	}

	public void setUrl(String url) {
		this.url = url;
	}

	public void setCreate_time(String create_time) {
		this.create_time = create_time;
	}
}
