/*
 * Presenter contract for a TongbaoFlowResultView with a single request taking phone, login,
 * account, password, amount and role strings plus level, type and flag.
 */
package com.velberia.android.cat.presenter;

import com.velberia.android.cat.ui.view.TongbaoFlowResultView;

public interface TongbaoFlowResultPresenter extends BasePresenter<TongbaoFlowResultView> {
    void loadFlowResult(String phone, String loginName, String account, String pwd, String amount, String role, int level, int type, boolean flag);
}
