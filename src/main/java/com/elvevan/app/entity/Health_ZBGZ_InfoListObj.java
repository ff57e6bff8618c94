/*
 * Holds a list of Health_ZBGZ_InfoItemObj entries next to seven strings: name, unit, range_min,
 * range_max, input_min, input_max and writeable. Each string starts as the empty string rather
 * than null. The constructor creates the list, so neither the strings nor the list are null unless
 * a setter is passed null. toString prints only the list, so the seven strings never appear in its
 * output.
 */
package com.elvevan.app.entity;

import java.util.ArrayList;

public class Health_ZBGZ_InfoListObj extends BaseObj {
	
	private ArrayList<Health_ZBGZ_InfoItemObj> zbgz_InfoItemObjs;
	
	private String name="";
	private String unit="";
	private String range_min="";
	private String range_max="";
	/**
	 * input_min and input_max are kept apart from range_min and range_max; nothing here compares
	 * or validates any of the four.
	 */
	private String input_min="";
	private String input_max="";
	/**
	 * writeable is a string, not a boolean, so callers must compare its text rather than test it
	 * directly.
	 */
	private String writeable="";
	
	public String getWriteable() {
		return writeable;
	}

	public void setWriteable(String writeable) {
		this.writeable = writeable;
	}

	public String getInput_max() {
		return input_max;
	}

	public void setInput_max(String input_max) {
		this.input_max = input_max;
	}

	public String getInput_min() {
		return input_min;
	}

	public void setInput_min(String input_min) {
		this.input_min = input_min;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public String getUnit() {
		return unit;
	}

	public void setUnit(String unit) {
		this.unit = unit;
	}

	public String getRange_min() {
		return range_min;
	}

	public void setRange_min(String range_min) {
		this.range_min = range_min;
	}

	public String getRange_max() {
		return range_max;
	}

	public void setRange_max(String range_max) {
		this.range_max = range_max;
	}

	public ArrayList<Health_ZBGZ_InfoItemObj> getZbgz_InfoItemObjs() {
		return zbgz_InfoItemObjs;
	}

	public void setZbgz_InfoItemObjs(
			ArrayList<Health_ZBGZ_InfoItemObj> zbgz_InfoItemObjs) {
		this.zbgz_InfoItemObjs = zbgz_InfoItemObjs;
	}

	public Health_ZBGZ_InfoListObj() {
		super();
		zbgz_InfoItemObjs = new ArrayList<Health_ZBGZ_InfoItemObj>();
	}

	@Override
	public String toString() {
		return "Health_ZBGZ_InfoListObj [zbgz_InfoItemObjs="
				+ zbgz_InfoItemObjs + "]";
	}

	
}
