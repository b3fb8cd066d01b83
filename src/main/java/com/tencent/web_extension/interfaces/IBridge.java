/*
 * Native side of the JavaScript bridge: callback-id invoke, dispatch, publish to views, and
 * blocking sync invoke.
 */
package com.tencent.web_extension.interfaces;

/**
 * 桥接协议
 * */
public interface IBridge {

    void invoke(String event, String params, String callbackId);

    void dispatch(String event, String params);

    void publish(String event, String params, String viewIds);

    String syncInvoke(String event, String params);
}
