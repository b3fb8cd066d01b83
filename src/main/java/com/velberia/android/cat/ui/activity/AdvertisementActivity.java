/*
 * Shows the web page named by the intent extra "AD_URL" in a WebView under an action bar with a
 * back button. onCreate binds the views with ButterKnife and then configures and loads the
 * WebView. Load errors show a network toast, and any SSL error cancels the load. The content
 * layout keeps a 50dp top margin and adds a bottom margin only while the navigation bar is shown.
 * onDestroy releases the WebView before the base class tears down.
 */
package com.velberia.android.cat.ui.activity;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.net.http.SslError;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.SslErrorHandler;
import android.webkit.WebResourceError;
import android.webkit.WebResourceRequest;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.velberia.android.cat.R;
import com.velberia.android.cat.ui.base.BaseActivity;
import com.velberia.android.cat.utils.NavigationUtils;
import com.velberia.android.cat.utils.UtilTools;

/**
 * 功能描述：广告活动页面
 */

public class AdvertisementActivity extends BaseActivity {


    /**
     * The four view fields are set by AdvertisementActivity_ViewBinding and set back to null by
     * its unbind.
     */
    @BindView(R.id.advertisement_layout)
    RelativeLayout adLayout;
    @BindView(R.id.actionbar_left_img)
    ImageView backButton;
    @BindView(R.id.actionbar_title)
    TextView actionbarTitle;
    @BindView(R.id.advertisement_webView)
    WebView webView;


    @SuppressLint("SetJavaScriptEnabled")
    private void loadAdPage(String url) {
        // The WebView's own state is not saved, so a recreated activity loads the page again from
        // the intent URL.
        webView.setSaveEnabled(false);
        WebSettings webSettings = webView.getSettings();
        webSettings.setAllowFileAccess(true);
        // File access stays on, but pages loaded from file URLs cannot read other files or reach
        // other origins.
        webSettings.setAllowFileAccessFromFileURLs(false);
        webSettings.setAllowUniversalAccessFromFileURLs(false);
        webSettings.setJavaScriptEnabled(true);
        webSettings.setUseWideViewPort(true);
        // Together with the wide viewport, the page is first shown zoomed out to fit the screen
        // width.
        webSettings.setLoadWithOverviewMode(true);
        webSettings.setJavaScriptCanOpenWindowsAutomatically(true);
        webSettings.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.SINGLE_COLUMN);
        // Pinch zoom works through the built-in zoom, while the on-screen zoom buttons stay
        // hidden.
        webSettings.setDisplayZoomControls(false);
        webSettings.setAllowFileAccess(true);
        webSettings.setBuiltInZoomControls(true);
        webSettings.setSupportZoom(true);
        webSettings.setDomStorageEnabled(true);
        // setMixedContentMode exists only from Lollipop (API 21) on, hence the version check.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            webSettings.setMixedContentMode(0);
        }

        // Setting a WebViewClient without overriding URL loading keeps followed links inside this
        // WebView instead of handing them to another app.
        webView.setWebViewClient(new WebViewClient() {
            @Override
            public void onReceivedError(WebView view, WebResourceRequest request, WebResourceError error) {
                super.onReceivedError(view, request, error);
                // A toast is shown for each reported error, and this overload is also called for
                // failed sub-resources, not only the main page.
                showToast2(getString(R.string.network_error));
            }

            @Override
            public void onReceivedSslError(WebView view, SslErrorHandler handler, SslError error) {
                // Reject pages with invalid certificates
                handler.cancel();
            }
        });

        webView.loadUrl(url);
    }

    @Override
    protected void onNavBarHidden() {
        RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT);
        // Only the top margin is set, converted from 50dp to pixels for this screen.
        layoutParams.setMargins(0, UtilTools.dipToPx(this, 50.0F), 0, 0);
        adLayout.setLayoutParams(layoutParams);
    }

    @Override
    protected void onNavBarShown() {
        RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT);
        // The bottom margin equals the navigation bar height, so the layout ends above the shown
        // bar.
        layoutParams.setMargins(0, UtilTools.dipToPx(this, 50.0F), 0,NavigationUtils.getNavigationBarHeight(this));
        adLayout.setLayoutParams(layoutParams);
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_advertisement_layout;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The views must be bound before use: backButton and webView are read right after this
        // line.
        ButterKnife.bind(this);

        backButton.setVisibility(View.VISIBLE);
        Intent intent = getIntent();
        // The caller must supply the URL in the "AD_URL" extra; it is passed to loadUrl unchecked.
        String url = intent.getStringExtra("AD_URL");

        loadAdPage(url);

    }

    @Override
    protected void onDestroy() {
        // Before super.onDestroy, whose unbind clears webView.
        webView.destroy();
        super.onDestroy();
    }

    @OnClick(R.id.actionbar_left_img)
    public void onViewClicked() {
        // The action-bar back image behaves like the system back button.
        onBackPressed();
    }
}
