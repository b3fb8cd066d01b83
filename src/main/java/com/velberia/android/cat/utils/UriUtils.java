/*
 * Declares an empty utility class with no members.
 */
package com.velberia.android.cat.utils;

public class UriUtils {
}
