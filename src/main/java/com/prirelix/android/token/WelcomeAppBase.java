/*
 * Activity that wires up to five optional buttons, loads stored keys and starts a subclass
 * LoadingThread. While that thread runs, it shows a progress dialog. Clicks are matched to button
 * ids but trigger no action.
 */
package com.prirelix.android.token;

import android.app.Activity;
import android.app.ProgressDialog;
import android.os.Bundle;
import android.view.View;

public abstract class WelcomeAppBase extends Activity implements View.OnClickListener,
ButtonClickListener {
	protected ProgressDialog progressDialog = null;

	protected abstract int getLayoutId();
	protected abstract KeyStore getKeyStore();
	protected abstract OtpConfig getOtpConfig();
	protected abstract LoadingThread createLoadingThread();
	protected abstract String getLoadingMessage();
	
	protected abstract View getFirstButton();
	protected abstract View getSecondButton();
	protected abstract View getThirdButton();
	protected abstract View getFourthButton();
	protected abstract View getFifthButton();
	
	LoadingThread loadingThread = null;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(getLayoutId());
		
		// Null buttons are skipped, so subclasses may return null for unused slots. Each getter is
		// called twice, so it should return the same view both times.
		if (getFirstButton() != null) {getFirstButton().setOnClickListener(this);}
		if (getSecondButton() != null) {getSecondButton().setOnClickListener(this);}
		if (getThirdButton() != null) {getThirdButton().setOnClickListener(this);}
		if (getFourthButton() != null) {getFourthButton().setOnClickListener(this);}
		if (getFifthButton() != null) {getFifthButton().setOnClickListener(this);}
		
		// Load the stored keys
		new OtpGenerator(this, getKeyStore()).loadKeys(getOtpConfig()).size();

		// The field is per instance, so a recreated activity starts a new thread and dialog.
		if(loadingThread == null) {
			loadingThread = createLoadingThread();
			loadingThread.start();
			// The empty string is the title and false means the progress is not indeterminate. The
			// protected field is the only handle for dismissing the dialog.
			progressDialog = ProgressDialog.show(this, "",
					getLoadingMessage(), false);
		}
	}
	@Override
	public void onClick(View v) {
		// None of the buttons triggers an action here
		if (getFirstButton() != null && (v.getId()) == getFirstButton().getId()) {
		} else if (getSecondButton() != null && (v.getId()) == getSecondButton().getId()) {
		} else if (getThirdButton() != null && (v.getId()) == getThirdButton().getId()) {
		} else if (getFourthButton() != null && (v.getId()) == getFourthButton().getId()) {
		} else if (getFifthButton() != null && (v.getId()) == getFifthButton().getId()) {
		}

	}
}
