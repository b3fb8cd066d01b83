/*
 * Loads the user's bound accounts through AccountSelectModeImpl and shows them in the attached
 * UnlockAccountSelectView, or reports a failure code and message. The request runs on an IO thread
 * and its result is delivered on the main thread. selectAccount only forwards the chosen account
 * to the view.
 */
package com.velberia.android.cat.presenter.impl;

import androidx.annotation.NonNull;

import com.velberia.android.cat.bean.AccountInfo;
import com.velberia.android.cat.model.impl.AccountSelectModeImpl;
import com.velberia.android.cat.network.BaseResponse;
import com.velberia.android.cat.presenter.UnlockAccountSelectPresenter;
import com.velberia.android.cat.ui.view.UnlockAccountSelectView;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;

public class UnlockAccountSelectPresenterImpl implements UnlockAccountSelectPresenter {
    private UnlockAccountSelectView view;
    private AccountSelectModeImpl accountModel = new AccountSelectModeImpl();
    private CompositeDisposable disposables = new CompositeDisposable();

    @Override
    public void attachView(@NonNull UnlockAccountSelectView view) {
        this.view = view;
    }

    @Override
    public void detachView() {
        disposables.dispose();
        this.view = null;
    }

    /**
     * Checks the view for null here, unlike the loadAccounts callbacks, so a selection made after
     * detachView is ignored.
     */
    @Override
    public void selectAccount(AccountInfo selectedAccount) {
        if (view != null) {
            view.onAccountSelected(selectedAccount);
        }
    }

    /**
     * 获取账号列表
     */
    @Override
    public void loadAccounts() {
        // The subscription is added to disposables, so detachView cancels a load that is still
        // pending.
        Disposable disposable = accountModel.getBindUserList2()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<BaseResponse<ArrayList<AccountInfo>>>() {
                    @Override
                    public void accept(BaseResponse<ArrayList<AccountInfo>> response) throws Exception {

                        // A success response with null data is treated as a failure and passes the
                        // server's code and message to onAccountListFailed.
                        if (response.isSuccess() && response.getData() != null) {
                            view.showAccountList(response.getData());
                        } else {
                            view.onAccountListFailed(response.getCode(), response.getMessage());
                        }
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        // A transport error uses the fixed code -1000 and a fixed message instead
                        // of the exception text.
                        view.onAccountListFailed(-1000, "网络访问错误");
                    }
                });
        disposables.add(disposable);
    }
}
