/*
 * Holds an uploaded checkup-report photo: photoid, full-size url and thumb_url, as returned after
 * saving.
 */
package com.elvevan.app.entity;

// 体检报告图片
public class TJBGsavePhotoObj extends BaseObj {
	private String photoid;
	private String url;
	private String thumb_url;

	public void setPhotoid(String photoid) {
		this.photoid = photoid;
	}

	public String getUrl() {
		return url;
	}

	public void setUrl(String url) {
		this.url = url;
	}

	public String getThumb_url() {
		return thumb_url;
	}

	public void setThumb_url(String thumb_url) {
		this.thumb_url = thumb_url;
	}
}
