/*
 * Base IApi with empty lifecycle hooks that reports synchronous; subclasses supply events and
 * handling.
 */
package com.tencent.web_extension.api;

import com.tencent.web_extension.interfaces.IApi;

public abstract class AbsApi implements IApi {

    @Override
    public void onStart() {
    }

    @Override
    public void onDestroy() {
    }

    @Override
    public boolean isAsync() {
        return false;
    }
}
