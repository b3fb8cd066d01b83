/*
 * Wraps android.util.Log with a tag fixed at construction, and each method passes its message, and
 * any throwable, to the Log call of the same level.
 */
package com.fenredor.data.client.utils;

import android.util.Log;

public class Logger{
	private  String tag=null;
	public Logger( String tag){
		this.tag=tag;
	}
	public void d(String msg){
		Log.d(this.tag, msg);
	}
	 public void e(String msg, Throwable t) {
		Log.e(this.tag, msg, t );
	}
	 
	public void i(String msg){
		Log.i(this.tag, msg);
	}
	public void w(String msg){
		Log.w(this.tag, msg);
	}
	public void e(String msg){
		Log.e(this.tag, msg);
	}
	public void w(String msg, Throwable tr){
		Log.w(this.tag, msg,tr);
	}
}
