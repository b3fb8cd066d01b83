/*
 * Turns an AccountSecurityView's requests into calls on AccountSecurityModelImpl and routes each
 * reply back to the view. Every request method follows one pattern: the model call runs on the
 * RxJava io scheduler, the reply is observed on the Android main thread, and the resulting
 * Disposable joins a shared CompositeDisposable. A reply counts as success only when isSuccess()
 * is true and getData() is not null; anything else goes to a failure callback with the reply's
 * code and message, and a thrown error becomes code -1000 with a fixed network-error message.
 * attachView must precede any request, and detachView cancels pending work before dropping the
 * view.
 */
package com.velberia.android.cat.presenter.impl;

import android.util.Log;

import androidx.annotation.NonNull;

import com.velberia.android.cat.model.impl.AccountSecurityModelImpl;
import com.velberia.android.cat.presenter.AccountSecurityPresenter;
import com.velberia.android.cat.ui.view.AccountSecurityView;
import com.velberia.android.cat.utils.LinglongLog;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

public class AccountSecurityPresenterImpl implements AccountSecurityPresenter {
    /**
     * Set by attachView and cleared by detachView; the subscribe callbacks dereference it without
     * a null check, relying on the disposal in detachView to stop late replies.
     */
    private AccountSecurityView view;
    /**
     * Created once per presenter; each request method delegates to one model method, named in that
     * method's comment, and the two names differ.
     */
    private AccountSecurityModelImpl model = new AccountSecurityModelImpl();
    /**
     * Collects every in-flight subscription so detachView can cancel them together.
     */
    private CompositeDisposable disposables = new CompositeDisposable();

    @Override
    public void attachView(@NonNull AccountSecurityView view) {
        this.view = view;
    }

    @Override
    public void detachView() {
        // Disposing before nulling the view matters: callbacks run on the main thread, so once
        // disposed none can fire and meet a null view. A disposed CompositeDisposable also
        // disposes anything added later at once, so requests made after this never reach a view.
        disposables.dispose();
        this.view = null;
    }



    @Override
    public void loadSecuritySettings(String userId) {
        // Calls model.openChatProtectionLock2 with the user id; for example, a reply with
        // isSuccess() true but null data still goes to onVerifyFailed with that reply's own code
        // and message.
        Disposable disposable = model.openChatProtectionLock2(userId)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(response -> {
                    if (response.isSuccess() && response.getData() != null) {
                        view.onUserStateSuccess(response.getData(), response.getMessage());
                    } else {
                        view.onVerifyFailed(response.getCode(), response.getMessage());
                    }
                }, throwable -> {
                    view.onVerifyFailed(-1000, "网络访问错误");
                });
        // Registered right after subscribe so detachView can cancel it; without this the reply
        // could arrive after the view has been cleared.
        disposables.add(disposable);
    }

    @Override
    public void checkSecurityStatus(String userId) {
        // Calls model.closeTradeLock2; replies are routed exactly as in loadSecuritySettings, to
        // onUserStateSuccess or onVerifyFailed.
        Disposable disposable = model.closeTradeLock2(userId)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(response -> {
                    if (response.isSuccess() && response.getData() != null) {
                        view.onUserStateSuccess(response.getData(), response.getMessage());
                    } else {
                        view.onVerifyFailed(response.getCode(), response.getMessage());
                    }
                }, throwable -> {
                    view.onVerifyFailed(-1000, "网络访问错误");
                });
        disposables.add(disposable);
    }

    @Override
    public void requestUnlockAccount(String userId) {

        // Calls model.openTradeLock2 for the user id, with the same success, failure and -1000
        // routing as the methods above.
        Disposable disposable = model.openTradeLock2(userId)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(response -> {
                    if (response.isSuccess() && response.getData() != null) {
                        view.onUserStateSuccess(response.getData(), response.getMessage());
                    } else {
                        view.onVerifyFailed(response.getCode(), response.getMessage());
                    }
                }, throwable -> {
                    view.onVerifyFailed(-1000, "网络访问错误");
                });
        disposables.add(disposable);
    }

    @Override
    public void verifyPasswordChange(String userId, String password) {

        // Passes both the user id and the password to model.openGameLoginRemind2; the password is
        // not checked or altered here before sending.
        Disposable disposable = model.openGameLoginRemind2(userId,password)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(response -> {
                    if (response.isSuccess() && response.getData() != null) {
                        view.onUserStateSuccess(response.getData(), response.getMessage());
                    } else {
                        view.onVerifyFailed(response.getCode(), response.getMessage());
                    }
                }, throwable -> {
                    view.onVerifyFailed(-1000, "网络访问错误");
                });
        disposables.add(disposable);
    }

    @Override
    public void submitSecurityChange(String userId, String type, String code, String extra) {
        // Calls model.closeAuthUnlock2 with all four arguments unchanged. Unlike most methods here
        // it reports to onUserStateChecked and onSecurityFailed, and it logs the throwable's
        // message through LinglongLog before reporting -1000.
        Disposable disposable = model.closeAuthUnlock2(userId,type,code,extra)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(response -> {
                    if (response.isSuccess() && response.getData() != null) {
                        view.onUserStateChecked(response.getData(), response.getMessage());
                    } else {
                        view.onSecurityFailed(response.getCode(), response.getMessage());
                    }
                }, throwable -> {
                    LinglongLog.error( "error to closeAuthUnlock request." + throwable.getMessage());
                    view.onSecurityFailed(-1000, "网络访问错误");
                });
        disposables.add(disposable);
    }

