/*
 * Drives two password-reset captcha calls for a view. Each sends account, code and authId to the
 * model and reports back on the main thread. requestPasswordCaptcha calls the model's
 * verifyModifyPasswordCaptcha, and verifyPasswordCaptcha calls requestModifyPasswordCaptcha, so
 * each public method runs the model method of the other name. Success depends only on isSuccess,
 * and both outcomes pass the string data and the message on, with null data for thrown errors.
 * Every subscription goes into one CompositeDisposable, which detachView disposes.
 */
package com.velberia.android.cat.presenter.impl;

import android.util.Log;

import androidx.annotation.NonNull;

import com.velberia.android.cat.model.impl.ModifyPasswordCaptcheModelImpl;
import com.velberia.android.cat.network.BaseResponse;
import com.velberia.android.cat.presenter.ModifyPasswordCaptchePresenter;
import com.velberia.android.cat.ui.view.ModifyPasswordCaptcheView;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

public class ModifyPasswordCaptchePresenterImpl implements ModifyPasswordCaptchePresenter
{
    private ModifyPasswordCaptcheView view;
    private ModifyPasswordCaptcheModelImpl model;
    private CompositeDisposable disposables;

    public ModifyPasswordCaptchePresenterImpl()
    {
        model = new ModifyPasswordCaptcheModelImpl();
        disposables = new CompositeDisposable();
    }

    @Override
    public void requestPasswordCaptcha(String account, String code, String authId) {
        Disposable disposable = model.verifyModifyPasswordCaptcha(account, code, authId)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<BaseResponse<String>>() {
                    @Override
                    public void accept(BaseResponse<String> tBaseResponse) throws Exception {
                        // Logs the code, data and message of every response at debug level before
                        // any branching takes place.
                        Log.d("zhangsan", "The ******** code-->" + tBaseResponse.getCode());
                        Log.d("zhangsan", "The ******** data-->" + tBaseResponse.getData());
                        Log.d("zhangsan", "The ******** msg-->" + tBaseResponse.getMessage());
                       // Data is not null-checked here, so a success with null data still calls
                       // showPasswordCaptchaSuccess and passes null.
                       if (tBaseResponse.isSuccess())
                       {
                           Log.d("zhangsan", "The authPasswd 333 is success");
                           view.showPasswordCaptchaSuccess(tBaseResponse.getData(), tBaseResponse.getMessage());
                       } else{
                           Log.d("zhangsan", "The authPasswd 333 is failure");
                           view.onPasswordCaptchaNext(tBaseResponse.getData(), tBaseResponse.getMessage());
                       }
                    }
                }, new Consumer<Throwable>()
                {
                    @Override
                    public void accept(Throwable throwable) throws Exception
                    {
                        // A thrown error goes to the same callback as a server failure, with null
                        // data and a fixed message, so no code reaches the view on this path.
                        view.onPasswordCaptchaNext(null, "网络访问错误");
                    }
                });

        disposables.add(disposable);
    }

    @Override
    public void attachView(@NonNull ModifyPasswordCaptcheView view)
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
    public void verifyPasswordCaptcha(String account, String code, String authId) {
        // On success the view gets onPasswordCaptchaRetry with the returned data. A server failure
        // and a thrown error both reach showPasswordCaptchaError.
        Disposable disposable = model.requestModifyPasswordCaptcha(account, code, authId)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<BaseResponse<String>>() {
                    @Override
                    public void accept(BaseResponse<String> tBaseResponse) throws Exception {
                        Log.d("ModiCaptche", "The sendSMS is-->" + tBaseResponse.getCode());
                        Log.d("ModiCaptche", "The sendSMS message is-->" + tBaseResponse.getMessage());
                        if (tBaseResponse.isSuccess()){
                            view.onPasswordCaptchaRetry(tBaseResponse.getData(), tBaseResponse.getMessage());
                        } else {
                            view.showPasswordCaptchaError(tBaseResponse.getData(), tBaseResponse.getMessage());
                        }
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        // This uses the same error callback as a server failure, passing null data
                        // and a fixed message.
                        view.showPasswordCaptchaError(null, "网络访问错误");
                    }
                });

        disposables.add(disposable);
    }
}
