/*
 * Holds a card check result with cardnum and type; toString prints both, so cardnum 1 and type 2
 * give "Card_yzObj [cardnum=1, type=2]".
 */
package com.elvevan.app.entity;

// 验证vcard
public class Card_yzObj extends BaseObj {
	private String cardnum;
	private String type;

	public String getCardnum() {
		return cardnum;
	}

	public void setCardnum(String cardnum) {
		this.cardnum = cardnum;
	}

	public String getType() {
		return type;
	}

	public void setType(String type) {
		this.type = type;
	}

	@Override
	public String toString() {
		return "Card_yzObj [cardnum=" + cardnum + ", type=" + type + "]";
	}
}
