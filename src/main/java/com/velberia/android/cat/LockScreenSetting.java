/*
 * Settings screen whose single checkbox shows and toggles whether the lock screen is enabled in
 * LockScreenPrefs, with a toast after each change.
 */
package com.velberia.android.cat;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.widget.CheckBox;
import android.widget.Toast;

import com.prirelix.android.token.LockScreenPrefs;

public class LockScreenSetting extends Activity implements View.OnClickListener {
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.lock_screen_setting);
		CheckBox checkbox = (CheckBox) findViewById(R.id.enable_lock_screen_check);
		checkbox.setOnClickListener(this);
		// Loaded from LockScreenPrefs on each create, so the box reflects the stored value and not
		// the last click.
		checkbox.setChecked(LockScreenPrefs.isEnabled(this));
	}

	@Override
	public void onClick(View view) {
		switch (view.getId()) {
		case R.id.enable_lock_screen_check:
			// By the time onClick runs the checkbox has already toggled, so this reads the new
			// state.
			boolean checked = ((CheckBox) findViewById(R.id.enable_lock_screen_check)).isChecked();
			if (checked) {
				LockScreenPrefs.setEnabled(this, true);
				Toast.makeText(this, R.string.lock_screen_enabled, Toast.LENGTH_SHORT).show();
			} else {
				LockScreenPrefs.setEnabled(this, false);
				Toast.makeText(this, R.string.lock_screen_disable, Toast.LENGTH_SHORT).show();
			}
			break;
		default:
			break;
		}
	}
}
