/*
 * Requests a game charge URL for an account's name and reports the outcome to a view fixed at
 * construction. The model call runs on the io scheduler, and the result arrives on the Android
 * main thread. Each subscription is added to a CompositeDisposable, which nothing in this class
 * disposes. There is no attach or detach step, so the constructor's view receives every response.
 */
package com.velberia.android.cat.presenter.impl;

import com.velberia.android.cat.bean.AccountInfo;
import com.velberia.android.cat.model.impl.GameRechargeModelImpl;
import com.velberia.android.cat.network.BaseResponse;
import com.velberia.android.cat.network.responsemode.GameChargeUrlResponse;
import com.velberia.android.cat.presenter.GetGameChargeUrlPresenter;
import com.velberia.android.cat.ui.view.GetGameChargeView;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

public class GetGameChargeUrlPresenterImpl implements GetGameChargeUrlPresenter {

    private GetGameChargeView view;
    private GameRechargeModelImpl model;
    private CompositeDisposable disposables;

    /**
     * The view cannot be replaced or cleared later, so it must be non-null when the presenter is
     * built.
     */
    public GetGameChargeUrlPresenterImpl(GetGameChargeView view) {
        this.view = view;
        this.model = new GameRechargeModelImpl();
        disposables = new CompositeDisposable();
    }

    @Override
    public void requestGameChargeUrl(AccountInfo accountInfo) {
        // Only the account name is sent. A null accountInfo throws before any request starts.
        Disposable disposable = model.getGameRechargeUrl(accountInfo.getAccountName())
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(new Consumer<BaseResponse<GameChargeUrlResponse>>() {
                @Override
                public void accept(BaseResponse<GameChargeUrlResponse> baseResponse) {
                    // Success is judged by the flag alone, and the payload's chargeUrl goes to
                    // showChargeNotice. Any non-success response sends the server message to
                    // showChargeSuccess.
                    if (baseResponse.isSuccess()) {
                        view.showChargeNotice(baseResponse.getData().chargeUrl);
                    } else {
                        view.showChargeSuccess(baseResponse.message);
                    }
                }
            }, new Consumer<Throwable>() {
                @Override
                public void accept(Throwable throwable) throws Exception {
                    // The error is printed to standard error and then shown through
                    // showChargeSuccess with a fixed network-error text. This is the same view
                    // method that server failures use.
                    throwable.printStackTrace();
                    view.showChargeSuccess("网络访问错误");
                }
            });

        disposables.add(disposable);
    }
}
