package com.velberia.android.cat.presenter;

import com.velberia.android.cat.ui.view.ConsumeTotalAmountView;

/**
 * 描述：累计消费确认Presenter接口
 * <p>
 */
public interface ConsumeTotalAmountPresenter extends BasePresenter<ConsumeTotalAmountView> {
    /**
     * 加载累计消费
     */
    void loadConsumeTotal();
}
