/*
 * Handles a push intent: when the action extra equals the open_web_site string, it parses the json
 * extra. If that JSON has a web_site, a non-empty message and a dialog_title, it shows an
 * OK/cancel dialog whose OK listener gets the site. In every other case nothing is shown, and
 * parse errors are only logged.
 */
package com.velberia.android.cat;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;

import com.prirelix.android.token.TokenUtils;

import java.util.Objects;

import org.json.JSONException;
import org.json.JSONObject;

public class PushActivity extends Activity {
	Bundle intentExtras = null;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		Intent intent = getIntent();
		intentExtras = intent.getExtras();
		boolean openWebSite = false;
		if (intentExtras != null) {
			String action = intentExtras.getString("action");
			if (action != null && getString(R.string.open_web_site).equals(action)) {
				openWebSite = true;
			}
			if (openWebSite) {
				Objects.requireNonNull(intentExtras);
				String json = intentExtras.getString("json");
				try {
					final JSONObject jsonobj = new JSONObject(json);
					String webSite = TokenUtils.optString(jsonobj, "web_site");
					if (webSite != null) {
						String message = TokenUtils.optString(jsonobj, "message");
						String title = TokenUtils.optString(jsonobj, "dialog_title");
						// The title may be empty but not null, while the message must be
						// non-empty.
						if (message != null && !"".equals(message) && title != null) {
							String ok_text = getResources().getString(R.string.ok);
							String cancel_text = getResources().getString(R.string.cancel);
							TokenUtils.showDialog(this, title, message, new OpenWebSiteClickListener(this, webSite), ok_text,
									new CancelClickListener(this), cancel_text);
						}
					}
				} catch (JSONException e) {
					Log.d("PushActivity", "openWebSite JSONException", e);
				}
			}
		}
	}
}
