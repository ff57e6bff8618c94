/*
 * Wraps a list of DocQuestionItemObj entries that the constructor creates empty, so
 * getQuestionItemObjs is non-null unless setQuestionItemObjs is given null; toString shows the
 * list.
 */
package com.elvevan.app.entity;

import java.util.ArrayList;

public class DocQuestionObj extends BaseObj {
	private ArrayList<DocQuestionItemObj> questionItemObjs;

	public ArrayList<DocQuestionItemObj> getQuestionItemObjs() {
		return questionItemObjs;
	}

	public void setQuestionItemObjs(ArrayList<DocQuestionItemObj> questionItemObjs) {
		this.questionItemObjs = questionItemObjs;
	}

	public DocQuestionObj() {
		super();
		questionItemObjs = new ArrayList<DocQuestionItemObj>();
	}

	@Override
	public String toString() {
		return "DocQuestionObj [questionItemObjs=" + questionItemObjs + "]";
	}

	
}
