package com.tencent.wegame.opensdk.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.tencent.wegame.opensdk.ContextHodler;
import com.tencent.wegame.opensdk.auth.api.WGASdkLoginObserver;
import com.tencent.wegame.opensdk.auth.api.WGASdkRet;
import com.tencent.wegame.opensdk.webview.WGAWebViewConfig;
import com.tencent.wegame.opensdk.webview.webviewImpl.WGAWebView;

/**
 * The SDK web view as a screen: opens a page (an instruction's page, a consent link) and, once the
 * user closes it, tells the observer through onError with methodId 411 and retCode 0.
 */
public class WGAWebActivity extends Activity {
    private static WGASdkLoginObserver pendingObserver;
    private WGASdkLoginObserver observer;
    private WGAWebView webView;

    public static void openPage(String url, WGASdkLoginObserver observer) {
        pendingObserver = observer;
        Context context = ContextHodler.context;
        context.startActivity(new Intent(context, WGAWebActivity.class).putExtra("url", url)
                .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        observer = pendingObserver;
        pendingObserver = null;
        webView = new WGAWebView(this, getIntent().getStringExtra("url"), new WGAWebViewConfig(), null);
        setContentView(webView);
        // Without share data the share button is a close button, like the exit button.
        View.OnClickListener close = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        };
        webView.getExitButton().setOnClickListener(close);
        webView.getShareButton().setOnClickListener(close);
    }

    @Override
    public void onBackPressed() {
        if (webView.getWebView().canGoBack()) {
            webView.getWebView().goBack();
        } else {
            super.onBackPressed();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (observer != null && isFinishing()) {
            WGASdkRet ret = new WGASdkRet();
            ret.methodId = 411;
            ret.retCode = 0;
            ret.retMsg = "success";
            observer.onError(ret);
        }
    }
}
