/*
 * Forms the middle level beneath Health_Suggest_List: a time string plus the
 * Health_Suggest_ListItemItem entries under it. The inner list is created empty, so it can be
 * appended to at once, and the setter stores the caller's list object itself, not a copy.
 */
package com.elvevan.app.entity;

import java.util.ArrayList;

public class Health_Suggest_ListItem extends BaseObj {
	private String time;
	private ArrayList<Health_Suggest_ListItemItem> health_Suggest_ListItems;
	
	public Health_Suggest_ListItem() {
		super();
		health_Suggest_ListItems=new ArrayList<Health_Suggest_ListItemItem>();
	}

	public String getTime() {
		return time;
	}

	public void setTime(String time) {
		this.time = time;
	}

	public ArrayList<Health_Suggest_ListItemItem> getHealth_Suggest_ListItems() {
		return health_Suggest_ListItems;
	}

	public void setHealth_Suggest_ListItems(
			ArrayList<Health_Suggest_ListItemItem> health_Suggest_ListItems) {
		this.health_Suggest_ListItems = health_Suggest_ListItems;
	}

	/**
	 * Nests each entry's toString, so printing the outer list shows all three levels.
	 */
	@Override
	public String toString() {
		return "Health_Suggest_ListItem [time=" + time
				+ ", health_Suggest_ListItems=" + health_Suggest_ListItems
				+ "]";
	}	
	

}
