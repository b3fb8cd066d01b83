/*
 * Handles a broadcast with one specific action: it first brings the main activity forward when
 * another screen is on top, then passes the intent's "result" extra on in a new broadcast.
 */
package com.velberia.android.cat.broadcast;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;

import com.velberia.android.cat.ui.activity.MainFragmentActivity;
import com.velberia.android.cat.utils.UtilTools;

public class LockReceiverBroadCast extends BroadcastReceiver {
	
	@Override
	public void onReceive(Context context, Intent intent) {
		if("com.velberia.service.excurity".equals(intent.getAction())){
		Bundle mBundle=intent.getExtras();
		String result=mBundle.getString("result");
		Log.d("tcp","int the lcokService,The foreground is-->"+UtilTools.isTopActivity(context, "com.velberia.android.cat.ui.activity.MainFragmentActivity"));
	// Launches only when the main activity is not already in front; NEW_TASK is needed because a
	// receiver's context is not an activity.
	if(!UtilTools.isTopActivity(context, "com.velberia.android.cat.ui.activity.MainFragmentActivity")){
			Intent lanucher = new Intent(context,MainFragmentActivity.class);
			lanucher.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
			context.startActivity(lanucher);
	}

		UtilTools.sendBroadcastResult(context, "com.velberia.excurity", result);

		Log.d("tcp", "----------------------In the lockService,send the lock broadcast*****-------------------------");

	}
	}


}
