package com.velberia.android.cat.presenter;

import com.velberia.android.cat.ui.view.AccountSecurityView;

/**
 * 描述：账号安全Presenter接口
 * <p>
 */
public interface AccountSecurityPresenter extends BasePresenter<AccountSecurityView> {

    /**
     * 检查安全状态
     */
    void checkSecurityStatus(String account);

    /**
     * 提交安全变更
     */
    void submitSecurityChange(String account, String oldPwd, String newPwd, String oldPhone);

    /**
     * 绑定手机号
     */
    void bindPhoneNumber(String account, String phone);

    /**
     * 解绑手机号
     */
    void requestUnbindPhone(String account);

    /**
     * 加载登录历史
     */
    void loadLoginHistory(String account);

    /**
     * 加载安全设置
     */
    void loadSecuritySettings(String account);

    /**
     * 解锁账号
     */
    void requestUnlockAccount(String account);

    /**
     * 验证新密码
     */
    void verifyPasswordChange(String account, String newPwd);

    /**
     * 查询绑定状态
     */
    void queryBindState(String account);

    /**
     * 切换交易锁
     */
    void toggleTradeLock(String account);

    /**
     * 查询交易锁状态
     */
    void queryTradeLockState(String account);

    /**
     * API请求安全解锁
     */
    void requestAuthUnlock(String account);

    /**
     * 切换登录提醒
     */
    void toggleLoginRemind(String account);

    /**
     * 切换聊天锁
     */
    void toggleChatLock(String account);
}
