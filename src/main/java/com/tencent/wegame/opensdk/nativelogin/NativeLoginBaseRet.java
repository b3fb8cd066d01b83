/*
 * Serializable holder for a native login outcome; string fields start as empty strings and numeric
 * codes as zero until something sets them.
 */
package com.tencent.wegame.opensdk.nativelogin;

import java.io.Serializable;

public class NativeLoginBaseRet implements Serializable {
    public int platform;
    public int code;
    public int subCode;

    public String message = "";
    public String openId = "";
    public String accessToken = "";
    public int thirdCode;
    public String thirdMsg = "";
    public String extraJson = "";
}
