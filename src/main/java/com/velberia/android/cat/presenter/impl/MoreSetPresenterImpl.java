/*
 * Runs two model checks on the io scheduler and hands their results to the view on the main
 * thread. loadMoreSettings passes checkUpdate's result object to showSettingsData.
 * saveMoreSettings passes the Boolean from isLatestVersion to setSettingEnabled. An error from
 * either call makes no view call. Both subscriptions share one CompositeDisposable, which
 * detachView disposes while also clearing the view.
 */
package com.velberia.android.cat.presenter.impl;

import androidx.annotation.NonNull;

import com.velberia.android.cat.model.impl.MoreSetModelImpl;
import com.velberia.android.cat.presenter.MoreSetPresenter;
import com.velberia.android.cat.ui.view.MoreSetView;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

public class MoreSetPresenterImpl implements MoreSetPresenter
{
    public MoreSetModelImpl model;
    private CompositeDisposable disposables;
    public MoreSetView view;

    public MoreSetPresenterImpl()
    {
        this.disposables = new CompositeDisposable();
        this.model = new MoreSetModelImpl();
    }

    @Override
    public void loadMoreSettings()
    {
        Disposable disposable = model.checkUpdate()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<Object>() {
                    @Override
                    public void accept(Object object) throws Exception
                    {
                        // The object is forwarded untyped, so its shape is left to the view to
                        // interpret.
                        view.showSettingsData(object);
                    }
                }, new Consumer<Throwable>()
                {
                    @Override
                    public void accept(Throwable throwable) throws Exception
                    {

                    }
                });

        disposables.add(disposable);
    }

    @Override
    public void saveMoreSettings()
    {
        // Writes nothing: it reads isLatestVersion and turns the resulting Boolean into the view's
        // enabled state.
        Disposable disposable = model.isLatestVersion()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<Boolean>()
                {
                    @Override
                    public void accept(Boolean integer) throws Exception
                    {
                        view.setSettingEnabled(integer);
                    }
                }, new Consumer<Throwable>()
                {
                    // Errors are dropped, so the enabled state already shown by the view stays
                    // unchanged.
                    @Override
                    public void accept(Throwable throwable) throws Exception
                    {

                    }
                });

        disposables.add(disposable);
    }

    @Override
    public void attachView(@NonNull MoreSetView view)
    {
        this.view = view;
    }

    @Override
    public void detachView()
    {
        disposables.dispose();
        this.view = null;
    }
}
