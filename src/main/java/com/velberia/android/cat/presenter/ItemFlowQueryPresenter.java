package com.velberia.android.cat.presenter;

import com.velberia.android.cat.ui.view.ItemFlowQueryView;

/**
 * 描述：道具流水查询Presenter接口
 * <p>
 */
public interface ItemFlowQueryPresenter extends BasePresenter<ItemFlowQueryView> {
    
    /**
     * 按类型查询道具流水
     */
    void queryItemFlowByType(String typeKey, String typeValue);
    
    /**
     * 按日期查询道具流水
     */
    void queryItemFlowByDate(String dateRange, String specificDate);
}
