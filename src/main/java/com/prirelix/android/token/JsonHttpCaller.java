/*
 * Abstract class with no members and no behavior.
 */
package com.prirelix.android.token;

public abstract class JsonHttpCaller {
}
