package com.prirelix.android.token;

/** Marks a welcome screen that handles its own buttons' clicks. */
public interface ButtonClickListener {
}
