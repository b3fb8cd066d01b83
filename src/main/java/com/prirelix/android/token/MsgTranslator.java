/*
 * Declares no members; its static initializer only creates a String-to-String HashMap when the
 * class loads.
 */
package com.prirelix.android.token;

import java.util.HashMap;

public class MsgTranslator {
	
	static {
		new HashMap<String, String>();
	}
}
