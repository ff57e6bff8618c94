/*
 * Shows question suggestions for an EditText. Each row displays a DocQuestionItemObj name, and
 * tapping a row copies that name into the EditText and hides the ListView passed in. The adapter
 * writes to both views it was given, so they must stay valid while the adapter is in use.
 */
package com.elvevan.app.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.elvevan.app.R;
import com.elvevan.app.entity.DocQuestionItemObj;

import java.util.ArrayList;

public class DocQuestionAdapter extends BaseAdapter{
	LayoutInflater inflater;
	ArrayList<DocQuestionItemObj> docQuestionItemObjs;
	Context context;
	EditText editText;
	ListView frag_mydoc_qListview;
	public DocQuestionAdapter(Context context,ArrayList<DocQuestionItemObj> docQuestionItemObjs,
			EditText editText,ListView frag_mydoc_qListview) {
		this.docQuestionItemObjs=docQuestionItemObjs;
		this.context=context;
		this.editText=editText;
		this.frag_mydoc_qListview=frag_mydoc_qListview;
		inflater = LayoutInflater.from(context);
	}
	
	@Override
	public int getCount() {
		return docQuestionItemObjs.size();
	}
	
	@Override
	public Object getItem(int position) {
		return docQuestionItemObjs.get(position);
	}
	
	@Override
	public long getItemId(int position) {
		return position;
	}
	
	@Override
	public View getView(final int num, View convertView, ViewGroup parent) {
		Hold hold;
		if (convertView == null) {
			hold = new Hold();
			convertView = inflater.inflate(R.layout.adapter_doc_question, null);
			hold.adapter_doc_quesTxt=(TextView) convertView.findViewById(R.id.adapter_doc_quesTxt);
			convertView.setTag(hold);
		} else {
			hold = (Hold) convertView.getTag();
		}
		hold.adapter_doc_quesTxt.setText(docQuestionItemObjs.get(num).getName());
		// The listener is rebound on every call so a recycled row copies the name for its current
		// position, not the one it was first created for.
		hold.adapter_doc_quesTxt.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				editText.setText(docQuestionItemObjs.get(num).getName());
				// Places the cursor after the copied text, so a 12-character name leaves the caret
				// at 12.
				editText.setSelection(docQuestionItemObjs.get(num).getName().length());
				// Hiding the list closes the suggestions once a choice is made.
				frag_mydoc_qListview.setVisibility(View.GONE);
			}
		});
		return convertView;
	}

	public class Hold {
		
		TextView adapter_doc_quesTxt;
	}
}
