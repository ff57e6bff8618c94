/*
 * Lists members as cells labelled with their relation text, each with an avatar chosen from that
 * relation. Unlike the document list there is no extra add cell: getCount equals the list size.
 * Cells reuse a Holder kept in the view tag, and the avatar is picked by comparing the relation
 * against localized string resources.
 */
package com.elvevan.app.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.elvevan.app.R;
import com.elvevan.app.entity.MemInObj;

import java.util.ArrayList;

public class PhotoWallAdapter extends BaseAdapter {

	LayoutInflater inflater;
	/**
	 * Stored by reference from the constructor; the adapter sees the caller's later edits once
	 * notified.
	 */
	ArrayList<MemInObj> memInObjs;
	Context context;

	public PhotoWallAdapter(ArrayList<MemInObj> memInObjs, Context context) {
		this.context = context;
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
		Holder holder;
		if (convertView == null) {
			holder = new Holder();
			convertView = inflater.inflate(R.layout.dialog_mydoc_item, null);
			holder.dialog_mydoc_head = (ImageView) convertView
					.findViewById(R.id.dialog_mydoc_head);
			holder.dialog_mydoc_name = (TextView) convertView
					.findViewById(R.id.dialog_mydoc_name);
			convertView.setTag(holder);
		} else {
			holder = (Holder) convertView.getTag();
		}

		// The label is the relation itself, so a member row reads as the relation name rather than
		// a card name.
		holder.dialog_mydoc_name.setText(memInObjs.get(position).getRelation());

		// Seven relations are recognised: "me" maps to my_icon, and the in-law father and mother
		// reuse the father and mother drawables. Any other relation leaves the background
		// unchanged, so a recycled cell keeps the previous item's avatar.
		if (memInObjs.get(position).getRelation()
				.equals(context.getString(R.string.memadd_relation_me)))
			holder.dialog_mydoc_head.setBackgroundResource(R.drawable.my_icon);
		else if (memInObjs.get(position).getRelation()
				.equals(context.getString(R.string.memadd_relation_dad)))
			holder.dialog_mydoc_head.setBackgroundResource(R.drawable.father);
		else if (memInObjs.get(position).getRelation()
				.equals(context.getString(R.string.memadd_relation_girl)))
			holder.dialog_mydoc_head.setBackgroundResource(R.drawable.daughter);
		else if (memInObjs.get(position).getRelation()
				.equals(context.getString(R.string.memadd_relation_mom)))
			holder.dialog_mydoc_head.setBackgroundResource(R.drawable.mother);
		else if (memInObjs.get(position).getRelation()
				.equals(context.getString(R.string.memadd_relation_son)))
			holder.dialog_mydoc_head.setBackgroundResource(R.drawable.son_icon);
		else if (memInObjs.get(position).getRelation()
				.equals(context.getString(R.string.memadd_relation_yuefu)))
			holder.dialog_mydoc_head.setBackgroundResource(R.drawable.father);
		else if (memInObjs.get(position).getRelation()
				.equals(context.getString(R.string.memadd_relation_yuemu)))
			holder.dialog_mydoc_head.setBackgroundResource(R.drawable.mother);
		return convertView;
	}

	class Holder {
		TextView dialog_mydoc_name;
		ImageView dialog_mydoc_head;
	}

}
