/*
 * Declares a paged record list's callbacks: two failure hooks taking an int code and message, plus
 * hooks for a first list, a further list and one record's detail, all of ServiceRecordData.
 */
package com.velberia.android.cat.ui.view;

import com.velberia.android.cat.network.responsemode.ServiceRecordData;

import java.util.ArrayList;

public interface ServiceRecordView {

    // 查询失败
    void onServiceRecordFailed(final int code, final String message);

    // 加载更多失败
    void onServiceRecordError(final int code, final String message);

    // 显示服务记录
    void showServiceRecords(ArrayList<ServiceRecordData> serviceRecordDataList);

    // 显示加载更多
    void showMoreServiceRecords(ArrayList<ServiceRecordData> serviceRecordDataList);

    // 显示详情
    void showServiceRecordDetail(ServiceRecordData serviceRecordData);
}
