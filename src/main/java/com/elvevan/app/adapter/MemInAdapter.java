/*
 * Fills a one-line-per-row list: the first row always shows the current chat user's name, from
 * MyApplication.getChatUserName, with "(我)" appended, and every other row shows its item's vcard
 * text. The item at position 0 is counted by getCount, but its own text is never shown. Each row's
 * text view is cached in a Hold kept as the row's tag.
 */
package com.elvevan.app.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.elvevan.app.MyApplication;
import com.elvevan.app.R;
import com.elvevan.app.entity.MemInObj;

import java.util.ArrayList;

public class MemInAdapter extends BaseAdapter {
	private ArrayList<MemInObj> memInObjs;
	LayoutInflater inflater;

	public MemInAdapter(Context context, ArrayList<MemInObj> memInObjs) {
		this.memInObjs = memInObjs;
		inflater = LayoutInflater.from(context);
	}

	@Override
	public int getCount() {
		return memInObjs.size();
	}

	@Override
	public Object getItem(int position) {
		return memInObjs.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		MemInObj memInObj=memInObjs.get(position);
		Hold hold;
		if (convertView == null) {
			hold = new Hold();
			convertView = inflater.inflate(R.layout.adapter_menin, null);
			hold.mymemin_relation = (TextView) convertView.findViewById(R.id.mymemin_relation);
			convertView.setTag(hold);
		} else {
			hold = (Hold) convertView.getTag();
		}
		if (position==0) {
			// Position 0 ignores its list item; for example, a chat user name "A" shows as "A(我)".
			hold.mymemin_relation.setText(MyApplication.getChatUserName()+"(我)");
		}else {
			hold.mymemin_relation.setText(memInObj.getVcard());
		}
		
		return convertView;
	}

	/**
	 * Caches the row's text view so a recycled row is rebound without another lookup.
	 */
	public class Hold {
		TextView mymemin_relation;
	}
}
