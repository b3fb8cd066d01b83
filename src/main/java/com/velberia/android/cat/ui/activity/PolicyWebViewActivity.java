/*
 * Shows a fixed policy page in a WebView under a custom action bar with a back button. The
 * initData and initView hooks from BaseActivity set up the action bar and the WebView, getLayoutId
 * supplies the layout, and ButterKnife binds the views and the click handler. When a navigation
 * bar is present, the content area is inset at the top and bottom.
 */
package com.velberia.android.cat.ui.activity;

import android.os.Build;
import android.view.View;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.velberia.android.cat.R;
import com.velberia.android.cat.ui.base.BaseActivity;
import com.velberia.android.cat.utils.NavigationUtils;
import com.velberia.android.cat.utils.UtilTools;

public class PolicyWebViewActivity extends BaseActivity {

    @BindView(R.id.actionbar_left_img)
    ImageView actionbarLeftImg;
    @BindView(R.id.actionbar_title)
    TextView actionbarTitle;
    @BindView(R.id.rl_heip)
    RelativeLayout rlHeip;
    @BindView(R.id.webView)
    WebView webView;

    @Override
    protected void initData() {
        super.initData();
        actionbarLeftImg.setVisibility(View.VISIBLE);
        actionbarTitle.setText(getString(R.string.policy_string));
        if (NavigationUtils.hasNavigationBar(this)) {
            // Replaces the XML params with MATCH_PARENT in both directions, a 50 dp top margin
            // converted to pixels, and a bottom margin equal to the navigation bar height. Without
            // a navigation bar, the XML params stay.
            RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT);
            layoutParams.setMargins(0, UtilTools.dipToPx(this, 50), 0, NavigationUtils.getNavigationBarHeight(this));
            rlHeip.setLayoutParams(layoutParams);
        }
    }

    @Override
    protected void initView() {
        super.initView();
        // The framework does not save or restore the WebView's state, so a recreated activity
        // loads the page again from loadUrl.
        webView.setSaveEnabled(false);
        // These three named interfaces are removed only on API levels 11 to 16. Any Throwable is
        // printed and ignored, so the page still loads.
        if (android.os.Build.VERSION.SDK_INT > 10 && android.os.Build.VERSION.SDK_INT < 17) {
            try {
                webView.removeJavascriptInterface("searchBoxJavaBridge_");
                webView.removeJavascriptInterface("accessibility");
                webView.removeJavascriptInterface("accessibilityTraversal");
            } catch (Throwable e) {
                e.printStackTrace();
            }
        }
        webView.loadUrl("http://policy.example/show-2466-2434-1.html");
    }

    @Override
    public int getLayoutId() {
        return R.layout.policy_view;
    }

    /**
     * Only the left action-bar image is bound, and it behaves like the system back button.
     */
    @OnClick(R.id.actionbar_left_img)
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.actionbar_left_img:
                this.onBackPressed();
                break;
        }
    }
}
