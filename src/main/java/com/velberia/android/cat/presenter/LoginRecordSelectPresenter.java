package com.velberia.android.cat.presenter;

import com.velberia.android.cat.bean.AccountInfo;
import com.velberia.android.cat.ui.view.LoginRecordSelectView;

/**
 * 描述：登录选择Presenter接口
 * <p>
 */
public interface LoginRecordSelectPresenter extends BasePresenter<LoginRecordSelectView> {
    /**
     * 加载登录记录
     */
    void loadLoginRecords();
    
    /**
     * 选择登录记录账号
     */
    void selectLoginRecordAccount(AccountInfo account);
}
