/*
 * Lists Health_JCXX_Form1Obj entries, one row per entry showing its name. A row shows its image
 * when the entry's stored select value equals its own name. Tapping a row sets that entry's select
 * to its name, redraws the list, and records the name in MyApplication.getMap2() under the entry's
 * id, so the choice is kept in application-wide state.
 */
package com.elvevan.app.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.elvevan.app.MyApplication;
import com.elvevan.app.R;
import com.elvevan.app.entity.Health_JCXX_Form1Obj;

import java.util.ArrayList;
import java.util.Map;

public class HealthPerDataAdapter2 extends BaseAdapter{
	LayoutInflater inflater;
	Map<String, String> map;
	ArrayList<Health_JCXX_Form1Obj> health_JCXX_Form1Objs;
	Context context;
	MyApplication myApplication ;
	public HealthPerDataAdapter2(Context context,ArrayList<Health_JCXX_Form1Obj> health_JCXX_Form1Objs) {
		this.context=context;
		this.health_JCXX_Form1Objs=health_JCXX_Form1Objs;
		inflater = LayoutInflater.from(context);
		myApplication=(MyApplication)context.getApplicationContext();
		map=myApplication.getMap2();
	}
	public void notifyThis() {
		notifyDataSetChanged();
	}
	
	@Override
	public int getCount() {
		return health_JCXX_Form1Objs.size();
	}
	@Override
	public Object getItem(int position) {
		return health_JCXX_Form1Objs.get(position);
	}
	
	@Override
	public long getItemId(int position) {
		return position;
	}
	
	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		Hold hold;
		// Captured final so the click listener acts on the entry bound to this row.
		final Health_JCXX_Form1Obj health_JCXX_Form1Obj=health_JCXX_Form1Objs.get(position);
		if (convertView == null) {
			hold = new Hold();
			convertView = inflater.inflate(R.layout.adapter_health_perdata, null);
			hold.head_applyinfo_optionText=(TextView) convertView.findViewById(R.id.head_applyinfo_optionText);
			hold.head_applyinfo_optionImg=(ImageView) convertView.findViewById(R.id.head_applyinfo_optionImg);
			convertView.setTag(hold);
		} else {
			hold = (Hold) convertView.getTag();
		}
		 hold.head_applyinfo_optionText.setText(health_JCXX_Form1Obj.getName());
		// Each entry is compared against its own name, so a row is marked once it has been tapped.
		// Tapping one row leaves the select values of other entries unchanged.
		if (health_JCXX_Form1Obj.getSelect().equals(health_JCXX_Form1Objs.get(position).getName())) {
				hold.head_applyinfo_optionImg.setVisibility(View.VISIBLE);
			}else {
				hold.head_applyinfo_optionImg.setVisibility(View.GONE);
			}
			
			hold.head_applyinfo_optionText.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					health_JCXX_Form1Obj.setSelect(health_JCXX_Form1Objs.get(position).getName());
					notifyThis();
					// Each tapped entry adds or overwrites its own id key, so tapping entries with
					// ids 3 and 5 leaves both keys in the map.
					map.put(health_JCXX_Form1Obj.getId(), health_JCXX_Form1Objs.get(position).getName());
				}
			});
		return convertView;
	}
	
	public class Hold {
		TextView head_applyinfo_optionText;
		ImageView head_applyinfo_optionImg;
	}
}