    @Override
    public void queryBindState(String userId) {
        // Calls model.closeChatProtectionLock2 with the user id and uses the shared
        // onUserStateSuccess and onVerifyFailed routing.
        Disposable disposable = model.closeChatProtectionLock2(userId)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(response -> {
                    if (response.isSuccess() && response.getData() != null) {
                        view.onUserStateSuccess(response.getData(), response.getMessage());
                    } else {
                        view.onVerifyFailed(response.getCode(), response.getMessage());
                    }
                }, throwable -> {
                    view.onVerifyFailed(-1000, "网络访问错误");
                });
        disposables.add(disposable);
    }

    @Override
    public void bindPhoneNumber(String phoneNumber, String phoneNum) {
        // Forwards both phone arguments, in the same order, to model.closeGameLoginRemind2.
        Disposable disposable = model.closeGameLoginRemind2(phoneNumber,phoneNum)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(response -> {
                    if (response.isSuccess() && response.getData() != null) {
                        view.onUserStateSuccess(response.getData(), response.getMessage());
                    } else {
                        view.onVerifyFailed(response.getCode(), response.getMessage());
                    }
                }, throwable -> {
                    view.onVerifyFailed(-1000, "网络访问错误");
                });
        disposables.add(disposable);
    }

    @Override
    public void requestAuthUnlock(String userId) {
        // Calls model.queryUserState2. Success goes to onUserStateUpdated; otherwise
        // onUserStateResult receives the code, the data as returned, and the message. A failed
        // reply may still carry data, and a successful reply with null data arrives here as null.
        Disposable disposable = model.queryUserState2(userId)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(response -> {
                    if (response.isSuccess() && response.getData() != null) {
                        view.onUserStateUpdated(response.getData(), response.getMessage());
                    } else {
                        view.onUserStateResult(response.getCode(),response.getData(), response.getMessage());
                    }
                }, throwable -> {
                    // A thrown error has no reply, so the data argument is null alongside code
                    // -1000.
                    view.onUserStateResult(-1000, null,"网络访问错误");
                });
        disposables.add(disposable);
    }

    @Override
    public void queryTradeLockState(String userId) {
        // Calls model.unBindUser2 with the user id; routing matches the shared onUserStateSuccess
        // and onVerifyFailed pattern.
        Disposable disposable = model.unBindUser2(userId)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(response -> {
                    if (response.isSuccess() && response.getData() != null) {
                        view.onUserStateSuccess(response.getData(), response.getMessage());
                    } else {
                        view.onVerifyFailed(response.getCode(), response.getMessage());
                    }
                }, throwable -> {
                    view.onVerifyFailed(-1000, "网络访问错误");
                });
        disposables.add(disposable);
    }


    @Override
    public void requestUnbindPhone(String userId) {
        // Calls model.loginLock2 for the user id with the shared success and failure routing.
        Disposable disposable = model.loginLock2(userId)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(response -> {
                    if (response.isSuccess() && response.getData() != null) {
                        view.onUserStateSuccess(response.getData(), response.getMessage());
                    } else {
                        view.onVerifyFailed(response.getCode(), response.getMessage());
                    }
                }, throwable -> {
                    view.onVerifyFailed(-1000, "网络访问错误");
                });
        disposables.add(disposable);
    }

    @Override
    public void toggleTradeLock(String userId) {

        // Calls model.closeSpecialLock2; every call sends this same request, and the method keeps
        // no state to alternate between open and close.
        Disposable disposable = model.closeSpecialLock2(userId)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(response -> {
                    if (response.isSuccess() && response.getData() != null) {
                        view.onUserStateSuccess(response.getData(), response.getMessage());
                    } else {
                        view.onVerifyFailed(response.getCode(), response.getMessage());
                    }
                }, throwable -> {
                    view.onVerifyFailed(-1000, "网络访问错误");
                });
        disposables.add(disposable);
    }

    @Override
    public void loadLoginHistory(String userId) {
        // Calls model.openSpecialLock2 and reports through onUserStateSuccess or onVerifyFailed
        // like the others.
        Disposable disposable = model.openSpecialLock2(userId)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(response -> {
                    if (response.isSuccess() && response.getData() != null) {
                        view.onUserStateSuccess(response.getData(), response.getMessage());
                    } else {
                        view.onVerifyFailed(response.getCode(), response.getMessage());
                    }
                }, throwable -> {
                    view.onVerifyFailed(-1000, "网络访问错误");
                });
        disposables.add(disposable);
    }

    @Override
    public void toggleLoginRemind(String userId) {
        // Calls model.unFreezeUser2; as with toggleTradeLock, every call sends the same request
        // and no state is kept.
        Disposable disposable = model.unFreezeUser2(userId)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(response -> {
                    if (response.isSuccess() && response.getData() != null) {
                        view.onUserStateSuccess(response.getData(), response.getMessage());
                    } else {
                        view.onVerifyFailed(response.getCode(), response.getMessage());
                    }
                }, throwable -> {
                    view.onVerifyFailed(-1000, "网络访问错误");
                });
        disposables.add(disposable);
    }

    @Override
    public void toggleChatLock(String userId) {

        // Calls model.bindUser2 for the user id.
        Disposable disposable = model.bindUser2(userId)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(response -> {
                    if (response.isSuccess() && response.getData() != null) {
                        view.onUserStateSuccess(response.getData(), response.getMessage());
                    } else {
                        view.onVerifyFailed(response.getCode(), response.getMessage());
                    }
                }, throwable -> {
                    // Writes the throwable's message to the Android log under the tag shown,
                    // before the view gets the -1000 failure.
                    Log.e("test",  "1111111111111111"+throwable.getMessage());
                    view.onVerifyFailed(-1000, "网络访问错误");
                });
        disposables.add(disposable);
    }
}
