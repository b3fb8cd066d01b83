package com.prirelix.android.token;

import android.content.Context;

/** OtpGenerator under the name AccountSafe loads its key with. */
public class OtpKeyFactory extends OtpGenerator {
	public OtpKeyFactory(Context context, KeyStore store) {
		super(context, store);
	}
}
