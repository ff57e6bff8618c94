package com.elvevan.app.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.elvevan.app.R;

public class HomeVedioActivity extends BaseActivity {

	TextView home_vedio_skip;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_home_vedio);
		init();
		setContent();
	}

	private void init() {
		home_vedio_skip = (TextView)findViewById(R.id.home_vedio_skip);
	}

	private void setContent() {
		home_vedio_skip.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View arg0) {
				// Skipping opens the home screen (Head_HasCodeActivity) and finishes this screen, so back from home does not
				// return to the video.
				Intent intent = new Intent(HomeVedioActivity.this, Head_HasCodeActivity.class);
				startActivity(intent);
				HomeVedioActivity.this.finish();
			}
		});
	}
}
