/*
 * Lists Health_TJBG_CDItemObj readings in rows with two text views: the unit_name in one, and the
 * value followed by the unit in the other. The adapter only displays data; rows have no click
 * handling.
 */
package com.elvevan.app.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.elvevan.app.R;
import com.elvevan.app.entity.Health_TJBG_CDItemObj;

import java.util.ArrayList;

public class Health_Health_PhotoAdapter extends BaseAdapter {
	LayoutInflater inflater;
	ArrayList<Health_TJBG_CDItemObj> health_TJBG_CDItemObs;
	public Health_Health_PhotoAdapter(Context context,ArrayList<Health_TJBG_CDItemObj> health_TJBG_CDItemObs) {
		this.health_TJBG_CDItemObs=health_TJBG_CDItemObs;
		inflater = LayoutInflater.from(context);
	}
	@Override
	public int getCount() {
		return health_TJBG_CDItemObs.size();
	}

	@Override
	public Object getItem(int position) {
		return health_TJBG_CDItemObs.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}
	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		Hold hold;
		// Both text views are inflated and cached only for a fresh row. Recycled rows get them
		// back from the Hold tag.
		if (convertView == null) {
			hold = new Hold();
			convertView = inflater.inflate(R.layout.adapter_health_tjbg_cd, null);
			hold.health_TJBG_CD_itemName=(TextView) convertView.findViewById(R.id.health_TJBG_CD_itemName);
			hold.health_TJBG_CD_itemContent=(TextView) convertView.findViewById(R.id.health_TJBG_CD_itemContent);
			convertView.setTag(hold);
		} else {
			hold = (Hold) convertView.getTag();
		}
		hold.health_TJBG_CD_itemName.setText(health_TJBG_CDItemObs.get(position).getUnit_name());
		// Value and unit are joined with a space, so value 5.6 and unit mmol/L show "5.6 mmol/L".
		// A null unit would appear as the text null.
		hold.health_TJBG_CD_itemContent.setText(health_TJBG_CDItemObs.get(position).getValue()+" "+health_TJBG_CDItemObs.get(position).getUnit());
		return convertView;
	}

	public class Hold {
		TextView health_TJBG_CD_itemName;
		TextView health_TJBG_CD_itemContent;
	}
}
