/*
 * Handles two item-flow requests keyed by account name and password. queryItemFlowByDate calls the
 * model's requestItemFlowCaptcha and shows only the server message. queryItemFlowByType calls
 * verifyItemFlowCaptcha2 and passes the TransferVerifyData payload to the view. Each request has
 * its own failure callback: onItemFlowError for the first and onItemFlowFailed for the second.
 * Both run on the io scheduler, deliver on the main thread, and share one CompositeDisposable.
 */
package com.velberia.android.cat.presenter.impl;

import androidx.annotation.NonNull;

import com.velberia.android.cat.model.impl.ItemFlowQueryModelImpl;
import com.velberia.android.cat.network.BaseResponse;
import com.velberia.android.cat.network.responsemode.TransferVerifyData;
import com.velberia.android.cat.presenter.ItemFlowQueryPresenter;
import com.velberia.android.cat.ui.view.ItemFlowQueryView;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

public class ItemFlowQueryPresenterImpl implements ItemFlowQueryPresenter {
    private ItemFlowQueryView view;
    private ItemFlowQueryModelImpl model;
    /**
     * Shared by both queries. After detachView disposes it, RxJava disposes any newly added
     * subscription straight away, so no later query on this instance delivers a result.
     */
    private CompositeDisposable disposables;

    public ItemFlowQueryPresenterImpl(){
        disposables = new CompositeDisposable();
        model = new ItemFlowQueryModelImpl();
    }

    @Override
    public void attachView(@NonNull ItemFlowQueryView itemFlowQueryView) {
        view = itemFlowQueryView;
    }

    @Override
    public void queryItemFlowByDate(String accountName, String pwd) {
        Disposable disposable = model.requestItemFlowCaptcha(accountName, pwd)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<BaseResponse<Object>>() {
                    @Override
                    public void accept(BaseResponse<Object> baseResponse) throws Exception {
                        // The payload must be non-null for success, yet only getMessage reaches
                        // the view. The data serves just as a presence check.
                        if(baseResponse.isSuccess() && baseResponse.getData() != null){
                            view.showItemFlowMessage(baseResponse.getMessage());
                        } else {
                            view.onItemFlowError(baseResponse.getCode(), baseResponse.getMessage());
                        }
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        // Transport and conversion errors in this query reach onItemFlowError as
                        // the fixed code -1000 with a fixed network-error text.
                        view.onItemFlowError(-1000, "网络访问错误");
                    }
                });

        disposables.add(disposable);
    }

    @Override
    public void detachView() {
        // attachView must be called again before any new query, because these callbacks use the view
        // field directly.
        disposables.dispose();
        view = null;
    }

    @Override
    public void queryItemFlowByType(String accountName, String pwd) {
        Disposable disposable = model.verifyItemFlowCaptcha2(accountName, pwd)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<BaseResponse<TransferVerifyData>>() {
                    @Override
                    public void accept(BaseResponse<TransferVerifyData> transferVerifyDataBaseResponse) throws Exception {
                        // A success response with null data is treated as a failure and goes to
                        // onItemFlowFailed with the server's code and message.
                        if(transferVerifyDataBaseResponse.isSuccess() && transferVerifyDataBaseResponse.getData() != null){
                            view.showItemFlowVerify(transferVerifyDataBaseResponse.getData());
                        } else {
                            view.onItemFlowFailed(transferVerifyDataBaseResponse.getCode(), transferVerifyDataBaseResponse.getMessage());
                        }
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        // Errors here use the same code -1000 and text, but through
                        // onItemFlowFailed rather than onItemFlowError.
                        view.onItemFlowFailed(-1000, "网络访问错误");
                    }
                });

        disposables.add(disposable);
    }
}
