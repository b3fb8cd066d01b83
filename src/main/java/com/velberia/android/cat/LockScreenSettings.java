/*
 * Shows the lock_screen_settings layout, whose enable_lock_screen_check box displays and changes
 * the LockScreenPrefs flag. Loading the screen shows the stored flag, and each click saves the
 * box's new state and shows the lock_screen_enabled or lock_screen_disable toast.
 */
package com.velberia.android.cat;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.widget.CheckBox;
import android.widget.Toast;
import com.prirelix.android.token.LockScreenPrefs;

public class LockScreenSettings extends Activity implements View.OnClickListener {
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.lock_screen_settings);
		CheckBox checkBox = (CheckBox)findViewById(R.id.enable_lock_screen_check);
		checkBox.setOnClickListener(this);
		checkBox.setChecked(LockScreenPrefs.isEnabled(this));
	}
	
	@Override
	public void onClick(View view) {
		switch (view.getId()) {
		case R.id.enable_lock_screen_check:
			// The box is looked up by id again, and isChecked already holds the state after the
			// click.
			if (((CheckBox)findViewById(R.id.enable_lock_screen_check)).isChecked()) {
				LockScreenPrefs.setEnabled(this, true);
				Toast.makeText(this, R.string.lock_screen_enabled, Toast.LENGTH_SHORT).show();
			}
			else {
				LockScreenPrefs.setEnabled(this, false);
				Toast.makeText(this, R.string.lock_screen_disable, Toast.LENGTH_SHORT).show();
			}
			break;
		}
	}
}
