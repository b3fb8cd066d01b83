/*
 * Runs two server calls in a phone-rebinding flow for a view. The login call sends account,
 * captcha and token to the model's requestNewPhoneCaptcha. The captcha call sends the same values
 * plus an action to verifyBindPhoneCaptcha. Each call runs on the io scheduler, delivers its
 * result on the Android main thread and routes it to one view method for success, with the
 * returned VerifyPhoneData, or one for failure, with a code and message. attachView must come
 * before any result arrives. detachView disposes every pending call at once, and the disposed
 * container then cancels any request added later.
 */
package com.velberia.android.cat.presenter.impl;

import androidx.annotation.NonNull;

import com.velberia.android.cat.model.impl.ModifyBindPhoneLoginModelImpl;
import com.velberia.android.cat.network.BaseResponse;
import com.velberia.android.cat.network.responsemode.VerifyPhoneData;
import com.velberia.android.cat.presenter.ModifyBindPhoneLoginPresenter;
import com.velberia.android.cat.ui.view.ModifyBindPhoneLoginView;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

public class ModifyBindPhoneLoginPresenterImpl implements ModifyBindPhoneLoginPresenter
{
    private ModifyBindPhoneLoginModelImpl model;
    private ModifyBindPhoneLoginView view;
    /**
     * Holds every in-flight subscription so detachView can cancel them together. Once it is
     * disposed, RxJava disposes anything added to it straight away, so a detached instance cannot
     * start new requests.
     */
    private CompositeDisposable disposables;

    public ModifyBindPhoneLoginPresenterImpl ()
    {
        this.disposables = new CompositeDisposable();
        this.model = new ModifyBindPhoneLoginModelImpl();
    }

    /**
     * A result counts as success only when isSuccess() is true and data is non-null. Any other
     * response reports its own code and message, and a thrown error reports -1000 with a fixed
     * message. The callbacks use view without a null check, so attachView must be called before a
     * result arrives.
     */
    @Override
    public void loginForModifyBindPhone(String account, String captcha, String token)
    {
        // The request runs on the io pool while both callbacks run on the main thread, so the view
        // methods are always called on the UI thread.
        Disposable disposable = model.requestNewPhoneCaptcha(account, captcha, token)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<BaseResponse<VerifyPhoneData>>()
                {
                    @Override
                    public void accept(BaseResponse<VerifyPhoneData> tBaseResponse) throws Exception
                    {
                        if (tBaseResponse.isSuccess() && tBaseResponse.getData() != null)
                        {
                            view.onPhoneVerified(tBaseResponse.getData(), tBaseResponse.getMessage());
                        }
                        else
                        {
                            view.onModifyLoginFailed(tBaseResponse.getCode(), tBaseResponse.getMessage());
                        }
                    }
                }, new Consumer<Throwable>()
                {
                    @Override
                    public void accept(Throwable throwable) throws Exception
                    {
                        view.onModifyLoginFailed(-1000, "网络访问错误");
                    }
                });
        // Registering the subscription is what lets detachView cancel it, so a result that arrives
        // after detaching is never delivered.
        disposables.add(disposable);
    }

    @Override
    public void attachView(@NonNull ModifyBindPhoneLoginView view)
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
    public void requestModifyBindCaptcha(String account, String captcha, String token, String action)
    {
         // This follows the same pattern as the login call, but the action string is also sent and
         // the outcomes go to showPhoneVerifyData or onCaptchaFailed.
         Disposable disposable = model.verifyBindPhoneCaptcha(account, captcha, token, action)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(new Consumer<BaseResponse<VerifyPhoneData>>()
            {
                @Override
                public void accept(BaseResponse<VerifyPhoneData> tBaseResponse) throws Exception
                {
                    // Both the success flag and non-null data are required. For example, isSuccess
                    // true with null data still calls onCaptchaFailed with the server's code and
                    // message.
                    if (tBaseResponse.isSuccess() && tBaseResponse.getData() != null)
                    {
                        view.showPhoneVerifyData(tBaseResponse.getData());
                    }
                    else
                    {
                        view.onCaptchaFailed(tBaseResponse.getCode(), tBaseResponse.getMessage());
                    }
                }
            }, new Consumer<Throwable>()
            {
                @Override
                public void accept(Throwable throwable) throws Exception
                {
                    // Thrown errors carry no server code, so the view is given -1000 together with
                    // a fixed message.
                    view.onCaptchaFailed(-1000, "网络访问错误");
                }
            });

        disposables.add(disposable);
    }
}
