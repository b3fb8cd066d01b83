/*
 * Passes a selected data string straight to the attached view with no network work; when no view
 * is attached the call is dropped, and detachView only clears the view since nothing is
 * subscribed.
 */
package com.velberia.android.cat.presenter.impl;

import androidx.annotation.NonNull;

import com.velberia.android.cat.presenter.AssistantDataSelectPresenter;
import com.velberia.android.cat.ui.view.AssistantDataSelectView;

public class AssistantDataSelectPresenterImpl implements AssistantDataSelectPresenter{

    private AssistantDataSelectView view;

    @Override
    public void loadAssistantData(String data) {
        if (view != null) {
            view.showDataSelectMessage(data);
        }
    }

    @Override
    public void attachView(@NonNull AssistantDataSelectView view) {
        this.view = view;
    }

    @Override
    public void detachView() {
        this.view = null;
    }
}
