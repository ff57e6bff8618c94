/*
 * Describes one photo with id, full-size images1 and thumb_url; PhotoWallAdapter4 fills both image
 * fields with URL paths only, without scheme or host.
 */
package com.elvevan.app.entity;

// 生活影像图片
public class Health_Photo_ListItemItem extends BaseObj {
	private String id;
	private String images1;
	private String thumb_url;

	public String getId() {
		return id;
	}

	public void setId(String id) {
		this.id = id;
	}

	public String getImages1() {
		return images1;
	}

	public void setImages1(String images1) {
		this.images1 = images1;
	}

	public String getThumb_url() {
		return thumb_url;
	}

	public void setThumb_url(String thumb_url) {
		this.thumb_url = thumb_url;
	}
}
