/*
 * Holds a checkup report id with a suggest string, stored exactly as returned.
 */
package com.elvevan.app.entity;

// 体检报告是否有医生建议
public class Health_TJBG_DOCHasObj extends BaseObj {
	private String id;
	private String suggest;

	public String getId() {
		return id;
	}

	public void setId(String id) {
		this.id = id;
	}

	public String getSuggest() {
		return suggest;
	}

	public void setSuggest(String suggest) {
		this.suggest = suggest;
	}
}
