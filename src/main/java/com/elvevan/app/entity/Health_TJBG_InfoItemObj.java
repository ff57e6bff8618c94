/*
 * Wraps a list of Health_TJBG_itemObj entries that the constructor creates empty; toString labels
 * its output Health_TJBG_listObj rather than this class's name, which is worth knowing when
 * searching logs.
 */
package com.elvevan.app.entity;

import java.util.ArrayList;

public class Health_TJBG_InfoItemObj extends BaseObj {	
	private ArrayList<Health_TJBG_itemObj> health_TJBG_itemObjs;

	public Health_TJBG_InfoItemObj() {
		super();
		health_TJBG_itemObjs = new ArrayList<Health_TJBG_itemObj>();
	}

	public ArrayList<Health_TJBG_itemObj> getHealth_TJBG_itemObjs() {
		return health_TJBG_itemObjs;
	}

	public void setHealth_TJBG_itemObjs(ArrayList<Health_TJBG_itemObj> health_TJBG_itemObjs) {
		this.health_TJBG_itemObjs = health_TJBG_itemObjs;
	}

	@Override
	public String toString() {
		return "Health_TJBG_listObj [health_TJBG_itemObjs="
				+ health_TJBG_itemObjs + "]";
	}
	
	
}
