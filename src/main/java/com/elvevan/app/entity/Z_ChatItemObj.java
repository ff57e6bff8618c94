/*
 * Holds one chat entry as six strings: id, user_id, send_image, send_cn_name, ms_send_date and
 * ms_text. Unlike the other classes here it does not extend BaseObj, so it has only the members
 * declared in this class, and every field stays null until set.
 */
package com.elvevan.app.entity;

public class Z_ChatItemObj {
	private String id;
	private String user_id;
	private String send_image;
	private String send_cn_name;
	/**
	 * ms_send_date is kept as raw text; nothing here parses it, orders entries by it, or applies a
	 * time zone.
	 */
	private String ms_send_date;
	private String ms_text;
	public String getId() {
		return id;
	}
	public void setId(String id) {
		this.id = id;
	}
	public String getUser_id() {
		return user_id;
	}
	public void setUser_id(String user_id) {
		this.user_id = user_id;
	}
	public String getSend_image() {
		return send_image;
	}
	public void setSend_image(String send_image) {
		this.send_image = send_image;
	}
	public String getSend_cn_name() {
		return send_cn_name;
	}
	public void setSend_cn_name(String send_cn_name) {
		this.send_cn_name = send_cn_name;
	}
	public String getMs_send_date() {
		return ms_send_date;
	}
	public void setMs_send_date(String ms_send_date) {
		this.ms_send_date = ms_send_date;
	}
	public String getMs_text() {
		return ms_text;
	}
	public void setMs_text(String ms_text) {
		this.ms_text = ms_text;
	}
	/**
	 * Prints all six fields in the order they are declared.
	 */
	@Override
	public String toString() {
		return "Z_ChatItemObj [id=" + id + ", user_id=" + user_id
				+ ", send_image=" + send_image + ", send_cn_name="
				+ send_cn_name + ", ms_send_date=" + ms_send_date
				+ ", ms_text=" + ms_text + "]";
	}
	
	
	
}
