package com.velberia.android.cat.utils;

import android.content.Context;

import com.tencent.mm.opensdk.openapi.WXAPIFactory;

/**
 * WeChat checks for the recharge page's weixin: payment links.
 */
public class WechatPayUtil {

    /** Whether the WeChat app is installed, as the WeChat SDK sees it. */
    public static boolean isWechatInstalled(Context context) {
        return WXAPIFactory.createWXAPI(context, null).isWXAppInstalled();
    }
}
