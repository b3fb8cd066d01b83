/*
 * Declares an empty interface with no methods, usable only as a type.
 */
package com.velberia.android.cat.router;

public interface RouterService {
}
