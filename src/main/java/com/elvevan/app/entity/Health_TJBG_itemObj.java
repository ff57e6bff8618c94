/*
 * Holds one checkup report row: id, date1 and status, all strings carried unchanged from the
 * response.
 */
package com.elvevan.app.entity;

// 体检报告条目
public class Health_TJBG_itemObj extends BaseObj {
	private String id;
	private String date1;
	private String status;

	public String getId() {
		return id;
	}

	public void setId(String id) {
		this.id = id;
	}

	public String getDate1() {
		return date1;
	}

	public void setDate1(String date1) {
		this.date1 = date1;
	}

	public String getStatus() {
		return status;
	}

	public void setStatus(String status) {
		this.status = status;
	}
}
