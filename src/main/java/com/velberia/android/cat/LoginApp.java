/*
 * Two-step login screen: the user enters a passport, requests an SMS code, then submits it. The
 * SMS request runs in SmsCodeTask and the login in an ActionRequestFactory runnable on its own
 * thread, and their results return to handleSmsResponse and handleLoginResponse. runCooldown
 * counts cooldownSeconds down while the SMS button is unclickable. A successful login stores the
 * encoded sn under the passport in user_binding, saves the response with AccountStore and opens
 * AccountSafe.
 */
package com.velberia.android.cat;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.prirelix.android.token.OtpGenerator;
import com.prirelix.android.token.TokenUtils;

import java.util.Locale;

import org.json.JSONException;
import org.json.JSONObject;

public class LoginApp extends Activity implements View.OnClickListener {
	/**
	 * Static, written on each click and read back in handleLoginResponse.
	 */
	static String passport;
	EditText usernameEdit;
	EditText verifyEdit;
	TextView promptView;
	Button smsButton;
	Button loginButton;
	Thread cooldownThread;
	Thread warmupThread;
	/**
	 * The 300 is overwritten from def_cooldown in onCreate and again in each onResume.
	 */
	int cooldownSeconds = 300;
	ProgressDialog progressDialog = null;
	String loadingText = null;
	Handler handler = new LoginHandler(this);

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.login_view);
		cooldownSeconds = getDefaultCooldown();
		loadingText = getString(R.string.loading);

		promptView = (TextView) findViewById(R.id.login_prompt);
		usernameEdit = (EditText) findViewById(R.id.txt_username);
		verifyEdit = (EditText) findViewById(R.id.txt_verify);
		loginButton = (Button) findViewById(R.id.btn_login);
		smsButton = (Button) findViewById(R.id.get_sms_code);
		if (promptView == null || usernameEdit == null || verifyEdit == null || smsButton == null || loginButton == null) {
			finish();
		}

		usernameEdit.setFocusable(true);
		usernameEdit.requestFocus();

		verifyEdit.setFocusable(true);

		loginButton.setOnClickListener(this);
		// Login stays unclickable until an SMS reply contains ok.
		loginButton.setClickable(false);

		smsButton.setClickable(true);
		smsButton.setOnClickListener(this);

		warmupThread = new WarmupThread(this);
		warmupThread.start();
	}

	@Override
	protected void onResume() {
		super.onResume();
		cooldownSeconds = getDefaultCooldown();
	}

	@Override
	public void onClick(View v) {
		Runnable m;
		if (!TokenUtils.isNetworkAvailable(this)) {
			Toast.makeText(this, R.string.check_network_connection, Toast.LENGTH_SHORT).show();
		} else {
			// Lowercased with the English locale and stripped of all whitespace, so " Ab C "
			// becomes "abc".
			passport = usernameEdit.getText().toString().toLowerCase(Locale.ENGLISH).replaceAll("\\s", "").trim();
			if (v.getId() == loginButton.getId()) {
				String code = verifyEdit.getText().toString().toLowerCase(Locale.ENGLISH).replaceAll("\\s", "").trim();
				if (passport == null || "".equals(passport)) {
					usernameEdit.requestFocus();
				} else if (code == null || "".equals(code)) {
					verifyEdit.requestFocus();
				} else {
					progressDialog = ProgressDialog.show(this, "", loadingText, false);
					final String[] fixedParams = { passport, code };
					m = new ActionRequestFactory(handler).create(ActionType.LOGIN.name(), fixedParams);
					new Thread(m).start();
				}
			} else if (v.getId() == smsButton.getId()) {
				if (passport == null || "".equals(passport)) {
					resetSmsButton();
				} else {
					// Making the button unclickable is what starts the countdown in runCooldown.
					smsButton.setClickable(false);
					progressDialog = ProgressDialog.show(this, "", loadingText, false);
					SharedPreferences pref = getSharedPreferences("key_pref", MODE_PRIVATE);
					OtpGenerator ksp = new OtpGenerator(this, new KeyStoreListener(this));
					// The default key's name is sent as the device, with the unnamed string as
					// fallback.
					String device = ksp.loadDefaultKey(pref, KeyCrypto.get()).getName(getResources().getString(R.string.unnamed));
					new SmsCodeTask(this, this).execute(new String[] { passport, device });
				}
			}
		}
	}

	final void resetSmsButton() {
		usernameEdit.requestFocus();
		smsButton.setClickable(true);
		smsButton.setText(R.string.get_sms_code);
	}

	final void handleSmsResponse(JSONObject jsonobj) {
		if (jsonobj == null) {
			Toast.makeText(this, R.string.check_network_connection, Toast.LENGTH_SHORT).show();
			resetSmsButton();
		} else {
			try {
				// get throws JSONException when ok is missing, and that exception is the failure
				// path that maps the failed code through ErrorMessages.
				jsonobj.get("ok");
				verifyEdit.requestFocus();
				loginButton.setClickable(true);
				// Kept unclickable after success so the cooldown keeps running.
				smsButton.setClickable(false);
			} catch (JSONException e) {
				try {
					resetSmsButton();
					Toast.makeText(this, ErrorMessages.getMessage(this, (String) jsonobj.get("failed")), Toast.LENGTH_SHORT).show();
				} catch (JSONException e1) {
					resetSmsButton();
				}
			}
		}
		// Reached on every path, so the dialog opened for the SMS request is always closed.
		if (progressDialog != null) {
			progressDialog.dismiss();
		}
	}

	final void handleLoginResponse(JSONObject jsonobj) {
		if (jsonobj == null) {
			Toast.makeText(this, R.string.check_network_connection, Toast.LENGTH_SHORT).show();
			resetSmsButton();
		} else {
			loginButton.setClickable(true);
			try {
				jsonobj.get("ok");
				Intent i = new Intent(this, AccountSafe.class);
				i.putExtra("passport", passport);
				String serial = LoginApp.passport;
				// Seconds since the epoch, saved inside the stored account JSON.
				jsonobj.put("lastLogin", System.currentTimeMillis() / 1000);
				// 记录最后登入的用户名
				String serialNumber = jsonobj.getString("sn");
				SharedPreferences shared_pref = getSharedPreferences("user_binding", MODE_PRIVATE);
				SharedPreferences.Editor editor = shared_pref.edit();
				// Keyed by the normalized passport, with the serial number passed through
				// TokenUtils.encodeSerial.
				editor.putString(serial, TokenUtils.encodeSerial(serialNumber));
				editor.commit();
				AccountStore.save(this, serial, jsonobj.toString());
				startActivity(i);
				finish();
			} catch (JSONException e) {
				try {
					Toast.makeText(this, ErrorMessages.getMessage(this, (String) jsonobj.get("failed")), Toast.LENGTH_SHORT).show();
				} catch (JSONException e1) {
					Toast.makeText(this, "bingo : " + e1.getMessage(), Toast.LENGTH_SHORT).show();
				}
			}
		}
	}

	final void runCooldown() {
		// With cooldownSeconds at 3 and the button unclickable, ticks post for 3, 2 and 1, and the
		// fourth second posts a reset. An interrupt is only printed; the loop ends once the
		// activity is finishing.
		for (;;) {
			try {
				Thread.sleep(1000);
			} catch (InterruptedException e) {
				e.printStackTrace();
			}
			if (isFinishing()) {
				return;
			}
			if (!smsButton.isClickable()) {
				if (cooldownSeconds <= 0) {
					// ResetSmsButtonTask makes the button clickable again, on the UI thread.
					runOnUiThread(new ResetSmsButtonTask(this));
				} else {
					runOnUiThread(new CooldownTickTask(this));
					cooldownSeconds--;
				}
			}
		}
	}

	private int getDefaultCooldown() {
		String def_cooldown_str = getString(R.string.def_cooldown);
		// def_cooldown must hold a decimal integer, else Integer.valueOf throws
		// NumberFormatException.
		Integer cooldown = Integer.valueOf(def_cooldown_str);
		return cooldown;
	}
}
