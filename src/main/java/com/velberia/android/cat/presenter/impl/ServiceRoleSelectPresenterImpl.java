/*
 * Loads the list of bound accounts from the model, with no token argument, and shows it on the
 * attached view. selectAccount forwards the chosen AccountInfo to the view without any request.
 * The list request is tracked in a CompositeDisposable that detachView disposes before clearing
 * the view. Neither the loadRoles callbacks nor selectAccount check the view for null, so both
 * need attachView to have been called first.
 */
package com.velberia.android.cat.presenter.impl;

import androidx.annotation.NonNull;

import com.velberia.android.cat.bean.AccountInfo;
import com.velberia.android.cat.model.impl.ServiceRoleSelectModelImpl;
import com.velberia.android.cat.network.BaseResponse;
import com.velberia.android.cat.presenter.ServiceRoleSelectPresenter;
import com.velberia.android.cat.ui.view.ServiceRoleSelectView;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;

public class ServiceRoleSelectPresenterImpl implements ServiceRoleSelectPresenter {

    private ServiceRoleSelectView view;

    private ServiceRoleSelectModelImpl model= new ServiceRoleSelectModelImpl();

    private CompositeDisposable disposables = new CompositeDisposable();
    @Override
    public void attachView(@NonNull ServiceRoleSelectView view) {
        this.view = view;
    }

    @Override
    public void detachView() {
        disposables.dispose();
        this.view = null;
    }

    @Override
    public void loadRoles() {
        Disposable disposable = model.getBindUserList4()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<BaseResponse<ArrayList<AccountInfo>>>() {
                    @Override
                    public void accept(BaseResponse<ArrayList<AccountInfo>> response) throws Exception {
                        // A successful response with null data calls onAccountListFailed, using
                        // the response's own code and message.
                        if (response.isSuccess() && response.getData() != null) {
                            view.showAccountList(response.getData());
                        } else {
                            view.onAccountListFailed(response.getCode(), response.getMessage());
                        }
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        // Any thrown error is reported as code -1000 with the fixed message
                        // meaning network access error.
                        view.onAccountListFailed(-1000, "网络访问错误");
                    }
                });
        disposables.add(disposable);

    }

    @Override
    public void selectAccount(AccountInfo account) {
        // Passes the selection straight back to the view, so the view decides what choosing an
        // account does.
        view.onAccountSelected(account);
    }

}
