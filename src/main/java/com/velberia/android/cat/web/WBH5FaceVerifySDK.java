package com.velberia.android.cat.web;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.provider.MediaStore;
import android.webkit.ValueCallback;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;

/**
 * Web view support for the recharge page's H5 face verification: the settings such a page needs
 * and the video recording it asks for through its file input.
 */
public class WBH5FaceVerifySDK {
    public static final int VIDEO_REQUEST = 0x11;
    private static WBH5FaceVerifySDK instance;

    public static synchronized WBH5FaceVerifySDK getInstance() {
        if (instance == null) {
            instance = new WBH5FaceVerifySDK();
        }
        return instance;
    }

    /** Scripts, DOM storage and media playback without a tap, as the verification page needs. */
    public void setupWebView(WebView webView, Context context) {
        WebSettings settings = webView.getSettings();
        settings.setJavaScriptEnabled(true);
        settings.setDomStorageEnabled(true);
        settings.setMediaPlaybackRequiresUserGesture(false);
        settings.setUserAgentString(settings.getUserAgentString() + ";webank/h5face;webank/1.0;" + context.getPackageName());
    }

    /**
     * A file input that records a video (accept video/*, capture) opens the camera for the
     * verification clip and returns true; any other request is answered empty and returns false.
     */
    public boolean handleFileChooser(WebView webView, ValueCallback<Uri[]> uploadMsg, Activity activity, WebChromeClient.FileChooserParams params) {
        String[] types = params == null ? null : params.getAcceptTypes();
        boolean video = params != null && params.isCaptureEnabled() && types != null && types.length > 0 && types[0].startsWith("video");
        Intent intent = new Intent(MediaStore.ACTION_VIDEO_CAPTURE);
        if (video && intent.resolveActivity(activity.getPackageManager()) != null) {
            activity.startActivityForResult(intent, VIDEO_REQUEST);
            return true;
        }
        uploadMsg.onReceiveValue(null);
        return false;
    }
}
