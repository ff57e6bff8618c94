/*
 * Holds a save result that carries only the member uid.
 */
package com.elvevan.app.entity;

// 保存成员信息
public class SavePerDataObj extends BaseObj {
	private String uid;

	public String getUid() {
		return uid;
	}

	public void setUid(String uid) {
		this.uid = uid;
	}
}
