/*
 * Wraps a list of JCXXResultItemObj entries that the constructor creates empty; setItems replaces
 * it with the caller's list object itself.
 */
package com.elvevan.app.entity;

import java.util.ArrayList;

public class JCXXResultObj extends BaseObj{
	private ArrayList<JCXXResultItemObj> items;
	

	public ArrayList<JCXXResultItemObj> getItems() {
		return items;
	}

	public void setItems(ArrayList<JCXXResultItemObj> items) {
		this.items = items;
	}

	public JCXXResultObj() {
		super();
		items=new ArrayList<JCXXResultItemObj>();
	}
	
	
}
