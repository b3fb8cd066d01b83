/*
 * Forwards every WebView file-chooser request to a callback supplied by the caller, which gets the
 * filePathCallback to answer later. Returning true tells WebView the request is being handled.
 */
package com.velberia.android.cat.web;

import android.net.Uri;
import android.webkit.ValueCallback;
import android.webkit.WebChromeClient;
import android.webkit.WebView;

public class ReWebChomeClient extends WebChromeClient{

    private OpenFileChooserCallBack fileChooserCallback;

    public ReWebChomeClient(OpenFileChooserCallBack fileChooserCallback) {
        this.fileChooserCallback = fileChooserCallback;
    }

    public interface OpenFileChooserCallBack {
        void onOpenFileChooser(ValueCallback<Uri[]> filePathCallback);
    }

    @Override
    public boolean onShowFileChooser(WebView webView, ValueCallback<Uri[]> filePathCallback,
                                     WebChromeClient.FileChooserParams fileChooserParams) {
        fileChooserCallback.onOpenFileChooser(filePathCallback);
        return true;
    }
}
