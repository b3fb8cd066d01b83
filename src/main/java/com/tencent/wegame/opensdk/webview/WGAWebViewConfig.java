package com.tencent.wegame.opensdk.webview;

/** Look of the SDK web view. A theme colour of 0 keeps the layout's own colours. */
public class WGAWebViewConfig {
    private int themeColor;

    public int getThemeColor() {
        return themeColor;
    }
}
