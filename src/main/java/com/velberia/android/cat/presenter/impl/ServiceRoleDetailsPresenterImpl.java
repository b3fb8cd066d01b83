/*
 * Loads the service roles for a user token. When a role is applied, it fetches that role's details
 * using the zone, server and role identifiers held in the ServiceRoleData. Clicks are forwarded
 * straight to the view, while both requests go through the model and deliver their results on the
 * main thread. Every request is added to one CompositeDisposable that detachView disposes before
 * clearing the view. attachView must come first, since no method or callback checks the view for
 * null.
 */
package com.velberia.android.cat.presenter.impl;

import androidx.annotation.NonNull;

import com.velberia.android.cat.model.impl.ServiceRoleDetailsModelImpl;
import com.velberia.android.cat.network.BaseResponse;
import com.velberia.android.cat.network.responsemode.RoleDetailsData;
import com.velberia.android.cat.network.responsemode.ServiceRoleData;
import com.velberia.android.cat.network.responsemode.ServiceRoleResponse;
import com.velberia.android.cat.presenter.ServiceRoleDetailsPresenter;
import com.velberia.android.cat.ui.view.ServiceRoleDetailsView;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

public class ServiceRoleDetailsPresenterImpl implements ServiceRoleDetailsPresenter {
    private CompositeDisposable disposables = new CompositeDisposable();
    private ServiceRoleDetailsView view;

    private ServiceRoleDetailsModelImpl model= new ServiceRoleDetailsModelImpl();

    @Override
    public void attachView(@NonNull ServiceRoleDetailsView view) {
        this.view = view;
    }

    @Override
    public void detachView() {
        // Disposing before nulling the view keeps a pending role list or details callback from
        // running against a missing view.
        disposables.dispose();
        this.view = null;
    }

    @Override
    public void loadRoleDetails(String userToken) {
        //上游-》下游
        Disposable disposable = model.getAllRoleList2(userToken)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<BaseResponse<ServiceRoleResponse>>() {
                    @Override
                    public void accept(BaseResponse<ServiceRoleResponse> response) throws Exception {
                        // Only the list field of the response data is passed on. Null data goes to
                        // onServiceRolesFailed, but a null list inside non-null data reaches
                        // showServiceRoles as it is.
                        if (response.isSuccess() && response.getData() != null) {
                            view.showServiceRoles(response.getData().list);
                        } else {
                            view.onServiceRolesFailed(response.getCode(), response.getMessage());
                        }

                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        view.onServiceRolesFailed(-1000,"网络访问错误");
                    }
                });
        disposables.add(disposable);
    }

    @Override
    public void onRoleClicked(ServiceRoleData role) {
        // Forwards the click with no request and no null check, so calling this with no view
        // attached throws NullPointerException.
        view.onRoleClicked(role);
    }

    @Override
    public void applyRole(String userToken, ServiceRoleData role) {

        // role must be non-null, because zoneCode, serverCode and roleId are read before the
        // request starts. The callback also captures role so that its zoneName can be paired with
        // the returned details.
        Disposable disposable = model.getRoleDetails3(userToken, role.zoneCode, role.serverCode, role.roleId)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<BaseResponse<RoleDetailsData>>() {
                    @Override
                    public void accept(BaseResponse<RoleDetailsData> response) throws Exception {
                        if (response.isSuccess() && response.getData() != null) {
                            // The zone name comes from the role object passed to applyRole, not
                            // from the response.
                            view.showRoleDetailsWithName(role.zoneName, response.getData());
                        } else {
                            view.onRoleDetailsFailed(response.getCode(), response.getMessage());
                        }
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        view.onRoleDetailsFailed(-1000, "网络访问错误");
                    }
                });
        disposables.add(disposable);

    }
}
