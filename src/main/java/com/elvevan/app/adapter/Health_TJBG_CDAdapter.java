/*
 * Binds a list of result items to rows that show each item's name, its value followed by its unit,
 * and an arrow when a numeric value falls outside its min–max range. Tapping a row opens a dialog,
 * built by setZBGZDialog, that shows that item's name, range, unit and description. Each inflated
 * row's child views are looked up once and kept in a Hold set as the row's tag, so recycled rows
 * skip the lookups. The adapter keeps the caller's list reference, so getCount and every bound row
 * reflect the list's contents at the time of each call.
 */
package com.elvevan.app.adapter;

import android.app.AlertDialog;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.elvevan.app.R;
import com.elvevan.app.entity.Health_TJBG_CDItemObj;

import java.util.ArrayList;

public class Health_TJBG_CDAdapter extends BaseAdapter {
	Context context;
	/**
	 * The caller's list, stored as given; getCount, getItem and getView all index into it by
	 * position, from 0 to size minus 1.
	 */
	ArrayList<Health_TJBG_CDItemObj> health_TJBG_CDItemObs;
	LayoutInflater inflater;

	public Health_TJBG_CDAdapter(Context context, ArrayList<Health_TJBG_CDItemObj> health_TJBG_CDItemObs) {
		this.health_TJBG_CDItemObs = health_TJBG_CDItemObs;
		this.context = context;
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
		// The id is just the position, so an item's id changes if the list is reordered or
		// shortened.
		return position;
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		Hold hold;
		if (convertView == null) {
			hold = new Hold();
			// Inflated with a null parent, so the inflater does not apply the row layout's root
			// layout parameters.
			convertView = inflater.inflate(R.layout.adapter_health_tjbg_cd, null);
			hold.health_TJBG_CD_itemName = (TextView) convertView.findViewById(R.id.health_TJBG_CD_itemName);
			hold.health_TJBG_CD_itemContent = (TextView) convertView.findViewById(R.id.health_TJBG_CD_itemContent);
			hold.health_tjbg_cdTopLine = convertView.findViewById(R.id.health_tjbg_cdTopLine);
			hold.health_TJBG_CD_itemLin = (LinearLayout) convertView.findViewById(R.id.health_TJBG_CD_itemLin);
			hold.health_TJBG_CD_info_img = (ImageView) convertView.findViewById(R.id.health_TJBG_CD_info_img);
			// The Hold rides on the row as its tag; the else branch relies on every row this
			// adapter creates carrying one.
			convertView.setTag(hold);
		} else {
			hold = (Hold) convertView.getTag();
		}
		// Only position 0 shows the top line; a recycled row at another position hides it.
		if (position==0) {
			hold.health_tjbg_cdTopLine.setVisibility(View.VISIBLE);
		} else {
			hold.health_tjbg_cdTopLine.setVisibility(View.GONE);
		}
		hold.health_TJBG_CD_itemName.setText(health_TJBG_CDItemObs.get(position).getUnit_name());
		// Value and unit are joined by one space, e.g. value "4.2" and unit "mmol/L" give "4.2
		// mmol/L".
		hold.health_TJBG_CD_itemContent.setText(health_TJBG_CDItemObs.get(position).getValue() + " "+ health_TJBG_CDItemObs.get(position).getUnit());
		hold.health_TJBG_CD_itemLin.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// The item is looked up again when tapped, so the dialog shows whatever the list
				// holds at this index at click time, not at bind time.
				setZBGZDialog(context, health_TJBG_CDItemObs.get(position));
			}
		});
		// 复用的行先隐藏箭头，只有超出范围时才显示
		hold.health_TJBG_CD_info_img.setVisibility(View.GONE);
		// The range check runs only when min, max and value are all non-empty; when any of them is
		// not a plain number (e.g. a value "阴性") the row shows no arrow.
		if(!health_TJBG_CDItemObs.get(position).getRange_min().isEmpty() && !health_TJBG_CDItemObs.get(position).getRange_max().isEmpty() && !health_TJBG_CDItemObs.get(position).getValue().isEmpty()){
			try {
				double min=Double.parseDouble(health_TJBG_CDItemObs.get(position).getRange_min());
				double max=Double.parseDouble(health_TJBG_CDItemObs.get(position).getRange_max());
				double content=Double.parseDouble(health_TJBG_CDItemObs.get(position).getValue());
				// A value equal to min or max counts as in range, e.g. min 3.5, max 5.5, value 5.5
				// shows no arrow.
				if (content>max) {
					hold.health_TJBG_CD_info_img.setVisibility(View.VISIBLE);
					// Above max, the green up arrow is shown; below min, the red down arrow; both
					// images are set as the view's background.
					hold.health_TJBG_CD_info_img.setBackgroundResource(R.drawable.arrow_top_green);
				}else if (content<min) {
					hold.health_TJBG_CD_info_img.setVisibility(View.VISIBLE);
					hold.health_TJBG_CD_info_img.setBackgroundResource(R.drawable.arrow_bottom_red);
				}
			} catch (NumberFormatException e) {
			}
		}
		return convertView;
	}

	/**
	 * Builds and shows a dialog for one item; a row's click listener calls it with the adapter's
	 * context.
	 */
	public void setZBGZDialog(Context context, Health_TJBG_CDItemObj health_TJBG_CDItemObj) {
		View view = LayoutInflater.from(context).inflate(R.layout.dialog_tjbg_iteminfo, null);
		TextView dialog_tjbg_cd_name = (TextView) view.findViewById(R.id.dialog_tjbg_cd_name);
		TextView dialog_tjbg_cd_range = (TextView) view.findViewById(R.id.dialog_tjbg_cd_range);
		TextView dialog_tjbg_cd_unit = (TextView) view.findViewById(R.id.dialog_tjbg_cd_unit);
		TextView dialog_tjbg_cd_desc = (TextView) view.findViewById(R.id.dialog_tjbg_cd_desc);
		RelativeLayout dialog_zbgz_close = (RelativeLayout) view.findViewById(R.id.dialog_zbgz_close);
		LinearLayout nomal_reference=(LinearLayout)view.findViewById(R.id.nomal_reference);
		View bottom_view=view.findViewById(R.id.bottom_view);
		
		dialog_tjbg_cd_name.setText(health_TJBG_CDItemObj.getUnit_name());
		// The range text is min, a hyphen, then max, e.g. "3.5-5.5"; an empty bound gives text
		// such as "-5.5", and the reference block is hidden in that case.
		dialog_tjbg_cd_range.setText(health_TJBG_CDItemObj.getRange_min() + "-"+ health_TJBG_CDItemObj.getRange_max());
		dialog_tjbg_cd_unit.setText(health_TJBG_CDItemObj.getUnit());
		dialog_tjbg_cd_desc.setText(health_TJBG_CDItemObj.getDesc());
		// Either bound empty hides the reference block and the bottom view, while the name, unit
		// and description still show.
		if (health_TJBG_CDItemObj.getRange_min().equals("")||health_TJBG_CDItemObj.getRange_max().equals("")) {
			nomal_reference.setVisibility(View.GONE);
			bottom_view.setVisibility(View.GONE);
		}
		// show() both creates and displays the dialog; the instance is final so the close listener
		// can dismiss it.
		final AlertDialog alertDialog = new AlertDialog.Builder(context).setView(view).show();
		WindowManager.LayoutParams params = alertDialog.getWindow().getAttributes();
		alertDialog.getWindow().setAttributes(params);
		dialog_zbgz_close.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				alertDialog.dismiss();
			}
		});
	}

	/**
	 * Holds one row's looked-up child views so getView can rebind a recycled row without searching
	 * its view tree.
	 */
	public class Hold {
		TextView health_TJBG_CD_itemName;
		TextView health_TJBG_CD_itemContent;
		ImageView health_TJBG_CD_info_img;
		View health_tjbg_cdTopLine;
		LinearLayout health_TJBG_CD_itemLin;
	}
}
