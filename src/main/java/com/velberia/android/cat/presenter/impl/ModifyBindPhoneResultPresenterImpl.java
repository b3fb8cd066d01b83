/*
 * Completes a phone change by sending a captcha and token to the model's confirmModifyPhone2. The
 * work runs on the io scheduler and the outcome goes to the attached view on the main thread.
 * attachView sets the view and detachView clears it, also disposing the pending request so no
 * callback fires afterwards. After that, the disposed container cancels any request added later.
 */
package com.velberia.android.cat.presenter.impl;

import androidx.annotation.NonNull;

import com.velberia.android.cat.model.impl.ModifyBindPhoneResultModelImpl;
import com.velberia.android.cat.network.BaseResponse;
import com.velberia.android.cat.presenter.ModifyBindPhoneResultPresenter;
import com.velberia.android.cat.ui.view.ModifyBindPhoneResultView;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

public class ModifyBindPhoneResultPresenterImpl implements ModifyBindPhoneResultPresenter
{
    private ModifyBindPhoneResultModelImpl model;
    /**
     * Collects each request's subscription so detachView can cancel all of them in one call.
     */
    private CompositeDisposable disposables;
    private ModifyBindPhoneResultView view;

    public ModifyBindPhoneResultPresenterImpl()
    {
        disposables = new CompositeDisposable();
        this.model = new ModifyBindPhoneResultModelImpl();
    }

    @Override
    public void attachView(@NonNull ModifyBindPhoneResultView view)
    {
        this.view = view;
    }

    @Override
    public void detachView()
    {
        disposables.dispose();
        this.view = null;
    }

    /**
     * Success also needs non-null data, yet only the message is passed to showModifyResult. Server
     * failures and thrown errors both go to onModifyFailed, the latter with code -1000 and a fixed
     * message. attachView must be called first, since view is not null-checked.
     */
    @Override
    public void loadModifyBindPhoneResult(String captcha, String token)
    {
        // The payload is typed as Object because it is only checked for null and is never read.
        Disposable disposable = model.confirmModifyPhone2(captcha, token)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<BaseResponse<Object>>() {
                    @Override
                    public void accept(BaseResponse<Object> tBaseResponse) throws Exception
                    {
                        if (tBaseResponse.isSuccess() && tBaseResponse.getData() != null)
                        {
                            view.showModifyResult(tBaseResponse.getMessage());
                        }
                        else
                        {
                            view.onModifyFailed(tBaseResponse.getCode(), tBaseResponse.getMessage());
                        }
                    }
                }, new Consumer<Throwable>()
                {
                    @Override
                    public void accept(Throwable throwable) throws Exception
                    {
                        view.onModifyFailed(-1000, "网络访问错误");
                    }
                });
        // Without this registration, detachView could not cancel the request, and the callback
        // could run against a cleared view.
        disposables.add(disposable);
    }

}
