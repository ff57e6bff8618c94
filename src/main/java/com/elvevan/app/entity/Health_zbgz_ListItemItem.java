/*
 * Holds one indicator inside a Health_zbgz_ListItem group: name, code and date strings.
 */
package com.elvevan.app.entity;

// 指标追踪条目
public class Health_zbgz_ListItemItem extends BaseObj {
	private String name;
	private String code;
	private String date;

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public String getCode() {
		return code;
	}

	public void setCode(String code) {
		this.code = code;
	}

	public String getDate() {
		return date;
	}

	public void setDate(String date) {
		this.date = date;
	}
}
