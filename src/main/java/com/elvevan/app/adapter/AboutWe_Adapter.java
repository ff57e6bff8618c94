/*
 * Feeds a list view one text row per AboutWeItemObj, showing that item's title. Rows are bound by
 * position from the list passed to the constructor, which the adapter keeps and reads on every
 * call.
 */
package com.elvevan.app.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.elvevan.app.R;
import com.elvevan.app.entity.AboutWeItemObj;

import java.util.ArrayList;

public class AboutWe_Adapter extends BaseAdapter{
	LayoutInflater inflater;
	private ArrayList<AboutWeItemObj> weObjs;
	
	public AboutWe_Adapter(Context context,ArrayList<AboutWeItemObj> weObjs) {
		this.weObjs=weObjs;
		inflater = LayoutInflater.from(context);
	}

	@Override
	public int getCount() {
		return weObjs.size();
	}

	@Override
	public Object getItem(int position) {
		return weObjs.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		Hold hold;
		final AboutWeItemObj memInObj=weObjs.get(position);
		// A null convertView means no row is being recycled, so the layout is inflated and its
		// title view cached in a Hold tag. Recycled rows reuse that Hold and skip findViewById.
		if (convertView == null) {
			hold = new Hold();
			convertView = inflater.inflate(R.layout.adapter_aboutwe, null);
			hold.title=(TextView) convertView.findViewById(R.id.about_we_item);
			convertView.setTag(hold);
		} else {
			hold = (Hold) convertView.getTag();
		}
		hold.title.setText(memInObj.getTitle());
		return convertView;
	}

	public class Hold {
		TextView title;
	}
}
