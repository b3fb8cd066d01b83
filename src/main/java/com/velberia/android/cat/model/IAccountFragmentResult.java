/*
 * Empty interface that declares no methods for implementers.
 */
package com.velberia.android.cat.model;

public interface IAccountFragmentResult {
}
