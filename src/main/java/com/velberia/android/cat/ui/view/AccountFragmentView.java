/*
 * Declares two callbacks, each handing the implementer a single display string.
 */
package com.velberia.android.cat.ui.view;

public interface AccountFragmentView {

    void showToast(String toast);
    void showNotice(String notice);
}
