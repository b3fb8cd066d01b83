/*
 * Asks the model's checkAvailable for a Boolean on the io scheduler and passes it to
 * setMoreOptionEnabled on the main thread. attachView must be called before the result arrives.
 * detachView cancels the request and drops the view, and any request made afterwards is disposed
 * immediately.
 */
package com.velberia.android.cat.presenter.impl;

import androidx.annotation.NonNull;

import com.velberia.android.cat.model.impl.MoreFragmentModelImpl;
import com.velberia.android.cat.presenter.MoreFragmentPresenter;
import com.velberia.android.cat.ui.view.MoreFragmentView;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

public class MoreFragmentPresenterImpl implements MoreFragmentPresenter
{
    private CompositeDisposable disposables;
    public MoreFragmentModelImpl model;
    public MoreFragmentView view;

    public MoreFragmentPresenterImpl()
    {
        disposables = new CompositeDisposable();
        model = new MoreFragmentModelImpl();
    }

    @Override
    public void loadMoreItems()
    {
        Disposable disposable = model.checkAvailable()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<Boolean>()
                {
                    @Override
                    public void accept(Boolean integer) throws Exception
                    {
                        // The Boolean is passed on as it is. RxJava 2 never emits null, so the
                        // view always receives true or false.
                        view.setMoreOptionEnabled(integer);
                    }
                }, new Consumer<Throwable>()
                {
                    // An error ends here without any view call, so the option stays in whatever
                    // state the view already had.
                    @Override
                    public void accept(Throwable throwable) throws Exception
                    {

                    }
                });

        disposables.add(disposable);
    }

    @Override
    public void attachView(@NonNull MoreFragmentView view)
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
