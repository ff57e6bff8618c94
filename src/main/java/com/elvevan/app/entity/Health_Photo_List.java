/*
 * Pairs a time string with a list of Health_Photo_ListItem groups, so the data nests three levels:
 * this list, its items, and their Health_Photo_ListItemItem entries. The list starts empty; time
 * stays null until set.
 */
package com.elvevan.app.entity;

import java.util.ArrayList;

public class Health_Photo_List extends BaseObj {
	private String time;
	private ArrayList<Health_Photo_ListItem> arrayLists;
	

	public Health_Photo_List() {
		super();
		arrayLists = new ArrayList<Health_Photo_ListItem>();
		
	}

	public String getTime() {
		return time;
	}

	public void setTime(String time) {
		this.time = time;
	}

	public ArrayList<Health_Photo_ListItem> getArrayLists() {
		return arrayLists;
	}

	public void setArrayLists(ArrayList<Health_Photo_ListItem> arrayLists) {
		this.arrayLists = arrayLists;
	}

	@Override
	public String toString() {
		return "Health_Photo_List [time=" + time + ", arrayLists=" + arrayLists
				+ "]";
	}

	
	


}
