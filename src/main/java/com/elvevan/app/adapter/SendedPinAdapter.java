/*
 * Shows a list of sent pin entries, one row per entry with its name and card text. The adapter
 * takes the entry list out of a SendedPinSObj container once at construction and serves count,
 * items and rows from it. Rows are recycled through a Hold object kept in each view's tag.
 */
package com.elvevan.app.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.elvevan.app.R;
import com.elvevan.app.entity.SendedPinObj;
import com.elvevan.app.entity.SendedPinSObj;

import java.util.ArrayList;

public class SendedPinAdapter extends BaseAdapter {

	LayoutInflater inflater;
	SendedPinSObj sendedPinSObj;
	private ArrayList<SendedPinObj> sendedPinObjs;

	public SendedPinAdapter(Context context, SendedPinSObj sendedPinSObj) {
		this.sendedPinSObj = sendedPinSObj;
		// Only the list reference obtained here is used afterwards; the container field itself is
		// not read again.
		this.sendedPinObjs = sendedPinSObj.getSendedPinObjs();
		inflater = LayoutInflater.from(context);
	}

	@Override
	public int getCount() {
		return sendedPinObjs.size();
	}

	@Override
	public Object getItem(int position) {
		return sendedPinObjs.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		// Fetched first so both the new-row and recycled-row paths bind the same entry.
		final SendedPinObj sendedPinObj = sendedPinObjs.get(position);
		Hold hold;
		if (convertView == null) {
			hold = new Hold();
			convertView = inflater.inflate(R.layout.adapter_sendedpin, null);
			hold.adapter_sendedPin_name = (TextView) convertView
					.findViewById(R.id.adapter_sendedPin_name);
			hold.adapter_sendedPin_card = (TextView) convertView
					.findViewById(R.id.adapter_sendedPin_card);
			convertView.setTag(hold);
		} else {
			hold = (Hold) convertView.getTag();
		}
		// Both text fields are set on every call, which overwrites whatever a recycled row showed.
		hold.adapter_sendedPin_name.setText(sendedPinObj.getName());
		hold.adapter_sendedPin_card.setText(sendedPinObj.getVcard());
		return convertView;
	}

	public class Hold {
		TextView adapter_sendedPin_name;

		TextView adapter_sendedPin_card;
	}

}
