/*
 * Fetches the bound account list through AccountSelectModeImpl and passes the user's choice back
 * to an AccountSelectView. The list request runs on the io scheduler, is observed on the main
 * thread, and is tracked in a CompositeDisposable that detachView disposes before clearing the
 * view.
 */
package com.velberia.android.cat.presenter.impl;

import androidx.annotation.NonNull;

import com.velberia.android.cat.bean.AccountInfo;
import com.velberia.android.cat.model.impl.AccountSelectModeImpl;
import com.velberia.android.cat.presenter.AccountSelectPresenter;
import com.velberia.android.cat.ui.view.AccountSelectView;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

public class AccountSelectPresenterImpl implements AccountSelectPresenter {
    private AccountSelectView view;
    private AccountSelectModeImpl model = new AccountSelectModeImpl();
    private CompositeDisposable disposables = new CompositeDisposable();

    @Override
    public void attachView(@NonNull AccountSelectView view) {
        this.view = view;
    }

    @Override
    public void detachView() {
        disposables.dispose();
        this.view = null;
    }

    @Override
    public void loadAccounts() {
        // Calls model.getBindUserList2. The list is shown only when isSuccess() is true and data
        // is not null; otherwise onAccountLoadFailed gets the reply's code and message, or -1000
        // on a thrown error.
        Disposable disposable = model.getBindUserList2()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(response -> {
                    if (response.isSuccess() && response.getData() != null) {
                        view.showAccountList(response.getData());
                    } else {
                        view.onAccountLoadFailed(response.getCode(), response.getMessage());
                    }
                }, throwable -> {
                    view.onAccountLoadFailed(-1000, "网络访问错误");
                });
        disposables.add(disposable);
    }

    @Override
    public void selectAccount(AccountInfo info) {
        // Checked here because selection is a synchronous call with no subscription to dispose; a
        // call after detachView is silently ignored.
        if(view!=null) {
            view.onAccountSelected(info);
        }
    }
}
