/*
 * Starts add-account requests on the model and turns each BaseResponse into a call on the attached
 * view, with separate success and failure callbacks for each flow. attachView must run before any
 * request, because the consumers read the view field only when results arrive. detachView disposes
 * every pending subscription held in the shared CompositeDisposable and then clears the view. A
 * transport error in any flow becomes code -1000 with a fixed network-error message, sent to that
 * flow's failure callback.
 */
package com.velberia.android.cat.presenter.impl;

import androidx.annotation.NonNull;

import com.velberia.android.cat.model.impl.AddAccountModelImpl;
import com.velberia.android.cat.network.BaseResponse;
import com.velberia.android.cat.network.responsemode.ValidateTokenData;
import com.velberia.android.cat.presenter.AddAccountPresenter;
import com.velberia.android.cat.ui.view.AddAccountView;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

/**
 * Presenter for adding an account by password, phone or WeChat token. Each request is subscribed
 * on Schedulers.io() and observed on the main thread, so every view callback runs on the UI thread.
 */
public class AddAccountPresenterImpl implements AddAccountPresenter {

    /**
     * Created with the presenter; each add method calls one of its observable factories and
     * subscribes to the result.
     */
    private AddAccountModelImpl model = new AddAccountModelImpl();

    /**
     * Holds the subscription of every request so detachView can cancel them all; once disposed, a
     * CompositeDisposable disposes any later additions at once, so requests made after detachView
     * never deliver results.
     */
    private CompositeDisposable disposables = new CompositeDisposable();

    /**
     * Package-private and read directly by AddAccountPresenterImpl$5 and $6 in this package; null
     * before attachView and after detachView.
     */
    AddAccountView view;


    @Override
    public void addAccountByPassword(String account, String password, String verifyToken) {

        // Password flow: success passes the data string and message to onAddAccountSuccess, and
        // any non-success response sends its code and message to onTokenFailed.
        Disposable disposable =
                model.login2(account, password, verifyToken).subscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(new Consumer<BaseResponse<String>>() {
                                       @Override
                                       public void accept(BaseResponse<String> baseResponse) throws Exception {
                                           if (baseResponse.isSuccess()) {
                                               view.onAddAccountSuccess(baseResponse.getData(),baseResponse.getMessage());
                                           } else {
                                               view.onTokenFailed(baseResponse.getCode(), baseResponse.getMessage());
                                           }
                                       }
                                   },
                                new Consumer<Throwable>() {
                                    @Override
                                    public void accept(Throwable throwable) throws Exception {
                                        //接口访问出错
                                        view.onTokenFailed(-1000, "网络访问错误");
                                    }
                                });
        // Tracked so detachView can dispose it; otherwise a late result could reach the callbacks
        // after view has been set to null.
        disposables.add(disposable);
    }

    @Override
    public void attachView(@NonNull AddAccountView view) {
        this.view = view;
    }

    @Override
    public void addAccountByPhone(String account, String password, String verifyToken) {

        // The view gets the raw server code whether or not the request succeeded and must decide
        // from that code which case it is.
        Disposable disposable =  model.getLoginCaptcha2(account,password,verifyToken)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread()).subscribe(new Consumer<BaseResponse<String>>() {
                            @Override
                            public void accept(BaseResponse<String> baseResponse) throws Exception {
                                //成功与失败都通过onAccountBindFailed通知
                                view.onAccountBindFailed(baseResponse.getCode(),baseResponse.getMessage());
                            }
                        },
                        new Consumer<Throwable>() {
                            @Override
                            public void accept(Throwable throwable) throws Exception {
                                //接口访问出错
                                view.onAccountBindFailed(-1000, "网络访问错误");
                            }
                        });
        disposables.add(disposable);
    }

    @Override
    public void detachView() {
        // Dispose runs before clearing the view; since callbacks are observed on the main thread,
        // none can then run against the null field.
        disposables.dispose();
        this.view = null;
    }


    @Override
    public void addAccountByWechat(String account, String password, String verifyToken) {

        // WeChat flow: success hands the ValidateTokenData to onTokenValidated, and a non-success
        // response's code and message go to onAddAccountFailed.
        Disposable disposable = model.validateToken2(account, password, verifyToken)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<BaseResponse<ValidateTokenData>>() {
                    @Override
                    public void accept(BaseResponse<ValidateTokenData> baseResponse) throws Exception {
                        if (baseResponse.isSuccess()) {
                            view.onTokenValidated(baseResponse.getData());
                        } else {
                            view.onAddAccountFailed(baseResponse.code,baseResponse.message);
                        }
                    }
                },
                        new Consumer<Throwable>() {
                            @Override
                            public void accept(Throwable throwable) throws Exception {
                                //接口异常
                                view.onAddAccountFailed(-1000,"网络访问错误");
                            }
                        });
        disposables.add(disposable);

    }
}
