package com.velberia.android.cat;

/** Where the guide goes when it ends. */
final class NavigationState {
    Class<?> target;
}
