/*
 * Picks the server base URL from domainType; with None, debug mode selects the test host and
 * otherwise the application's server URL. Test and PreRelease map to fixed hosts, while Release
 * and any other value fall back to the application's server URL.
 */
package com.tencent.wegame.opensdk.protocol;

import com.tencent.wegame.opensdk.WGAConfig;
import com.velberia.android.cat.MyApplication;

public class DomainUtil {

    private static DomainType domainType = DomainType.None;

    public static String getBaseUrl() {
        if (domainType == DomainType.None) {
            return WGAConfig.debugMode ? "https://t-m.wegame.com.cn" : MyApplication.getServerUrl();
        }
        switch (domainType) {
            case Test:
                return "https://t-m.wegame.com.cn";
            case PreRelease:
                return "https://pre-m.wegame.com.cn";
            default:
                return MyApplication.getServerUrl();
        }
    }

    public enum DomainType {
        None,//未指定
        Test,//测试环境
        PreRelease,//预发环境
        Release,//正式环境
    }

}
