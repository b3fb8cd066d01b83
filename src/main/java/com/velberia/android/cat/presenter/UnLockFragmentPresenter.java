/*
 * Presenter contract for an UnlockFragmentView, covering unlock info and record lookups, unlock
 * verification and refresh, account binding, code requests, unlock type selection, a countdown,
 * status checks and cancelling.
 */
package com.velberia.android.cat.presenter;

import com.velberia.android.cat.ui.view.UnlockFragmentView;

public interface UnLockFragmentPresenter extends BasePresenter<UnlockFragmentView>{
    void loadUnlockInfo(long userId);
    void queryUnlockRecord(String accountId);
    void verifyUnlock(int unlockType, String account, String unlockMethod);
    void refreshUnlock();
    void bindAccount(String account, String email);
    void requestCode();
    void setUnlockType(int type);
    void startCountdown();
    void checkStatus(String status);
    void cancelUnlock();
}
