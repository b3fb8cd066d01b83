package com.velberia.android.cat.presenter;

import com.velberia.android.cat.ui.view.ModifyBindPhoneResultView;

/**
 * 描述：修改绑定手机结果Presenter接口
 * <p>
 */
public interface ModifyBindPhoneResultPresenter extends BasePresenter<ModifyBindPhoneResultView> {
    /**
     * 加载修改绑定手机结果
     */
    void loadModifyBindPhoneResult(String account, String accountType);
}
