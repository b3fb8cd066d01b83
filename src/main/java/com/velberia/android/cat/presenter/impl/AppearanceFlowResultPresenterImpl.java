/*
 * Loads one page of appearance-flow results from the model and delivers it to the attached view,
 * passing the caller's refresh flag through unchanged so the view can tell a refresh from a
 * further page. Every callback checks the view for null first, and detachView disposes all pending
 * subscriptions before clearing the view.
 */
package com.velberia.android.cat.presenter.impl;

import androidx.annotation.NonNull;

import com.velberia.android.cat.model.impl.AppearanceFlowResultModelImpl;
import com.velberia.android.cat.network.BaseResponse;
import com.velberia.android.cat.network.responsemode.AppearanceFlowData;
import com.velberia.android.cat.presenter.AppearanceFlowResultPresenter;
import com.velberia.android.cat.ui.view.AppearanceFlowResultView;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

public class AppearanceFlowResultPresenterImpl implements AppearanceFlowResultPresenter {

    private AppearanceFlowResultView view;

    private CompositeDisposable disposables = new CompositeDisposable();

    private AppearanceFlowResultModelImpl model = new AppearanceFlowResultModelImpl();

    @Override
    public void attachView(@NonNull AppearanceFlowResultView view) {

        this.view = view;
    }

    @Override
    public void loadAppearanceFlowResult(String type, String account, String password, int assistantType, String startTime, String endTime, String serviceId, String serviceName, String zone, int page, int pageSize, boolean refresh) {
        // All query parameters go to the model as given; refresh is not sent to the model, only
        // captured by the two callbacks.
        Disposable disposable = model.queryAppearanceFlow2(type, account, password, assistantType, startTime, endTime, serviceId, serviceName, zone, page, pageSize).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread()).subscribe(new Consumer<BaseResponse<AppearanceFlowData>>() {
                    @Override
                    public void accept(BaseResponse<AppearanceFlowData> baseResponse) throws Exception {
                        if (view == null) {
                            //View可能已解绑
                            return;
                        }
                        // A success with null data counts as a failure: isSuccess true with
                        // getData null still goes to onAppearanceFlowFailed with the response's
                        // code and message.
                        if (baseResponse.isSuccess() && baseResponse.getData() != null) {
                            view.showAppearanceFlow(baseResponse.getData(), refresh);
                        } else {
                            view.onAppearanceFlowFailed(baseResponse.getCode(), baseResponse.getMessage(), refresh);
                        }
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        if (view != null) {
                            // Transport errors use code -1000 with a fixed network-error message,
                            // together with the original refresh flag.
                            view.onAppearanceFlowFailed(-1000, "网络访问错误", refresh);
                        }
                    }
                });
        // Kept so detachView can cancel a page load that is still in flight.
        disposables.add(disposable);
    }

    @Override
    public void detachView() {
        disposables.dispose();
        this.view = null;
    }
}
