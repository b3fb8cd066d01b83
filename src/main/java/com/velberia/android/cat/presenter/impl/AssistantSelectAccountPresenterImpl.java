/*
 * Drives three user-list requests on the model and sends each result to a matching pair of success
 * and failure methods on the view; selectAssistantAccount instead forwards a string locally. The
 * three requests share one CompositeDisposable, which detachView disposes before clearing the
 * view, so callbacks stop once the view is gone. Transport errors become code -1000 with a fixed
 * network-error message.
 */
package com.velberia.android.cat.presenter.impl;

import androidx.annotation.NonNull;

import com.velberia.android.cat.model.impl.AssistantSelectAccountModelImpl;
import com.velberia.android.cat.network.BaseResponse;
import com.velberia.android.cat.network.responsemode.User;
import com.velberia.android.cat.network.responsemode.WechatResponse;
import com.velberia.android.cat.presenter.AssistantSelectAccountPresenter;
import com.velberia.android.cat.ui.view.AssistantSelectAccountView;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;

public class AssistantSelectAccountPresenterImpl implements AssistantSelectAccountPresenter {

    private AssistantSelectAccountView view;

    private CompositeDisposable disposables = new CompositeDisposable();

    private AssistantSelectAccountModelImpl model = new AssistantSelectAccountModelImpl();

    @Override
    public void loadAssistantAccounts() {
        // getTransferUserList results go to showUserList on success and to onSearchFailed
        // otherwise.
        Disposable disposable = model.getTransferUserList().subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<BaseResponse<ArrayList<User>>>() {
                    @Override
                    public void accept(BaseResponse<ArrayList<User>> baseResponse) throws Exception {
                        // These callbacks read view without a null check, so they rely on
                        // detachView disposing them before the view is cleared.
                        if (baseResponse.isSuccess()) {
                            view.showUserList(baseResponse.getData());
                        } else {
                            view.onSearchFailed(baseResponse.getCode(), baseResponse.getMessage());
                        }
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        view.onSearchFailed(-1000, "网络访问错误");
                    }
                });
        disposables.add(disposable);
    }

    @Override
    public void selectAssistantAccount(String data) {

        // Local only: no request is made, and with no view attached the selection is ignored.
        if (view != null) {
            view.showSelectMessage(data);
        }
    }

    @Override
    public void refreshAssistantAccounts() {
        // Only the list field of the WechatResponse reaches the view through showWechatList;
        // failures go to onWechatFailed.
        Disposable disposable = model.getWechatUserList2().subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<BaseResponse<WechatResponse>>() {
                    @Override
                    public void accept(BaseResponse<WechatResponse> baseResponse) throws Exception {
                        if (baseResponse.isSuccess()) {
                            // On success getData must be non-null, since its list field is read
                            // directly.
                            view.showWechatList(baseResponse.getData().list);
                        } else {
                            view.onWechatFailed(baseResponse.getCode(), baseResponse.getMessage());
                        }
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        view.onWechatFailed(-1000, "网络访问错误");
                    }
                });
        disposables.add(disposable);
    }

    @Override
    public void confirmAssistantAccount() {
        // Service-record users are shown with showUserSearchResult, and non-success responses use
        // onUserListFailed.
        Disposable disposable = model.getServiceRecordUserList2().subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<BaseResponse<ArrayList<User>>>() {
                    @Override
                    public void accept(BaseResponse<ArrayList<User>> baseResponse) throws Exception {
                        if (baseResponse.isSuccess()) {
                            view.showUserSearchResult(baseResponse.getData());
                        } else {
                            view.onUserListFailed(baseResponse.getCode(), baseResponse.getMessage());
                        }
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        view.onUserListFailed(-1000, "网络访问错误");
                    }
                });
        disposables.add(disposable);
    }

    @Override
    public void attachView(@NonNull AssistantSelectAccountView view) {
        this.view = view;
    }


    @Override
    public void detachView() {

        // Disposing before clearing the view stops any of the three pending requests from calling
        // into a null view.
        disposables.dispose();
        this.view = null;
    }
}
