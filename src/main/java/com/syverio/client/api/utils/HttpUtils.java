/*
 * Static entry point for asynchronous HTTP calls. Each GET or POST overload packs its arguments
 * into an HttpExecuteParam and starts a new HttpExecuteTask on a shared two-thread pool. Overloads
 * without readTimeOut use 30000 ms as the read timeout. Results come back only through the
 * callback.
 */
package com.syverio.client.api.utils;

import java.util.concurrent.Executor;
import java.util.concurrent.Executors;
import java.util.concurrent.ThreadFactory;
import java.util.concurrent.atomic.AtomicInteger;

public class HttpUtils {
    public static final int DEFAULT_HTTP_CONNECT_TIMEOUT = 30000;
    private static final ThreadFactory sThreadFactory = new ThreadFactory() {
        // Numbers pool threads from 1, giving names such as "XG-Thread #1". The AtomicInteger
        // keeps numbers unique even when threads are created concurrently.
        private final AtomicInteger mCount = new AtomicInteger(1);

        public Thread newThread(Runnable r) {
            return new Thread(r, "XG-Thread #" + mCount.getAndIncrement());
        }
    };
    /**
     * At most two requests run at once; later tasks wait in the pool's queue until a thread is
     * free.
     */
    private static final Executor DUAL_THREAD_EXECUTOR = Executors.newFixedThreadPool(
            2, sThreadFactory);

    private static void execute(HttpExecuteParam param) {
        // Each request needs a new task because an AsyncTask instance can be executed only once.
        new HttpExecuteTask().executeOnExecutor(DUAL_THREAD_EXECUTOR, param);
    }

    public static void executeHttpGet(String url,boolean isPrint, IHttpExecuteCallback callback) {
        HttpExecuteParam param = new HttpExecuteParam("GET", url, null, callback,isPrint);
        execute(param);
    }

    public static void executeHttpPost(String url, String body,boolean isPrint,
                                       IHttpExecuteCallback callback) {
        HttpExecuteParam param = new HttpExecuteParam("POST", url, body, callback,isPrint);
        execute(param);
    }

    public static void executeHttpGet(String url,boolean isPrint, int readTimeOut, IHttpExecuteCallback callback) {
        HttpExecuteParam param = new HttpExecuteParam("GET", url, null, callback,isPrint, readTimeOut);
        execute(param);
    }

    public static void executeHttpPost(String url, String body,boolean isPrint,
                                       int readTimeOut, IHttpExecuteCallback callback) {
        HttpExecuteParam param = new HttpExecuteParam("POST", url, body, callback,isPrint, readTimeOut);
        execute(param);
    }

}
