/*
 * Shows a help page in a WebView under a title bar that has a back icon. initView fills in the
 * title bar. initData prepares the WebView, starts loading the page and records a tracking event.
 * onCreate lets the window draw behind the status bar and then binds the views. A tap on the back
 * icon goes through onViewClicked to the normal back navigation.
 */
package com.velberia.android.cat.ui.activity;

import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.velberia.android.cat.MyApplication;
import com.velberia.android.cat.R;
import com.velberia.android.cat.ui.base.BaseActivity;

public class HelpActivity extends BaseActivity {

    @BindView(R.id.actionbar_left_img)
    ImageView actionbarLeftImg;
    @BindView(R.id.actionbar_title)
    TextView actionbarTitle;
    @BindView(R.id.webView)
    WebView webView;

    @Override
    public int getLayoutId() {
        return R.layout.help_view;
    }

    @Override
    protected void initView() {
        super.initView();
        actionbarLeftImg.setVisibility(View.VISIBLE);
        // The title comes from a string resource, so it follows the device language.
        actionbarTitle.setText(getString(R.string.help_string));
    }

    @Override
    protected void initData() {
        super.initData();
        // A page outside the local file scheme has its saved view state turned off and, on the
        // listed API range, the named JavaScript objects removed before it loads.
        String page = "http://service.example:8080/security_logic_server/help.html";
        if (!page.startsWith("file://")) {
            webView.setSaveEnabled(false);
            // 移除js注入接口
            if (Build.VERSION.SDK_INT > 10 && Build.VERSION.SDK_INT < 17) {
                try {
                    webView.removeJavascriptInterface("searchBoxJavaBridge_");
                    webView.removeJavascriptInterface("accessibility");
                    webView.removeJavascriptInterface("accessibilityTraversal");
                } catch (Throwable e) {
                    e.printStackTrace();
                }
            }
            // loadUrl only starts an asynchronous load, so the event below is logged when the load
            // begins, not when the page finishes.
            webView.loadUrl(page);
            MyApplication.getEventTracker().onEvent("more/viewHelp", "点击更多菜单/查看帮助");
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Window window = this.getWindow();
        // Together these flags make the status bar translucent and let the layout extend under it
        // and past the screen bounds.
        window.addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        window.addFlags(WindowManager.LayoutParams.FLAG_LAYOUT_IN_SCREEN);
        window.addFlags(WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS);
        // Fills the @BindView fields and registers the @OnClick handler against this activity's
        // window views.
        ButterKnife.bind(this);
    }

    @OnClick({R.id.actionbar_left_img})
    public void onViewClicked(View view) {
        // The back icon is the only id registered for clicks, so there is one case.
        switch (view.getId()) {
            case R.id.actionbar_left_img:
                HelpActivity.this.onBackPressed();
                break;
        }
    }
}
