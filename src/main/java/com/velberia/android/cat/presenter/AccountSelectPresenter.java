package com.velberia.android.cat.presenter;

import com.velberia.android.cat.bean.AccountInfo;
import com.velberia.android.cat.ui.view.AccountSelectView;

/**
 * 描述：账号选择Presenter接口
 * <p>
 */
public interface AccountSelectPresenter extends BasePresenter<AccountSelectView> {

    /**
     * 加载账号列表
     */
    void loadAccounts();

    /**
     * 选择账号
     */
    void selectAccount(AccountInfo account);

}
