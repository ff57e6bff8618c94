/*
 * Fills a list of family members, plus one trailing "add" cell, with each member's card name and a
 * relation-based avatar. getCount reports one more than the member count, and getView draws that
 * extra last position as the add tile. Member rows pick their avatar by matching the relation
 * against string resources. The row whose relation is "me" is drawn from the static
 * MyApplication.LoginRelation instead of its own relation. Rows are recycled through a Holder
 * stored in each view's tag.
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
import com.elvevan.app.entity.MemInObj;

import java.util.ArrayList;

public class MyDocAdapter extends BaseAdapter {

	LayoutInflater inflater;
	/**
	 * Held by reference as passed in, not copied, so changes the caller makes to this list show up
	 * after notifyDataSetChanged.
	 */
	ArrayList<MemInObj> memInObjs;
	/**
	 * Needed on every getView call to resolve the relation strings that the stored relations are
	 * compared against.
	 */
	Context context;

	public MyDocAdapter(ArrayList<MemInObj> memInObjs, Context context) {
		this.context = context;
		this.memInObjs = memInObjs;
		inflater = LayoutInflater.from(context);
	}

	@Override
	public int getCount() {
		// The extra slot is the add tile: with 3 members this returns 4, positions 0 to 2 are
		// members and position 3 is the add cell.
		return memInObjs.size() + 1;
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
		// Inflating and looking up child views only for new rows; a recycled row reuses the Holder
		// stored in its tag by setTag below.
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
		// getCount() - 1 is always the add position, equal to memInObjs.size(), so that index is
		// never used to read the list in this branch.
		if (position == getCount() - 1) {
			holder.dialog_mydoc_name.setText("");
			holder.dialog_mydoc_head
					.setBackgroundResource(R.drawable.doc_add);
		} else {
			// Member rows show the card field, not the relation, as their label.
			holder.dialog_mydoc_name.setText(memInObjs.get(position).getVcard());
			// Relations are compared with equals against localized resource text, so a stored
			// relation must match the string resource exactly to get an avatar.
			if (memInObjs.get(position).getRelation()
					.equals(context.getString(R.string.memadd_relation_me))) {
				// Shared static state set elsewhere; it must be non-null whenever a "me" row is
				// drawn, since equals is called on it.
				String loginRelation=MyApplication.LoginRelation;
				if (loginRelation.equals(context.getString(R.string.memadd_relation_dad))) {
					holder.dialog_mydoc_head
							.setBackgroundResource(R.drawable.father);
				} else if (loginRelation.equals(context.getString(R.string.memadd_relation_girl))) {
					holder.dialog_mydoc_head
							.setBackgroundResource(R.drawable.daughter);
				} else if (loginRelation.equals(context.getString(R.string.memadd_relation_mom))) {
					holder.dialog_mydoc_head
							.setBackgroundResource(R.drawable.mother);
				} else if (loginRelation.equals(context.getString(R.string.memadd_relation_son))) {
					holder.dialog_mydoc_head
							.setBackgroundResource(R.drawable.son_icon);
				} else if (loginRelation.equals(context.getString(R.string.memadd_relation_yuefu))
						|| loginRelation.equals(context.getString(R.string.memadd_relation_gonggong))) {
					// Father-in-law relations on either side share one drawable, as do the
					// mother-in-law pair below.
					holder.dialog_mydoc_head
							.setBackgroundResource(R.drawable.yuefu);
				} else if (loginRelation.equals(context.getString(R.string.memadd_relation_yuemu))
						|| loginRelation.equals(context.getString(R.string.memadd_relation_popo))) {
					holder.dialog_mydoc_head
							.setBackgroundResource(R.drawable.yuemu);
				} else if (loginRelation.equals(context.getString(R.string.memadd_relation_borther))) {
					holder.dialog_mydoc_head
							.setBackgroundResource(R.drawable.borther);
				} else if (loginRelation.equals(context.getString(R.string.memadd_relation_sister))) {
					holder.dialog_mydoc_head
							.setBackgroundResource(R.drawable.sister);
				} else if (loginRelation.equals(context.getString(R.string.memadd_relation_husband))) {
					holder.dialog_mydoc_head
							.setBackgroundResource(R.drawable.my_icon);
				} else if (loginRelation.equals(context.getString(R.string.memadd_relation_wife))) {
					holder.dialog_mydoc_head
							.setBackgroundResource(R.drawable.wife_icon);
				}else if (loginRelation.equals(context.getString(R.string.memadd_relation_login_relation))) {
					// For the login_relation value the avatar follows the member's sex: the fixed
					// literal gives my_icon, any other value, including empty, gives wife_icon.
					if(memInObjs.get(position).getSex().equals("男"))
					{
						holder.dialog_mydoc_head
						.setBackgroundResource(R.drawable.my_icon);
					}else
					{
						holder.dialog_mydoc_head
						.setBackgroundResource(R.drawable.wife_icon);
					}
				}
			} else if (memInObjs.get(position).getRelation()
					.equals(context.getString(R.string.memadd_relation_dad))) {
				// Non-"me" members map their own relation to the same drawables as the
				// login-relation table above.
				holder.dialog_mydoc_head
						.setBackgroundResource(R.drawable.father);
			} else if (memInObjs.get(position).getRelation()
					.equals(context.getString(R.string.memadd_relation_girl))) {
				holder.dialog_mydoc_head
						.setBackgroundResource(R.drawable.daughter);
			} else if (memInObjs.get(position).getRelation()
					.equals(context.getString(R.string.memadd_relation_mom))) {
				holder.dialog_mydoc_head
						.setBackgroundResource(R.drawable.mother);
			} else if (memInObjs.get(position).getRelation()
					.equals(context.getString(R.string.memadd_relation_son))) {
				holder.dialog_mydoc_head
						.setBackgroundResource(R.drawable.son_icon);
			} else if (memInObjs.get(position).getRelation()
					.equals(context.getString(R.string.memadd_relation_yuefu))
					|| memInObjs.get(position).getRelation()
							.equals(context.getString(R.string.memadd_relation_gonggong))) {
				holder.dialog_mydoc_head
						.setBackgroundResource(R.drawable.yuefu);
			} else if (memInObjs.get(position).getRelation()
					.equals(context.getString(R.string.memadd_relation_yuemu))
					|| memInObjs.get(position).getRelation()
							.equals(context.getString(R.string.memadd_relation_popo))) {
				holder.dialog_mydoc_head
						.setBackgroundResource(R.drawable.yuemu);
			} else if (memInObjs.get(position).getRelation()
					.equals(context.getString(R.string.memadd_relation_borther))) {
				holder.dialog_mydoc_head
						.setBackgroundResource(R.drawable.borther);
			} else if (memInObjs.get(position).getRelation()
					.equals(context.getString(R.string.memadd_relation_sister))) {
				holder.dialog_mydoc_head
						.setBackgroundResource(R.drawable.sister);
			} else if (memInObjs.get(position).getRelation()
					.equals(context.getString(R.string.memadd_relation_husband))) {
				holder.dialog_mydoc_head
						.setBackgroundResource(R.drawable.my_icon);
			} else if (memInObjs.get(position).getRelation()
					.equals(context.getString(R.string.memadd_relation_wife))) {
				holder.dialog_mydoc_head
						.setBackgroundResource(R.drawable.wife_icon);
			} else if (memInObjs.get(position).getRelation()
					.equals(context.getString(R.string.memadd_relation_login_relation))) {
				// Same sex-based choice as for the "me" row; getSex() must be non-null here
				// because equals is called on it.
				if(memInObjs.get(position).getSex().equals("男"))
				{
					holder.dialog_mydoc_head
					.setBackgroundResource(R.drawable.my_icon);
				}else
				{
					holder.dialog_mydoc_head
					.setBackgroundResource(R.drawable.wife_icon);
				}
			}
		}
		// A relation matching none of the strings leaves the background untouched, so a recycled
		// row keeps whatever avatar its previous item set.
		return convertView;
	}

	class Holder {
		TextView dialog_mydoc_name;
		ImageView dialog_mydoc_head;
	}

}
