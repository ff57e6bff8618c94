/*
 * Collects a family member's name, sex, birthday, height and weight, then registers them with two
 * chained background requests. getAddMemObj creates the member first; when its ret_code is "0",
 * its handler reads the fields again and calls getSaveMemObj to store the personal data. The
 * perdata_sendCode button passes isSave false, which ends in MemSendCodeActivity; headPerData_save
 * passes true, which closes this screen and MemAddActivity and notifies a list fragment. Back, the
 * back key and both submit buttons share the inherited lastClickTime debounce. Staggered AnimUtil
 * animations with delays from 0 to 600 ms play on entry, exit and return.
 */
package com.elvevan.app.activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.KeyEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.elvevan.app.MyApplication;
import com.elvevan.app.R;
import com.elvevan.app.entity.SavePerDataObj;
import com.elvevan.app.fragment.MyDocFragment;
import com.elvevan.app.fragment.MyMemInFragment;
import com.elvevan.app.util.AnimUtil;
import com.elvevan.app.util.AppUtil;
import com.elvevan.app.util.EntityUtil;
import com.elvevan.app.util.JsonUtil;
import com.elvevan.app.util.My_Dialog;

import java.util.Calendar;

public class MemPersonalDataActivity extends BaseActivity{
	
	RelativeLayout headPerData_backbtn;
	RelativeLayout perdata_sendCode,headPerData_save;
	TextView headPerData_topText;
	LinearLayout headPerData_nameLin,headPerData_sexLin,headPerData_dateLin;
	LinearLayout headPerData_body;
	View headPerData_topLine;
	
	EditText headPerData_nameEdit;
	TextView headPerData_sexEdit,headPerData_dateEdit;
	EditText head_apply_heightEdit,head_apply_weightEdit;
	
	
	
	My_Dialog my_Dialog;
	
	/**
	 * Taken from the "relation" intent extra in onCreate and sent with both requests; onCreate
	 * calls equals on it, so a missing extra throws there.
	 */
	String relation;
	
