/*
 * Holds the whole questionnaire as an ordered list of groups, created empty and filled through
 * getForm().
 */
package com.elvevan.app.entity;

import java.util.ArrayList;

// 问卷表单
public class Health_JCXX_Form_sObj extends BaseObj {
	private ArrayList<Health_JCXX_Form1_ItemObj> form;

	public Health_JCXX_Form_sObj() {
		super();
		form = new ArrayList<Health_JCXX_Form1_ItemObj>();
	}

	public ArrayList<Health_JCXX_Form1_ItemObj> getForm() {
		return form;
	}

}
