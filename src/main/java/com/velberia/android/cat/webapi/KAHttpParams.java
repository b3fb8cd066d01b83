/*
 * Builds signed request parameters from the SN and key values loaded from local files.
 * createParams puts SN and a fixed remark into both the query and the signed set, puts key only
 * into the signed set, and appends the resulting sign to the query.
 */
package com.velberia.android.cat.webapi;

import android.content.Context;

import com.velberia.android.cat.utils.UtilTools;
import com.velberia.android.cat.webtcp.NettyClient;

public class KAHttpParams {
    public KAHttpParams() {
    }

    public static KARequestParams createParams(Context context) {
        KARequestParams params = new KARequestParams();
        params.putTextParam("SN", UtilTools.urlEncodeUtf8(UtilTools.loadFile(context, "snfile")));
        params.putTextParam("remark", UtilTools.urlEncodeUtf8("123"));
        // The signed set takes SN as loaded, while the query takes it URL-encoded, so the
        // signature covers the unencoded value.
        params.putSignParam("SN", UtilTools.loadFile(context, "snfile"));
        params.putSignParam("remark", UtilTools.urlEncodeUtf8("123"));
        params.putSignParam("key", UtilTools.loadFile(context, "keyfile"));
        params.putTextParam("sign", UtilTools.urlEncodeUtf8(params.sign(context)));
        return params;
    }


    /**
     * Signs SN, remark, the current time and key, then returns the shared NettyClient, or null if
     * getInstance throws.
     */
    public static NettyClient createNettyClient(Context contex, String userId, int protocolType, int requestType) {
        long created = System.currentTimeMillis();

        KARequestParams params = new KARequestParams();
        params.putSignParam("SN", UtilTools.loadFile(contex, "snfile"));
        params.putSignParam("remark", "123");
        params.putSignParam("created", "" + created);
        params.putSignParam("key", UtilTools.loadFile(contex, "keyfile"));
        String sign = params.sign(contex);
        NettyClient mClient = null;
        try {
            mClient = NettyClient.getInstance(contex);
        } catch (Exception e) {

        }

        return mClient;
    }


}
