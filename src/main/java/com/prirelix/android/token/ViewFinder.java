package com.prirelix.android.token;

import android.app.Activity;
import android.util.Log;
import android.view.View;
import android.widget.TextView;

/** Finds a screen's views, logging under the screen's tag any that its layout lacks. */
public class ViewFinder {
	final Activity activity;
	final String tag;

	public ViewFinder(Activity activity, String tag) {
		this.activity = activity;
		this.tag = tag;
	}

	public View findView(int id) {
		View view = activity.findViewById(id);
		if (view == null) {
			Log.e(tag, "no view " + activity.getResources().getResourceEntryName(id));
		}
		return view;
	}

	public TextView findTextView(int id) {
		return (TextView) findView(id);
	}
}
