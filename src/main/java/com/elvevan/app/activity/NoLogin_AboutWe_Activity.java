/*
 * Shows a list of about entries loaded in the background and, when one is tapped, fetches that
 * entry's detail and opens Help_about_ZzActivity with it. Each request runs on a new Thread. Its
 * result comes back as a Message to a Handler created on the UI thread: what 0 means nothing was
 * returned, and what 1 carries the parsed object in obj. The item click listener reads weObjs by
 * position, and the adapter is built from that same list. Slide animations start first, and
 * navigation is posted jumpTime later so the animation can play.
 */
package com.elvevan.app.activity;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.RelativeLayout;

import com.elvevan.app.MyApplication;
import com.elvevan.app.R;
import com.elvevan.app.adapter.AboutWe_Adapter;
import com.elvevan.app.entity.AboutObj;
import com.elvevan.app.entity.AboutWeItemObj;
import com.elvevan.app.entity.AboutWeObj;
import com.elvevan.app.util.AnimUtil;
import com.elvevan.app.util.AppUtil;
import com.elvevan.app.util.EntityUtil;
import com.elvevan.app.util.JsonUtil;
import com.elvevan.app.util.My_Dialog;

import java.util.ArrayList;
import java.util.Calendar;

public class NoLogin_AboutWe_Activity extends BaseActivity{
	RelativeLayout head_buyselect_backbtn,head_buyselect_back;//返回按钮
	ListView nologin_about_we_listview;
	AboutWeObj aboutWeObj;
	My_Dialog my_Dialog;
	AboutWe_Adapter aboutWe_adapter;
	ArrayList<AboutWeItemObj> weObjs;
	
	
	/**
	 * Delay passed to the AppUtil post-delayed helpers, so navigation waits this long after an
	 * exit animation starts.
	 */
	private static final int jumpTime=450;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_nologin_aboutwe);
		myApplication.addMemFirstActiv(this);
		init();
		setContent();
	}

	private void init(){
		my_Dialog=new My_Dialog(this);
		head_buyselect_backbtn=(RelativeLayout) findViewById(R.id.head_buyselect_backbtn);
		head_buyselect_back=(RelativeLayout) findViewById(R.id.head_buyselect_back);
		nologin_about_we_listview=(ListView) findViewById(R.id.nologin_about_we_listview);
		// This runs in init after findViewById, so the list view it animates is already bound.
		startMoveThisAnim();
	}
	
	
	private void setContent(){
		head_buyselect_back.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View arg0) {
				long currentTime = Calendar.getInstance().getTimeInMillis();
				// A tap counts only if more than MIN_CLICK_DELAY_TIME has passed since the last
				// accepted tap. lastClickTime is shared with the item listener, so a back tap just
				// after an item tap is dropped.
				if (currentTime - lastClickTime > MIN_CLICK_DELAY_TIME) {  
					lastClickTime = currentTime;
					startBackPreAnim();
					// The list starts sliding out right away, and the result-back is posted
					// through the activity's handler field after jumpTime.
					AppUtil.postDelayedResultBack(handler, NoLogin_AboutWe_Activity.this, jumpTime);
				}
			}
		});
		
		nologin_about_we_listview.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> arg0, View arg1, int position,
					long arg3) {
				long currentTime = Calendar.getInstance().getTimeInMillis();
				if (currentTime - lastClickTime > MIN_CLICK_DELAY_TIME) {  
					lastClickTime = currentTime;
					// The position indexes weObjs, the list the adapter was built from, so the row
					// tapped maps to the entry fetched.
					getAboutOBJ(weObjs.get(position).getAboutid());
				}
			}
		});
		
		
		// true on this first call, so a new adapter is created and attached to the list.
		initListView(true);
	}
	
	public void startMoveThisAnim(){
		AnimUtil.startToLeftInAnim(this, nologin_about_we_listview, 0);
	}
	
	public void startBackPreAnim(){
		AnimUtil.startRightOutAnim(this, nologin_about_we_listview, 0);
	}
	

	@SuppressLint("NewApi")
	public void startMoveNextAnim(){
		AnimUtil.startToLeftOutAnim(this, nologin_about_we_listview, 0);
		AnimUtil.startCircleLeftOutAnim2(this, head_buyselect_backbtn, 0, 500);
	}
	
	@SuppressLint("NewApi")
	public void startBackThisAnim(){
		AnimUtil.startRightInAnim(this, nologin_about_we_listview, 0);
		AnimUtil.startCircleRightInAnim2(this, head_buyselect_backbtn, 0,500);
	}
	
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Every returning result, whatever its request or result code, slides the list back in and
		// reverses startMoveNextAnim.
		startBackThisAnim();
	}
	
	public void getAboutOBJ(final String id){
		// This local handler shadows the activity's handler field and is the one passed on to
		// postDelayedDataObjIntent.
		final	Handler handler = new Handler(){
			public void handleMessage(android.os.Message msg) {
				if(my_Dialog!=null){
					my_Dialog.closeDialog();
				}
				if(msg.what ==0){
					MyApplication.showToast(NoLogin_AboutWe_Activity.this,getString(R.string.error));
				}else{
					AboutObj aboutObj=(AboutObj) msg.obj;
					// A ret_code of "0" means success; any other code shows the server's message
					// and stays on this screen.
					if(!aboutObj.getRet_code().equals("0")){
						MyApplication.showToast(NoLogin_AboutWe_Activity.this,aboutObj.getMsg());
					}else{
						startMoveNextAnim();
						// Starts the detail screen with aboutObj under the key "ZZ", jumpTime
						// after the slide-out begins; its result returns to onActivityResult.
						AppUtil.postDelayedDataObjIntent(this, "ZZ", aboutObj, NoLogin_AboutWe_Activity.this, Help_about_ZzActivity.class, jumpTime, EntityUtil.INTENT_TO_WE);
					}	
				}
			};
		};
		// The dialog is shown before the thread starts, and the handler closes it on both the
		// failure and the success path.
		if(my_Dialog!=null){
			my_Dialog.showMyDialog();
		}
		
		new Thread(new Runnable() {
			@Override
			public void run() {
				// This runs off the UI thread; a null return is reported as what 0.
				AboutObj aboutObj=JsonUtil.getAboutOBJ(id);
					android.os.Message msg=new android.os.Message();
					if(aboutObj==null){
						msg.what=0;
						handler.sendMessage(msg);
					}else{
						msg.what=1;
						msg.obj=aboutObj;
						handler.sendMessage(msg);
					}
			}
		}).start();
	}
	
	
	/**
	 * isInit true builds a new adapter; false only notifies the existing one, so it must not
	 * be passed before a first successful load has created aboutWe_adapter.
	 */
	public void initListView(final boolean isInit){
		// Unlike getAboutOBJ, this shows no loading dialog.
		final	Handler handler = new Handler(){
			public void handleMessage(android.os.Message msg) {
				if(msg.what ==0){
					MyApplication.showToast(NoLogin_AboutWe_Activity.this,getString(R.string.error));
				}else{
					// Fills the field aboutWeObj; the thread's local of the same name only carries
					// the value across.
					aboutWeObj = (AboutWeObj) msg.obj;
					if(!aboutWeObj.getRet_code().equals("0")){
						MyApplication.showToast(NoLogin_AboutWe_Activity.this,aboutWeObj.getMsg());
					}else{
						weObjs = aboutWeObj.getweObjs();
					    if(isInit){
					    	aboutWe_adapter=new AboutWe_Adapter(NoLogin_AboutWe_Activity.this, weObjs);
					    	nologin_about_we_listview.setAdapter(aboutWe_adapter);
					    }else{
					    	aboutWe_adapter.notifyDataSetChanged();
					    }
					}	
				}
			};
		};
		
			new Thread(new Runnable() {
				@Override
				public void run() {
					AboutWeObj aboutWeObj=JsonUtil.getAboutWeObj();
						android.os.Message msg=new android.os.Message();
						if(aboutWeObj==null){
							msg.what=0;
							handler.sendMessage(msg);
						}else{
							msg.what=1;
							msg.obj=aboutWeObj;
							handler.sendMessage(msg);
						}
				}
			}).start();
	}
	
}
