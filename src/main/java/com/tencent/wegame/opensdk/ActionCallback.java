/*
 * Declares an empty interface with no methods, so implementing it requires nothing.
 */
package com.tencent.wegame.opensdk;

public interface ActionCallback {
}
