/*
 * Styles the SDK web view from a WGAWebViewConfig. The page and both bars get the theme colour as
 * their background, while the title, the exit button text and the button icons get a lightened
 * form of it. A null config or a theme colour of 0 leaves every view unchanged, except that button
 * drawables are always set. setupWebView turns on JavaScript, DOM storage and wide-viewport page
 * fitting.
 */
package com.tencent.wegame.opensdk.webview.webviewImpl;

import android.app.Activity;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.tencent.wegame.opensdk.webview.WGAWebViewConfig;

/** Applies a WGAWebViewConfig to the web view's bars and buttons, and sets the WebView up. */
public class WGAWebViewSetting {

    /** The theme colour one fifth of the way to full brightness (as the share popup does), 0 when unset. */
    private static int lighter(WGAWebViewConfig config) {
        int color = config == null ? 0 : config.getThemeColor();
        // Zero is the marker for unset, so a fully transparent black theme colour is treated as no
        // colour.
        if (color == 0) {
            return 0;
        }
        float[] hsv = new float[3];
        Color.colorToHSV(color, hsv);
        // Brightness moves a fifth of the way toward 1 while hue and saturation stay the same. For
        // example, 0.5 becomes 0.5 + 0.5/5 = 0.6, and 1.0 stays 1.0.
        hsv[2] += (1 - hsv[2]) / 5;
        return Color.HSVToColor(hsv);
    }

    public static void applyWebViewConfig(WebView webView, WGAWebViewConfig config) {
        if (config != null && config.getThemeColor() != 0) {
            webView.setBackgroundColor(config.getThemeColor());
        }
    }

    public static void applyTitleBarStyle(RelativeLayout titleBar, WGAWebViewConfig config) {
        if (config != null && config.getThemeColor() != 0) {
            titleBar.setBackgroundColor(config.getThemeColor());
        }
    }

    public static void applyToolbarStyle(LinearLayout toolbar, WGAWebViewConfig config) {
        if (config != null && config.getThemeColor() != 0) {
            toolbar.setBackgroundColor(config.getThemeColor());
        }
    }

    public static void applyTitleStyle(TextView title, WGAWebViewConfig config) {
        if (lighter(config) != 0) {
            title.setTextColor(lighter(config));
        }
    }

    public static void applyExitButtonStyle(Button button, WGAWebViewConfig config) {
        // Button extends TextView, so the exit button's text takes the same lightened colour as
        // the title.
        applyTitleStyle(button, config);
    }

    /** The button shows drawableId, tinted with the lightened theme colour when one is set. */
    public static void applyToolbarButtonStyle(Activity activity, Button button, WGAWebViewConfig config, int drawableId) {
        setButtonDrawable(activity, button, drawableId);
        if (lighter(config) != 0) {
            // mutate() gives this button its own drawable state, so the tint does not spread to
            // other views that share the same drawable resource.
            button.getBackground().mutate().setColorFilter(lighter(config), PorterDuff.Mode.SRC_IN);
        }
    }

    public static void applyTitleBarButtonStyle(Activity activity, Button button, WGAWebViewConfig config, int drawableId) {
        applyToolbarButtonStyle(activity, button, config, drawableId);
    }

    public static void setButtonDrawable(Activity activity, Button button, int drawableId) {
        // Passing the activity's theme lets theme attributes inside the drawable resolve.
        button.setBackground(activity.getResources().getDrawable(drawableId, activity.getTheme()));
    }

    public static void setupWebView(WebView webView, Activity activity) {
        WebSettings settings = webView.getSettings();
        settings.setJavaScriptEnabled(true);
        settings.setDomStorageEnabled(true);
        settings.setUseWideViewPort(true);
        settings.setLoadWithOverviewMode(true);
    }
}
