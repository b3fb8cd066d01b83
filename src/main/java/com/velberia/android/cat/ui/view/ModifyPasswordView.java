/*
 * Declares success and failure callbacks, each taking the message first and then a from string.
 */
package com.velberia.android.cat.ui.view;

public interface ModifyPasswordView {

    void onPasswordModified(final String message, final String from);
    void onPasswordModifyFailed(final String message, final String from);
}
