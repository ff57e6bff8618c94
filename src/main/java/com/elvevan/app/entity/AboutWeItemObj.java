/*
 * Holds an aboutid string and a title string, both null until set, with plain getters and setters
 * only.
 */
package com.elvevan.app.entity;

public class AboutWeItemObj extends BaseObj {
	private String aboutid;
	private String title;
	public String getAboutid() {
		return aboutid;
	}
	public void setAboutid(String aboutid) {
		this.aboutid = aboutid;
	}
	public String getTitle() {
		return title;
	}
	public void setTitle(String title) {
		this.title = title;
	}
	
}
