/*
 * Wraps a list of SendedPinObj entries that starts empty, so getSendedPinObjs can be added to at
 * once; setSendedPinObjs stores the caller's list itself, not a copy.
 */
package com.elvevan.app.entity;

import java.util.ArrayList;

public class SendedPinSObj extends BaseObj {
	private ArrayList<SendedPinObj> sendedPinObjs;

	public ArrayList<SendedPinObj> getSendedPinObjs() {
		return sendedPinObjs;
	}

	public void setSendedPinObjs(ArrayList<SendedPinObj> sendedPinObjs) {
		this.sendedPinObjs = sendedPinObjs;
	}

	public SendedPinSObj() {
		super();
		sendedPinObjs = new ArrayList<SendedPinObj>();
	}

	@Override
	public String toString() {
		return "SendedPinSObj [sendedPinObjs=" + sendedPinObjs + "]";
	}

}
