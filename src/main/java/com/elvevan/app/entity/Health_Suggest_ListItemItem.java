/*
 * Holds one doctor-advice entry: id, question text and date, with the date kept as an unparsed
 * string.
 */
package com.elvevan.app.entity;

// 医生建议条目
public class Health_Suggest_ListItemItem extends BaseObj {
	private String id;
	private String question;
	private String date;

	public String getId() {
		return id;
	}

	public void setId(String id) {
		this.id = id;
	}

	public String getQuestion() {
		return question;
	}

	public void setQuestion(String question) {
		this.question = question;
	}

	public String getDate() {
		return date;
	}

	public void setDate(String date) {
		this.date = date;
	}
}
