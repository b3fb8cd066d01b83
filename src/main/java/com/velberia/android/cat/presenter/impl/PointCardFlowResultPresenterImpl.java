/*
 * Loads one page of point-card flow records for a view. The query filters by card number, time
 * range, phone and third-party order number, and also carries a token, a page index and a page
 * size. It runs on the io scheduler, and results come back on the main thread together with
 * isRefresh, so the view learns which kind of load each result answers. Both callbacks check the
 * view for null, so a result that arrives after detachView is ignored rather than used.
 */
package com.velberia.android.cat.presenter.impl;

import androidx.annotation.NonNull;

import com.velberia.android.cat.model.impl.PointCardFlowResultModelImpl;
import com.velberia.android.cat.network.BaseResponse;
import com.velberia.android.cat.network.responsemode.CoinFlowData;
import com.velberia.android.cat.presenter.PointCardFlowResultPresenter;
import com.velberia.android.cat.ui.view.PointCardFlowResultView;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

public class PointCardFlowResultPresenterImpl implements PointCardFlowResultPresenter
{
    private PointCardFlowResultView view;
    private CompositeDisposable disposables;
    private PointCardFlowResultModelImpl model;

    public PointCardFlowResultPresenterImpl()
    {
        disposables = new CompositeDisposable();
        model = new PointCardFlowResultModelImpl();
    }

    @Override
    public void attachView(@NonNull PointCardFlowResultView view)
    {
        this.view = view;
    }

    @Override
    public void detachView() {
        this.disposables.dispose();
        this.view = null;
    }

    @Override
    public void loadPointCardFlowResult(String keyCardNo, String beginTime, String endTime, String phone, String thirdOrderNo, String token, int pageIndex, int pageSize, final boolean isRefresh)
    {
        // The page index and page size go to the model as given, with no range check done here.
        Disposable disposable = model.queryPointCardFlow2(keyCardNo, beginTime, endTime, phone, thirdOrderNo, token, pageIndex, pageSize)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(new Consumer<BaseResponse<CoinFlowData>>()
            {
                @Override
                public void accept(BaseResponse<CoinFlowData> tBaseResponse) throws Exception
                {
                    // If the view has been cleared, the response is dropped without any call.
                    if (view == null) {
                        return;
                    }
                    if (tBaseResponse.isSuccess() && tBaseResponse.getData() != null)
                    {
                        view.showPointCardFlow(tBaseResponse.getData(), isRefresh);
                    }
                    else
                    {
                        view.onPointCardFlowFailed(tBaseResponse.getCode(), tBaseResponse.getMessage(), isRefresh);
                    }
                }
            }, new Consumer<Throwable>()
            {
                @Override
                public void accept(Throwable throwable) throws Exception
                {
                    // The same guard applies to thrown errors, which otherwise report -1000, a
                    // fixed message and the isRefresh flag.
                    if (view != null) {
                        view.onPointCardFlowFailed(-1000, "网络访问错误", isRefresh);
                    }
                }
            });

        disposables.add(disposable);
    }
}
