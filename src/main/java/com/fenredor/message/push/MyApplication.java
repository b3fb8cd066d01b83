/*
 * An Application subclass whose onCreate only runs the platform's default startup.
 */
package com.fenredor.message.push;

import android.app.Application;
import android.os.Handler;

public class MyApplication extends Application {
	private static final String TAG = MyApplication.class.getName();
	private Handler handler;

	@Override
	public void onCreate() {
		super.onCreate();
	}
}
