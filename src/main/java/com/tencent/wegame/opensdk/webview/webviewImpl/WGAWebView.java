/*
 * Full-screen in-app browser panel that show places over the activity's content frame. initView
 * inflates the layout, styles the title bar, toolbar and buttons through WGAWebViewSetting, loads
 * the URL, and registers a script object that receives the page's meta description. After each
 * page load it updates the title and the back and forward buttons. The share button either opens a
 * share popup or, with no share data, closes the panel. A configuration change rebuilds every
 * child view from the currently shown URL.
 */
package com.tencent.wegame.opensdk.webview.webviewImpl;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.res.Configuration;
import android.graphics.Bitmap;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AnimationUtils;
import android.webkit.JavascriptInterface;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.tencent.wegame.opensdk.base.R;
import com.tencent.wegame.opensdk.webview.WGAWebViewConfig;

public class WGAWebView extends RelativeLayout implements View.OnClickListener {

    private WebView webView;
    private Button backButton;
    private Button forwardButton;
    private Button refreshButton;
    private Button exitButton;
    private Button shareButton;
    private TextView titleView;

    private RelativeLayout titleBar;
    private LinearLayout toolbar;

    private WGAWebViewConfig config;

    /**
     * Set only by show; close removes the view only when this is non-null.
     */
    private ViewGroup parentView;
    private boolean animateOnRemove = false;

    /**
     * Created on first share click and dropped on configuration change.
     */
    private WGAWebViewSharePopupWindow sharePopup;

    private Activity activity;
    private String url;

    private Object shareData;

    /**
     * Written from page script through WGAWebViewInJavaScriptLocalObj and passed to the share
     * popup.
     */
    private String description;

    /**
     * Neither XML constructor calls initView, so no WebView or buttons are created.
     */
    public WGAWebView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public WGAWebView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    public WGAWebView(Activity activity, String url, WGAWebViewConfig config, Object shareData) {
        super(activity);
        initView(activity, url, config, shareData);
    }

    private void close() {
        if (parentView != null) {
            // Animation is requested only for views added by show, which sets animateOnRemove.
            if (animateOnRemove) {
                startAnimation(AnimationUtils.loadAnimation(activity, R.anim.wegamesdk_webview_anim_slide_out));
            }
            parentView.removeView(this);
        }
    }

    /**
     * Returns null when the decor view has no content frame; parentView and animateOnRemove are
     * set after addView, so only views from show can close themselves.
     */
    public static WGAWebView show(Activity activity, String url, Object shareData, WGAWebViewConfig config) {
        FrameLayout contentView = (FrameLayout) activity.getWindow().getDecorView().findViewById(android.R.id.content);
        if (contentView != null) {
            WGAWebView webView = new WGAWebView(activity, url, config, shareData);
            contentView.addView(webView);
            webView.startAnimation(AnimationUtils.loadAnimation(activity, R.anim.wegamesdk_webview_anim_slide_in));
            webView.parentView = contentView;
            webView.animateOnRemove = true;
            return webView;
        }
        return null;
    }

