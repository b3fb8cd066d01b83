package com.velberia.android.cat.presenter;

import com.velberia.android.cat.ui.view.LoginRecordDetailsView;

/**
 * 描述：登录记录详情Presenter接口
 * <p>
 */
public interface LoginRecordDetailsPresenter extends BasePresenter<LoginRecordDetailsView> {
    /**
     * 加载登录记录详情
     */
    void loadLoginRecordDetails(String account, int pageIndex, int pageSize);
}
