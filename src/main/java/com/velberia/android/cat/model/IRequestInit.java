/*
 * Generic interface with a type parameter T but no methods declared.
 */
package com.velberia.android.cat.model;

public interface IRequestInit<T> {
}
