package com.velberia.android.cat.presenter;

import com.velberia.android.cat.bean.AccountInfo;

/**
 * 描述：获取游戏充值URL Presenter接口
 * <p>
 */
public interface GetGameChargeUrlPresenter {

    /**
     * 请求游戏充值URL
     */
    void requestGameChargeUrl(AccountInfo selectedAccount);
}
