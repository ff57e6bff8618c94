/*
 * A static information screen whose only behaviour is a back control that finishes the activity.
 * init must find that view before setContent attaches its listener.
 */
package com.elvevan.app.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.RelativeLayout;

import com.elvevan.app.R;

public class DocInfoActivity extends BaseActivity {
	RelativeLayout docinfo_backbtn;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		  setContentView(R.layout.activity_docinfo);
		init();
		setContent();
	}

	private void init() {
		docinfo_backbtn=(RelativeLayout)findViewById(R.id.docinfo_backbtn);
	}
	
	private void setContent() {
		docinfo_backbtn.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				finish();
			}
		});
	}

}
