package com.syverio.client.api;

import android.content.Context;

/** A log module that XGLog hands its lines to once it is initialised. */
public interface IXGLog {
    void init(Context context);

    void d(String tag, String msg);

    void i(String tag, String msg);

    void w(String tag, String msg);

    void e(String tag, String msg);
}
