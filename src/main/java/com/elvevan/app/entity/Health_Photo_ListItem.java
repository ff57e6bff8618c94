package com.elvevan.app.entity;

import java.util.ArrayList;

/**
 * The list field keeps the health_Suggest_ListItems name although it holds
 * Health_Photo_ListItemItem values; the getter and setter use that same name.
 */
public class Health_Photo_ListItem extends BaseObj {
	private String time;
	private ArrayList<Health_Photo_ListItemItem> health_Suggest_ListItems;
	
	public Health_Photo_ListItem() {
		super();
		// Starting with an empty list means a fresh item never returns null from its getter.
		health_Suggest_ListItems=new ArrayList<Health_Photo_ListItemItem>();
	}

	public String getTime() {
		return time;
	}

	public void setTime(String time) {
		this.time = time;
	}

	public ArrayList<Health_Photo_ListItemItem> getHealth_Suggest_ListItems() {
		return health_Suggest_ListItems;
	}

	public void setHealth_Suggest_ListItems(
			ArrayList<Health_Photo_ListItemItem> health_Suggest_ListItems) {
		this.health_Suggest_ListItems = health_Suggest_ListItems;
	}

	@Override
	public String toString() {
		return "Health_Photo_ListItem [time=" + time
				+ ", health_Suggest_ListItems=" + health_Suggest_ListItems
				+ "]";
	}	
	

}
