/*
 * Loads three kinds of data for the role selection screen: a role list for a user and zone, one
 * page of role details, and the server list. Each load calls the matching model method and routes
 * the response to a view callback. Every request's Disposable goes into one CompositeDisposable
 * that detachView disposes before clearing the view. attachView must run before any load method,
 * because no callback checks the view field for null. In each load, a server-side failure and a
 * thrown error are reported to the same view method.
 */
package com.velberia.android.cat.presenter.impl;

import androidx.annotation.NonNull;

import com.velberia.android.cat.model.impl.RoleDetailsSelectModelImpl;
import com.velberia.android.cat.network.BaseResponse;
import com.velberia.android.cat.network.responsemode.RoleData;
import com.velberia.android.cat.network.responsemode.RoleDetailsData;
import com.velberia.android.cat.network.responsemode.ServerData;
import com.velberia.android.cat.presenter.RoleDetailsSelectPresenter;
import com.velberia.android.cat.ui.view.RoleDetailsSelectView;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;

/**
 * Presenter for the role details select screen. Each request subscribes with Schedulers.io() and
 * delivers its result on the Android main thread, so view callbacks always run on the UI thread.
 */
public class RoleDetailsSelectPresenterImpl implements RoleDetailsSelectPresenter {
    /**
     * Set by attachView and cleared by detachView; the callbacks below read it only when a result
     * arrives on the main thread.
     */
    private RoleDetailsSelectView view;

    /**
     * Holds every request started by this presenter so detachView can cancel them together.
     */
    private CompositeDisposable disposables = new CompositeDisposable();

    private RoleDetailsSelectModelImpl model = new RoleDetailsSelectModelImpl();

    /**
     * Fetches the role list for gameUserId in zoneId. Because subscribe gets an error consumer,
     * any thrown error goes to that consumer instead of the RxJava global error handler.
     */
    @Override
    public void loadRoleDetails(String userToken,String gameUserId, String zoneId) {
        //上游-》下游
        Disposable disposable = model.getRoleList2(userToken,gameUserId, zoneId)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<BaseResponse<ArrayList<RoleData>>>() {
                    @Override
                    public void accept(BaseResponse<ArrayList<RoleData>> response) throws Exception {
                        // A success flag with null data still counts as failure: if isSuccess() is
                        // true but getData() is null, onRoleListFailed gets that response's own
                        // code and message.
                        if (response.isSuccess() && response.getData() != null) {
                            view.showRoleList(response.getData());
                        } else {
                            view.onRoleListFailed(response.getCode(), response.getMessage());
                        }
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        // A thrown error carries no server code, so the fixed code -1000 and the
                        // message "network access error" are reported instead.
                        view.onRoleListFailed(-1000, "网络访问错误");
                    }
                });
        // Adding the request here is what lets detachView cancel it. Without this, a late result
        // would reach a view that detachView has set to null.
        disposables.add(disposable);

    }

    @Override
    public void attachView(@NonNull RoleDetailsSelectView view) {
        this.view = view;
    }

    @Override
    public void detachView() {
        // Disposing before clearing the view stops pending callbacks from running once the view is
        // null. A disposed CompositeDisposable also disposes anything added to it later, so
        // requests started after this call are cancelled at once.
        disposables.dispose();
        this.view = null;
    }

    /**
     * Requests one page of role details. page is passed to the model as given, with no range
     * check. Failures go to onServerFailed, not to the role list failure callback.
     */
    @Override
    public void queryRoleDetailsByPage(String userToken, String userId, String zoneId, int page) {
        //上游-》下游
        Disposable disposable = model.getRoleDetails2(userToken, userId, zoneId, page)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<BaseResponse<RoleDetailsData>>() {
                    @Override
                    public void accept(BaseResponse<RoleDetailsData> response) throws Exception {
                        if (response.isSuccess() && response.getData() != null) {
                            view.showRoleDetails(response.getData());
                        } else {
                            view.onServerFailed(response.getCode(), response.getMessage());
                        }
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        view.onServerFailed(-1000, "网络访问错误");
                    }
                });
        disposables.add(disposable);
    }

    /**
     * Fetches the server list for the token. Both failure paths report through onRoleError.
     */
    @Override
    public void loadServerList(String userToken) {
        //上游-》下游
        Disposable disposable = model.getServerList2(userToken)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<BaseResponse<ArrayList<ServerData>>>() {
                    @Override
                    public void accept(BaseResponse<ArrayList<ServerData>> response) throws Exception {
                        if (response.isSuccess() && response.getData() != null) {
                            view.showServerList(response.getData());
                        } else {
                            view.onRoleError(response.getCode(), response.getMessage());
                        }
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        view.onRoleError(-1000, "网络访问错误");
                    }
                });
        disposables.add(disposable);
    }
}
