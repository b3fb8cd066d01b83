/*
 * Declares an empty callback type with no methods to implement.
 */
package com.tencent.wegame.opensdk.auth.api.unity;

public interface WGASdkGetJudgePageCallback {}
