/*
 * Holds one frequently asked question as id, name, title and content strings, plus the BaseObj
 * status fields.
 */
package com.elvevan.app.entity;

// 常见疑问
public class DocQuestionItemObj extends BaseObj {
	private String id;
	private String name;
	private String title;
	private String content;

	public String getId() {
		return id;
	}

	public void setId(String id) {
		this.id = id;
	}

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
}
