/*
 * Holds one answered questionnaire item: question, code, type, content, group and a list of chosen
 * option strings.
 */
package com.elvevan.app.entity;

import java.util.ArrayList;

// 问卷结果
public class JCXXResultItemObj extends BaseObj {
	private String content;
	private String group;
	private String type;
	private String question;
	private String code;
	private ArrayList<String> option;

	public JCXXResultItemObj() {
		super();
		// option starts empty and has no setter; multiple choices are appended through
		// getOption(), which returns the live list.
		option = new ArrayList<String>();
	}

	public String getContent() {
		return content;
	}

	public void setContent(String content) {
		this.content = content;
	}

	public void setGroup(String group) {
		this.group = group;
	}

	public String getType() {
		return type;
	}

	public void setType(String type) {
		this.type = type;
	}

	public String getQuestion() {
		return question;
	}

	public void setQuestion(String question) {
		this.question = question;
	}

	public String getCode() {
		return code;
	}

	public void setCode(String code) {
		this.code = code;
	}

	public ArrayList<String> getOption() {
		return option;
	}

}
