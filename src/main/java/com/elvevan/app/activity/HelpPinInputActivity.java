/*
 * Runs a four-digit PIN screen with a state machine in isRepet: verify the stored PIN, enter a new
 * PIN, repeat it, or verify and then return. onCreate picks the starting state from the app's
 * Is_pin flag and an optional "isRepet" intent extra. Each keypad tap goes through onClick, which
 * picks the digit list for the current state and passes it to getInputNum or deleteNum;
 * refreshPwdImg redraws the four dots from that list's size. On the fourth digit, a step delayed
 * by jumpTime checks or compares the digits. Once the two entries match, getSetPinOBJ sends the
 * PIN on a worker thread and applies the reply on the UI thread.
 */
package com.elvevan.app.activity;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.KeyEvent;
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

/**
 * PIN码的设置和修改
 * */
public class HelpPinInputActivity extends BaseActivity implements View.OnClickListener
{

	LinearLayout help_pinsele_pwdLin;
	RelativeLayout help_pinsele_back, help_pinsele_backBtn;
	TextView help_pinsele_toptext;
	View help_pinsele_topline;
	/**
	 * Digits typed in states 0 and 3, compared against myApplication.getPin().
	 */
	ArrayList<Integer> numPwdList = new ArrayList<Integer>();

	ImageView help_pinsele_num0, help_pinsele_num1, help_pinsele_num2,
			help_pinsele_num3, help_pinsele_num4, help_pinsele_num5,
			help_pinsele_num6, help_pinsele_num7, help_pinsele_num8,
			help_pinsele_num9, help_pinsele_numBack;

	ImageView help_pinsele_tagimg1, help_pinsele_tagimg2, help_pinsele_tagimg3,
			help_pinsele_tagimg4;
	/**
	 * Created in onCreate on the UI thread, so every postDelayed step and delayed result-back runs
	 * there.
	 */
	Handler handler;
	My_Dialog my_Dialog;

	/**
	 * Milliseconds used both as the delay before a completed entry is processed and as a base for
	 * animation timings.
	 */
	private static final int jumpTime = 300;
	
	// 0为验证当前PIN，1为输入新PIN，2为再次输入新PIN，3为验证后返回
	int isRepet = 0;
	
	/**
	 * numPwdList2 holds the first new-PIN entry (state 1) and numPwdList3 holds the repeat (state
	 * 2); both must hold four digits when the comparison runs.
	 */
	ArrayList<Integer> numPwdList2 = new ArrayList<Integer>();
	ArrayList<Integer> numPwdList3 = new ArrayList<Integer>();
	
