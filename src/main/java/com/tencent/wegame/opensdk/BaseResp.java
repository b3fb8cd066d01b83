/*
 * Base for responses that arrive as a Uri: parseUri fills errCode and errStr from query
 * parameters, and subclasses report their command type.
 */
package com.tencent.wegame.opensdk;

import android.net.Uri;

public abstract class BaseResp {

    /**
     * 返回处理结果，成功与否的errCode,请参看ErrCode
     */
    public int errCode;

    /**
     * @see ErrCode
     * @see #errCode
     */
    public String errStr;

    /**
     * 错误码
     */
    public interface ErrCode {
    }

    /**
     * @return 返回各具体请求类型对应的命令 type
     */
    public abstract int getType();

    public void parseUri(Uri uri) {
        // A null Uri leaves errCode and errStr at their previous values.
        if (uri == null)
            return;
        errCode = parseInt(uri.getQueryParameter("_pridalin_baseresp_errcode"));
        errStr = uri.getQueryParameter("_pridalin_baseresp_errstr");
        String transactionId = uri.getQueryParameter("_pridalin_baseresp_transaction");
        String openId = uri.getQueryParameter("_pridalin_baseresp_openId");
    }

    /**
     * Missing or non-numeric text yields 0, e.g. null, empty or abc give 0, while 12 gives 12.
     */
    public int parseInt(String str) {

        int ret = 0;

        try {
            ret = Integer.valueOf(str);
        } catch (Exception e) {
            return 0;
        }

        return ret;
    }


}
