/*
 * Minimal presenter for an AccountFragmentView: it holds the view between attachView and
 * detachView and forwards each request argument straight to the view as a toast or notice, with no
 * model or network call.
 */
package com.velberia.android.cat.presenter.impl;

import androidx.annotation.NonNull;

import com.velberia.android.cat.presenter.AccountFragmentPresenter;
import com.velberia.android.cat.ui.view.AccountFragmentView;

public class AccountFragmentPresenterImpl implements AccountFragmentPresenter {

    /** 显示数据接口*/
    private AccountFragmentView view;


    @Override
    public void loadAccountList(String userId) {
        // attachView must have been called first; view is not null-checked here.
        view.showToast(userId);
    }

    @Override
    public void removeAccount(String email) {
        // Same precondition as loadAccountList; the email reaches the view unchanged.
        view.showNotice(email);
    }



    @Override
    public void attachView(@NonNull AccountFragmentView view) {
        this.view = view;
    }

    @Override
    public void detachView() {
        // After this, either request method throws NullPointerException until a view is attached
        // again.
        this.view = null;
    }


}
