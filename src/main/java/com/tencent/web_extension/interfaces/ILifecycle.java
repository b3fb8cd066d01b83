/*
 * Start and destroy hooks that every IApi inherits.
 */
package com.tencent.web_extension.interfaces;

public interface ILifecycle {
    void onStart();

    void onDestroy();
}
