/*
 * Common base for the app's screens. onCreate locks the screen to portrait, registers the activity
 * with the MyApplication object and stores the display size there. onDestroy unregisters it.
 * Subclasses must call super.onCreate before they use myApplication. The static click timestamp is
 * shared by every screen for tap debouncing.
 */
package com.elvevan.app.activity;

import android.app.Activity;
import android.content.pm.ActivityInfo;
import android.os.Bundle;
import android.os.Handler;
import android.util.DisplayMetrics;
import android.util.Log;

import com.elvevan.app.MyApplication;
import com.elvevan.app.view.TestSoftKeyboard;

import java.util.Calendar;

public class BaseActivity extends Activity implements TestSoftKeyboard.Listener{  
	Handler handler=new Handler();
	MyApplication myApplication;
	Activity activity;
	/**
	 * This is the minimum gap in milliseconds between accepted guarded taps. lastClickTime is
	 * static, so every screen shares one timestamp.
	 */
	public static final int MIN_CLICK_DELAY_TIME = 800;  
	public static long lastClickTime = 0;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		 // Resetting the shared timestamp here means a guarded tap in the first 800 ms after any
		 // screen opens is ignored.
		 lastClickTime=Calendar.getInstance().getTimeInMillis();
		super.onCreate(savedInstanceState);
		setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
		 activity=this;
		 myApplication=(MyApplication)getApplication();
		 myApplication.addAllActiv(this);
		 // This must run after myApplication is assigned, because getScreenSize writes the width
		 // and height into it.
		 getScreenSize();
	}
	//获取屏幕宽度和高度
			public void getScreenSize(){
				  //获得屏幕的信息
		        DisplayMetrics dm =  new DisplayMetrics();
		        int winHeightPix, winWidthPix;
		        getWindowManager().getDefaultDisplay().getMetrics(dm);
		        winHeightPix = dm.heightPixels;
		        winWidthPix = dm.widthPixels;  
		        myApplication.setScreenHeight(winHeightPix);
		        myApplication.setScreenWidth(winWidthPix);
			}
	
	@Override
	protected void onResume() {
		super.onResume();
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		myApplication.removeActiv(this);
	}

    int mPreMeasureSize ;  
    int mAfterMeasureSize ;
    
	/**
	 * Each callback stores the reported height in one of two fields depending on isShowing. A
	 * difference above 150 pixels is logged as the keyboard height; for example, 800 when shown
	 * minus 0 when dismissed gives 800.
	 */
	@Override  
	public void onSoftKeyboardShown(boolean isShowing, int softKeyboardHeight) {  
        if (isShowing) {  
            mAfterMeasureSize =   softKeyboardHeight ;  
            Log.i("Test","OnSoftKeyboardShown showing softKeyboardHeight :" + softKeyboardHeight);  
        } else {  
            mPreMeasureSize =  softKeyboardHeight ;  
            Log.i("Test","OnSoftKeyboardShown dismiss softKeyboardHeight :" + softKeyboardHeight);  
        }  
        if (mAfterMeasureSize - mPreMeasureSize > 150) {  
        	 Log.i("软键盘H", "得到软键盘高---"+(mAfterMeasureSize - mPreMeasureSize));
        }  
	}

}
