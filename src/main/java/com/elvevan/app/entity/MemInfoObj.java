/*
 * Holds a member's personal data: id, name, sex, birthday, height and weight. All are Strings, so
 * height and weight must be parsed before any calculation, and birthday stays in whatever format
 * the response uses.
 */
package com.elvevan.app.entity;

// 成员个人信息
public class MemInfoObj extends BaseObj {
	private String id;
	private String name;
	private String sex;
	private String birthday;
	private String height;
	private String weight;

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

	public String getSex() {
		return sex;
	}

	public void setSex(String sex) {
		this.sex = sex;
	}

	public String getBirthday() {
		return birthday;
	}

	public void setBirthday(String birthday) {
		this.birthday = birthday;
	}

	public String getHeight() {
		return height;
	}

	public void setHeight(String height) {
		this.height = height;
	}

	public String getWeight() {
		return weight;
	}

	public void setWeight(String weight) {
		this.weight = weight;
	}
}
