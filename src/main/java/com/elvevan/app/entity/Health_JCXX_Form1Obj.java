/*
 * Describes one questionnaire question: id, name, code, type, options and select, all as strings.
 * It is the innermost level of the form. Health_JCXX_Form_sObj holds groups, and each
 * Health_JCXX_Form1_ItemObj group holds these in its codes list.
 */
package com.elvevan.app.entity;

// 问卷题目
public class Health_JCXX_Form1Obj extends BaseObj {
	private String id;
	private String name;
	private String code;
	private String type;
	private String options;
	private String select;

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

	public String getCode() {
		return code;
	}

	public void setCode(String code) {
		this.code = code;
	}

	public String getType() {
		return type;
	}

	public void setType(String type) {
		this.type = type;
	}

	public String getOptions() {
		return options;
	}

	public void setOptions(String options) {
		this.options = options;
	}

	public String getSelect() {
		return select;
	}

	public void setSelect(String select) {
		this.select = select;
	}
}
