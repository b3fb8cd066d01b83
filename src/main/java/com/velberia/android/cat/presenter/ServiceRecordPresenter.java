/*
 * Presenter contract bound to a ServiceRecordView, declaring record loading for a role id and
 * showing or submitting a single ServiceRecordData entry.
 */
package com.velberia.android.cat.presenter;

import com.velberia.android.cat.network.responsemode.ServiceRecordData;
import com.velberia.android.cat.ui.view.ServiceRecordView;

public interface ServiceRecordPresenter extends BasePresenter<ServiceRecordView>{
    void loadRecords(String roleId);

    void showRecord(ServiceRecordData data);

    void submitRecord(ServiceRecordData data);
}
