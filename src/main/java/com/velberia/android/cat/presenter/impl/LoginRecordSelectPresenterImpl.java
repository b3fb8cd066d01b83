/*
 * Fetches the accounts bound to the user through the model's getBindUserList3 call, and passes a
 * chosen account back to the view. loadLoginRecords is asynchronous: the call runs on the io
 * scheduler and the result arrives on the Android main thread. selectLoginRecordAccount works
 * synchronously on the caller's thread. Subscriptions are collected in a CompositeDisposable that
 * detachView disposes.
 */
package com.velberia.android.cat.presenter.impl;

import androidx.annotation.NonNull;

import com.velberia.android.cat.bean.AccountInfo;
import com.velberia.android.cat.model.impl.LoginRecordSelectModelImpl;
import com.velberia.android.cat.network.BaseResponse;
import com.velberia.android.cat.presenter.LoginRecordSelectPresenter;
import com.velberia.android.cat.ui.view.LoginRecordSelectView;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;

/**
 * Presenter for choosing an account whose login records are shown.
 */
public class LoginRecordSelectPresenterImpl implements LoginRecordSelectPresenter {
    private LoginRecordSelectView view;
    private LoginRecordSelectModelImpl model;
    /**
     * After detachView disposes this set, RxJava disposes new subscriptions on arrival, so
     * loadLoginRecords does nothing useful on a detached instance.
     */
    private CompositeDisposable disposables;

    public LoginRecordSelectPresenterImpl(){
        disposables = new CompositeDisposable();
        model = new LoginRecordSelectModelImpl();
    }

    @Override
    public void attachView(@NonNull LoginRecordSelectView loginRecordSelectView) {
        view = loginRecordSelectView;
    }

    @Override
    public void detachView() {
        disposables.dispose();
        this.view = null;
    }

    @Override
    public void selectLoginRecordAccount(AccountInfo accountInfo) {
        // Selection makes no request and passes the account straight back to the view. attachView
        // must therefore come first.
        view.onAccountSelected(accountInfo);
    }

    @Override
    public void loadLoginRecords() {
        // The call takes no parameters, so which accounts appear is decided entirely by the model.
        Disposable disposable = model.getBindUserList3()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<BaseResponse<ArrayList<AccountInfo>>>() {
                    @Override
                    public void accept(BaseResponse<ArrayList<AccountInfo>> arrayListBaseResponse) throws Exception {
                        // Only a null list fails this check. An empty list still counts as success
                        // and is passed to showAccountList.
                        if(arrayListBaseResponse.isSuccess() && arrayListBaseResponse.getData() != null){
                            view.showAccountList(arrayListBaseResponse.getData());
                        } else {
                            view.onAccountListFailed(arrayListBaseResponse.getCode(), arrayListBaseResponse.getMessage());
                        }
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        // Errors are reported as the fixed code -1000 with a fixed network-error
                        // text. The view is called without a null check.
                        view.onAccountListFailed(-1000, "网络访问错误");
                    }
                });

        disposables.add(disposable);
    }
}
