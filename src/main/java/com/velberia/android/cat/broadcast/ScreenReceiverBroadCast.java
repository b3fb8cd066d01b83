/*
 * Opens the lock screen activity each time the screen turns off while the stored device-control
 * "lock" setting equals "open".
 */
package com.velberia.android.cat.broadcast;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.velberia.android.cat.ui.activity.ScreenActivity;
import com.velberia.android.cat.utils.SharePreferenceUtils;

/**
 * 
 * 监听屏幕关闭的广播
 * 
 * 
 *
 */
public class ScreenReceiverBroadCast extends BroadcastReceiver {

	@Override
	public void onReceive(Context context, Intent intent) {
	
		String action=intent.getAction();
		String isLock=SharePreferenceUtils.getDeviceCtrlString(context, "lock");
	// Both conditions must hold, so any other stored value, including a missing one, skips the
	// launch.
	if(Intent.ACTION_SCREEN_OFF.equals(action)&&"open".equals(isLock)){
		startScreenActivity(context);
		}

	}
	
	/**
	 * 启动锁屏界面
	 */
	public void startScreenActivity(Context context){
		
		Intent intent=new Intent(context,ScreenActivity.class);
		// NEW_TASK is required to start an activity from a non-activity context.
		intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		context.startActivity(intent);
		
	}

}
