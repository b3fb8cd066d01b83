/*
 * Turns app events into JSON text and queues each one through the inherited DBMessageStore.add,
 * which was opened with the names whale and send_msg. Each public event method hands record a type
 * and alternating name/value arguments, and record merges them into a base object.
 */
package com.fenredor.data.client.whalesdk.impl;

import android.content.Context;

import com.fenredor.data.client.message.store.DBMessageStore;
import com.fenredor.data.client.utils.Logger;
import com.fenredor.data.client.whalesdk.RoleInfo;
import com.fenredor.data.client.whalesdk.impl.utils.JSONUtil;

import org.json.JSONException;

/** The app's event tracker: each event is queued as one JSON message in the send_msg table. */
public class EventTracker extends DBMessageStore {
	private static final Logger logger = new Logger(EventTracker.class.getName());

	public EventTracker(Context context) {
		// The two names go to DBMessageStore, which decides where the queued messages live.
		super(context, "whale", "send_msg");
	}

	public void onEvent(String eventId, String label) {
		record("event", "eventId", eventId, "label", label);
	}

	public void onAccountLogin(String account) {
		record("accountLogin", "account", account);
	}

	public void onRoleLogin(RoleInfo roleInfo) {
		record("roleLogin", "role", roleInfo);
	}

	private void record(String type, Object... args) {
		try {
			// The inner object holds type and time, milliseconds since the epoch as text; the args
			// are added after it. On a JSONException nothing is queued and the event is only
			// logged.
			add(JSONUtil.buildJSONObject(JSONUtil.buildJSONObject("type", type, "time", String.valueOf(System.currentTimeMillis())), args).toString());
		} catch (JSONException e) {
			logger.e("error in record()", e);
		}
	}
}
