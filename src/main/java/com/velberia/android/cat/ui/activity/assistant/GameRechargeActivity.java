/*
 * Shows a recharge page in a WebView, opening the url passed in the launching intent's extras and
 * steering payment links out of the page. initView reads the url and installs
 * H5FaceWebChromeClient, the WebViewClient below and the WBH5FaceVerifySDK setup. onCreate then
 * loads the url with a fixed Referer header. Every navigation passes through
 * shouldOverrideUrlLoading, which tries the Alipay SDK interceptor first, then the weixin scheme,
 * then the miniprogram-kyc scheme, and otherwise reloads the link in the same WebView with the
 * Referer. onDestroy clears and destroys the WebView.
 */
package com.velberia.android.cat.ui.activity.assistant;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.net.Uri;
import android.net.http.SslError;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.webkit.SslErrorHandler;
import android.webkit.WebResourceError;
import android.webkit.WebResourceRequest;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.Nullable;

import butterknife.BindView;
import butterknife.OnClick;

import com.alipay.sdk.app.H5PayCallback;
import com.alipay.sdk.app.PayTask;
import com.alipay.sdk.util.H5PayResultModel;
import com.velberia.android.cat.R;
import com.velberia.android.cat.ui.base.BaseActivity;
import com.velberia.android.cat.utils.WechatPayUtil;
import com.velberia.android.cat.web.H5FaceWebChromeClient;
import com.velberia.android.cat.web.WBH5FaceVerifySDK;

import java.util.HashMap;
import java.util.Map;

@SuppressLint("NonConstantResourceId")
public class GameRechargeActivity extends BaseActivity {

    private static final String TAG = "GameRechargeActivity";

    @BindView(R.id.actionbar_left_img)
    ImageView actionbarLeftImg;
    @BindView(R.id.actionbar_title)
    TextView actionbarTitle;
    @BindView(R.id.rl_game_recharge)
    RelativeLayout rlGameRecharge;
    @BindView(R.id.webView)
    WebView webView;
    /**
     * Page address taken from the intent in initView and read by loadUrlWithReferer, so initView
     * has to have run before onCreate starts the load.
     */
    String url = "";

    /**
     * Every non-empty link is handled here and answered with true, so the WebView itself only
     * loads a link when the url is empty.
     */
    private WebViewClient webViewClient = new WebViewClient () {

        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {
            Log.d(TAG, "shouldOverrideUrlLoading url = " + url);

            if (TextUtils.isEmpty(url)) {
                return false;
            }

            // Order matters: the Alipay interceptor sees each link first, so a link it claims
            // never reaches the weixin, miniprogram-kyc or default branches.
            if (handleAlipayUrl(view,url)) {
                return true;
            }

            if (handleWechatUrl(url)) {
                return true;
            }

            final Uri uri = Uri.parse(url);
            // Links with the miniprogram-kyc scheme are loaded as they are, without the Referer
            // header that the default branch adds.
            if ("miniprogram-kyc".equals(uri.getScheme())) {
                view.loadUrl(url);
                return true;
            }
            Log.d(TAG, "not weixin or alipay");
            //view中加载URL
            Map<String, String> extraHeaders = new HashMap<>();
            // Same Referer as loadUrlWithReferer, so pages reached by navigation send it as well
            // as the first page.
            extraHeaders.put("Referer", "https://m.recharge.example/");
            view.loadUrl(url, extraHeaders);
            return true;
        }

        @Override
        public void onReceivedError(WebView view, WebResourceRequest request, WebResourceError error) {
            super.onReceivedError(view, request, error);
            // Runs for each failed request the WebView reports and shows the generic network error
            // message as a long toast.
            String errorMsg = getString(R.string.network_error);
            Toast.makeText(GameRechargeActivity.this, errorMsg, Toast.LENGTH_LONG).show();
        }

        // Cancelling the handler stops the load, so a page whose certificate fails validation is
        // not shown.
        @Override
        public void onReceivedSslError(WebView view, SslErrorHandler handler, SslError error) {
            // 证书校验失败时不继续加载
            handler.cancel();
        }
    };

    /**
     * 处理支付宝url，被支付宝拦截时返回 true
     */
    private boolean handleAlipayUrl(WebView view, String url) {
        // Hands the url to the Alipay SDK's PayTask; payInterceptorWithUrl returns true when the
        // SDK takes over the link, and the callback later delivers the payment result.
        Log.i(TAG, "recharge by alipay");
        PayTask task = new PayTask(this);
        boolean isIntercepted = task.payInterceptorWithUrl(url, true, new H5PayCallback() {

            @Override
            public void onPayResult(H5PayResultModel result) {
                // When the result carries a return url it is loaded back into the same WebView;
                // the load is posted to the UI thread because WebView calls must run there.
                final String url = result.getReturnUrl();
                if (!TextUtils.isEmpty(url)) {
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            view.loadUrl(url);
                        }
                    });
                }
            }
        });
        return isIntercepted;
    }

    private boolean handleWechatUrl(String url) {
        Log.i(TAG, "recharge by wechat");
        final Uri uri = Uri.parse(url);

        // Any weixin link is consumed with true whether or not WeChat is installed: if installed
        // it opens through an ACTION_VIEW intent, otherwise a toast appears and the page stays
        // where it is. Other schemes return false so the caller goes on to its next check.
        if ("weixin".equals(uri.getScheme())) {
            if (WechatPayUtil.isWechatInstalled(GameRechargeActivity.this)) {
                Intent intent = new Intent(Intent.ACTION_VIEW, uri);
                startActivity(intent);
            } else {
                String errorMsg = getString(R.string.account_not_exit_weixin);
                Toast.makeText(GameRechargeActivity.this, errorMsg, Toast.LENGTH_LONG).show();
            }
            return true;
        }
        return false;

    }

    private void loadUrlWithReferer() {
        //webView中加载URL
        Map<String, String> extraHeaders = new HashMap<>();
        extraHeaders.put("Referer", "https://m.recharge.example/");
        // Called once from onCreate; it relies on initView having set url and the WebView clients.
        webView.loadUrl(url, extraHeaders);
    }

    @Override
    protected void initView() {
        // The launching intent must carry extras with a "url" string, which showChargeNotice in
        // RechargeAccountSelectActivity supplies.
        url = getIntent().getExtras().getString("url");
        Log.d(TAG, "The url is-->"+url);
        webView.setWebChromeClient(new H5FaceWebChromeClient(this));
        webView.setWebViewClient(webViewClient);
        WBH5FaceVerifySDK.getInstance().setupWebView(webView,getApplicationContext());
    }

    @Override
    protected void preInit() {
        enabled = true;
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Uses bound view fields, so the views must be bound by the time super.onCreate returns;
        // the page load is started last, after the action bar is set up.
        actionbarLeftImg.setVisibility(View.VISIBLE);
        actionbarTitle.setText(getString(R.string.tongbao_transfer_record_game_recharge));
        loadUrlWithReferer();
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_game_recharge_layout;
    }

    @Override
    protected void onDestroy() {
        // clearCache(true) also removes the disk cache files; the WebView is destroyed before
        // super.onDestroy runs.
        webView.clearCache(true);
        webView.clearHistory();
        //防止内存泄漏
        webView.destroy();
        super.onDestroy();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        return super.onKeyDown(keyCode, event);
    }

    /**
     * The action-bar back image acts like the system back key.
     */
    @OnClick(R.id.actionbar_left_img)
    public void onViewClicked() {
        onBackPressed();
    }
}
