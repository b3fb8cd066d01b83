package com.velberia.android.cat.presenter;

import com.velberia.android.cat.ui.view.AccountFragmentView;

/**
 * 账号管理Fragment的Presenter接口
 * 描述：定义账号管理相关的业务逻辑方法
 */
public interface AccountFragmentPresenter extends BasePresenter<AccountFragmentView> {
    
    /**
     * 加载账号列表
     * @param accountType 账号类型
     */
    void loadAccountList(String accountType);
    
    /**
     * 删除账号
     * @param account 要删除的账号
     */
    void removeAccount(String account);
}
