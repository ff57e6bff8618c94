/*
 * Holds one tracked-indicator record: id, content and date as strings, plus the inherited status
 * fields.
 */
package com.elvevan.app.entity;

// 指标追踪记录
public class Health_ZBGZ_InfoItemObj extends BaseObj {
	private String id;
	private String content;
	private String date;

	public String getId() {
		return id;
	}

	public void setId(String id) {
		this.id = id;
	}

	public String getContent() {
		return content;
	}

	public void setContent(String content) {
		this.content = content;
	}

	public String getDate() {
		return date;
	}

	public void setDate(String date) {
		this.date = date;
	}
}
