/*
 * Groups six header strings (name, sex, age, check_org, check_num and check_time) with two lists:
 * Health_TJBG_CDItemObj rows and TJBGsavePhotoObj photos. The constructor creates both lists
 * empty, so a new object can be filled by adding to the lists the getters return. The header
 * strings stay null until set. The list setters store the passed reference, so later changes to
 * that list show up here.
 */
package com.elvevan.app.entity;

import java.util.ArrayList;

public class Health_TJBG_CDObj extends BaseObj {
	private String name;
	private String sex;
	private String age;
	private String check_org;
	private String check_num;
	private String check_time;
	private ArrayList<Health_TJBG_CDItemObj> health_TJBG_CDItemObs;
	private ArrayList<TJBGsavePhotoObj> photos;
	
	public Health_TJBG_CDObj() {
		super();
		health_TJBG_CDItemObs=new ArrayList<Health_TJBG_CDItemObj>();
		photos=new ArrayList<TJBGsavePhotoObj>();
	}

	public ArrayList<TJBGsavePhotoObj> getPhotos() {
		return photos;
	}

	public void setPhotos(ArrayList<TJBGsavePhotoObj> photos) {
		this.photos = photos;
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

	/**
	 * age is kept as text like sex, so callers must parse it before doing any arithmetic.
	 */
	public String getAge() {
		return age;
	}

	public void setAge(String age) {
		this.age = age;
	}

	public String getCheck_org() {
		return check_org;
	}

	public void setCheck_org(String check_org) {
		this.check_org = check_org;
	}

	public String getCheck_num() {
		return check_num;
	}

	public void setCheck_num(String check_num) {
		this.check_num = check_num;
	}

	public String getCheck_time() {
		return check_time;
	}

	public void setCheck_time(String check_time) {
		this.check_time = check_time;
	}

	public ArrayList<Health_TJBG_CDItemObj> getHealth_TJBG_CDItemObs() {
		return health_TJBG_CDItemObs;
	}

	public void setHealth_TJBG_CDItemObs(
			ArrayList<Health_TJBG_CDItemObj> health_TJBG_CDItemObs) {
		this.health_TJBG_CDItemObs = health_TJBG_CDItemObs;
	}	

	/**
	 * Covers the six header fields and the row list; the photos list does not appear in this
	 * output.
	 */
	@Override
	public String toString() {
		return "Health_TJBG_CDObj [id=, name=" + name + ", sex="
				+ sex + ", age=" + age + ", check_org=" + check_org
				+ ", check_num=" + check_num + ", check_time=" + check_time
				+ ", health_TJBG_CDItemObs=" + health_TJBG_CDItemObs
				+ ", imgs=]";
	}

	

}
