/*
 * Declares a failure callback and a data callback for AppearanceFlowData, both passing through the
 * same isRefresh flag.
 */
package com.velberia.android.cat.ui.view;

import com.velberia.android.cat.network.responsemode.AppearanceFlowData;

public interface AppearanceFlowResultView {

    void onAppearanceFlowFailed(final int code, final String message, final boolean isRefresh);
    void showAppearanceFlow(final AppearanceFlowData appearanceFlowData, final boolean isRefresh);
}
