/*
 * Adapts WebView chrome events for an HTML5 page hosted in an Activity. JavaScript confirm() calls
 * are accepted at once with no dialog. Page permission requests are granted in full. File-chooser
 * requests go to WBH5FaceVerifySDK along with the stored Activity. Console messages and prompts
 * use the WebChromeClient defaults.
 */
package com.velberia.android.cat.web;

import android.annotation.TargetApi;
import android.app.Activity;
import android.net.Uri;
import android.os.Build;
import android.util.Log;
import android.webkit.ConsoleMessage;
import android.webkit.JsPromptResult;
import android.webkit.JsResult;
import android.webkit.PermissionRequest;
import android.webkit.ValueCallback;
import android.webkit.WebChromeClient;
import android.webkit.WebView;

public class H5FaceWebChromeClient extends WebChromeClient {

    /**
     * Host Activity that is handed to the SDK's file chooser; it is set once, in the constructor.
     */
    private Activity activity;

    public H5FaceWebChromeClient(Activity ac) {
        this.activity = ac;
    }

    /**
     * HTML5调用android层记录日志
     */
    @TargetApi(Build.VERSION_CODES.FROYO)
    @Override
    public boolean onConsoleMessage(ConsoleMessage consoleMessage) {
        return super.onConsoleMessage(consoleMessage);
    }

    @Override
    public boolean onJsConfirm(WebView view, String url, String message, JsResult result) {
        // Confirming right away makes the page's confirm() resolve as if OK were pressed, and
        // returning true tells WebView to show no dialog of its own.
        result.confirm();
        return true;
    }

    @Override
    public boolean onJsPrompt(WebView view, String url, String message, String defaultValue, JsPromptResult result) {
        return super.onJsPrompt(view, url, message, defaultValue, result);
    }

    //Android5.0 授权
    @Override
    public void onPermissionRequest(final PermissionRequest request) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            request.grant(request.getResources());
            request.getOrigin();
        }
    }

    /**
     *  [UISelectFile]:H5页面选择文件实现方法
     * @param webView WebView
     * @param uploadMsg 文件回调对象valueCallback
     * @param fileChooserParams 文件参数对象,可获取H5上传控件element信息定制化文件选择样式
     * @return 始终返回 true
     */
    @Override
    public boolean onShowFileChooser(WebView webView, ValueCallback<Uri[]> uploadMsg, FileChooserParams fileChooserParams) {
        Log.d("H5FaceWebChromeClient", "onShowFileChooser-------");
        // The result of handleFileChooser is ignored. Returning true tells WebView that uploadMsg
        // will be answered outside this method.
        if (WBH5FaceVerifySDK.getInstance().handleFileChooser(webView, uploadMsg, activity, fileChooserParams)) {
        }
        return true;
    }

}
