/*
 * Declares callbacks that show settings, passed as an untyped Object, and toggle them.
 */
package com.velberia.android.cat.ui.view;

public interface MoreSetView {

    // 显示设置项
    void showSettingsData(Object settingData);
    // 设置项是否可用
    void setSettingEnabled(final boolean enabled);
}
