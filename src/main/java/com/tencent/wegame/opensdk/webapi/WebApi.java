/*
 * Marker interface with no members, implemented by ApiInstanceV1.
 */
package com.tencent.wegame.opensdk.webapi;

public interface WebApi {
}
