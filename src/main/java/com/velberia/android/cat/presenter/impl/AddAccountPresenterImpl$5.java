/*
 * Consumer for a WeGame response: on success it passes the data's url to the presenter's view via
 * showAddAccountMessage, otherwise it forwards the response's code and message to
 * onValidateFailed.
 */
package com.velberia.android.cat.presenter.impl;

import com.velberia.android.cat.network.BaseResponse;
import com.velberia.android.cat.network.responsemode.WeGameResponse;

import io.reactivex.functions.Consumer;

class AddAccountPresenterImpl$5 implements Consumer<BaseResponse<WeGameResponse>> {

    /**
     * Must be set before accept runs, because accept reads presenter.view directly.
     */
    AddAccountPresenterImpl presenter;
    @Override
    public void accept(BaseResponse<WeGameResponse> baseResponse) throws Exception {
        if (baseResponse.isSuccess()) {
            presenter.view.showAddAccountMessage(baseResponse.getData().url);
        } else {
            presenter.view.onValidateFailed(baseResponse.code, baseResponse.message);
        }
    }
}
