/*
 * Loads push message logs for a time range and deletes single log entries, reporting both results
 * to the view. The load's type argument never reaches the model. It only picks a branch inside the
 * callback and is echoed to the view. The delete sends type to the model's deleteMsgLog together
 * with the JSON entry. Both requests run on the io scheduler with results on the main thread and
 * share a CompositeDisposable that detachView disposes before clearing the view.
 */
package com.velberia.android.cat.presenter.impl;

import android.util.Log;

import androidx.annotation.NonNull;

import com.velberia.android.cat.model.impl.MessagePushModelImpl;
import com.velberia.android.cat.network.BaseResponse;
import com.velberia.android.cat.network.responsemode.QueryMsgData;
import com.velberia.android.cat.presenter.MessagePushPresenter;
import com.velberia.android.cat.ui.view.MessagePushView;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

import org.json.JSONObject;

/**
 * Presenter for push message logs. It has no detachView, and its load error handler never notifies
 * the view.
 */
public class MessagePushPresenterImpl implements MessagePushPresenter {
    private MessagePushView view;
    private MessagePushModelImpl model;
    /**
     * Disposed by detachView. RxJava then disposes anything added later immediately, so loads and
     * deletes issued after detaching never reach the view.
     */
    private CompositeDisposable disposables;

    public MessagePushPresenterImpl(){
        model = new MessagePushModelImpl();
        disposables = new CompositeDisposable();
    }

    @Override
    public void attachView(@NonNull MessagePushView messagePushView) {
        this.view = messagePushView;
    }

    @Override
    public void detachView() {
        disposables.dispose();
        this.view = null;
    }

    @Override
    public void loadPushMessages(final int type, long start, long end) {
        // start and end go to the model as given, and type is captured only for use in the
        // callback.
        Disposable disposable = model.queryMsgLogList(start, end)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(new Consumer<BaseResponse<QueryMsgData>>() {
                @Override
                public void accept(BaseResponse<QueryMsgData> baseResponse) throws Exception {
                    // A response without the success flag is ignored entirely: no view method
                    // runs, so the view is left as it was.
                    if (baseResponse.isSuccess()) {
                        // type 2 stops here when the server reports no more entries
                        if (type == 2 && !baseResponse.getData().isMore()) {
                            return;
                        }
                        // For any type other than 2, the items are shown even when isMore is
                        // false.
                        view.showMessageLog(type, baseResponse.getData().getMsgLogItems());
                    }
                }
            }, new Consumer<Throwable>() {
                @Override
                public void accept(Throwable throwable) throws Exception {
                    // The error is only logged at debug level under the tag message. The view is
                    // not told, so a failed load leaves it unchanged.
                    Log.d("message", "The code 22 error message is-->" + throwable.getMessage());
                }
            });

        disposables.add(disposable);
    }

    @Override
    public void handlePushMessage(JSONObject pushLogItem, final int type) {
        Disposable disposable = model.deleteMsgLog(pushLogItem, type)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(new Consumer<BaseResponse<String>>() {
                @Override
                public void accept(BaseResponse<String> baseResponse) throws Exception {
                    // A success response is passed to onPushLogFailed and a server failure to
                    // onPushFailed. Each receives the server message and the original type.
                    if (baseResponse.isSuccess()) {
                        view.onPushLogFailed(type, baseResponse.getMessage());
                    } else {
                        view.onPushFailed(type, baseResponse.getMessage());
                    }
                }
            }, new Consumer<Throwable>() {
                // Transport errors are passed to onPushFailed with the same type.
                @Override
                public void accept(Throwable throwable) throws Exception {
                    view.onPushFailed(type, "网络访问错误");
                }
            });

        disposables.add(disposable);
    }
}
