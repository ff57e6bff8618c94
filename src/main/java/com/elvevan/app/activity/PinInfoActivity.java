/*
 * Collects a four-digit PIN from an on-screen keypad, checks it with the server, and then finishes
 * with the outcome. Keypad taps go through onClick to getInputNum, which appends to numPwdList and
 * calls refreshPwdImg to fill one indicator per digit; the back key removes the last digit. On the
 * fourth digit the digits are joined and sent with the user token by getYanZhengPinOBJ on a
 * background thread. Its Handler sets RESULT_OK with a boolean extra "isPinTure" and finishes on
 * every outcome, so callers must read the extra rather than the result code.
 */
package com.elvevan.app.activity;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.elvevan.app.MyApplication;
import com.elvevan.app.R;
import com.elvevan.app.entity.BaseObj;
import com.elvevan.app.util.AnimUtil;
import com.elvevan.app.util.AppUtil;
import com.elvevan.app.util.JsonUtil;
import com.elvevan.app.util.My_Dialog;

import java.util.ArrayList;
import java.util.Calendar;

public class PinInfoActivity extends BaseActivity implements View.OnClickListener{
	RelativeLayout help_pinsele_back,help_pinsele_backBtn;
	TextView help_pinsele_toptext;
	View help_pinsele_topline;
	LinearLayout help_pinsele_pwdLin;
	/**
	 * num0 to num9 are the digit keys, numBack deletes the last digit, and tagimg1 to tagimg4 are
	 * the four entry indicators.
	 */
	ImageView help_pinsele_num1,help_pinsele_num2,help_pinsele_num3,help_pinsele_num4,help_pinsele_num5,
	help_pinsele_num6,help_pinsele_num7,help_pinsele_num8,help_pinsele_num9,help_pinsele_num0,help_pinsele_numBack,
	help_pinsele_tagimg1,help_pinsele_tagimg2,help_pinsele_tagimg3,help_pinsele_tagimg4;
	/**
	 * Entered digits in tap order. Between taps it holds zero to three digits, because the fourth
	 * one triggers a submit and then the list is emptied.
	 */
	ArrayList<Integer> numPwdList=new ArrayList<Integer>();
	/**
	 * Static handle to the latest instance, set in onCreate and cleared in onDestroy.
	 */
	public static PinInfoActivity pinInfoActivity;
	
	My_Dialog my_Dialog;
	
