/*
 * A rating screen whose star bar's current value is echoed into a score label with the 分 suffix.
 * For example, 3.5 stars shows "3.5分".
 */
package com.elvevan.app.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.RatingBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.elvevan.app.R;

/**
 * 评价界面
 */
public class Evaluate_Activity extends BaseActivity {
   RelativeLayout evaluate_commit;
	 TextView evaluate_score;
	 TextView evaluate_edit;
	 RatingBar evaluate;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_evaluate);
		initView();
		setContent();
	}
	//控件初始化
	private void initView() {
		evaluate_commit=(RelativeLayout)findViewById(R.id.evaluate_commit);
		evaluate_score=(TextView)findViewById(R.id.evaluate_score);
		evaluate_edit=(EditText)findViewById(R.id.evaluate_edit);
		evaluate=(RatingBar)findViewById(R.id.evaluate);
	}
	//界面赋值处理控件事件
	private void setContent() {
		evaluate.setOnRatingBarChangeListener(new RatingBar.OnRatingBarChangeListener() {
			@Override
			public void onRatingChanged(RatingBar ratingBar, float rating,
					boolean fromUser) {
				// Rating is a float, so whole values still show a decimal; for example, four stars
				// gives "4.0分".
				evaluate_score.setText(rating+"分");
			}
		});
		evaluate_commit.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				
			}
		});
	}

}
