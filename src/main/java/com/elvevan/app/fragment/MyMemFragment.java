/*
 * Shows a two-button prompt and plays entry and exit animations around it. Picking yes slides the
 * content out and then starts HelpPinInputActivity. Picking no stores a shared-preference value
 * under "isSetPin", slides the content down and then has MyApplication set is_pin to "0" and show
 * the member page. The fragment registers itself with MyApplication through its two click
 * interfaces, whose callbacks replay the up and down animations. The drawer is supplied later
 * through setDrawerLayout, and until then taps on the background do nothing.
 */
package com.elvevan.app.fragment;

import android.app.Fragment;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.widget.DrawerLayout;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.elvevan.app.MyApplication;
import com.elvevan.app.R;
import com.elvevan.app.activity.BaseActivity;
import com.elvevan.app.activity.HelpPinInputActivity;
import com.elvevan.app.activity.MainActivity;
import com.elvevan.app.util.AnimUtil;
import com.elvevan.app.util.AppUtil;
import com.elvevan.app.util.EntityUtil;

import java.util.Calendar;

public class MyMemFragment extends Fragment implements MyApplication.ClickMemFrag, MyApplication.ClickOutMemFrag {
	/**
	 * Milliseconds used both as the exit animation length and as the wait before the next step, so
	 * the activity start or the is_pin update runs as the animation ends.
	 */
	public static final int memOutDuration = 550;

