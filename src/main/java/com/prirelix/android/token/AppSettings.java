/*
 * Stores a clock correction in seconds under the key "time_fix" in the private "app_pref"
 * preferences. The getter and the setter share that file and key, so the getter returns what the
 * setter last wrote, or 0 when nothing has been written.
 */
package com.prirelix.android.token;

import android.content.Context;
import android.content.SharedPreferences;
import android.util.Log;

public class AppSettings {
	public static int getTimeFixSeconds(Context context) {
        SharedPreferences settings = context.getSharedPreferences("app_pref", Context.MODE_PRIVATE);
        int timeFixSeconds = 0;
        try {
        	// If the key holds a value of another type, getInt throws ClassCastException; it is
        	// logged and the default of 0 is returned.
        	timeFixSeconds = settings.getInt("time_fix", 0);
        } catch (ClassCastException e) {
        	Log.e("AppSettings", "getTimeFixSeconds ClassCastException", e);
        }
		return timeFixSeconds;
	}
	public static void setTimeFixSeconds(Context context, int seconds) {
        SharedPreferences settings = context.getSharedPreferences("app_pref", Context.MODE_PRIVATE);  
        SharedPreferences.Editor editor = settings.edit();  
        editor.putInt("time_fix", seconds);  
        editor.commit();
	}
}
