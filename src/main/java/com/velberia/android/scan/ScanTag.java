/*
 * Declares an empty public class with no members.
 */
package com.velberia.android.scan;

public class ScanTag {
}
