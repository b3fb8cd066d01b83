/*
 * Shows a help article inside an embedded WebView, with a back button and a title. initView
 * configures the WebView's settings and client, starts loading the page and logs a tracking event.
 * initData fills the action bar and, when a navigation bar is present, adds margins to the content
 * container. The WebView is destroyed in onDestroy if the field is still set.
 */
package com.velberia.android.cat.ui.activity.more;

import android.net.http.SslError;
import android.os.Build;
import android.view.View;
import android.webkit.SslErrorHandler;
import android.webkit.WebResourceError;
import android.webkit.WebResourceRequest;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.OnClick;

import com.velberia.android.cat.MyApplication;
import com.velberia.android.cat.R;
import com.velberia.android.cat.ui.base.BaseActivity;
import com.velberia.android.cat.utils.NavigationUtils;
import com.velberia.android.cat.utils.UtilTools;

public class HelpActivity extends BaseActivity {

    @BindView(R.id.actionbar_left_img)
    ImageView actionbarLeftImg;
    @BindView(R.id.actionbar_title)
    TextView actionbarTitle;
    @BindView(R.id.webView)
    WebView webView;
    @BindView(R.id.rl_heip)
    RelativeLayout rl_help;

    @Override
    public int getLayoutId() {
        return R.layout.help_view;
    }

    @Override
    protected void initView() {
        super.initView();

        webView.setSaveEnabled(false);

        webView.setSaveEnabled(false);
        // These settings let file-URL pages reach local files and other origins, turn on
        // JavaScript and DOM storage, and fit wide pages to the screen width in a single-column
        // layout.
        WebSettings settings = webView.getSettings();
        settings.setAllowFileAccess(true);//允许所有文件访问
        settings.setAllowFileAccessFromFileURLs(true);//允许通过file url加载的Javascript读取其他的本地文件
        settings.setAllowUniversalAccessFromFileURLs(true);//允许通过file url加载的Javascript可以访问其他的源(包括http、https等源)
        settings.setJavaScriptEnabled(true);
        settings.setUseWideViewPort(true);
        settings.setLoadWithOverviewMode(true);
        settings.setJavaScriptCanOpenWindowsAutomatically(true);
        settings.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.SINGLE_COLUMN);//支持内容重新布局,多种模式
        // 隐藏原生的缩放控件
        settings.setDisplayZoomControls(false);
        settings.setAllowFileAccess(true);
        // Built-in zoom stays on for pinch gestures, while the earlier call keeps the on-screen
        // zoom buttons hidden.
        settings.setBuiltInZoomControls(true);
        settings.setSupportZoom(true);
        settings.setDomStorageEnabled(true);

        // 允许混合内容
        if (Build.VERSION.SDK_INT >= 21) {
            // setMixedContentMode exists only from API 21 on, hence the version check around this
            // call.
            settings.setMixedContentMode(WebSettings.MIXED_CONTENT_ALWAYS_ALLOW);
        }

        webView.setWebViewClient(new WebViewClient() {
            @Override
            public void onReceivedError(WebView view, final WebResourceRequest request, final WebResourceError error) {
                super.onReceivedError(view, request, error);
                // This overload runs only on API 23 and up, and it is called for failed
                // subresources as well as the main page, so one load can show several toasts.
                Toast.makeText(HelpActivity.this, getString(R.string.network_error), Toast.LENGTH_LONG).show();
            }

            // ssl 错误时取消加载
            @Override
            public void onReceivedSslError(WebView view, SslErrorHandler handler, SslError error) {
                // Cancelling stops the load instead of going past the certificate error; no toast
                // is shown in this case.
                handler.cancel();
            }

        });
        webView.loadUrl("https://guide.example/mobile/index/index.html#/article-details?catid=2466&id=2435");
        // The event is recorded each time initView runs.
        MyApplication.getEventTracker().onEvent("more/viewHelp", "点击更多菜单/查看帮助");
    }

    @Override
    protected void initData() {
        super.initData();

        actionbarLeftImg.setVisibility(View.VISIBLE);
        actionbarTitle.setText(getString(R.string.help_string));

        if (NavigationUtils.hasNavigationBar(this)) {
            // The new params replace the ones from the layout: the container keeps full size, gets
            // a 50dp top margin and stops above the navigation bar's height.
            RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT);
            layoutParams.setMargins(0, UtilTools.dipToPx(this, 50.0F), 0, NavigationUtils.getNavigationBarHeight(this));
            rl_help.setLayoutParams(layoutParams);
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The field is nulled when the bindings are cleared, so it is checked before the WebView
        // is destroyed.
        if (webView != null) {
            webView.destroy();
        }
    }


    @OnClick(R.id.actionbar_left_img)
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.actionbar_left_img:
                onBackPressed();
                break;
        }
    }
}
