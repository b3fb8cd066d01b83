/*
 * Shows an online customer-service web page from the intent's "url" extra in a WebView and lets
 * that page upload images. When the page asks for files, the chrome client callback stores the
 * page's ValueCallback and opens a system image picker with request code 3. onActivityResult
 * routes the picker result back to that callback and clears it. The back key steps through the
 * page's history before leaving the screen, and an SSL error cancels the load.
 */
package com.velberia.android.cat.ui.activity.assistant;

import android.content.ClipData;
import android.content.Intent;
import android.net.Uri;
import android.net.http.SslError;
import android.os.Build;
import android.os.Bundle;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.webkit.SslErrorHandler;
import android.webkit.ValueCallback;
import android.webkit.WebResourceError;
import android.webkit.WebResourceRequest;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;

import butterknife.BindView;
import butterknife.OnClick;

import com.velberia.android.cat.R;
import com.velberia.android.cat.ui.base.BaseActivity;
import com.velberia.android.cat.utils.LinglongLog;
import com.velberia.android.cat.web.ReWebChomeClient;

public class CustomerServiceActivity extends BaseActivity {

    /**
     * Request code for the image picker; onActivityResult matches on it.
     */
    private int fileChooserRequestCode = 3;

    /**
     * Pending page callback for a multi-file chooser; non-null only between the page's request and
     * the picker's result.
     */
    private ValueCallback<Uri[]> fileCallbackMulti;
    String url;

    @Override
    public int getLayoutId() {
        return R.layout.activity_customer_service_layout;
    }

    private ValueCallback<Uri> fileCallbackSingle;

    /**
     * The callback is stored before the picker opens, so it is in place when the result arrives.
     */
    private ReWebChomeClient chromeClient = new ReWebChomeClient(new ReWebChomeClient.OpenFileChooserCallBack() {
        @Override
        public void onOpenFileChooser(ValueCallback<Uri[]> filePathCallback) {
            fileCallbackMulti = filePathCallback;
            openFileChooser();
        }
    });

    @BindView(R.id.actionbar_left_img)
    ImageView actionbarLeftImg;
    @BindView(R.id.actionbar_title)
    TextView actionbarTitle;
    @BindView(R.id.customer_service_layout)
    RelativeLayout rlGameRecharge;
    @BindView(R.id.webView)
    WebView webView;

    private void handleFileChooserResult(int requestCode, int resultCode, Intent data) {
        // Runs only for the picker request with a pending callback; results stays null on cancel
        // or missing data, which tells the page no file was chosen.
        if(requestCode == (fileChooserRequestCode) && fileCallbackMulti != null){
            Uri[] results = null;
            // check that the response is a good one
            if(resultCode == RESULT_OK && data != null){
                String dataString = data.getDataString();
                ClipData clipData = data.getClipData();

                // A multi-selection arrives as ClipData, one Uri per item.
                if (clipData != null) {
                    results = new Uri[clipData.getItemCount()];
                    for (int i = 0; i < clipData.getItemCount(); i++) {
                        ClipData.Item item = clipData.getItemAt(i);
                        results[i] = item.getUri();
                    }
                } else {
                    results = null;
                }

                // A single Uri in the data string replaces any ClipData list. Example: one picked
                // image with a data string gives an array of one; two images with only ClipData
                // give an array of two.
                if (dataString != null) {
                    results = new Uri[]{Uri.parse(dataString)};
                }
            }
            fileCallbackMulti.onReceiveValue(results);
            // Cleared after one delivery so a later chooser request starts fresh.
            fileCallbackMulti = null;
        }
    }

    private void openFileChooser() {
        Intent intent = new Intent(Intent.ACTION_GET_CONTENT);
        intent.addCategory(Intent.CATEGORY_OPENABLE);
        // Limited to images, shown through a chooser so the user picks the app.
        intent.setType("image/*");
        startActivityForResult(Intent.createChooser(intent, "Image Chooser"), fileChooserRequestCode);
    }

