/*
 * Holds the share payload for a checkup report: share_url, share_title and share_content, the
 * three values a share action needs.
 */
package com.elvevan.app.entity;

// 分享
public class TJBG_ShareObj extends BaseObj {
	private String share_url;
	private String share_title;
	private String share_content;

	public String getShare_url() {
		return share_url;
	}

	public void setShare_url(String share_url) {
		this.share_url = share_url;
	}

	public String getShare_title() {
		return share_title;
	}

	public void setShare_title(String share_title) {
		this.share_title = share_title;
	}

	public String getShare_content() {
		return share_content;
	}

	public void setShare_content(String share_content) {
		this.share_content = share_content;
	}
}
