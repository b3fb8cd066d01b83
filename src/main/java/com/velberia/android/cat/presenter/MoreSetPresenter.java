package com.velberia.android.cat.presenter;

import com.velberia.android.cat.ui.view.MoreSetView;

/**
 * 描述：更多设置Presenter接口
 * <p>
 */
public interface MoreSetPresenter extends BasePresenter<MoreSetView> {
    
    /**
     * 加载更多设置
     */
    void loadMoreSettings();
    
    /**
     * 保存设置
     */
    void saveMoreSettings();
}
