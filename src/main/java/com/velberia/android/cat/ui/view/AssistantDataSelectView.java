/*
 * Declares a single callback that hands a message string to the implementer.
 */
package com.velberia.android.cat.ui.view;

public interface AssistantDataSelectView {

    // 显示提示信息
    void showDataSelectMessage(final String message);
}
