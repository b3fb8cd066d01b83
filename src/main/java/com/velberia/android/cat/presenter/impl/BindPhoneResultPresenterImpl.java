/*
 * Handles two steps of a phone bind: loadBindPhoneResult asks the model for an SMS captcha through
 * getBindPhoneCaptcha2, and retryBindPhone submits a code through getBindConfirm2. The captcha
 * request reports success through onCaptchaSent and failure through onBindFailed; the confirmation
 * reports success through onCaptchaFailed and failure through onBindResultFailed, so the view
 * receives the response code in both cases. Both requests share one CompositeDisposable that
 * detachView disposes before clearing the view, and transport errors become code -1000 with a
 * fixed network-error message.
 */
package com.velberia.android.cat.presenter.impl;

import androidx.annotation.NonNull;

import com.velberia.android.cat.model.impl.BindPhoneResultModelImpl;
import com.velberia.android.cat.network.BaseResponse;
import com.velberia.android.cat.network.responsemode.PhoneCaptchaData;
import com.velberia.android.cat.presenter.BindPhoneResultPresenter;
import com.velberia.android.cat.ui.view.BindPhoneResultView;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

public class BindPhoneResultPresenterImpl implements BindPhoneResultPresenter {


    private BindPhoneResultView view;

    private BindPhoneResultModelImpl model = new BindPhoneResultModelImpl();

    private CompositeDisposable disposables = new CompositeDisposable();

    @Override
    public void attachView(@NonNull BindPhoneResultView view) {
        this.view = view;
    }

    @Override
    public void detachView() {
        // Disposing before clearing the view means no captcha or confirm result can arrive at a
        // null view.
        disposables.dispose();
        view = null;
    }

    @Override
    public void loadBindPhoneResult(String account, String password, String verifyToken, String phone, String safePhone) {
        // Arguments reach the model in the order received: account, password, verifyToken, phone,
        // safePhone.
        Disposable disposable =
                model.getBindPhoneCaptcha2(account, password, verifyToken, phone, safePhone)
                        .subscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(new Consumer<BaseResponse<PhoneCaptchaData>>() {
                            @Override
                            public void accept(BaseResponse<PhoneCaptchaData> baseResponse) throws Exception {
                                //请求短信验证码的结果
                                if(baseResponse.isSuccess()){
                                    view.onCaptchaSent(baseResponse.getData(),baseResponse.getMessage());
                                }else{
                                    view.onBindFailed(baseResponse.getCode(),baseResponse.getMessage());
                                }
                            }
                        }, new Consumer<Throwable>() {
                            @Override
                            public void accept(Throwable throwable) throws Exception {
                                //接口出错
                                view.onBindFailed(-1000,"网络访问错误");
                            }
                        });
        disposables.add(disposable);
    }

    @Override
    public void retryBindPhone(String account, String password, String verifyToken, String code) {
        // Argument order changes here: code comes before verifyToken, so getBindConfirm2 receives
        // account, password, code, verifyToken.
        Disposable disposable =
                model.getBindConfirm2(account, password, code, verifyToken)
                        .subscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(new Consumer<BaseResponse<String>>() {
                            @Override
                            public void accept(BaseResponse<String> baseResponse) throws Exception {
                                if(baseResponse.isSuccess()){
                                    // A successful confirmation is delivered through
                                    // onCaptchaFailed with the response's code and message, so the
                                    // view must read the code to see that it succeeded.
                                    view.onCaptchaFailed(baseResponse.getCode(),baseResponse.getMessage());
                                }else{
                                    view.onBindResultFailed(baseResponse.getCode(),baseResponse.getMessage());
                                }
                            }
                        }, new Consumer<Throwable>() {
                            @Override
                            public void accept(Throwable throwable) throws Exception {
                                //接口出错
                                view.onBindResultFailed(-1000,"网络访问错误");
                            }
                        });
        // Kept so detachView can cancel a confirmation that is still pending.
        disposables.add(disposable);
    }
}
