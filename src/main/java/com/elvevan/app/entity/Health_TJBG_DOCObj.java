/*
 * Holds a flat record of strings: head_url, sign_url, dea and lic, then status, handle_time,
 * doctorid with doc_Name, nurseid with nurse_Name, name, sex, age, question with question_desc,
 * suggest and date. No field has a default, so each getter returns null until its setter runs. The
 * class only stores values; it does not parse the date or handle_time strings or interpret status.
 */
package com.elvevan.app.entity;

public class Health_TJBG_DOCObj extends BaseObj {
	private String head_url;
	private String sign_url;
	private String dea;
	private String lic;
	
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
	/**
	 * These fields are declared after the first four accessor pairs; field order in the source has
	 * no effect on how the class behaves.
	 */
	private String status;
	private String handle_time;
	
	/**
	 * doc_Name and nurse_Name match doctorid and nurseid by name only; nothing here keeps a name
	 * and its id in step when one of them is set.
	 */
	private String doc_Name;
	private String doctorid;
	private String nurseid;
	private String nurse_Name;
	private String name;
	private String sex;
	private String age;
	private String question;
	private String question_desc;
	private String suggest;
	private String date;
	
	public String getStatus() {
		return status;
	}
	public void setStatus(String status) {
		this.status = status;
	}
	public String getHandle_time() {
		return handle_time;
	}
	public void setHandle_time(String handle_time) {
		this.handle_time = handle_time;
	}
	public String getDoc_Name() {
		return doc_Name;
	}
	public void setDoc_Name(String doc_Name) {
		this.doc_Name = doc_Name;
	}
	public String getDoctorid() {
		return doctorid;
	}
	public void setDoctorid(String doctorid) {
		this.doctorid = doctorid;
	}
	public String getNurseid() {
		return nurseid;
	}
	public void setNurseid(String nurseid) {
		this.nurseid = nurseid;
	}
	public String getNurse_Name() {
		return nurse_Name;
	}
	public void setNurse_Name(String nurse_Name) {
		this.nurse_Name = nurse_Name;
	}
	public String getName() {
		return name;
	}
	public void setName(String name) {
		this.name = name;
	}
	public String getSex() {
		return sex;
	}
	public void setSex(String sex) {
		this.sex = sex;
	}
	public String getAge() {
		return age;
	}
	public void setAge(String age) {
		this.age = age;
	}
	public String getQuestion() {
		return question;
	}
	public void setQuestion(String question) {
		this.question = question;
	}
	public String getQuestion_desc() {
		return question_desc;
	}
	public void setQuestion_desc(String question_desc) {
		this.question_desc = question_desc;
	}
	public String getSuggest() {
		return suggest;
	}
	public void setSuggest(String suggest) {
		this.suggest = suggest;
	}
	
	public String getDate() {
		return date;
	}
	public void setDate(String date) {
		this.date = date;
	}
	/**
	 * Of all the fields, only name, sex, age, question, question_desc, suggest and date have their
	 * values in this output; status, the id and name fields for doctor and nurse, head_url,
	 * sign_url, dea and lic are left out.
	 */
	@Override
	public String toString() {
		return "Health_TJBG_DOCObj [id=, name=" + name + ", sex="
				+ sex + ", age=" + age + ", doctor=, agent="
				+ ", question=" + question + ", question_desc="
				+ question_desc + ", suggest=" + suggest + ", head="
				+ ", sign=, dea=, lic=, date="
				+ date + "]";
	}	
	
}
