/*
 * Submits a password change by sending account, captcha, new password and token to the model on
 * the io scheduler, then reports on the main thread. The view attached by attachView gets
 * onPasswordModified when isSuccess holds and onPasswordModifyFailed otherwise. detachView
 * disposes the pending request and clears the view. Any request made after that is disposed as
 * soon as it is added.
 */
package com.velberia.android.cat.presenter.impl;

import androidx.annotation.NonNull;

import com.velberia.android.cat.model.impl.ModifyPasswordModelImpl;
import com.velberia.android.cat.network.BaseResponse;
import com.velberia.android.cat.presenter.ModifyPasswordPresenter;
import com.velberia.android.cat.ui.view.ModifyPasswordView;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

public class ModifyPasswordPresenterImpl implements ModifyPasswordPresenter
{
    private ModifyPasswordModelImpl model;
    private CompositeDisposable disposables;
    private ModifyPasswordView view;

    public ModifyPasswordPresenterImpl()
    {
        this.model = new ModifyPasswordModelImpl();
        disposables = new CompositeDisposable();
    }

    @Override
    public void attachView(@NonNull ModifyPasswordView view)
    {
        this.view = view;
    }

    @Override
    public void detachView()
    {
        disposables.dispose();
        this.view = null;
    }

    @Override
    public void modifyPassword(String account, String captcha, String newPassword, String token)
    {
        Disposable disposable = model.modifyPassword(account, captcha, newPassword, token)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<BaseResponse<String>>() {
                    @Override
                    public void accept(BaseResponse<String> tBaseResponse) throws Exception
                    {
                        // Only the flag is checked, so a success with null data still goes to
                        // onPasswordModified and passes null.
                        if (tBaseResponse.isSuccess())
                        {
                            view.onPasswordModified(tBaseResponse.getData(), tBaseResponse.getMessage());
                        }
                        else
                        {
                            view.onPasswordModifyFailed(tBaseResponse.getData(), tBaseResponse.getMessage());
                        }
                    }
                }, new Consumer<Throwable>()
                {
                    @Override
                    public void accept(Throwable throwable) throws Exception
                    {
                        // Thrown errors share the server-failure callback, with null data and a
                        // fixed message, so no code reaches the view.
                        view.onPasswordModifyFailed(null, "网络访问错误");
                    }
                });
        // Tracked so that detachView cancels this request before the view is cleared.
        disposables.add(disposable);
    }
}
