package com.tencent.wegame.opensdk.protocol;

import com.tencent.wegame.opensdk.WGAConfig;
import com.velberia.android.cat.MyApplication;

public class DomainUtil {

    private static DomainType domainType = DomainType.None;

    public static String getBaseUrl() {
        // Every environment is the one server setting (R.string.server_url, app.server.url in runs/tests).
        if (domainType == DomainType.None) {
            return MyApplication.getServerUrl();
        }
        switch (domainType) {
            case Test:
                return MyApplication.getServerUrl();
            case PreRelease:
                return MyApplication.getServerUrl();
            // Release and any other value fall back to the production host.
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
