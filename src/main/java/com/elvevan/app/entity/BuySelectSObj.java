/*
 * Carries a list of BuySelectObj entries that starts empty, so callers can add to getSelectObjs at
 * once; toString wraps the list's own toString output in brackets.
 */
package com.elvevan.app.entity;

import java.util.ArrayList;

public class BuySelectSObj extends BaseObj {
	private ArrayList<BuySelectObj> selectObjs;

	public ArrayList<BuySelectObj> getSelectObjs() {
		return selectObjs;
	}

	public void setSelectObjs(ArrayList<BuySelectObj> selectObjs) {
		this.selectObjs = selectObjs;
	}

	public BuySelectSObj() {
		super();
		selectObjs = new ArrayList<BuySelectObj>();
	}

	@Override
	public String toString() {
		return "BuySelectSObj [selectObjs=" + selectObjs + "]";
	}

}
