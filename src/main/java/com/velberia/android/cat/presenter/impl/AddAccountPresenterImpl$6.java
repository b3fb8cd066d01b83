/*
 * Error consumer that reports any Throwable to the presenter's view as onValidateFailed with code
 * -1000 and a fixed network-error message.
 */
package com.velberia.android.cat.presenter.impl;

import io.reactivex.functions.Consumer;

class AddAccountPresenterImpl$6 implements Consumer<Throwable> {
    AddAccountPresenterImpl presenter;
    @Override
    public void accept(Throwable throwable) throws Exception {
        presenter.view.onValidateFailed(-1000, "网络访问错误");
    }
}
