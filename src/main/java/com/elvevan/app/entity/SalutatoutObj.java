/*
 * Holds the home-page greeting: the author name, a head_url image reference and the content text.
 */
package com.elvevan.app.entity;

// 首页致词
public class SalutatoutObj extends BaseObj {
	private String name;
	private String head_url;
	private String content;

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public String getHead_url() {
		return head_url;
	}

	public void setHead_url(String head_url) {
		this.head_url = head_url;
	}

	public String getContent() {
		return content;
	}

	public void setContent(String content) {
		this.content = content;
	}
}
