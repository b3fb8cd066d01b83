/*
 * Callbacks a login flow reports through: error, server instruction, success, or needed runtime
 * permissions.
 */
package com.tencent.wegame.opensdk.auth.api;

public interface WGASdkLoginObserver {

    void onError(WGASdkRet errRet);

    void onInstruction(WGASdkInstruction instruction);

    void onLoginSuccess(WGASdkLoginRet loginRet);

    void onRequestPermissions(String[] permissions);
}
