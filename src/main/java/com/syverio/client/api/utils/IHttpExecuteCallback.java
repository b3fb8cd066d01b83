package com.syverio.client.api.utils;

/** The SDK's name for the HTTP result callback (com.fenredor.message.push.IHttpExecuteCallback). */
public interface IHttpExecuteCallback extends com.fenredor.message.push.IHttpExecuteCallback {
}
