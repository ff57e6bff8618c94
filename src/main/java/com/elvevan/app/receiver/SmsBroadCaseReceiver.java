/*
 * Broadcast receiver whose onReceive only writes a fixed warning-level log entry and ignores the
 * context and intent.
 */
package com.elvevan.app.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.util.Log;

public class SmsBroadCaseReceiver extends BroadcastReceiver
{

	@Override
	public void onReceive(Context context, Intent intent)
	{
		Log.w("广播", "广播");
	}

}
