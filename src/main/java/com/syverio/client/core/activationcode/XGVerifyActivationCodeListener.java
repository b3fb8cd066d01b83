/*
 * Reports whether an activation code passed verification, with an error text on failure.
 */
package com.syverio.client.core.activationcode;

public interface XGVerifyActivationCodeListener {
    void verifyActivationCodeSuccess();

    void verifyActivationCodeFail(String errorString);
}
