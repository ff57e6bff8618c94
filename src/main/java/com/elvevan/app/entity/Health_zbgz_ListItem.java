/*
 * Holds a named group of tracked indicators.
 */
package com.elvevan.app.entity;

import java.util.ArrayList;

// 指标追踪分组
public class Health_zbgz_ListItem extends BaseObj {
	private String name;
	private ArrayList<Health_zbgz_ListItemItem> zbgz_ListItemItems;

	public Health_zbgz_ListItem() {
		super();
		// The entries start empty and there is no setter, so getZbgz_ListItemItems() returns the
		// live list that callers add to.
		zbgz_ListItemItems = new ArrayList<Health_zbgz_ListItemItem>();
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public ArrayList<Health_zbgz_ListItemItem> getZbgz_ListItemItems() {
		return zbgz_ListItemItems;
	}

}
