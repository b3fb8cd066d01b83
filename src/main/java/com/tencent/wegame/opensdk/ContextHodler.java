/*
 * Process-wide static Context read by logging and Util helpers.
 */
package com.tencent.wegame.opensdk;

import android.annotation.SuppressLint;
import android.content.Context;

public class ContextHodler {

    @SuppressLint("StaticFieldLeak")
    public static Context context;
}
