package com.syverio.client.api.callback;

/** Result of BindSecurityAppActivity: the security app's code and message, and its token as JSON ("{}" when none). */
public interface BindSecurityAppCallback {
    void onGetSecurityTokenFinish(int code, String msg, String tokenJson);
}
