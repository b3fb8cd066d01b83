/*
 * Declares two callbacks, each handing one message string to the implementer.
 */
package com.velberia.android.cat.ui.view;

public interface UnBindingView {

    void showUnbindResult(final String message);
    void showUnbindMessage(final String message);
}
