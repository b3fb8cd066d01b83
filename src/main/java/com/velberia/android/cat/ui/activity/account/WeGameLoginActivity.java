package com.velberia.android.cat.ui.activity.account;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import androidx.appcompat.app.AppCompatActivity;

/**
 * The WeGame sign-in page that /wegame/getLoginUrl names. When the page is done it goes to its
 * callback address with the result in the "data" parameter; that result goes back to the add
 * screen with result code 200, as AddAcountActivity reads it.
 */
public class WeGameLoginActivity extends AppCompatActivity {
    private WebView webView;

    @SuppressLint("SetJavaScriptEnabled")
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        webView = new WebView(this);
        webView.getSettings().setJavaScriptEnabled(true);
        webView.setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                return finishWith(Uri.parse(url));
            }
        });
        setContentView(webView);
        webView.loadUrl(getIntent().getStringExtra("url"));
    }

    /** Ends the screen with the page's result once it reaches its callback; tells if it did. */
    boolean finishWith(Uri uri) {
        String data = uri.isHierarchical() ? uri.getQueryParameter("data") : null;
        if (data == null) {
            return false;
        }
        setResult(200, new Intent().putExtra("data", data));
        finish();
        return true;
    }

    @Override
    protected void onDestroy() {
        webView.destroy();
        super.onDestroy();
    }
}
