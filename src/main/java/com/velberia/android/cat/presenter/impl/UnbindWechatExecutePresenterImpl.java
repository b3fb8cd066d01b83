/*
 * Sends an unbind request through UnbindWechatExecuteModelImpl off the main thread and reports the
 * outcome to the attached UnbindWechatExecuteView on the main thread. The view receives either the
 * unbind data or a failure code and message. Subscriptions are kept in a CompositeDisposable that
 * detachView disposes before it drops the view.
 */
package com.velberia.android.cat.presenter.impl;

import androidx.annotation.NonNull;

import com.velberia.android.cat.model.impl.UnbindWechatExecuteModelImpl;
import com.velberia.android.cat.network.BaseResponse;
import com.velberia.android.cat.network.responsemode.UnbindData;
import com.velberia.android.cat.presenter.UnbindWechatExecutePresenter;
import com.velberia.android.cat.ui.view.UnbindWechatExecuteView;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

public class UnbindWechatExecutePresenterImpl implements UnbindWechatExecutePresenter {
    private UnbindWechatExecuteView view;
    private CompositeDisposable disposables = new CompositeDisposable();
    private UnbindWechatExecuteModelImpl model;

    public UnbindWechatExecutePresenterImpl() {
        model = new UnbindWechatExecuteModelImpl();
    }

    @Override
    public void unbindWechat(final String clientSecret, final int bindType, final String state, final String clientId, String timeStamp) {
        // Only timeStamp is passed to the model without being final, since only the captured
        // values need to be final and none of the parameters are used in the consumers.
        Disposable disposable = model.unbindWechat2(clientSecret, bindType, state, clientId, timeStamp)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<BaseResponse<UnbindData>>() {
                    @Override
                    public void accept(BaseResponse<UnbindData> response) throws Exception {

                        // Success needs both the success flag and a non-null message; the data
                        // itself is not checked. A success response with a null message therefore
                        // goes to onUnbindFailed with the server's code.
                        if (response.isSuccess() && response.getMessage() != null) {
                            view.showUnbindData(response.getData());
                        } else {
                            view.onUnbindFailed(response.getCode(), response.getMessage());
                        }
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        // A transport error always maps to the fixed code -1000 and a fixed
                        // message, so the view can tell it apart from server codes.
                        view.onUnbindFailed(-1000, "网络访问错误");
                    }
                });
        disposables.add(disposable);
    }

    @Override
    public void attachView(@NonNull UnbindWechatExecuteView view) {
        this.view = view;
    }

    @Override
    public void detachView() {
        // Once disposed, the container also disposes subscriptions added later, so unbindWechat
        // after detach delivers nothing.
        disposables.dispose();
        view = null;
    }
}