	private static final int jumpTime=500;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_help_pininput);
		myApplication.addMemFirstActiv(this);
		// The static handle is set to this instance, so it always points at the most recently
		// created PinInfoActivity.
		pinInfoActivity=this;
		init();
		setContent();
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// It is cleared only if it still points here, so destroying an older instance does not
		// wipe a newer one.
		if (pinInfoActivity == this)
			pinInfoActivity = null;
	}
	
	private void init(){
		help_pinsele_back=(RelativeLayout) findViewById(R.id.help_pinsele_back);
		help_pinsele_backBtn=(RelativeLayout) findViewById(R.id.help_pinsele_backBtn);
		help_pinsele_toptext=(TextView) findViewById(R.id.help_pinsele_toptext);
		help_pinsele_pwdLin=(LinearLayout) findViewById(R.id.help_pinsele_pwdLin);
		help_pinsele_topline=findViewById(R.id.help_pinsele_topline);
		help_pinsele_num1=(ImageView) findViewById(R.id.help_pinsele_num1);
		help_pinsele_num2=(ImageView) findViewById(R.id.help_pinsele_num2);
		help_pinsele_num3=(ImageView) findViewById(R.id.help_pinsele_num3);
		help_pinsele_num4=(ImageView) findViewById(R.id.help_pinsele_num4);
		help_pinsele_num5=(ImageView) findViewById(R.id.help_pinsele_num5);
		help_pinsele_num6=(ImageView) findViewById(R.id.help_pinsele_num6);
		help_pinsele_num7=(ImageView) findViewById(R.id.help_pinsele_num7);
		help_pinsele_num8=(ImageView) findViewById(R.id.help_pinsele_num8);
		help_pinsele_num9=(ImageView) findViewById(R.id.help_pinsele_num9);
		help_pinsele_num0=(ImageView) findViewById(R.id.help_pinsele_num0);
		help_pinsele_numBack=(ImageView) findViewById(R.id.help_pinsele_numBack);
		help_pinsele_tagimg1=(ImageView) findViewById(R.id.help_pinsele_tagimg1);
		help_pinsele_tagimg2=(ImageView) findViewById(R.id.help_pinsele_tagimg2);
		help_pinsele_tagimg3=(ImageView) findViewById(R.id.help_pinsele_tagimg3);
		help_pinsele_tagimg4=(ImageView) findViewById(R.id.help_pinsele_tagimg4);
		help_pinsele_num1.setOnClickListener(this);
		help_pinsele_num2.setOnClickListener(this);
		help_pinsele_num3.setOnClickListener(this);
		help_pinsele_num4.setOnClickListener(this);
		help_pinsele_num5.setOnClickListener(this);
		help_pinsele_num6.setOnClickListener(this);
		help_pinsele_num7.setOnClickListener(this);
		help_pinsele_num8.setOnClickListener(this);
		help_pinsele_num9.setOnClickListener(this);
		help_pinsele_num0.setOnClickListener(this);
		help_pinsele_numBack.setOnClickListener(this);
		my_Dialog=new My_Dialog(this);
		startMLeftInAnim();
	};
	
	
	private void setContent(){
		help_pinsele_backBtn.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View arg0) {
				long currentTime = Calendar.getInstance().getTimeInMillis();
				if (currentTime - lastClickTime > MIN_CLICK_DELAY_TIME) {  
					lastClickTime = currentTime;
					startMRightOutAnim();
					// Only the back button path goes through postDelayedResultBack; it sets no
					// "isPinTure" extra here.
					AppUtil.postDelayedResultBack(handler, PinInfoActivity.this, jumpTime);
				}
			}
		});
		
	}

	@Override
	public void onClick(View v) {
		// Each key's view id maps to its digit, and the delete key maps to deleteNum.
		switch (v.getId()){
		case R.id.help_pinsele_num1:
			getInputNum(1,numPwdList);
			break;
		case R.id.help_pinsele_num2:
			getInputNum(2,numPwdList);
			break;
		case R.id.help_pinsele_num3:
			getInputNum(3,numPwdList);
			break;
		case R.id.help_pinsele_num4:
			getInputNum(4,numPwdList);
			break;
		case R.id.help_pinsele_num5:
			getInputNum(5,numPwdList);
			break;
		case R.id.help_pinsele_num6:
			getInputNum(6,numPwdList);
			break;
		case R.id.help_pinsele_num7:
			getInputNum(7,numPwdList);
			break;
		case R.id.help_pinsele_num8:
			getInputNum(8,numPwdList);
			break;
		case R.id.help_pinsele_num9:
			getInputNum(9,numPwdList);
			break;
		case R.id.help_pinsele_num0:
			getInputNum(0,numPwdList);
			break;
		case R.id.help_pinsele_numBack:
			deleteNum(numPwdList);
			break;
			default:
				break;
		}	
	}
	
	/**
	 * Example: with [1,2,3] in the list, tapping 4 builds "1234", sends it, and empties the list;
	 * in this branch the indicators are not refreshed.
	 */
	private void getInputNum(int num,ArrayList<Integer> numList){
		// the fourth digit completes the PIN: verify it and clear the input
		if(numList!=null&&numList.size()==3){
			numList.add(num);
			// Each digit 0 to 9 becomes one character, so pwd is always four characters and
			// leading zeros are kept. For example, [0,0,7,1] becomes "0071".
			String pwd=String.valueOf(numPwdList.get(0))+String.valueOf(numPwdList.get(1))+String.valueOf(numPwdList.get(2))+String.valueOf(numPwdList.get(3));
			getYanZhengPinOBJ(myApplication.getUser_token(),pwd);
			// Removing the list from itself empties it, so a digit tapped before the response
			// arrives starts a new PIN.
			numPwdList.removeAll(numPwdList);
		}else{
			numList.add(num);
			refreshPwdImg(numList);
		}
	}

	
	
	/**
	 * On an empty list nothing is removed, but refreshPwdImg still runs and leaves all four
	 * indicators unfilled.
	 */
	private void deleteNum(ArrayList<Integer> numList){
		if(numList!=null&&numList.size()>0){
			numList.remove(numList.size()-1);
		}
		refreshPwdImg(numList);
	}
	
	
	/**
	 * With n digits, the first n indicators get b_code_circle_cion and the rest get
	 * b_code_circle_cion2. For example, size 2 fills tagimg1 and tagimg2. Sizes above 4 fall to
	 * default and change nothing.
	 */
	private void refreshPwdImg(ArrayList<Integer> numPwdList){
		switch (numPwdList.size()){
		case 0:
			help_pinsele_tagimg1.setBackgroundResource(R.drawable.b_code_circle_cion2);
			help_pinsele_tagimg2.setBackgroundResource(R.drawable.b_code_circle_cion2);
			help_pinsele_tagimg3.setBackgroundResource(R.drawable.b_code_circle_cion2);
			help_pinsele_tagimg4.setBackgroundResource(R.drawable.b_code_circle_cion2);
			break;
		case 1:
			help_pinsele_tagimg1.setBackgroundResource(R.drawable.b_code_circle_cion);
			help_pinsele_tagimg2.setBackgroundResource(R.drawable.b_code_circle_cion2);
			help_pinsele_tagimg3.setBackgroundResource(R.drawable.b_code_circle_cion2);
			help_pinsele_tagimg4.setBackgroundResource(R.drawable.b_code_circle_cion2);
			break;
		case 2:
			help_pinsele_tagimg1.setBackgroundResource(R.drawable.b_code_circle_cion);
			help_pinsele_tagimg2.setBackgroundResource(R.drawable.b_code_circle_cion);
			help_pinsele_tagimg3.setBackgroundResource(R.drawable.b_code_circle_cion2);
			help_pinsele_tagimg4.setBackgroundResource(R.drawable.b_code_circle_cion2);
			break;
		case 3:
			help_pinsele_tagimg1.setBackgroundResource(R.drawable.b_code_circle_cion);
			help_pinsele_tagimg2.setBackgroundResource(R.drawable.b_code_circle_cion);
			help_pinsele_tagimg3.setBackgroundResource(R.drawable.b_code_circle_cion);
			help_pinsele_tagimg4.setBackgroundResource(R.drawable.b_code_circle_cion2);
			break;
		case 4:
			help_pinsele_tagimg1.setBackgroundResource(R.drawable.b_code_circle_cion);
			help_pinsele_tagimg2.setBackgroundResource(R.drawable.b_code_circle_cion);
			help_pinsele_tagimg3.setBackgroundResource(R.drawable.b_code_circle_cion);
			help_pinsele_tagimg4.setBackgroundResource(R.drawable.b_code_circle_cion);
			break;
			default:
				break;
		}
	}
	
	public void startMLeftInAnim(){
			// The keypad row starts 200 after the title and uses the same 450 value, so the two
			// slide in staggered.
			AnimUtil.startLeftInAnim(this, help_pinsele_pwdLin, 200, 450);
			AnimUtil.startLeftInAnim(this, help_pinsele_toptext, 0, 450);
	}
	
	public void startMRightOutAnim(){
			// This mirrors startMLeftInAnim: the keypad row leaves 200 after the title.
			AnimUtil.startRightOutAnim(this, help_pinsele_pwdLin, 200);
			AnimUtil.startRightOutAnim(this, help_pinsele_toptext, 0);
	}
	@SuppressLint("NewApi")
	public void startMoveNextAnim(){
		AnimUtil.startToLeftOutAnim(this, help_pinsele_pwdLin,100);
		AnimUtil.startToLeftOutAnim(this, help_pinsele_toptext, 0);
		
	}
	
	
	/**
	 * Sends the token and PIN off the UI thread. The dialog is shown first and closed in the
	 * handler before the result is set.
	 */
	public void getYanZhengPinOBJ(final String user_token,final String pin){
	final Handler handler = new Handler() {
			public void handleMessage(android.os.Message msg) {
				if(my_Dialog!=null){
					my_Dialog.closeDialog();
				}
				
				Intent intent=new Intent();
				if (msg.what == 0) {
					MyApplication.showToast(PinInfoActivity.this, getString(R.string.error));
					// A null response from the request counts as a failed check.
					intent.putExtra("isPinTure", false);
				} else {
					BaseObj baseObj = (BaseObj) msg.obj;
					if (!baseObj.getRet_code().equals("0")) {
						MyApplication.showToast(PinInfoActivity.this, baseObj.getMsg());
						intent.putExtra("isPinTure", false);
					}else{
						MyApplication.showToast(PinInfoActivity.this, baseObj.getMsg());
						// Only a successful check, with ret_code "0", plays the slide-out before
						// finishing; both server outcomes show the server's message.
						startMRightOutAnim();
						intent.putExtra("isPinTure", true);
					}
				}
				// RESULT_OK is used on every path, so only "isPinTure" tells success from failure.
				setResult(RESULT_OK, intent);
				finish();
			};
		};
		
		
		if(my_Dialog!=null){
			my_Dialog.showMyDialog();
		}
		
		new Thread(new Runnable() {
			@Override
			public void run() {
				// Runs on the new thread; null becomes what 0, and anything else is passed in obj
				// with what 1.
				BaseObj baseObj = JsonUtil.getYanZhengPinOBJ(user_token, pin);
				android.os.Message msg = new android.os.Message();
				if (baseObj == null) {
					msg.what = 0;
					handler.sendMessage(msg);
				} else {
					msg.what = 1;
					msg.obj = baseObj;
					handler.sendMessage(msg);
				}
			}
		}).start();
	}
}