	View main_menu;
	DrawerLayout drawerLayout;
	MyApplication myApplication;
	Handler handler = new Handler();
	RelativeLayout mem_out;
	RelativeLayout mem_out_back;
	RelativeLayout mem_out_yes;
	RelativeLayout mem_out_no;
	LinearLayout mem_out_bottom;
	TextView mem_out_topText;
	View mem_out_topline;
	RelativeLayout mem_out_toplist;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.frag_mymem, null);
		// This must be set before init, because init starts the entry animation, which reads
		// getPreFrag from myApplication.
		myApplication = (MyApplication) getActivity().getApplication();
		init(view);
		setContent();
		return view;
	}

	private void init(View view) {
		mem_out = (RelativeLayout) view.findViewById(R.id.mem_out);
		mem_out_back = (RelativeLayout) view.findViewById(R.id.mem_out_back);
		mem_out_yes = (RelativeLayout) view.findViewById(R.id.mem_out_yes);
		mem_out_no = (RelativeLayout) view.findViewById(R.id.mem_out_no);
		mem_out_bottom = (LinearLayout) view.findViewById(R.id.mem_out_bottom);
		mem_out_topText = (TextView) view.findViewById(R.id.mem_out_topText);
		mem_out_topline = view.findViewById(R.id.mem_out_topline);
		mem_out_toplist = (RelativeLayout) view.findViewById(R.id.mem_out_toplist);

		startUpFromFrag1Anim();
	}

	private void setContent() {
		myApplication.setClickMemFrag(this);
		myApplication.setClickOutMemFrag(this);

		mem_out.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View arg0) {
				// The drawer opens only after setDrawerLayout has supplied both views, and only if
				// it is not already open.
				if (drawerLayout != null && main_menu != null && !drawerLayout.isDrawerOpen(main_menu)) {
					drawerLayout.openDrawer(main_menu);
				}
			}
		});

		mem_out_yes.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View arg0) {
				long currentTime = Calendar.getInstance().getTimeInMillis();
				// Debounces against BaseActivity.lastClickTime, a static time shared with other
				// screens: a tap within MIN_CLICK_DELAY_TIME of any recorded click, here or
				// elsewhere, is ignored.
				if (currentTime - BaseActivity.lastClickTime > BaseActivity.MIN_CLICK_DELAY_TIME) {
					BaseActivity.lastClickTime = currentTime;
					startMLeftOutAnim();
					// The activity starts 550 ms later, after the exit animation, with
					// EntityUtil.INTENT_TO_MEMINPUT as the request code.
					AppUtil.postDelayedIntent(handler, getActivity(), HelpPinInputActivity.class, memOutDuration,
							EntityUtil.INTENT_TO_MEMINPUT);
				}
			}
		});

		mem_out_no.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View arg0) {
				long currentTime = Calendar.getInstance().getTimeInMillis();
				if (currentTime - BaseActivity.lastClickTime > BaseActivity.MIN_CLICK_DELAY_TIME) {
					BaseActivity.lastClickTime = currentTime;
					// Records the choice under the "isSetPin" key, using MainActivity's static
					// instance as the context.
					AppUtil.saveShareDate(MainActivity.mainActivity, "isSetPin", "\u4e0d\u518d\u8be2\u95ee");
					startDownFromFrag1Anim();
					// The switch to the member page waits memOutDuration so the down animation
					// finishes first.
					handler.postDelayed(new Runnable() {

						@Override
						public void run() {
							myApplication.setIs_pin("0");
							myApplication.toStartShowMemIn();
						}
					}, memOutDuration);
				}
			}
		});
	}

	public void setDrawerLayout(View main_menu, DrawerLayout drawerLayout) {
		this.main_menu = main_menu;
		this.drawerLayout = drawerLayout;
	}

	/**
	 * The four views get offsets 300, 200, 100 and 0, the reverse of the order in
	 * startDownFromFrag1Anim. The top line and list then animate with an animator chosen by
	 * getPreFrag; any value other than 1, 3, 4 or 5 leaves them unchanged.
	 */
	public void startUpFromFrag1Anim() {
		AnimUtil.startUpAnim(getActivity(), mem_out_bottom, 300, 300);

		AnimUtil.startUpAnim(getActivity(), mem_out_no, 200, 300);
		AnimUtil.startUpAnim(getActivity(), mem_out_yes, 100, 300);
		AnimUtil.startUpAnim(getActivity(), mem_out_topText, 0, 300);

		switch (myApplication.getPreFrag()) {
		case 1:
			// Only the case for 1 uses the right-out line animation; the other cases animate the
			// line the same way as the list.
			AnimUtil.startRightOutLineAnim(MainActivity.mainActivity, mem_out_topline, 0, memOutDuration,
					R.animator.from_w_to_g);
			AnimUtil.startLeftListAnim(MainActivity.mainActivity, mem_out_toplist, 0, memOutDuration,
					R.animator.from_w_to_g);
			break;
		case 3:
			AnimUtil.startLeftListAnim(MainActivity.mainActivity, mem_out_topline, 0, memOutDuration,
					R.animator.from_g_to_g);
			AnimUtil.startLeftListAnim(MainActivity.mainActivity, mem_out_toplist, 0, memOutDuration,
					R.animator.from_g_to_g);
			break;
		case 4:
			AnimUtil.startLeftListAnim(MainActivity.mainActivity, mem_out_topline, 0, memOutDuration,
					R.animator.from_p_to_g);
			AnimUtil.startLeftListAnim(MainActivity.mainActivity, mem_out_toplist, 0, memOutDuration,
					R.animator.from_p_to_g);
			break;
		case 5:
			AnimUtil.startLeftListAnim(MainActivity.mainActivity, mem_out_topline, 0, memOutDuration,
					R.animator.from_b_to_g);
			AnimUtil.startLeftListAnim(MainActivity.mainActivity, mem_out_toplist, 0, memOutDuration,
					R.animator.from_b_to_g);
			break;
		default:
			break;
		}

	}

	/**
	 * Uses the entry offsets mirrored; the top line and list are reverted with from_g_to_w only
	 * when getWhichFrag returns 1.
	 */
	public void startDownFromFrag1Anim() {
		AnimUtil.startDownAnim(getActivity(), mem_out_topText, 300, 300);

		AnimUtil.startDownAnim(getActivity(), mem_out_yes, 200, 300);
		AnimUtil.startDownAnim(getActivity(), mem_out_no, 100, 300);
		AnimUtil.startDownAnim(getActivity(), mem_out_bottom, 0, 300);
		if (myApplication.getWhichFrag() == 1) {
			AnimUtil.startLeftInLineAnim(getActivity(), mem_out_topline, 0, memOutDuration, R.animator.from_g_to_w);
			AnimUtil.startLeftListAnim(getActivity(), mem_out_toplist, 0, memOutDuration, R.animator.from_g_to_w);
		}
	}

	/**
	 * Slides the four views left and runs the circular exit on mem_out_back over memOutDuration;
	 * startMRightInAnim does the reverse.
	 */
	public void startMLeftOutAnim() {
		AnimUtil.startToLeftOutAnim(getActivity(), mem_out_bottom, 300);

		AnimUtil.startToLeftOutAnim(getActivity(), mem_out_no, 200);
		AnimUtil.startToLeftOutAnim(getActivity(), mem_out_yes, 100);
		AnimUtil.startToLeftOutAnim(getActivity(), mem_out_topText, 0);

		AnimUtil.startCircleLeftOutAnim2(getActivity(), mem_out_back, 0, memOutDuration);
	}

	public void startMRightInAnim() {
		AnimUtil.startRightInAnim(getActivity(), mem_out_bottom, 300);

		AnimUtil.startRightInAnim(getActivity(), mem_out_no, 200);
		AnimUtil.startRightInAnim(getActivity(), mem_out_yes, 100);
		AnimUtil.startRightInAnim(getActivity(), mem_out_topText, 0);

		AnimUtil.startCircleRightInAnim2(getActivity(), mem_out_back, 0, memOutDuration);
	}

	/**
	 * Runs for any request and result code, restoring the content that the yes button slid out.
	 */
	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		startMRightInAnim();
	}

	@Override
	public void clickingOutMemFrag() {
		startDownFromFrag1Anim();
	}

	@Override
	public void clickingMemFrag() {
		startUpFromFrag1Anim();
	}
}
