/*
 * Empty public class with no members or behaviour.
 */
package com.tencent.wegame.opensdk.webview;

public class WGASdkWebView {
}
