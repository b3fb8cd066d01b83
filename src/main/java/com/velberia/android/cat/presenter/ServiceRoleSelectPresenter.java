/*
 * Presenter contract for a ServiceRoleSelectView that loads roles and takes the AccountInfo the
 * user selects.
 */
package com.velberia.android.cat.presenter;

import com.velberia.android.cat.bean.AccountInfo;
import com.velberia.android.cat.ui.view.ServiceRoleSelectView;

public interface ServiceRoleSelectPresenter extends BasePresenter<ServiceRoleSelectView>{
    void loadRoles();
    void selectAccount(AccountInfo info);
}
