/*
 * Holds one sent card: the recipient name and the vcard string.
 */
package com.elvevan.app.entity;

// 已发送帮卡
public class SendedPinObj extends BaseObj {
	private String name;
	private String vcard;

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public String getVcard() {
		return vcard;
	}

	public void setVcard(String vcard) {
		this.vcard = vcard;
	}
}
