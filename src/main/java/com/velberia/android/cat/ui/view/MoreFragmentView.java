/*
 * Declares one callback that switches the more options on or off.
 */
package com.velberia.android.cat.ui.view;

public interface MoreFragmentView {

    void setMoreOptionEnabled(final boolean enabled);
}
