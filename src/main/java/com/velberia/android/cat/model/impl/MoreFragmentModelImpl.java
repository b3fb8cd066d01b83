/*
 * Returns an Observable that emits true once and then completes, subscribing on the io scheduler.
 * No check is made, so subscribers always receive true.
 */
package com.velberia.android.cat.model.impl;

import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;
import io.reactivex.schedulers.Schedulers;

public class MoreFragmentModelImpl {
    public Observable<Boolean> checkAvailable() {
        return Observable.create(new ObservableOnSubscribe<Boolean>() {
            @Override
            public void subscribe(ObservableEmitter<Boolean> e) throws Exception {
                e.onNext(true);
                e.onComplete();
            }
        }).subscribeOn(Schedulers.io());
    }
}
