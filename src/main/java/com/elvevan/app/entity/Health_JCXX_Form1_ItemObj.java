/*
 * Holds a named questionnaire group whose codes list contains its Health_JCXX_Form1Obj questions.
 */
package com.elvevan.app.entity;

import java.util.ArrayList;

// 问卷分组
public class Health_JCXX_Form1_ItemObj extends BaseObj {
	private String id;
	private String name;
	private ArrayList<Health_JCXX_Form1Obj> codes;

	public Health_JCXX_Form1_ItemObj() {
		super();
		// codes starts empty and has no setter, so callers fill it through getCodes(), which
		// returns the live list.
		codes = new ArrayList<Health_JCXX_Form1Obj>();
	}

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

	public ArrayList<Health_JCXX_Form1Obj> getCodes() {
		return codes;
	}

}
