package com.elvevan.app.util;

import android.os.CountDownTimer;
import android.widget.TextView;

public class TimeCount extends CountDownTimer {
	 /**
	  * This field is static, so the most recent tick's remaining time is shared across instances
	  * and outlives the timer object.
	  */
	 static long MillisUntilFinished;
	 TextView head_regist_codeText;
	 static boolean isinTimer=false;
	private static TimeCount instance;
 	private TimeCount(long millisInFuture, long countDownInterval,TextView head_regist_codeText) {
		super(millisInFuture, countDownInterval);
		this.head_regist_codeText=head_regist_codeText;
	}

	// 计时完毕时触发
	@Override
	public void onFinish() {
		head_regist_codeText.setText("获取短信验证");
		head_regist_codeText.setClickable(true);
 		// Clearing the instance means the next getInstance call starts a full countdown instead of
 		// resuming.
 		instance=null;
	}

	// 计时过程显示
	@Override
	public void onTick(long millisUntilFinished) {
		head_regist_codeText.setClickable(false);
		head_regist_codeText.setText("请等待" + millisUntilFinished / 1000+"秒");
		MillisUntilFinished=millisUntilFinished;
	}
	
	// 已有计时在进行时，从剩余时间继续计时
	public static TimeCount getInstance(long millisInFuture, long countDownInterval,TextView head_regist_codeText){
		// The object is not started here; the caller must call start().
		if (instance==null) {
			instance=new TimeCount(millisInFuture, countDownInterval, head_regist_codeText);
			isinTimer=false;
		}else{
			// A new timer is built from the last remaining time, for example 42000 ms left gives
			// "请等待42秒". The previous timer is cancelled first, so only the new one ticks and
			// finishes.
			instance.cancel();
			instance=new TimeCount(MillisUntilFinished, countDownInterval, head_regist_codeText);
			isinTimer=true;
		}
		
		return instance;
	}
	public boolean isInTimer(){
		return isinTimer;
	}
}
