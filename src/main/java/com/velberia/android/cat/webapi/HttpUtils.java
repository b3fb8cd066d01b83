/*
 * Starts a POST of the given URL on a new HttpExecuteTask; the result arrives later through the
 * callback.
 */
package com.velberia.android.cat.webapi;

public class HttpUtils {


    public static void post(String url, boolean isPostOper, IHttpExecuteCallback callback) {
        HttpExecuteParam param = new HttpExecuteParam("POST", url, callback, isPostOper);
        new HttpExecuteTask().execute(param);
    }

}
