/*
 * Holds one result row as seven strings: hid, unit_name, range_min, range_max, value, unit and
 * desc. Even the bounds and the value are text, so any numeric comparison must parse them first
 * and must handle null, because no field has a default.
 */
package com.elvevan.app.entity;

public class Health_TJBG_CDItemObj extends BaseObj {
	private String hid;
	private String unit_name;
	private String range_min;
	private String range_max;
	private String value;
	private String unit;
	private String desc;
	public String getDesc() {
		return desc;
	}
	public void setDesc(String desc) {
		this.desc = desc;
	}
	public String getHid() {
		return hid;
	}
	public void setHid(String hid) {
		this.hid = hid;
	}
	public String getUnit_name() {
		return unit_name;
	}
	public void setUnit_name(String unit_name) {
		this.unit_name = unit_name;
	}
	/**
	 * Both bounds are stored as given; nothing in this class checks that range_min is not above
	 * range_max.
	 */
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
	/**
	 * value is kept as raw text; this class does no conversion and no comparison against range_min
	 * or range_max.
	 */
	public String getValue() {
		return value;
	}
	public void setValue(String value) {
		this.value = value;
	}

	public String getUnit() {
		return unit;
	}

	public void setUnit(String unit) {
		this.unit = unit;
	}
	
	@Override
	public String toString() {
		return "Health_TJBG_CDItemObj [hid=" + hid + ", unit_name="
				+ unit_name + ", range_min=" + range_min + ", range_max="
				+ range_max + ", value=" + value + ", unit=" + unit
				+ ", date=, date1=, range=, desc="
				+ desc + "]";
	}

}
