// Stand-in for the QQ connect SDK (com.tencent.tauth), which no registry serves: see Tencent.
package com.tencent.tauth;

public interface IUiListener {
    void onComplete(Object response);

    void onError(UiError error);

    void onCancel();

    void onWarning(int code);
}
