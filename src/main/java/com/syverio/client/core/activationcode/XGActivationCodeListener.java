/*
 * Reports an activation's outcome: success, or failure with a code and a message.
 */
package com.syverio.client.core.activationcode;

public interface XGActivationCodeListener {
    void ActivatedSuccess();

    void ActivatedFail(int code, String msg);
}
