/*
 * Verifies user details through one of two model calls and reports both through the same pair of
 * view methods: onUserVerified with the data and message on success, onVerifyFailed with the code
 * and message otherwise. bindPhoneWithCaptcha sends a phone number and captcha along with the
 * credentials, while requestBindCaptcha sends the credentials with an openId. Both subscriptions
 * are kept in one CompositeDisposable that detachView disposes before dropping the view, and
 * transport errors become code -1000 with a fixed network-error message.
 */
package com.velberia.android.cat.presenter.impl;

import androidx.annotation.NonNull;

import com.velberia.android.cat.model.impl.BindPhoneModelImpl;
import com.velberia.android.cat.network.BaseResponse;
import com.velberia.android.cat.network.responsemode.VerifyUserData;
import com.velberia.android.cat.presenter.BindPhonePresenter;
import com.velberia.android.cat.ui.view.BindPhoneView;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

public class BindPhonePresenterImpl implements BindPhonePresenter {

    private BindPhoneView view;

    private BindPhoneModelImpl model = new BindPhoneModelImpl();

    private CompositeDisposable disposables = new CompositeDisposable();

    @Override
    public void bindPhoneWithCaptcha(String phone, String account, String password, String captcha, String verifyToken) {

        // The model takes phone first, then account, password, captcha and verifyToken, which
        // matches this method's parameter order.
        Disposable disposable = model.getVerifyUserDetailInfoForWeGame(phone, account, password, captcha, verifyToken)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread()).subscribe(new Consumer<BaseResponse<VerifyUserData>>() {
            @Override
            public void accept(BaseResponse<VerifyUserData> baseResponse) throws Exception {
                if (baseResponse.isSuccess()) {
                    //验证用户信息成功
                    view.onUserVerified(baseResponse.getData(), baseResponse.getMessage());
                } else {
                    view.onVerifyFailed(baseResponse.getCode(), baseResponse.getMessage());
                }
            }
        }, new Consumer<Throwable>() {
            @Override
            public void accept(Throwable throwable) throws Exception {
                //接口异常
                view.onVerifyFailed(-1000, "网络访问错误");
            }
        });

        // Kept so detachView can cancel a verification that has not answered yet.
        disposables.add(disposable);
    }

    @Override
    public void attachView(@NonNull BindPhoneView view) {
        this.view = view;
    }

    @Override
    public void detachView() {
        // Disposing first stops any pending verification from calling a view that is about to be
        // null.
        disposables.dispose();
        view = null;
    }

    @Override
    public void requestBindCaptcha(String account, String password, String verifyToken, String openId) {

        // openId is passed last, after verifyToken; the same view methods as bindPhoneWithCaptcha
        // handle the result, so the view cannot tell which request answered.
        Disposable disposable = model.getVerifyUserDetailInfo2(account, password, verifyToken, openId)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<BaseResponse<VerifyUserData>>() {
                    @Override
                    public void accept(BaseResponse<VerifyUserData> baseResponse) throws Exception {
                        if (baseResponse.isSuccess()) {
                            //验证用户信息成功
                            view.onUserVerified(baseResponse.getData(), baseResponse.getMessage());
                        } else {
                            view.onVerifyFailed(baseResponse.getCode(), baseResponse.getMessage());
                        }
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        //接口异常
                        view.onVerifyFailed(-1000, "网络访问错误");
                    }
                });

        disposables.add(disposable);
    }
}
