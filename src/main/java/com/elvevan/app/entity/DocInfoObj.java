/*
 * Holds eight text fields: name and name_us, intro and intro_us, dea, lic, head_url and sign_url.
 * Each field defaults to the empty string, so a getter returns null only after its setter has been
 * passed null. The _us fields sit beside a same-named field without the suffix, and nothing here
 * keeps each pair in step.
 */
package com.elvevan.app.entity;

public class DocInfoObj extends BaseObj {
	/**
	 * With the empty-string default, callers can concatenate or call length() on a fresh object
	 * without first checking for null.
	 */
	private String name = "";
	private String name_us = "";
	private String dea = "";
	private String lic = "";
	private String intro = "";
	private String intro_us = "";
	private String head_url = "";
	private String sign_url = "";

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public String getName_us() {
		return name_us;
	}

	public void setName_us(String name_us) {
		this.name_us = name_us;
	}

	public String getDea() {
		return dea;
	}

	public void setDea(String dea) {
		this.dea = dea;
	}

	public String getLic() {
		return lic;
	}

	public void setLic(String lic) {
		this.lic = lic;
	}

	public String getIntro() {
		return intro;
	}

	public void setIntro(String intro) {
		this.intro = intro;
	}

	public String getIntro_us() {
		return intro_us;
	}

	public void setIntro_us(String intro_us) {
		this.intro_us = intro_us;
	}

	public String getHead_url() {
		return head_url;
	}

	public void setHead_url(String head_url) {
		this.head_url = head_url;
	}

	public String getSign_url() {
		return sign_url;
	}

	public void setSign_url(String sign_url) {
		this.sign_url = sign_url;
	}

}
