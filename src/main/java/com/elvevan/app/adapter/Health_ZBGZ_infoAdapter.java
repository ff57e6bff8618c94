/*
 * Lists the recorded readings of one measure: each row shows a reading with the measure's unit,
 * the reading's date, and a blue arrow when the reading lies outside the measure's range. The
 * range and unit come from the single list object passed to the constructor, while values and
 * dates come from the per-reading items, so every row is checked against the same bounds. Child
 * views are cached per inflated row in a Hold stored as the row's tag.
 */
package com.elvevan.app.adapter;

import android.content.Context;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.elvevan.app.R;
import com.elvevan.app.entity.Health_ZBGZ_InfoItemObj;
import com.elvevan.app.entity.Health_ZBGZ_InfoListObj;
import com.elvevan.app.util.AppUtil;

import java.util.ArrayList;

public class Health_ZBGZ_infoAdapter extends BaseAdapter {
	/**
	 * Shared by all rows: it supplies the unit appended to every value and the range_min and
	 * range_max bounds used for the arrow.
	 */
	Health_ZBGZ_InfoListObj zbgz_InfoListObj;
	ArrayList<Health_ZBGZ_InfoItemObj> zbgz_InfoItemObjs;
	LayoutInflater inflater;

	public Health_ZBGZ_infoAdapter(Context context, ArrayList<Health_ZBGZ_InfoItemObj> zbgz_InfoItemObjs, Health_ZBGZ_InfoListObj zbgz_InfoListObj) {
		this.zbgz_InfoItemObjs = zbgz_InfoItemObjs;
		this.zbgz_InfoListObj = zbgz_InfoListObj;
		inflater = LayoutInflater.from(context);
	}

	@Override
	public int getCount() {
		return zbgz_InfoItemObjs.size();
	}

	@Override
	public Object getItem(int position) {
		return zbgz_InfoItemObjs.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		Hold hold;
		if (convertView == null) {
			hold = new Hold();
			convertView = inflater.inflate(R.layout.adapter_zbgz_info, null);
			hold.zbgz_info_buttomLine = convertView.findViewById(R.id.zbgz_info_buttomLine);
			hold.health_ZBGZinfo_myRange = (TextView) convertView.findViewById(R.id.health_ZBGZinfo_myRange);
			hold.health_ZBGZinfo_time = (TextView) convertView.findViewById(R.id.health_ZBGZinfo_time);
			hold.health_ZBGZinfo_img = (ImageView) convertView.findViewById(R.id.health_ZBGZinfo_img);
			convertView.setTag(hold);
		} else {
			hold = (Hold) convertView.getTag();
		}
		// Value and unit are joined with no space, e.g. "120" and "mmHg" give "120mmHg".
		hold.health_ZBGZinfo_myRange.setText(zbgz_InfoItemObjs.get(position).getContent() + zbgz_InfoListObj.getUnit());
		// The item's date is passed to AppUtil.timeStamp2Date with the pattern yyyy/MM/dd.
		hold.health_ZBGZinfo_time.setText(AppUtil.timeStamp2Date(zbgz_InfoItemObjs.get(position).getDate(), "yyyy/MM/dd"));
		// Commas are removed before parsing, so "1,200" reads as 1200. A value that is not a plain
		// number reads as NaN, which is neither above nor below the range, so it shows no arrow.
		double content;
		try {
			content=Double.parseDouble(zbgz_InfoItemObjs.get(position).getContent().replace(",", ""));
		} catch (NumberFormatException e) {
			content=Double.NaN;
		}
		// An empty bound or an in-range value hides the arrow, also on a recycled view.
		hold.health_ZBGZinfo_img.setVisibility(View.GONE);
		if(zbgz_InfoListObj.getRange_min().equals("")||zbgz_InfoListObj.getRange_max().equals("")){
			hold.health_ZBGZinfo_img.setVisibility(View.GONE);
		}else {
			// Unlike the value, the bounds are parsed outside any try and keep their commas, so a
			// non-empty bound must already be a plain number.
			double min=Double.parseDouble(zbgz_InfoListObj.getRange_min());
			double max=Double.parseDouble(zbgz_InfoListObj.getRange_max());
			// Above max, the blue up arrow is shown; below min, the blue down arrow. For example,
			// with max 1000, a value "1,200" is read as 1200 and shows the up arrow.
			if (content>max) {
				hold.health_ZBGZinfo_img.setVisibility(View.VISIBLE);
				hold.health_ZBGZinfo_img.setBackgroundResource(R.drawable.arrow_top_blue);
			}else if (content<min) {
				hold.health_ZBGZinfo_img.setVisibility(View.VISIBLE);
				hold.health_ZBGZinfo_img.setBackgroundResource(R.drawable.arrow_bottom_bule);
			}
		}
		// Only the first row shows the bottom line; a recycled row at another position hides it.
		if (position == 0) {
			// Logs the first row's raw value under the tag getContent each time that row is bound.
			Log.i("getContent",zbgz_InfoItemObjs.get(position).getContent());
			hold.zbgz_info_buttomLine.setVisibility(View.VISIBLE);
		} else {
			hold.zbgz_info_buttomLine.setVisibility(View.GONE);
		}

		return convertView;
	}

	/**
	 * Holds one row's looked-up child views so a recycled row is rebound without new lookups.
	 */
	public class Hold {
		TextView health_ZBGZinfo_myRange;
		TextView health_ZBGZinfo_time;
		ImageView health_ZBGZinfo_img;
		View zbgz_info_buttomLine;
	}
}
