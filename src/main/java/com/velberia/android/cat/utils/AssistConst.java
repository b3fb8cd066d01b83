/*
 * Declares an empty public class with no fields, methods or constants.
 */
package com.velberia.android.cat.utils;

public class AssistConst {

}
