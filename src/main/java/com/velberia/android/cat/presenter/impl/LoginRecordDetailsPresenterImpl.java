/*
 * Loads one page of login records for an account name and hands the whole LoginRecordData to the
 * view. pageNum and pageSize go to the model unchanged. The model call runs on io and the
 * callbacks on the main thread. The subscription joins a CompositeDisposable that detachView
 * disposes before clearing the view.
 */
package com.velberia.android.cat.presenter.impl;

import androidx.annotation.NonNull;

import com.velberia.android.cat.model.impl.LoginRecordDetailsModelImpl;
import com.velberia.android.cat.network.BaseResponse;
import com.velberia.android.cat.network.responsemode.LoginRecordData;
import com.velberia.android.cat.presenter.LoginRecordDetailsPresenter;
import com.velberia.android.cat.ui.view.LoginRecordDetailsView;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

public class LoginRecordDetailsPresenterImpl implements LoginRecordDetailsPresenter {
    private LoginRecordDetailsView view;
    private LoginRecordDetailsModelImpl model;
    /**
     * Once disposed by detachView, this set makes RxJava dispose every subscription added
     * afterwards, so loads made after detaching are cancelled immediately.
     */
    private CompositeDisposable disposables;

    public LoginRecordDetailsPresenterImpl(){
        disposables = new CompositeDisposable();
        model = new LoginRecordDetailsModelImpl();
    }

    @Override
    public void attachView(@NonNull LoginRecordDetailsView loginRecordDetailsView) {
        view = loginRecordDetailsView;
    }

    @Override
    public void detachView() {
        disposables.dispose();
        this.view = null;
    }

    @Override
    public void loadLoginRecordDetails(String accountName, int pageNum, int pageSize) {
        Disposable disposable = model.getLoginRecordDetails(accountName, pageNum, pageSize)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<BaseResponse<LoginRecordData>>() {
                    @Override
                    public void accept(BaseResponse<LoginRecordData> baseResponse) throws Exception {
                        // Success needs the flag and a non-null payload. A success response with
                        // null data is routed to onLoginRecordFailed with the server's code and
                        // message.
                        if(baseResponse.isSuccess() && baseResponse.getData() != null){
                            view.showLoginRecord(baseResponse.getData());
                        } else {
                            view.onLoginRecordFailed(baseResponse.getCode(), baseResponse.getMessage());
                        }
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        // Neither callback checks the view for null, so loadLoginRecordDetails
                        // must follow attachView. Errors report the fixed code -1000 with a fixed
                        // network-error text.
                        view.onLoginRecordFailed(-1000, "网络访问错误");
                    }
                });

        disposables.add(disposable);
    }
}
