/*
 * Forms the middle level beneath Health_Photo_List: a time string plus the entries under it. The
 * inner list is created empty, so getHealth_Photo_ListItems can be appended to at once, and
 * setHealth_Photo_ListItems stores the caller's list object itself.
 */
package com.elvevan.app.entity;

import java.util.ArrayList;

/**
 * Groups the Health_Photo_ListItemItem entries of one time string.
 */
public class Health_Photo_ListItem extends BaseObj {
	private String time;
	private ArrayList<Health_Photo_ListItemItem> health_Photo_ListItems;
	
	public Health_Photo_ListItem() {
		super();
		health_Photo_ListItems=new ArrayList<Health_Photo_ListItemItem>();
	}

	public String getTime() {
		return time;
	}

	public void setTime(String time) {
		this.time = time;
	}

	public ArrayList<Health_Photo_ListItemItem> getHealth_Photo_ListItems() {
		return health_Photo_ListItems;
	}

	public void setHealth_Photo_ListItems(
			ArrayList<Health_Photo_ListItemItem> health_Photo_ListItems) {
		this.health_Photo_ListItems = health_Photo_ListItems;
	}

	/**
	 * Nests the entries' own toString output, so printing a Health_Photo_List prints all three
	 * levels.
	 */
	@Override
	public String toString() {
		return "Health_Photo_ListItem [time=" + time
				+ ", health_Photo_ListItems=" + health_Photo_ListItems
				+ "]";
	}	
	

}
