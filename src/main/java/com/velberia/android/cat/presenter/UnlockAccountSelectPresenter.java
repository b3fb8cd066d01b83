/*
 * Presenter contract for an UnlockAccountSelectView that loads accounts and receives the
 * AccountInfo chosen from them.
 */
package com.velberia.android.cat.presenter;

import com.velberia.android.cat.bean.AccountInfo;
import com.velberia.android.cat.ui.view.UnlockAccountSelectView;

public interface UnlockAccountSelectPresenter extends BasePresenter<UnlockAccountSelectView>{
    void loadAccounts();
    void selectAccount(AccountInfo info);
}
