/*
 * Wraps a list of AboutWeItemObj entries; the constructor starts it empty, so getweObjs returns a
 * list, not null, until setweObjs replaces it.
 */
package com.elvevan.app.entity;

import java.util.ArrayList;

public class AboutWeObj extends BaseObj {
	private ArrayList<AboutWeItemObj> weObjs;
	
	public AboutWeObj() {
		super();
		weObjs=new ArrayList<AboutWeItemObj>();
	}

	public ArrayList<AboutWeItemObj> getweObjs() {
		return weObjs;
	}

	public void setweObjs(ArrayList<AboutWeItemObj> weObjs) {
		this.weObjs = weObjs;
	}


}
