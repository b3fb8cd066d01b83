package com.velberia.android.cat.presenter;

import com.velberia.android.cat.ui.view.MoreFragmentView;

/**
 * 描述：更多Fragment Presenter接口
 * <p>
 */
public interface MoreFragmentPresenter extends BasePresenter<MoreFragmentView> {
    
    /**
     * 加载更多选项
     */
    void loadMoreItems();
}
