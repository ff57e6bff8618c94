/*
 * Pairs a time string with a list of Health_Suggest_ListItem groups, giving three levels: this
 * list, its items, and their Health_Suggest_ListItemItem entries. The list starts empty; time
 * stays null until set.
 */
package com.elvevan.app.entity;

import java.util.ArrayList;

public class Health_Suggest_List extends BaseObj {
	private String time;
	private ArrayList<Health_Suggest_ListItem> arrayLists;
	

	public Health_Suggest_List() {
		super();
		arrayLists = new ArrayList<Health_Suggest_ListItem>();
		
	}

	public String getTime() {
		return time;
	}

	public void setTime(String time) {
		this.time = time;
	}

	public ArrayList<Health_Suggest_ListItem> getArrayLists() {
		return arrayLists;
	}

	public void setArrayLists(ArrayList<Health_Suggest_ListItem> arrayLists) {
		this.arrayLists = arrayLists;
	}

	@Override
	public String toString() {
		return "Health_Suggest_List [time=" + time + ", arrayLists="
				+ arrayLists + "]";
	}

	
	


}
