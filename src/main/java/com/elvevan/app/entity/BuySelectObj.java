/*
 * Describes one purchasable service item: id, name, price, content and images1. price is kept as a
 * String, so any arithmetic or formatting needs an explicit parse by the caller.
 */
package com.elvevan.app.entity;

// 帮卡服务项目
public class BuySelectObj extends BaseObj {
	private String id;
	private String name;
	private String price;
	private String content;
	private String images1;

	public String getId() {
		return id;
	}

	public void setId(String id) {
		this.id = id;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public String getPrice() {
		return price;
	}

	public void setPrice(String price) {
		this.price = price;
	}

	public String getContent() {
		return content;
	}

	public void setContent(String content) {
		this.content = content;
	}

	public String getImages1() {
		return images1;
	}

	public void setImages1(String images1) {
		this.images1 = images1;
	}
}
