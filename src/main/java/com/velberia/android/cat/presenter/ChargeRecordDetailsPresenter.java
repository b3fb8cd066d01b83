package com.velberia.android.cat.presenter;

import com.velberia.android.cat.ui.view.ChargeRecordDetailsView;

/**
 * 描述：充值记录详情Presenter接口
 * <p>
 */
public interface ChargeRecordDetailsPresenter extends BasePresenter<ChargeRecordDetailsView> {
    /**
     * 加载充值记录详情
     */
    void loadChargeRecordDetails(String phone, String account, String gameName, int pageIndex, int pageSize);
}
