/*
 * Builds three intro pages as TextViews, taking each page's title, text and background from the
 * same index of TITLES, TEXTS and COLORS. The pages go into a ViewPager, and a page listener ties
 * the start button's visibility to the selected page. The start click stores the flag, moves to
 * the next activity and closes this one.
 */
package com.elvevan.app.activity;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.view.Gravity;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.elvevan.app.R;

import java.util.ArrayList;
import java.util.List;

/**
 * 首次启动引导页：看完点“开始使用”，记下 h_isfirst.isfirst=true 并进入首页视频
 */
public class WelcomeActivity extends BaseActivity {
	private static final String[] TITLES = { "我的医生", "亲情会员", "健康档案" };
	private static final String[] TEXTS = { "医生助理在线为您解答健康问题", "为家人开通服务，一起守护健康",
			"体检报告、医生建议、指标跟踪随时查看" };
	private static final int[] COLORS = { 0xFFFFFFFF, 0xFF5CB85C, 0xFF5CB85C };
	private ViewPager welcome_viewpager;
	private Button welcome_start;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_welcome);
		welcome_viewpager = (ViewPager) findViewById(R.id.welcome_viewpager);
		welcome_start = (Button) findViewById(R.id.welcome_start);
		List<View> views = new ArrayList<View>();
		// The loop runs over TITLES.length, so TEXTS and COLORS need at least that many entries or
		// indexing them throws.
		for (int i = 0; i < TITLES.length; i++) {
			TextView page = new TextView(this);
			page.setGravity(Gravity.CENTER);
			page.setTextSize(20);
			page.setText(TITLES[i] + "\n\n" + TEXTS[i]);
			page.setBackgroundColor(COLORS[i]);
			// 白底用深色字，其余用白字
			page.setTextColor(i == 0 ? 0xFF333333 : Color.WHITE);
			views.add(page);
		}
		welcome_viewpager.setAdapter(new MyViewPagerAdapter(views));
		welcome_viewpager.setOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
			@Override
			public void onPageSelected(int position) {
				// 最后一页才显示开始按钮
				welcome_start.setVisibility(position == TITLES.length - 1 ? View.VISIBLE : View.GONE);
			}
		});
		welcome_start.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// commit writes synchronously, so the flag is stored before the next activity
				// starts.
				getSharedPreferences("h_isfirst", MODE_PRIVATE).edit().putBoolean("isfirst", true).commit();
				startActivity(new Intent(WelcomeActivity.this, HomeVedioActivity.class));
				finish();
				// Called after finish so the slide animation applies to this exit.
				overridePendingTransition(R.anim.activityright_in, R.anim.activityleft_out);
			}
		});
	}
}