    @SuppressLint("SetJavaScriptEnabled")
    private void initView(Activity activity, String url, WGAWebViewConfig config, Object shareData) {
        this.activity = activity;
        this.url = url;
        this.shareData = shareData;
        // Inflates directly into this layout; the findViewById calls below depend on these layout
        // ids.
        RelativeLayout.inflate(activity, R.layout.wegamesdk_view_webview, this);
        webView = (WebView) this.findViewById(R.id.webview);
        backButton = (Button) this.findViewById(R.id.iv_back);
        forwardButton = (Button) this.findViewById(R.id.iv_forward);
        refreshButton = (Button) this.findViewById(R.id.iv_refresh);
        exitButton = (Button) this.findViewById(R.id.iv_exit);
        shareButton = (Button) this.findViewById(R.id.iv_share);
        titleView = (TextView) this.findViewById(R.id.tv_title);
        titleBar = (RelativeLayout) this.findViewById(R.id.rlayout_title);
        toolbar = (LinearLayout) this.findViewById(R.id.llayout_toolbar);
        backButton.setOnClickListener(this);
        forwardButton.setOnClickListener(this);
        refreshButton.setOnClickListener(this);
        exitButton.setOnClickListener(this);
        shareButton.setOnClickListener(this);

        this.config = config;
        WGAWebViewSetting.applyWebViewConfig(webView, config);
        WGAWebViewSetting.applyTitleBarStyle(titleBar, config);
        WGAWebViewSetting.applyToolbarStyle(toolbar, config);
        WGAWebViewSetting.applyToolbarButtonStyle(activity, backButton, config, R.drawable.wegamesdk_webview_btn_left_disable);
        WGAWebViewSetting.applyToolbarButtonStyle(activity, forwardButton, config, R.drawable.wegamesdk_webview_btn_right_disable);
        WGAWebViewSetting.applyToolbarButtonStyle(activity, refreshButton, config, R.drawable.wegamesdk_webview_btn_refresh);
        WGAWebViewSetting.applyToolbarButtonStyle(activity, exitButton, config, R.drawable.wegamesdk_webview_btn_exit);
        WGAWebViewSetting.applyExitButtonStyle(exitButton, config);
        // In portrait the share button sits in the title bar and shows a close icon when shareData
        // is null; in landscape it uses toolbar style and is hidden, still keeping its space, when
        // there is no share data.
        if (getResources().getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT) {
            WGAWebViewSetting.applyTitleStyle(titleView, config);
            if (shareData == null) {
                WGAWebViewSetting.setButtonDrawable(activity, shareButton, R.drawable.wegamesdk_webview_btn_close);
                WGAWebViewSetting.applyTitleBarButtonStyle(activity, shareButton, config, R.drawable.wegamesdk_webview_btn_close);
            } else {
                WGAWebViewSetting.setButtonDrawable(activity, shareButton, R.drawable.wegamesdk_webview_btn_share);
                WGAWebViewSetting.applyTitleBarButtonStyle(activity, shareButton, config, R.drawable.wegamesdk_webview_btn_share);
            }
        } else {
            WGAWebViewSetting.applyToolbarButtonStyle(activity, shareButton, config, R.drawable.wegamesdk_webview_btn_share);
            if (shareData == null) {
                shareButton.setVisibility(INVISIBLE);
            }
        }

        WGAWebViewSetting.setupWebView(webView, activity);
        // The name registered here must match the object used by the script injected in
        // onPageFinished.
        this.webView.addJavascriptInterface(new WGAWebViewInJavaScriptLocalObj(),
                "wga_webview_java_obj");

        this.webView.loadUrl(url);

        this.webView.setWebViewClient(new WebViewClient() {
            @Override
            public void onPageStarted(WebView view, String url, Bitmap favicon) {
                super.onPageStarted(view, url, favicon);
            }

            @Override
            public void onPageFinished(WebView view, String url) {
                super.onPageFinished(view, url);
                if (titleView != null) {
                    titleView.setText(view.getTitle());
                }
                // url 就是当前页面
                view.loadUrl("javascript:window.wga_webview_java_obj.showDescription(document.querySelector('meta[name=\"description\"]').getAttribute('content'));");

                // Run after each load because navigation changes the history that canGoBack and
                // canGoForward report.
                updateBackButton();
                updateForwardButton();
            }

            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                // Returning false lets the WebView load every link itself instead of handing it to
                // another app.
                return false;
            }
        });
    }

    public Button getExitButton() {
        return exitButton;
    }

    public Button getShareButton() {
        return shareButton;
    }

    public TextView getTitle() {
        return titleView;
    }

    public WebView getWebView() {
        return webView;
    }


    /**
     * Chooses the enabled or disabled arrow from the history and passes the same drawable to both
     * the drawable and style calls.
     */
    public void updateBackButton() {
        if (webView.canGoBack()) {
            WGAWebViewSetting.setButtonDrawable(activity, backButton, R.drawable.wegamesdk_webview_btn_left);
            WGAWebViewSetting.applyToolbarButtonStyle(activity, backButton, config, R.drawable.wegamesdk_webview_btn_left);
        } else {
            WGAWebViewSetting.setButtonDrawable(activity, backButton, R.drawable.wegamesdk_webview_btn_left_disable);
            WGAWebViewSetting.applyToolbarButtonStyle(activity, backButton, config, R.drawable.wegamesdk_webview_btn_left_disable);
        }
    }

    public void updateForwardButton() {
        if (webView.canGoForward()) {
            WGAWebViewSetting.setButtonDrawable(activity, forwardButton, R.drawable.wegamesdk_webview_btn_right);
            WGAWebViewSetting.applyToolbarButtonStyle(activity, forwardButton, config, R.drawable.wegamesdk_webview_btn_right);
        } else {
            WGAWebViewSetting.setButtonDrawable(activity, forwardButton, R.drawable.wegamesdk_webview_btn_right_disable);
            WGAWebViewSetting.applyToolbarButtonStyle(activity, forwardButton, config, R.drawable.wegamesdk_webview_btn_right_disable);
        }
    }

    @Override
    public void onClick(View view) {
        // Dispatches by view id, so each button must keep a distinct id in the layout.
        if (view.getId() == backButton.getId()) {
            webView.goBack();
        } else if (view.getId() == forwardButton.getId()) {
            webView.goForward();
        } else if (view.getId() == refreshButton.getId()) {
            webView.reload();
        } else if (view.getId() == exitButton.getId()) {
            close();
        } else if (view.getId() == shareButton.getId()) {
            // With no share data the share button acts as a second close button, matching the
            // close icon set in initView.
            if (shareData == null) {
                close();
            } else {
                if (sharePopup == null) {
                    // The popup is built with the description known at that moment; later
                    // descriptions reach it through setTitle.
                    sharePopup = new WGAWebViewSharePopupWindow(activity, webView, description, shareData, config);
                }
                sharePopup.toggle(parentView);
            }
        }
    }

    public final class WGAWebViewInJavaScriptLocalObj {

        /**
         * Invoked by the script that onPageFinished injects, passing the page's meta description.
         */
        @JavascriptInterface
        public void showDescription(String description) {
            WGAWebView.this.description = description;
            if (sharePopup != null) {
                sharePopup.setTitle(WGAWebView.this.description);
            }
        }
    }

    @Override
    protected void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        // Falls back to the original url only when the WebView has no current URL; the rebuilt
        // WebView starts with just this page and no back or forward history.
        String currentUrl = webView != null && webView.getUrl() != null ? webView.getUrl() : url;
        if (sharePopup != null) {
            // The popup is discarded because it holds the WebView that removeAllViews is about to
            // drop.
            sharePopup.dismiss();
        }
        sharePopup = null;
        removeAllViews();
        initView(activity, currentUrl, config, shareData);
    }

}
