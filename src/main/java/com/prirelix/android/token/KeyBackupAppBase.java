/*
 * Activity base whose subclasses supply a layout id and two buttons. onCreate sets the layout and
 * makes this activity the click listener for both buttons, so clicks arrive at the subclass's
 * onClick.
 */
package com.prirelix.android.token;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;

public abstract class KeyBackupAppBase extends Activity implements View.OnClickListener {
	protected abstract Button getPrimaryButton();
	protected abstract Button getSecondaryButton();
	protected abstract int getLayoutId();

	@Override
	protected void onCreate(Bundle savedInstanceState) {
	    super.onCreate(savedInstanceState);

	    // The layout is set before the button getters are called; each getter must return a
	    // non-null button, or onCreate throws.
	    setContentView(this.getLayoutId());

	    this.getPrimaryButton().setOnClickListener(this);
	    this.getSecondaryButton().setOnClickListener(this);
	}

	@Override
	protected void onResume() {
	    super.onResume();
	}
}
