/*
 * Pairs a quoto string with a list of MemInObj entries that the constructor creates empty;
 * toString prints only the list, so quoto does not appear in its output.
 */
package com.elvevan.app.entity;

import java.util.ArrayList;

public class MemInSObj extends BaseObj {
	private String quoto;
	private ArrayList<MemInObj> memInObjs;
	
	public String getQuoto() {
		return quoto;
	}

	public void setQuoto(String quoto) {
		this.quoto = quoto;
	}

	public ArrayList<MemInObj> getMemInObjs() {
		return memInObjs;
	}

	public void setMemInObjs(ArrayList<MemInObj> memInObjs) {
		this.memInObjs = memInObjs;
	}

	public MemInSObj() {
		super();
		memInObjs = new ArrayList<MemInObj>();
	}

	@Override
	public String toString() {
		return "MemInSObj [memInObjs=" + memInObjs + "]";
	}

}
