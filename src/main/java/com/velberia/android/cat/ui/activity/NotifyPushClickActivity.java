/*
 * Declares NotifyPushClickActivity as an empty class with no members or supertype.
 */
package com.velberia.android.cat.ui.activity;

public class NotifyPushClickActivity
{
}
