/*
 * Receives a purchase query's error code, message and the is_p flag.
 */
package com.tencent.wegame.opensdk.auth.api.unity;

public interface QueryGamePurchasedCallBack {
    void onQueryPurchased(final int errCode,final String errMsg,boolean is_p);
}