	/**
	 * Delay in milliseconds between starting an exit animation and the follow-up step. It is also
	 * the duration given to the back button's circle animation.
	 */
	public static final int jumpTime = 850;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_personaldata);
		
		myApplication.addMemFirstActiv(this);
		
		relation = getIntent().getStringExtra("relation");
		
		// init must run before setContent, because setContent attaches listeners to the views that
		// init looks up; init also starts the entrance animation.
		init();
		setContent();
		
		// male relations default to male, all others to female
		if(relation.equals("丈夫")||relation.equals("儿子")||relation.equals("爸爸")||relation.equals("公公")||relation.equals("兄弟")||relation.equals("岳父")){
			headPerData_sexEdit.setText("男");
		}else{
			headPerData_sexEdit.setText("女");
		}
		
	}
	
	
	private void init(){
		headPerData_backbtn = (RelativeLayout)findViewById(R.id.headPerData_backbtn);
		perdata_sendCode = (RelativeLayout)findViewById(R.id.perdata_sendCode);
		
		headPerData_topText = (TextView)findViewById(R.id.headPerData_topText);
		headPerData_nameLin = (LinearLayout)findViewById(R.id.headPerData_nameLin);
		headPerData_sexLin = (LinearLayout)findViewById(R.id.headPerData_sexLin);
		headPerData_dateLin = (LinearLayout)findViewById(R.id.headPerData_dateLin);
		headPerData_body = (LinearLayout)findViewById(R.id.headPerData_body);
		headPerData_save = (RelativeLayout)findViewById(R.id.headPerData_save);
		
		headPerData_topLine = findViewById(R.id.headPerData_topLine);
		headPerData_nameEdit = (EditText)findViewById(R.id.headPerData_nameEdit);
		headPerData_sexEdit = (TextView)findViewById(R.id.headPerData_sexEdit);
		headPerData_dateEdit = (TextView)findViewById(R.id.headPerData_dateEdit);
		
		head_apply_heightEdit = (EditText)findViewById(R.id.head_apply_heightEdit);
		head_apply_weightEdit = (EditText)findViewById(R.id.head_apply_weightEdit);
		
		// One dialog instance is shared by both requests: each request shows it before starting
		// and its handler closes it.
		my_Dialog = new My_Dialog(this);
		
		startMoveThisAnim();
		
	}
	
	
	
	
	private void setContent(){
		
		headPerData_backbtn.setOnClickListener(new View.OnClickListener() {
			
			public void onClick(View arg0) {
				// A click within MIN_CLICK_DELAY_TIME of the last accepted click is ignored. The
				// timestamp is shared with the back key and both submit buttons, so a quick second
				// press of any of them does nothing.
				long currentTime = Calendar.getInstance().getTimeInMillis();
				if(currentTime-lastClickTime > MIN_CLICK_DELAY_TIME){
					lastClickTime = currentTime;
					
					startMRightOutAnim();
					// The views slide out to the right, and AppUtil.postDelayedResultBack gets
					// jumpTime so the return step waits 850 ms.
					AppUtil.postDelayedResultBack(handler, MemPersonalDataActivity.this, jumpTime);
				}
				
			}
		});
		
		perdata_sendCode.setOnClickListener(new View.OnClickListener() {
			
			public void onClick(View arg0) {
				long currentTime = Calendar.getInstance().getTimeInMillis();
				if(currentTime-lastClickTime > MIN_CLICK_DELAY_TIME){
					lastClickTime = currentTime;
					
					// These values are only checked for emptiness and are not passed on.
					// getAddMemObj's handler reads the fields again after the add succeeds, so
					// edits made while the request runs are what get saved.
					String name = headPerData_nameEdit.getText().toString();
					String sex = headPerData_sexEdit.getText().toString();
					String birthday = headPerData_dateEdit.getText().toString();
					String height = head_apply_heightEdit.getText().toString();
					String weight = head_apply_weightEdit.getText().toString();
					
					// This check tests the raw date text, while the save button tests the text
					// after date2TimeStamp conversion.
					if(name != null && !name.isEmpty() && sex != null && !sex.isEmpty() && birthday != null && !birthday.isEmpty()
							 && height != null && !height.isEmpty() && weight != null && !weight.isEmpty()){
						
						getAddMemObj(myApplication.getUser_token(), myApplication.getUser_id(), relation,false);
						
					}else{
						MyApplication.showToast(MemPersonalDataActivity.this, "请将信息填写完整");
					}
					
					
				}
				
			}
		});
		
		headPerData_save.setOnClickListener(new View.OnClickListener() {
			
			public void onClick(View arg0) {
				long currentTime = Calendar.getInstance().getTimeInMillis();
				if(currentTime-lastClickTime > MIN_CLICK_DELAY_TIME){
					lastClickTime = currentTime;
					
					String name = headPerData_nameEdit.getText().toString();
					String sex = headPerData_sexEdit.getText().toString();
					// The shown date is parsed with the pattern yyyy/MM/dd, and the check applies
					// to the converted string.
					String birthday = AppUtil.date2TimeStamp(headPerData_dateEdit.getText().toString(),"yyyy/MM/dd");
					String height = head_apply_heightEdit.getText().toString();
					String weight = head_apply_weightEdit.getText().toString();
					
					if(name != null && !name.isEmpty() && sex != null && !sex.isEmpty() && birthday != null && !birthday.isEmpty()
							 && height != null && !height.isEmpty() && weight != null && !weight.isEmpty()){
						
						getAddMemObj(myApplication.getUser_token(), myApplication.getUser_id(), relation,true);
						
					}else{
						MyApplication.showToast(MemPersonalDataActivity.this, "请将信息填写完整");
					}
					
					
				}
				
			}
		});
		
		headPerData_sexEdit.setOnClickListener(new View.OnClickListener() {
			
			public void onClick(View arg0) {
				// The selection dialog writes the chosen value straight into headPerData_sexEdit,
				// which is the TextView the submit handlers read.
				AppUtil.setSexSelectDialog(MemPersonalDataActivity.this, headPerData_sexEdit);
				
			}
		});
		
		headPerData_dateEdit.setOnClickListener(new View.OnClickListener() {
			
			public void onClick(View arg0) {
				
				AppUtil.setageDataPick(MemPersonalDataActivity.this, headPerData_dateEdit);
			}
		});
		
		
	}
	
	
	
	/**
	 * Entrance animation. The delays rise from 0 for the title to 600 for perdata_sendCode, so the
	 * elements slide in one after another in 100 ms steps.
	 */
	public void startMoveThisAnim(){
		AnimUtil.startToLeftInAnim(this, perdata_sendCode, 600);
		AnimUtil.startToLeftInAnim(this, headPerData_save, 500);
		AnimUtil.startToLeftInAnim(this, headPerData_body, 400);
		AnimUtil.startToLeftInAnim(this, headPerData_dateLin, 300);
		AnimUtil.startToLeftInAnim(this, headPerData_sexLin, 200);
		AnimUtil.startToLeftInAnim(this, headPerData_nameLin, 100);
		AnimUtil.startToLeftInAnim(this, headPerData_topText, 0);
		
	}
	
	/**
	 * Played by onActivityResult when the result is not PIN_OK, to bring the views back after
	 * startMoveNextAnim moved them out.
	 */
	public void startBackThisAnim(){
		AnimUtil.startRightInAnim(this, perdata_sendCode, 600);
		AnimUtil.startRightInAnim(this, headPerData_save, 500);
		AnimUtil.startRightInAnim(this, headPerData_body, 400);
		AnimUtil.startRightInAnim(this, headPerData_dateLin, 300);
		AnimUtil.startRightInAnim(this, headPerData_sexLin, 200);
		AnimUtil.startRightInAnim(this, headPerData_nameLin, 100);
		AnimUtil.startRightInAnim(this, headPerData_topText, 0);
	}
	
	
	/**
	 * Same slide-out as startMRightOutAnim, plus the back button's circle animation lasting
	 * jumpTime. Used after a successful save with isSave true.
	 */
	public void startMRightOutAnim2(){
		AnimUtil.startRightOutAnim(this, perdata_sendCode, 600);
		AnimUtil.startRightOutAnim(this, headPerData_save, 500);
		AnimUtil.startRightOutAnim(this, headPerData_body, 400);
		AnimUtil.startRightOutAnim(this, headPerData_dateLin, 300);
		AnimUtil.startRightOutAnim(this, headPerData_sexLin, 200);
		AnimUtil.startRightOutAnim(this, headPerData_nameLin, 100);
		AnimUtil.startRightOutAnim(this, headPerData_topText, 0);
		AnimUtil.startCircleLeftOutAnim2(this, headPerData_backbtn, 0, jumpTime);
		
		
	}
	
	public void startMRightOutAnim(){
		AnimUtil.startRightOutAnim(this, perdata_sendCode, 600);
		AnimUtil.startRightOutAnim(this, headPerData_save, 500);
		AnimUtil.startRightOutAnim(this, headPerData_body, 400);
		AnimUtil.startRightOutAnim(this, headPerData_dateLin, 300);
		AnimUtil.startRightOutAnim(this, headPerData_sexLin, 200);
		AnimUtil.startRightOutAnim(this, headPerData_nameLin, 100);
		AnimUtil.startRightOutAnim(this, headPerData_topText, 0);
	}
	
	/**
	 * Slides every element out to the left before MemSendCodeActivity opens.
	 */
	public void startMoveNextAnim(){
		AnimUtil.startToLeftOutAnim(this, perdata_sendCode, 600);
		AnimUtil.startToLeftOutAnim(this, headPerData_save, 500);
		AnimUtil.startToLeftOutAnim(this, headPerData_body, 400);
		AnimUtil.startToLeftOutAnim(this, headPerData_dateLin, 300);
		AnimUtil.startToLeftOutAnim(this, headPerData_sexLin, 200);
		AnimUtil.startToLeftOutAnim(this, headPerData_nameLin, 100);
		AnimUtil.startToLeftOutAnim(this, headPerData_topText, 0);
		
	}
	

	/**
	 * The back key repeats the back button's behaviour. It returns true even when the press is
	 * debounced, so a repeated back press is consumed instead of reaching super. Other keys go to
	 * super.
	 */
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		boolean result = true;
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			long currentTime = Calendar.getInstance().getTimeInMillis();
			if(currentTime-lastClickTime > MIN_CLICK_DELAY_TIME){
				lastClickTime = currentTime;
				
				startMRightOutAnim();
				AppUtil.postDelayedResultBack(handler, MemPersonalDataActivity.this, jumpTime);
			}
			
		} else {
			result = super.onKeyDown(keyCode, event);
		}
			return result;
	}
	
	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		// PIN_OK sends the result back with no delay and closes MemAddActivity through its static
		// reference. It then calls backListener on MyDocFragment when MemAddActivity.from is
		// non-empty, otherwise on MyMemInFragment, so the matching static reference must be set.
		if(resultCode == EntityUtil.PIN_OK){
			AppUtil.postDelayedResultBack(handler, this, 0);
			
			MemAddActivity.memAddActivity.finish();
			if(MemAddActivity.from!=null&&!MemAddActivity.from.equals("")){
				MyDocFragment.myDocFragment.backListener();
			}else{
				MyMemInFragment.memInFragment.backListener();
			}
		}else{
			startBackThisAnim();
		}
	}
	
	
	/**
	 * id is the member id returned by the add step. The Handler is created on the calling thread,
	 * which here is the UI thread, so handleMessage can touch views and dialogs.
	 */
	public void getSaveMemObj(final boolean isSave,final String user_token,final String user_id,final String id,final String relation,final String name,final String sex,final String birthday,final String height,final String weight){
		
		Handler handler = new Handler(){
			public void handleMessage(android.os.Message msg) {
				
				if(my_Dialog!=null){
					my_Dialog.closeDialog();
				}
				
				// what 0 means the worker got a null response; 1 carries the parsed SavePerDataObj
				// in obj.
				if(msg.what == 0){
					MyApplication.showToast(MemPersonalDataActivity.this, getString(R.string.error));
				}else{
					SavePerDataObj savePerDataObj = (SavePerDataObj)msg.obj;
					
					if(!savePerDataObj.getRet_code().equals("0")){
						MyApplication.showToast(MemPersonalDataActivity.this, savePerDataObj.getMsg());
					}else{
						// Both static refresh flags on MyApplication are set before any
						// navigation, and only when ret_code is "0".
						MyApplication.isNeedRequerMenuList = true;
						MyApplication.isNeedRequerHealthList = true;
						MyApplication.showToast(MemPersonalDataActivity.this, "添加成功");
						if(isSave){
							startMRightOutAnim2();
							// The local handler is passed, so the delayed result-back is posted on
							// the same thread that handles this response.
							AppUtil.postDelayedResultBack(this, MemPersonalDataActivity.this, jumpTime);
							
							MemAddActivity.memAddActivity.finish();
							if(MemAddActivity.from!=null&&!MemAddActivity.from.equals("")){
								MyDocFragment.myDocFragment.backListener();
							}else{
								MyMemInFragment.memInFragment.backListener();
							}
							
						}else{
							startMoveNextAnim();
							// The member id is forwarded as the "id" extra with request code
							// INTENT_TO_MemSendCode, and the outcome returns through
							// onActivityResult.
							AppUtil.postDelayedDataIntent(this, "id", id, MemPersonalDataActivity.this, MemSendCodeActivity.class, jumpTime, EntityUtil.INTENT_TO_MemSendCode);
						}
					}
				}
				
			};
		};
		
		// The dialog is shown only while MainActivity.mainActivity is set, but the handler closes
		// it whenever it exists.
		if(MainActivity.mainActivity!=null){
			if(my_Dialog!=null){
				my_Dialog.showMyDialog();
			}
		}
		
		// The request runs on a new thread and only hands its result to the handler through a
		// Message.
		new Thread(new Runnable() {
			
			public void run() {

				SavePerDataObj savePerDataObj = JsonUtil.getSaveMemObj(user_token, relation, name, sex, birthday, height, weight, id, user_id);

				Message msg = new Message();
				if(savePerDataObj == null){
					msg.what = 0;
					handler.sendMessage(msg);
				}else{
					msg.what = 1;
					msg.obj = savePerDataObj;
					handler.sendMessage(msg);
				}
				
			}
		}).start();
		
	}
	
	
	// adds the member first, then saves the entered personal data for it
	public void getAddMemObj(final String user_token,final String user_id,final String relation,final boolean isSave){
		
		Handler handler = new Handler(){
			public void handleMessage(android.os.Message msg) {
				
				if(my_Dialog!=null){
					my_Dialog.closeDialog();
				}
				
				if(msg.what == 0){
					MyApplication.showToast(MemPersonalDataActivity.this, getString(R.string.error));
				}else{
					SavePerDataObj savePerDataObj = (SavePerDataObj)msg.obj;
					
					if(!savePerDataObj.getRet_code().equals("0")){
						MyApplication.showToast(MemPersonalDataActivity.this, savePerDataObj.getMsg());
					}else{
						
						String name = headPerData_nameEdit.getText().toString();
						String sex = headPerData_sexEdit.getText().toString();
						String birthday = AppUtil.date2TimeStamp(headPerData_dateEdit.getText().toString(), "yyyy/MM/dd");
						String height = head_apply_heightEdit.getText().toString();
						String weight = head_apply_weightEdit.getText().toString();
						
						// If a field was cleared while the add request ran, the save step is
						// skipped without a toast, after the dialog has already been closed.
						if(name != null && !name.isEmpty() && sex != null && !sex.isEmpty() && birthday != null && !birthday.isEmpty()
								 && height != null && !height.isEmpty() && weight != null && !weight.isEmpty()){
							
							// An empty uid from the add response falls back to the logged-in
							// user's own id. For example, uid "" with user_id "42" saves under
							// "42".
							getSaveMemObj(isSave,myApplication.getUser_token(), myApplication.getUser_id(),savePerDataObj.getUid().equals("")?myApplication.getUser_id():savePerDataObj.getUid(), relation, name, sex, birthday, height, weight);
							
						}
					}
				}
				
			};
		};
		
		if(MainActivity.mainActivity!=null){
			if(my_Dialog!=null){
				my_Dialog.showMyDialog();
			}
		}
		
		new Thread(new Runnable() {
			
			public void run() {

				// Only the token, the relation and the user id are sent here; the personal fields
				// follow in the save request.
				SavePerDataObj savePerDataObj = JsonUtil.getADDMemObj(user_token, relation ,user_id);

				Message msg = new Message();
				if(savePerDataObj == null){
					msg.what = 0;
					handler.sendMessage(msg);
				}else{
					msg.what = 1;
					msg.obj = savePerDataObj;
					handler.sendMessage(msg);
				}
				
			}
		}).start();
		
	}

}
