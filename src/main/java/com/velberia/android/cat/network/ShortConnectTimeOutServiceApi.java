/*
 * Retrofit endpoint that POSTs the device SN and an ad type as query parameters, with JSON headers
 * and no body, to fetch the startup ad list.
 */
package com.velberia.android.cat.network;

import com.velberia.android.cat.network.responsemode.AdvertisementData;

import io.reactivex.Observable;

import java.util.ArrayList;

import retrofit2.http.Headers;
import retrofit2.http.POST;
import retrofit2.http.Query;

/**
 * The RxJava Observable sends the request only once something subscribes to it.
 */
public interface ShortConnectTimeOutServiceApi {

    /**
     * 获取启动广告
     */
    @Headers({"Content-Type: application/json", "Accept: application/json"})
    @POST("/security_extend_server/ad/getStartupAdList")
    Observable<BaseResponse<ArrayList<AdvertisementData>>> getStartupAdList(
            @Query("SN") String sn,
            @Query("type") String type);
}
