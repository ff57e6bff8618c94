/*
 * Holds the about-us details: name, title, content text and an images1 image reference, with
 * getters and setters plus the inherited status fields.
 */
package com.elvevan.app.entity;

// 关于我们详情
public class AboutObj extends BaseObj {
	private String name;
	private String title;
	private String content;
	private String images1;

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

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

	public String getImages1() {
		return images1;
	}

	public void setImages1(String images1) {
		this.images1 = images1;
	}
}
