/*
 * Lists Health_TJBG_itemObj entries, one row each, showing the entry's date1 value as converted by
 * AppUtil.timeStamp2Date with the pattern yyyy/MM/dd. The adapter keeps the list passed in and
 * binds rows by position.
 */
package com.elvevan.app.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.elvevan.app.R;
import com.elvevan.app.entity.Health_TJBG_itemObj;
import com.elvevan.app.util.AppUtil;

import java.util.ArrayList;

public class Health_TJBG_Adapter extends BaseAdapter{
	LayoutInflater inflater;
	ArrayList<Health_TJBG_itemObj> health_TJBG_itemObjs;
	public Health_TJBG_Adapter(Context context,ArrayList<Health_TJBG_itemObj> health_TJBG_itemObjs) {
		this.health_TJBG_itemObjs=health_TJBG_itemObjs;
		inflater = LayoutInflater.from(context);
	}
	
	@Override
	public int getCount() {
		return health_TJBG_itemObjs.size();
	}
	
	@Override
	public Object getItem(int position) {
		return health_TJBG_itemObjs.get(position);
	}
	
	@Override
	public long getItemId(int position) {
		return position;
	}
	
	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		Hold hold;
		// A fresh row inflates the layout and caches its views in a Hold tag. A recycled row
		// reuses them without calling findViewById.
		if (convertView == null) {
			hold = new Hold();
			convertView = inflater.inflate(R.layout.adapter_health_tjbg, null);
			hold.textView=(TextView) convertView.findViewById(R.id.healthTjbg_time);
			hold.healthTjbg_buttomLine=convertView.findViewById(R.id.healthTjbg_buttomLine);
			convertView.setTag(hold);
		} else {
			hold = (Hold) convertView.getTag();
		}
		// The pattern asks for a four-digit year followed by two-digit month and day, separated by
		// slashes.
		hold.textView.setText(AppUtil.timeStamp2Date(health_TJBG_itemObjs.get(position).getDate1(), "yyyy/MM/dd"));
		return convertView;
	}

	public class Hold {
		TextView textView;
		View healthTjbg_buttomLine;
	}
}
