/*
 * Opens the web view on a plain Robolectric activity with a blank page and taps its share button.
 * It checks the popup sheet that opens: with no share target available only the notice row is
 * visible. Tapping the cancel row dismisses that same sheet.
 */
package com.tencent.wegame.opensdk.webview.webviewImpl;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.view.View;
import android.widget.PopupWindow;

import com.tencent.wegame.opensdk.base.R;
import com.tencent.wegame.opensdk.webview.WGAWebViewConfig;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class WGAWebViewSharePopupWindowTest {

    @Test
    public void shareButtonTogglesTheShareSheet() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        WGAWebView web = WGAWebView.show(activity, "about:blank", new JSONObject(), new WGAWebViewConfig());
        web.getShareButton().performClick();
        // The shadow application keeps the most recently shown popup window, which is the sheet
        // the share button just opened.
        PopupWindow sheet = shadowOf(activity.getApplication()).getLatestPopupWindow();
        assertTrue(sheet.isShowing());
        // Neither WeChat nor QQ is installed: no share button, only the notice.
        assertEquals(View.GONE, sheet.getContentView().findViewById(R.id.btn_wx).getVisibility());
        assertEquals(View.VISIBLE, sheet.getContentView().findViewById(R.id.tv_none).getVisibility());

        // Cancel must dismiss the same sheet object fetched above, so isShowing turns false on it.
        sheet.getContentView().findViewById(R.id.tv_cancle).performClick();
        assertFalse(sheet.isShowing());
    }
}
