/*
 * Holds the title, content and email of the user-manual or about text, along with the BaseObj
 * status fields.
 */
package com.elvevan.app.entity;

// 用户手册/关于帮卡
public class AboutBKObj extends BaseObj {
	private String title;
	private String content;
	private String email;

	public String getTitle() {
		return title;
	}

	public void setTitle(String title) {
		this.title = title;
	}

	public String getContent() {
		return content;
	}

	public void setContent(String content) {
		this.content = content;
	}

	public void setEmail(String email) {
		this.email = email;
	}
}