	// 始终为空，用于清空密码圆点
	ArrayList<Integer> numPwdList4 = new ArrayList<Integer>();

	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_help_pininput);

		// Without this, the back button is never wired: init only registers the keypad, and the
		// back button's listener is added only in setContent.
		myApplication.addMemFirstActiv(this);
		handler = new Handler();

		init();
		// An Is_pin of "0" means no PIN is set yet, so the user goes straight to entering a new
		// one; any other value forces verification first.
		if (!myApplication.getIs_pin().equals("0"))
		{
			isRepet = 0;
			help_pinsele_toptext.setText("请先验证正确的PIN");
		}
		else
		{
			isRepet = 1;
		}

		// The extra can only lower the security step. If a PIN is set (state 0), a request for 1
		// or 2 is ignored. For example, Is_pin "1" with extra 1 keeps isRepet at 0, while extra 3
		// gives 3. With no PIN set, any requested value is taken, and a missing extra keeps 1.
		int requestedRepet = getIntent().getIntExtra("isRepet", isRepet);
		if (isRepet == 1 || requestedRepet == 0 || requestedRepet == 3)
		{
			isRepet = requestedRepet;
		}
		
		setContent();
	}

	/**
	 * Binds the views and registers this activity as the listener for all ten digit keys and the
	 * delete key, then starts the entry animation.
	 */
	private void init()
	{
		help_pinsele_back = (RelativeLayout) findViewById(R.id.help_pinsele_back);
		help_pinsele_backBtn = (RelativeLayout) findViewById(R.id.help_pinsele_backBtn);

		help_pinsele_toptext = (TextView) findViewById(R.id.help_pinsele_toptext);
		help_pinsele_pwdLin = (LinearLayout) findViewById(R.id.help_pinsele_pwdLin);
		help_pinsele_topline = findViewById(R.id.help_pinsele_topline);
		
		//image
		help_pinsele_num1 = (ImageView) findViewById(R.id.help_pinsele_num1);
		help_pinsele_num2 = (ImageView) findViewById(R.id.help_pinsele_num2);
		help_pinsele_num3 = (ImageView) findViewById(R.id.help_pinsele_num3);
		help_pinsele_num4 = (ImageView) findViewById(R.id.help_pinsele_num4);
		help_pinsele_num5 = (ImageView) findViewById(R.id.help_pinsele_num5);
		help_pinsele_num6 = (ImageView) findViewById(R.id.help_pinsele_num6);
		help_pinsele_num7 = (ImageView) findViewById(R.id.help_pinsele_num7);
		help_pinsele_num8 = (ImageView) findViewById(R.id.help_pinsele_num8);
		help_pinsele_num9 = (ImageView) findViewById(R.id.help_pinsele_num9);
		help_pinsele_num0 = (ImageView) findViewById(R.id.help_pinsele_num0);
		help_pinsele_numBack = (ImageView) findViewById(R.id.help_pinsele_numBack);

		help_pinsele_tagimg1 = (ImageView) findViewById(R.id.help_pinsele_tagimg1);
		help_pinsele_tagimg2 = (ImageView) findViewById(R.id.help_pinsele_tagimg2);
		help_pinsele_tagimg3 = (ImageView) findViewById(R.id.help_pinsele_tagimg3);
		help_pinsele_tagimg4 = (ImageView) findViewById(R.id.help_pinsele_tagimg4);

		// click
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

		my_Dialog = new My_Dialog(this);
		startMLeftInAnim();
	}

	private void setContent()
	{
		help_pinsele_backBtn.setOnClickListener(new View.OnClickListener()
		{

			@Override
			public void onClick(View arg0)
			{
				// Taps closer together than MIN_CLICK_DELAY_TIME after the last accepted one are
				// dropped, so the exit animation and result are not posted twice.
				long currentTime = Calendar.getInstance().getTimeInMillis();
				if (currentTime - lastClickTime > MIN_CLICK_DELAY_TIME)
				{
					lastClickTime = currentTime;

					startMRightOutAnim();
					AppUtil.postDelayedResultBack(handler,
							HelpPinInputActivity.this, jumpTime);
				}
			}
		});
	}

	@Override
	public void onClick(View v)
	{
		// Each key sends its digit to the list for the current state. States other than 0 to 3,
		// such as 4 after a successful verify-and-return, ignore the keypad.
		switch (v.getId())
		{
		case R.id.help_pinsele_num1:
			if(isRepet == 0 || isRepet == 3)
				getInputNum(1, numPwdList);
			else if(isRepet == 1)
				getInputNum(1,numPwdList2);
			else if (isRepet ==2) 
				getInputNum(1,numPwdList3);
			break;
		case R.id.help_pinsele_num2:
			if(isRepet == 0 || isRepet == 3)
				getInputNum(2, numPwdList);
			else if(isRepet == 1)
				getInputNum(2,numPwdList2);
			else if (isRepet ==2) 
				getInputNum(2,numPwdList3);
			break;
		case R.id.help_pinsele_num3:
			if(isRepet == 0 || isRepet == 3)
				getInputNum(3, numPwdList);
			else if(isRepet == 1)
				getInputNum(3,numPwdList2);
			else if (isRepet ==2) 
				getInputNum(3,numPwdList3);
			break;
		case R.id.help_pinsele_num4:
			if(isRepet == 0 || isRepet == 3)
				getInputNum(4, numPwdList);
			else if(isRepet == 1)
				getInputNum(4,numPwdList2);
			else if (isRepet ==2) 
				getInputNum(4,numPwdList3);
			break;
		case R.id.help_pinsele_num5:
			if(isRepet == 0 || isRepet == 3)
				getInputNum(5, numPwdList);
			else if(isRepet == 1)
				getInputNum(5,numPwdList2);
			else if (isRepet ==2) 
				getInputNum(5,numPwdList3);
			break;
		case R.id.help_pinsele_num6:
			if(isRepet == 0 || isRepet == 3)
				getInputNum(6, numPwdList);
			else if(isRepet == 1)
				getInputNum(6,numPwdList2);
			else if (isRepet ==2) 
				getInputNum(6,numPwdList3);
			break;
		case R.id.help_pinsele_num7:
			if(isRepet == 0 || isRepet == 3)
				getInputNum(7, numPwdList);
			else if(isRepet == 1)
				getInputNum(7,numPwdList2);
			else if (isRepet ==2) 
				getInputNum(7,numPwdList3);
			break;
		case R.id.help_pinsele_num8:
			if(isRepet == 0 || isRepet == 3)
				getInputNum(8, numPwdList);
			else if(isRepet == 1)
				getInputNum(8,numPwdList2);
			else if (isRepet ==2) 
				getInputNum(8,numPwdList3);
			break;
		case R.id.help_pinsele_num9:
			if(isRepet == 0 || isRepet == 3)
				getInputNum(9, numPwdList);
			else if(isRepet == 1)
				getInputNum(9,numPwdList2);
			else if (isRepet ==2) 
				getInputNum(9,numPwdList3);
			break;
		case R.id.help_pinsele_num0:
			if(isRepet == 0 || isRepet == 3)
				getInputNum(0, numPwdList);
			else if(isRepet == 1)
				getInputNum(0,numPwdList2);
			else if (isRepet ==2) 
				getInputNum(0,numPwdList3);
			break;
		case R.id.help_pinsele_numBack:
			if(isRepet == 0 || isRepet == 3)
				deleteNum(numPwdList);
			else if(isRepet == 1)
				deleteNum(numPwdList2);
			else if (isRepet ==2) 
				deleteNum(numPwdList3);
			break;

		default:
			break;
		}
	}

	/** 接受输入的密码 */
	private void getInputNum(int num, final ArrayList<Integer> numList)
	{
		// Below three digits, the digit is only added and drawn. The third-to-fourth transition is
		// what triggers checking, and the four dots are drawn at once while the check waits
		// jumpTime.
		if (numList == null || numList.size() != 3)
		{
			numList.add(num);

			refreshPwdImg(numList);
		} 
		else
		{
			numList.add(num);
			
			
			// 如果第二次输入密码，则与第一次比较
			if (isRepet == 2)
			{
				handler.postDelayed(new Runnable()
				{
					@Override
					public void run()
					{
						String pwd1 = String.valueOf(numPwdList3.get(0))
								+ String.valueOf(numPwdList3.get(1))
								+ String.valueOf(numPwdList3.get(2))
								+ String.valueOf(numPwdList3.get(3));
						String pwd2 = String.valueOf(numPwdList2.get(0))
								+ String.valueOf(numPwdList2.get(1))
								+ String.valueOf(numPwdList2.get(2))
								+ String.valueOf(numPwdList2.get(3));
						if (!pwd1.equals(pwd2))
						{
							AppUtil.Vibrate(HelpPinInputActivity.this, 300);
							MyApplication.showToast(HelpPinInputActivity.this,
									"两次输入密码不一致");
							help_pinsele_toptext.setText("请输入\n四位PIN");
						}
						else 
						{
							getSetPinOBJ(myApplication
									.getUser_token(),
									pwd1);
						}
						numPwdList3.removeAll(numPwdList3);
						numPwdList2.removeAll(numPwdList2);
						isRepet = 1;
						refreshPwdImg(numPwdList4);
					}
				}, jumpTime);
				refreshPwdImg(numPwdList3);
			}else if (isRepet == 1) {
				// The state advances before the delay, so digits tapped while the dots are still
				// full already go into numPwdList3. numPwdList2 keeps its four digits for the
				// later comparison.
				isRepet = isRepet + 1;
				handler.postDelayed(new Runnable() {
					
					@Override
					public void run() {
						
						refreshPwdImg(numPwdList4);
						AnimUtil.start_2_3_Anim(HelpPinInputActivity.this,
								help_pinsele_topline, 0, jumpTime);
						help_pinsele_toptext.setText("请您再次\n输入四位PIN");
					}
				}, jumpTime);
				refreshPwdImg(numPwdList2);
				
			}
			// 验证当前的PIN
			else
			{
				handler.postDelayed(new Runnable()
				{
					
					@Override
					public void run()
					{
						// 验证输入的PIN码是否正确
						String pwd = String.valueOf(numPwdList.get(0))
								+ String.valueOf(numPwdList.get(1))
								+ String.valueOf(numPwdList.get(2))
								+ String.valueOf(numPwdList.get(3));
						// On success numPwdList is not cleared, but it is never read again because
						// states 1 and 2 use the other lists.
						if (myApplication.getPin().equals(pwd))
						{
							AnimUtil.start_2_3_Anim(HelpPinInputActivity.this,
									help_pinsele_topline, 0, jumpTime);
							if (isRepet == 3) {
								startMRightOutAnim();
								AppUtil.postDelayedResultBackPin(handler,
										HelpPinInputActivity.this, jumpTime);
							}else {
								help_pinsele_toptext.setText("请输入\n四位PIN");
							}
							isRepet = isRepet + 1;
						}
						else
						{
							AppUtil.Vibrate(HelpPinInputActivity.this, 300);
							MyApplication.showToast(HelpPinInputActivity.this,
									"PIN输入错误");
							// Only a wrong PIN empties the list, letting the user retry in the
							// same state.
							numPwdList.clear();
						}
						refreshPwdImg(numPwdList4);
					}
				}, jumpTime);
				refreshPwdImg(numPwdList);
			}
		}
	}

	/** 删除密码 */
	private void deleteNum(ArrayList<Integer> numList)
	{
		// Deleting from an empty list does nothing except redraw the dots. A full list of four is
		// already being checked (the delayed step reads all four digits), so it is not changed.
		if (numList != null && numList.size() > 0 && numList.size() < 4)
		{
			numList.remove(numList.size() - 1);
		}
		refreshPwdImg(numList);
	}

	/**
	 * Fills the first n dots for a list of size n and shows the rest empty; for example size 2
	 * fills dots 1 and 2. Sizes above four leave the dots as they were.
	 */
	private void refreshPwdImg(ArrayList<Integer> numPwdList)
	{
		switch (numPwdList.size())
		{
		case 0:
			help_pinsele_tagimg1
					.setBackgroundResource(R.drawable.b_code_circle_cion2);
			help_pinsele_tagimg2
					.setBackgroundResource(R.drawable.b_code_circle_cion2);
			help_pinsele_tagimg3
					.setBackgroundResource(R.drawable.b_code_circle_cion2);
			help_pinsele_tagimg4
					.setBackgroundResource(R.drawable.b_code_circle_cion2);
			break;
		case 1:
			help_pinsele_tagimg1
					.setBackgroundResource(R.drawable.b_code_circle_cion);
			help_pinsele_tagimg2
					.setBackgroundResource(R.drawable.b_code_circle_cion2);
			help_pinsele_tagimg3
					.setBackgroundResource(R.drawable.b_code_circle_cion2);
			help_pinsele_tagimg4
					.setBackgroundResource(R.drawable.b_code_circle_cion2);
			break;
		case 2:
			help_pinsele_tagimg1
					.setBackgroundResource(R.drawable.b_code_circle_cion);
			help_pinsele_tagimg2
					.setBackgroundResource(R.drawable.b_code_circle_cion);
			help_pinsele_tagimg3
					.setBackgroundResource(R.drawable.b_code_circle_cion2);
			help_pinsele_tagimg4
					.setBackgroundResource(R.drawable.b_code_circle_cion2);
			break;
		case 3:
			help_pinsele_tagimg1
					.setBackgroundResource(R.drawable.b_code_circle_cion);
			help_pinsele_tagimg2
					.setBackgroundResource(R.drawable.b_code_circle_cion);
			help_pinsele_tagimg3
					.setBackgroundResource(R.drawable.b_code_circle_cion);
			help_pinsele_tagimg4
					.setBackgroundResource(R.drawable.b_code_circle_cion2);
			break;
		case 4:
			help_pinsele_tagimg1
					.setBackgroundResource(R.drawable.b_code_circle_cion);
			help_pinsele_tagimg2
					.setBackgroundResource(R.drawable.b_code_circle_cion);
			help_pinsele_tagimg3
					.setBackgroundResource(R.drawable.b_code_circle_cion);
			help_pinsele_tagimg4
					.setBackgroundResource(R.drawable.b_code_circle_cion);
			break;
		default:
			break;
		}
	}

	/**
	 * The keypad row and the title slide in with a duration of jumpTime - 50 (250), and the top
	 * line uses the from_w_to_p animator over jumpTime * 2 - 100 (500).
	 */
	public void startMLeftInAnim()
	{
		AnimUtil.startLeftInAnim(HelpPinInputActivity.this,
				help_pinsele_pwdLin, 100, jumpTime - 50);
		AnimUtil.startLeftInAnim(this, help_pinsele_toptext, 0, jumpTime - 50);
		AnimUtil.startRightOutLineAnim(this, help_pinsele_topline, 0,
				jumpTime * 2 - 100, R.animator.from_w_to_p);
	}

	public void startMRightOutAnim()
	{
		AnimUtil.startRightOutAnim(HelpPinInputActivity.this,
				help_pinsele_pwdLin, jumpTime - 100);
		AnimUtil.startRightOutAnim(HelpPinInputActivity.this,
				help_pinsele_toptext, 0);
	}

	/** 捕获按键动作 */
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event)
	{
		// The back key is always consumed, even when the debounce drops it, so the system never
		// finishes the activity without the exit animation and result.
		if (keyCode == KeyEvent.KEYCODE_BACK)
		{
			long currentTime = Calendar.getInstance().getTimeInMillis();
			if (currentTime - lastClickTime > MIN_CLICK_DELAY_TIME)
			{
				lastClickTime = currentTime;
				startMRightOutAnim();
				AppUtil.postDelayedResultBack(handler, HelpPinInputActivity.this,
						jumpTime);
			}
			return true;
		}
		return super.onKeyDown(keyCode, event);
	}

	/** 设置PIN */
	public void getSetPinOBJ(final String user_token, final String pin)
	{
		// This local handler hides the field and is built on the calling UI thread, so the
		// worker's result is applied there.
		final Handler handler = new Handler()
		{
			@Override
			public void handleMessage(Message msg)
			{
				if (my_Dialog != null)
					my_Dialog.closeDialog();
				// A what of 0 means the request returned no object.
				if (msg.what == 0)
				{
					MyApplication.showToast(HelpPinInputActivity.this,
							getString(R.string.error));
				}
				else
				{
					BaseObj result = (BaseObj) msg.obj;
					// Ret_code "0" and "2" are both treated as success; any other code shows the
					// server message and leaves the state at 1 for a new first entry.
					if (result.getRet_code().equals("0")
							|| result.getRet_code().equals("2"))
					{
						MyApplication.showToast(HelpPinInputActivity.this, "设置成功");
						// An Is_pin of "0" (no PIN) becomes "1" after a first setup, as sent to
						// the server. Any other value is kept unchanged.
						myApplication.setIs_pin(myApplication.getIs_pin()
								.equals("0") ? "1" : myApplication.getIs_pin());
						// The stored PIN is replaced only after the server accepts it, so a failed
						// request leaves the old PIN valid for later checks.
						myApplication.setPin(pin);
						startMRightOutAnim();
						MyApplication.isPinOk = true;
						AppUtil.postDelayedResultBack(this,
								HelpPinInputActivity.this, jumpTime);
					}
					else
					{
						MyApplication.showToast(HelpPinInputActivity.this,
								result.getMsg());
						help_pinsele_toptext.setText("请输入\n四位PIN");
					}
				}
			}
		};

		// The progress dialog appears only while MainActivity.mainActivity is set, but it is
		// closed whenever any reply arrives.
		if (MainActivity.mainActivity != null && my_Dialog != null)
			my_Dialog.showMyDialog();

		new Thread(new Runnable()
		{
			@Override
			public void run()
			{

				// Sends Is_pin as "1" when it was "0", matching the value stored locally after
				// success.
				BaseObj result = JsonUtil.toSetPinSwitchOBJ(user_token,
						myApplication.getIs_pin().equals("0") ? "1" : myApplication.getIs_pin(),myApplication
								.getUser_id(),pin);
				Message msg = new Message();
				if (result == null)
				{
					msg.what = 0;
					handler.sendMessage(msg);
				}
				else
				{
					msg.what = 1;
					msg.obj = result;
					handler.sendMessage(msg);
				}
			}
		}).start();
	}
}
