package com.velberia.android.cat.presenter;

import androidx.annotation.NonNull;

/**
 * A view is attached as a non-null instance and released through detachView.
 */
public interface BasePresenter<T> {
    
    /**
     * 绑定View
     * @param view 视图接口
     */
    void attachView(@NonNull T view);
    
    /**
     * 解绑View
     */
    void detachView();
}
