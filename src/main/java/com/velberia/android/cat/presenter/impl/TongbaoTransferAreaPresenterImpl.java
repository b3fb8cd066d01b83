/*
 * Drives a coin transfer screen. It fetches the coins on a source account, lists the transfer
 * zones of a game and confirms a transfer of a coin amount to a zone, passing each result or
 * failure to the attached view. Every request is built by the model, subscribed on the RxJava io
 * scheduler and delivered on the Android main thread. Each subscription is kept in one
 * CompositeDisposable, so detachView can cancel all pending calls at once. attachView must run
 * before any request, because the callbacks call the view directly.
 */
package com.velberia.android.cat.presenter.impl;

import androidx.annotation.NonNull;

import com.velberia.android.cat.model.impl.TongbaoTransferAreaModeImpl;
import com.velberia.android.cat.network.BaseResponse;
import com.velberia.android.cat.network.responsemode.TransferCoinData;
import com.velberia.android.cat.network.responsemode.TransferResultData;
import com.velberia.android.cat.network.responsemode.TransferZoneData;
import com.velberia.android.cat.presenter.TongbaoTransferAreaPresenter;
import com.velberia.android.cat.ui.view.TongbaoTransferAreaView;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;

public class TongbaoTransferAreaPresenterImpl implements TongbaoTransferAreaPresenter {

    /**
     * Set by attachView and cleared by detachView. The callbacks use it without a null check, so
     * they rely on disposal in detachView to stop them once the view is gone.
     */
    private TongbaoTransferAreaView view;
    /**
     * Collects every request's subscription. Once disposed it stays disposed, and RxJava disposes
     * anything added afterwards right away, so this presenter cannot run new requests after
     * detachView.
     */
    private CompositeDisposable disposables = new CompositeDisposable();
    private TongbaoTransferAreaModeImpl model = new TongbaoTransferAreaModeImpl();

    public void attachView(@NonNull TongbaoTransferAreaView view) {
        this.view = view;
    }

    public void getTransferAccountCoins(String gameId,String authKey, String authType) {
        // A response counts as success only when the server flags success and also carries data. A
        // success flag with null data takes the error path with the server's code and message.
        Disposable disposable = model.getTransferAccountCoins2(gameId,authKey,authType)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<BaseResponse<TransferCoinData>>() {
                    @Override
                    public void accept(BaseResponse<TransferCoinData> response) throws Exception {
                        if (response.isSuccess() && response.getData() != null) {
                            view.showTransferCoin(response.getData());
                        } else {
                            view.onTransferError(response.getCode(), response.getMessage());
                        }
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        // Any error signalled by the request itself is reported with the fixed
                        // code -1000 and fixed message text, instead of a server code.
                        view.onTransferError(-1000,"网络访问错误");
                    }
                });
        disposables.add(disposable);
    }

    public void getTransferZoneInfo(String gameId) {
        Disposable disposable = model.getTransferZoneInfo2(gameId)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<BaseResponse<ArrayList<TransferZoneData>>>() {
                    @Override
                    public void accept(BaseResponse<ArrayList<TransferZoneData>> response)  throws Exception {
                        if (response.isSuccess() && response.getData() != null) {
                            view.showTransferZones(response.getData());
                        } else {
                            // Zone failures go to onAreaFailed rather than onTransferError, so the
                            // view can tell which of the three requests failed.
                            view.onAreaFailed(response.getCode(), response.getMessage());
                        }
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        view.onAreaFailed(-1000,"网络访问错误");
                    }
                });
        disposables.add(disposable);
    }

    public void transferConfirm(String gameid, String authKey, String authType, long srcAccountCoins, String zoneId) {
        // srcAccountCoins is handed to the model unchanged. Any check on the amount or zone
        // happens outside this method.
        Disposable disposable = model.transferConfirm2(gameid,authKey,authType,srcAccountCoins,zoneId)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<BaseResponse<TransferResultData>>() {
                    @Override
                    public void accept(BaseResponse<TransferResultData> response) throws Exception {
                        if (response.isSuccess() && response.getData() != null) {
                            view.showTransferResult(response.getData());
                        } else {
                            view.onTransferFailed(response.getCode(), response.getMessage());
                        }
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        view.onTransferFailed(-1000,"网络访问错误");
                    }
                });
        disposables.add(disposable);
    }

    @Override
    public void detachView() {
        // Disposing first stops pending callbacks before the view reference is dropped, so no
        // callback runs against a null view.
        disposables.dispose();
        view = null;
    }

}
