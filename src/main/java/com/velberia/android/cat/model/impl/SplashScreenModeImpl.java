/*
 * Wraps the two startup calls: checking the device and fetching the startup ads. verifyDevice2
 * forwards the snfile value and regId it is given, while getStartupAdList2 loads the saved
 * "snfile" contents itself and always sends the fixed string "android".
 */
package com.velberia.android.cat.model.impl;

import com.velberia.android.cat.MyApplication;
import com.velberia.android.cat.network.BaseResponse;
import com.velberia.android.cat.network.RetrofitManager;
import com.velberia.android.cat.network.responsemode.AdvertisementData;
import com.velberia.android.cat.utils.UtilTools;

import io.reactivex.Observable;

import java.util.ArrayList;

public class SplashScreenModeImpl {
    public Observable<BaseResponse<String>> verifyDevice2(String snfile, String regId) {
        return RetrofitManager.getInstance().verifyDevice(snfile, regId);
    }

    public Observable<BaseResponse<ArrayList<AdvertisementData>>> getStartupAdList2() {
        String snfile = UtilTools.loadFile(MyApplication.getContext(),"snfile");
        return RetrofitManager.getInstance().getStartupAdList(snfile, "android");
    }
}
