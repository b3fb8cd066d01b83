/*
 * Only holds the nested NewKeyEventListener interface, which declares no methods.
 */
package com.prirelix.android.token;

public class MakeNewKeyInterface
{
	public static interface NewKeyEventListener {
	}
}
