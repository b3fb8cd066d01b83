package com.velberia.android.cat.presenter;

import com.velberia.android.cat.ui.view.ScanLoginView;

/**
 * 扫描登录Presenter接口
 */
public interface ScanLoginPresenter extends BasePresenter<ScanLoginView> {
    
    /**
     * 通过二维码登录
     * @param qrCode 二维码内容
     */
    void loginByScanCode(String qrCode, String connection);

}
