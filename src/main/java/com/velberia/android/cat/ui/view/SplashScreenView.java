/*
 * Declares two failure callbacks with an int code and message, and one that delivers a list of
 * AdvertisementData.
 */
package com.velberia.android.cat.ui.view;

import com.velberia.android.cat.network.responsemode.AdvertisementData;

import java.util.ArrayList;

public interface SplashScreenView {

    // 获取闪屏页广告失败
    void onAdFailed(final int code, final String message);
    // 开屏页启动失败
    void onSplashFailed(final int code, final String message);
    // 显示广告数据
    void showAdvertisements(ArrayList<AdvertisementData> advertisementDataList);

}