    private void loadWebPage(String url) {
        Log.d("CustomerServiceActivity", "The url is-->" + url);
        // The WebView's state is not saved with the activity, so a recreated screen loads the url
        // afresh in onCreate.
        webView.setSaveEnabled(false);
        WebSettings webSettings = webView.getSettings();
        webSettings.setAllowFileAccess(true);
        webSettings.setAllowFileAccessFromFileURLs(false);
        webSettings.setAllowUniversalAccessFromFileURLs(false);
        webSettings.setJavaScriptEnabled(true);
        webSettings.setUseWideViewPort(true);
        webSettings.setLoadWithOverviewMode(true);
        webSettings.setJavaScriptCanOpenWindowsAutomatically(true);
        webSettings.setLoadsImagesAutomatically(true);
        webSettings.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.SINGLE_COLUMN);
        webSettings.setDisplayZoomControls(false);
        //设置可以访问文件
        webSettings.setAllowFileAccess(true);
        //设置支持缩放
        webSettings.setBuiltInZoomControls(true);
        webSettings.setSupportZoom(true);
        webSettings.setDomStorageEnabled(true);
        //显示不安全内容
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            // Lets an https page load http resources; the method exists only from Lollipop, hence
            // the version check.
            webSettings.setMixedContentMode(WebSettings.MIXED_CONTENT_ALWAYS_ALLOW);
        }
        webView.setWebChromeClient(chromeClient);
        webView.setWebViewClient(new WebViewClient() {
            @Override
            public void onReceivedError(WebView view, WebResourceRequest request, WebResourceError error) {
                super.onReceivedError(view, request, error);
                // getErrorCode and getDescription on WebResourceError exist only from Android M,
                // so older versions log nothing.
                if (Build. VERSION. SDK_INT >= Build.VERSION_CODES.M){
                    LinglongLog.debug("CustomerServiceActivity" +error.getErrorCode() + error.getDescription());
                }
            }

            @Override
            public void onReceivedSslError(WebView view, SslErrorHandler handler, SslError error) {
                // Any certificate error stops the request instead of proceeding.
                handler.cancel();
            }
        });
        webView.loadUrl(url);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        if (requestCode == this.fileChooserRequestCode) {
            // Nothing pending means the page never asked, so the result is ignored.
            if (this.fileCallbackSingle == null && this.fileCallbackMulti == null) {
                return;
            }
            // Null when the picker was cancelled or returned no data.
            Uri result = data == null || resultCode != RESULT_OK ? null : data.getData();
            if (this.fileCallbackMulti != null) {
                handleFileChooserResult(requestCode, resultCode, data);
            } else if (this.fileCallbackSingle != null) {
                this.fileCallbackSingle.onReceiveValue(result);
                this.fileCallbackSingle = null;
            }

        } else {
            // A result for another request code answers any pending callback with null so the page
            // is not left waiting.
            if (this.fileCallbackSingle != null) {
                this.fileCallbackSingle.onReceiveValue(null);
                this.fileCallbackSingle = null;
            } else if (this.fileCallbackMulti != null) {
                this.fileCallbackMulti.onReceiveValue(null);
                this.fileCallbackMulti = null;
            }
        }
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        url = getIntent().getStringExtra("url");
        actionbarLeftImg.setVisibility(View.VISIBLE);
        actionbarTitle.setText(getString(R.string.assistant_onlineCustomerService));
        loadWebPage(url);
    }

    @Override
    protected void preInit() {
        enabled = true;
    }

    @OnClick(R.id.actionbar_left_img)
    public void onViewClicked() {
        onBackPressed();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Drops the references to the page's callbacks.
        fileCallbackSingle = null;
        fileCallbackMulti = null;
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back goes to the previous web page while there is one; only at the first page does it
        // leave the activity.
        if ((keyCode == KeyEvent.KEYCODE_BACK) && webView.canGoBack()) {
            webView.goBack();//不退出程序
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

}
