/*
 * Renders the options of one Health_JCXX_Form1Obj form field as a single-choice list. The field's
 * options string is split on '|' into rows, and each row whose text equals the field's current
 * selection shows its image. A tap stores the choice on the field object and also in the map
 * shared through MyApplication.getMap1(), keyed by the field id. For the field named "居住环境", the
 * last row is inflated from view_qita instead, with an edit box.
 */
package com.elvevan.app.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.elvevan.app.MyApplication;
import com.elvevan.app.R;
import com.elvevan.app.entity.Health_JCXX_Form1Obj;

import java.util.Map;

public class HealthPerDataAdapter extends BaseAdapter{
	LayoutInflater inflater;
	Health_JCXX_Form1Obj health_JCXX_Form1Obj;
	String[] options;
	Map<String, String> map;
	MyApplication myApplication ;
	/**
	 * View type ids returned by getItemViewType; QITA marks the last row of the "居住环境" field.
	 */
	private static final int NORMAL = 0;
    private static final int QITA = 1;
	public HealthPerDataAdapter(Context context,Health_JCXX_Form1Obj health_JCXX_Form1Obj) {
		this.health_JCXX_Form1Obj=health_JCXX_Form1Obj;
		inflater = LayoutInflater.from(context);
		// Options come as one '|'-separated string, so "A|B|C" gives three rows. The pipe is
		// escaped because split takes a regex.
		options  = health_JCXX_Form1Obj.getOptions().split("\\|");
		myApplication=(MyApplication)context.getApplicationContext();
		// The map belongs to the application object, so choices made here outlive this adapter and
		// can be read by other code that holds MyApplication.
		map=myApplication.getMap1();
	}
	
	public void notifyThis() {
		notifyDataSetChanged();
	}
	
	@Override
	public int getCount() {
		// getView binds no row for a field whose type is "1", so such a field lists no options.
		return health_JCXX_Form1Obj.getType().equals("1") ? 0 : options.length;
	}
	
	@Override
	public Object getItem(int position) {
		return options[position];
	}
	
	@Override
	public long getItemId(int position) {
		return position;
	}
	@Override
	public int getViewTypeCount() {
		return 3;
	}
	 @Override
     public int getItemViewType(int position) {
		 // Only the last position of that field is special. With options "A|B|C", position 2
		 // returns QITA, while positions 0 and 1 return NORMAL.
		 if (!health_JCXX_Form1Obj.getName().equals("居住环境")) {
			 return NORMAL;
		 }
         //返回类型
         return (health_JCXX_Form1Obj.getName().equals("居住环境") && (options.length-1) == position) ? QITA : NORMAL;      
	 }
	 
	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		Hold hold;
		 if (!health_JCXX_Form1Obj.getType().equals("1")) {
			 if (convertView == null) {
					hold = new Hold();
					if (getItemViewType(position) == NORMAL) {
						convertView = inflater.inflate(R.layout.adapter_health_perdata, null);
						hold.head_applyinfo_optionText=(TextView) convertView.findViewById(R.id.head_applyinfo_optionText);
						hold.head_applyinfo_optionImg=(ImageView) convertView.findViewById(R.id.head_applyinfo_optionImg);
					}else {
						convertView = inflater.inflate(R.layout.view_qita, null);
						final EditText head_applyinfo_qitaEdit=(EditText) convertView.findViewById(R.id.health_perdata_qitaEdit);
					}
					
					convertView.setTag(hold);
				} else {
					hold = (Hold) convertView.getTag();
				}
			 // the "other" row has no option text or image to bind
			 if (getItemViewType(position) == NORMAL) {
				 hold.head_applyinfo_optionText.setText(options[position]);
				// Selection is compared by option text, so the image shows on every row whose text
				// equals the stored select value.
				if (health_JCXX_Form1Obj.getSelect().equals(options[position])) {
					hold.head_applyinfo_optionImg.setVisibility(View.VISIBLE);
				}else {
					hold.head_applyinfo_optionImg.setVisibility(View.GONE);
				}
				
				hold.head_applyinfo_optionText.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						// Updating the field before refreshing makes the image move to the tapped
						// row on redraw. The map then records the same text under the field's id.
						health_JCXX_Form1Obj.setSelect(options[position]);
						notifyThis();
						map.put(health_JCXX_Form1Obj.getId(), options[position]);
					}
				});
			 }
		 }
		
		return convertView;
	}

	public class Hold {
		TextView head_applyinfo_optionText;
		ImageView head_applyinfo_optionImg;
	}
}
