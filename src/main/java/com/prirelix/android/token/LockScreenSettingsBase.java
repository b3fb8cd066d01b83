/*
 * Shows a single checkbox that displays and changes the lock-screen flag kept by LockScreenPrefs,
 * with subclasses supplying the layout, checkbox id and two toast message ids. onCreate shows the
 * stored flag, and onClick saves the new state and shows a toast.
 */
package com.prirelix.android.token;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.widget.CheckBox;
import android.widget.Toast;

public abstract class LockScreenSettingsBase extends Activity implements View.OnClickListener {
	protected abstract int getLayoutId();
	protected abstract int getCheckBoxId();
	protected abstract int getEnabledMessageId();
	protected abstract int getDisabledMessageId();
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(getLayoutId());
		CheckBox checkBox = (CheckBox)findViewById(getCheckBoxId());
		checkBox.setOnClickListener(this);
		checkBox.setChecked(LockScreenPrefs.isEnabled(this));
	}
	
	@Override
	public void onClick(View view) {
		if (view.getId() == getCheckBoxId()) {
			// The checkbox has already toggled when onClick runs, so isChecked gives the new state
			// to store.
			if (((CheckBox)findViewById(getCheckBoxId())).isChecked()) {
				LockScreenPrefs.setEnabled(this, true);
				Toast.makeText(this, getEnabledMessageId(), Toast.LENGTH_SHORT).show();
			}
			else {
				LockScreenPrefs.setEnabled(this, false);
				Toast.makeText(this, getDisabledMessageId(), Toast.LENGTH_SHORT).show();
			}
		}
	}
}
