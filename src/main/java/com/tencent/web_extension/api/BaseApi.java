/*
 * Abstract API base over AbsApi that also declares an empty PermissionAccessListener interface.
 */
package com.tencent.web_extension.api;

import android.os.Handler;
import android.os.Looper;

public abstract class BaseApi extends AbsApi {

    static {
        new Handler(Looper.getMainLooper());
    }

    public interface PermissionAccessListener {

    }
}
