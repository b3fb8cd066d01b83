/*
 * Loads one page of currency flow records for a role identified by account, session token, and
 * game, server, zone and role codes. The result is handed to the view on the main thread.
 * isRefresh is never sent to the model; it is only echoed back to the view in every callback, so
 * the view knows which call a result belongs to. Unlike the sibling presenters, both callbacks
 * check the view for null before using it. detachView also disposes pending requests before
 * clearing the view.
 */
package com.velberia.android.cat.presenter.impl;

import androidx.annotation.NonNull;

import com.velberia.android.cat.model.impl.TongbaoFlowResultModelImpl;
import com.velberia.android.cat.network.BaseResponse;
import com.velberia.android.cat.network.responsemode.CoinFlowData;
import com.velberia.android.cat.presenter.TongbaoFlowResultPresenter;
import com.velberia.android.cat.ui.view.TongbaoFlowResultView;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

public class TongbaoFlowResultPresenterImpl implements TongbaoFlowResultPresenter {
    private TongbaoFlowResultView view;
    private CompositeDisposable disposables = new CompositeDisposable();

    private TongbaoFlowResultModelImpl model = new TongbaoFlowResultModelImpl();

    @Override
    public void loadFlowResult(String accountId, String sessionToken, String gameCode, String serverCode, String zoneCode,
                               String roleId, int page, int pageSize, boolean isRefresh) {
        // page and pageSize go to the model unchanged, with no range check here. For example, page
        // 2 with pageSize 20 asks for whatever the server returns for those values.
        Disposable disposable = model.queryTongbaoFlow2(accountId, sessionToken, gameCode, serverCode, zoneCode, roleId, page, pageSize)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<BaseResponse<CoinFlowData>>() {
                    @Override
                    public void accept(BaseResponse<CoinFlowData> response) throws Exception {
                        // Returning early drops the result if the view has been cleared, so a late
                        // callback cannot dereference null.
                        if (view == null) return;

                        if (response.isSuccess() && response.getData() != null) {
                            view.showTongbaoFlow(response.getData(), isRefresh);
                        } else {
                            view.onTongbaoFlowFailed(response.getCode(), response.getMessage(), isRefresh);
                        }
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        // The same guard applies to errors: with no view attached, a thrown error
                        // is discarded.
                        if (view != null) {
                            view.onTongbaoFlowFailed(-1000, "网络访问错误", isRefresh);
                        }

                    }
                });
        disposables.add(disposable);
    }

    @Override
    public void attachView(@NonNull TongbaoFlowResultView view) {
        this.view = view;
    }

    @Override
    public void detachView() {
        // Disposing first means pending page loads are cancelled before the view is cleared. The
        // null checks above still cover a callback that slips through.
        disposables.dispose();
        this.view = null;
    }
}
