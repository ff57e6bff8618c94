/*
 * Pairs a time string with a list of Health_zbgz_ListItem entries. The constructor creates the
 * list empty, so getArrayLists returns null only if setArrayLists was given null; toString prints
 * both values.
 */
package com.elvevan.app.entity;

import java.util.ArrayList;

public class Health_zbgz_List extends BaseObj {
	private String time;
	private ArrayList<Health_zbgz_ListItem> arrayLists;
	

	public Health_zbgz_List() {
		super();
		arrayLists = new ArrayList<Health_zbgz_ListItem>();
		
	}

	public String getTime() {
		return time;
	}

	public void setTime(String time) {
		this.time = time;
	}

	public ArrayList<Health_zbgz_ListItem> getArrayLists() {
		return arrayLists;
	}

	public void setArrayLists(ArrayList<Health_zbgz_ListItem> arrayLists) {
		this.arrayLists = arrayLists;
	}

	@Override
	public String toString() {
		return "Health_zbgz_List [time=" + time + ", arrayLists=" + arrayLists
				+ "]";
	}

	
	


}
