/*
 * Presenter contract for a ServiceRoleDetailsView: loads role details for a user id, reacts to a
 * clicked ServiceRoleData, and applies a role for a user.
 */
package com.velberia.android.cat.presenter;

import com.velberia.android.cat.network.responsemode.ServiceRoleData;
import com.velberia.android.cat.ui.view.ServiceRoleDetailsView;

public interface ServiceRoleDetailsPresenter extends BasePresenter<ServiceRoleDetailsView>{
    void loadRoleDetails(String userId);

    void onRoleClicked(ServiceRoleData data);

    void applyRole(String userId, ServiceRoleData data);
}
