/*
 * Shows a full-width share sheet at the bottom of the screen for the page in a WebView.
 * Construction inflates the layout and sends every share button, the cancel text and the space
 * view to one click handler. It also tints the sheet from the config's theme color and hides share
 * targets whose app packages are not installed. toggle shows or dismisses the sheet, and the space
 * view fades in only after a 300 ms delay and is hidden again on dismiss. A share click finds the
 * share method by class name at run time and passes it the page title, the stored title, the page
 * URL and extra.
 */
package com.tencent.wegame.opensdk.webview.webviewImpl;

import android.animation.ObjectAnimator;
import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.tencent.wegame.opensdk.Log;
import com.tencent.wegame.opensdk.Util;
import com.tencent.wegame.opensdk.base.R;
import com.tencent.wegame.opensdk.webview.WGAWebViewConfig;

import org.json.JSONObject;

public class WGAWebViewSharePopupWindow extends PopupWindow implements View.OnClickListener{
    private static String TAG = "WGAWebViewSharePopupWindow";

    private Button wxButton;
    private Button wxFriendButton;
    private Button qqButton;
    private Button qzoneButton;
    private TextView cancelTextView;
    private TextView noneTextView;

    private View spaceView;

    private Activity activity;
    private WebView webView;
    private String title;
    /**
     * Passed as the last argument of the share call, whose declared parameter type is the share
     * callback class.
     */
    private Object extra;

    public WGAWebViewSharePopupWindow(final Activity activity, WebView webView
            , final String title, Object extra, WGAWebViewConfig webViewConfig) {
        super(activity);

        // initView needs only the activity and config; webView, title and extra are first read
        // later, in doShare.
        initView(activity, webViewConfig);

        this.webView = webView;
        this.title = title;
        this.extra = extra;
    }

    private void initView(final Activity activity, final WGAWebViewConfig webViewConfig) {
        this.activity = activity;
        // Inflating with a null root drops the root's layout params, so the width is set
        // explicitly below and the height keeps the PopupWindow default.
        View mPopView = ((LayoutInflater) activity.getSystemService(
                Context.LAYOUT_INFLATER_SERVICE)).inflate(
                R.layout.wegamesdk_popupwindow_share, null);
        setContentView(mPopView);
        setWidth(LayoutParams.MATCH_PARENT);
        // The transparent background drawable lets the outside-touch setting take effect while
        // only the inflated layout stays visible.
        setOutsideTouchable(true);
        setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        setAnimationStyle(R.style.wegamesdk_webview_anim_share_style);

        wxButton = (Button)mPopView.findViewById(R.id.btn_wx);
        wxFriendButton = (Button)mPopView.findViewById(R.id.btn_wxfriend);
        qqButton = (Button)mPopView.findViewById(R.id.btn_qq);
        qzoneButton = (Button)mPopView.findViewById(R.id.btn_qzone);

        cancelTextView = (TextView)mPopView.findViewById(R.id.tv_cancle);
        // Gets no click listener; it is only a notice, made visible when neither app is installed.
        noneTextView = (TextView)mPopView.findViewById(R.id.tv_none);

        wxButton.setOnClickListener(this);
        wxFriendButton.setOnClickListener(this);
        qqButton.setOnClickListener(this);
        qzoneButton.setOnClickListener(this);
        cancelTextView.setOnClickListener(this);

        spaceView = mPopView.findViewById(R.id.view_space);
        // Tapping the space area dismisses the sheet through onClick.
        spaceView.setOnClickListener(this);

        setOnDismissListener(new OnDismissListener() {

            @Override
            public void onDismiss() {
                // Reset so that the next toggle starts the fade-in from an invisible view.
                spaceView.setVisibility(View.INVISIBLE);
            }
        });

        if(webViewConfig != null) {
            int color = webViewConfig.getThemeColor();
            // A theme color of 0 leaves the layout's own colors; fully transparent black is also
            // 0, so it is skipped too.
            if(color != 0) {
                mPopView.findViewById(R.id.llayout).setBackgroundColor(color);

                //生成浅化颜色
                float[] colorHSV = new float[3];
                Color.colorToHSV(color, colorHSV);
                // Moves the HSV value a fifth of the way toward 1 and keeps hue and saturation;
                // e.g. V 0.5 becomes 0.5 + 0.5/5 = 0.6.
                colorHSV[2] += (1 - colorHSV[2]) / 5;
                // HSVToColor(float[]) returns an opaque color, so any alpha in the theme color is
                // dropped.
                color = Color.HSVToColor(colorHSV);

                //分享按钮与提示文字设为浅色，取消按钮背景设为浅色、文字设为最亮色
                wxButton.setTextColor(color);
                wxFriendButton.setTextColor(color);
                qqButton.setTextColor(color);
                qzoneButton.setTextColor(color);
                noneTextView.setTextColor(color);

                cancelTextView.setBackgroundColor(color);
                // V = 1 gives the brightest color with the same hue and saturation, for text on
                // the lightened cancel background.
                colorHSV[2] = 1;
                cancelTextView.setTextColor(Color.HSVToColor(colorHSV));
            }
        }

        boolean isQQInstalled = Util.isPackageInstalled(activity, "com.tencent.mobileqq");
        boolean isWXInstalled = Util.isPackageInstalled(activity, "com.tencent.mm");

        // The QQ and Qzone buttons both depend on the same package check.
        if(!isQQInstalled) {
            qqButton.setVisibility(View.GONE);
            qzoneButton.setVisibility(View.GONE);
        }

        if(!isWXInstalled) {
            wxButton.setVisibility(View.GONE);
            wxFriendButton.setVisibility(View.GONE);
        }

        // In this case all four share buttons are gone and only the notice and cancel remain.
        if(!isQQInstalled && !isWXInstalled){
            noneTextView.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Channel and type are enum constant names, turned into constants by Util.getEnumByName. Any
     * exception from a missing class, method or name is caught below, so a failed share only logs.
     * The sheet stays open after a share.
     */
    private void doShare(String channel, String type) {
        try {
            // Arguments in order: the activity, the channel, the content type, the page title or
            // "", the stored title or "", a fixed literal, the page URL or "", null for the
            // JSONObject, and extra.
            Util.invokeStaticMethod("com.tencent.wegame.opensdk.share.WeSDKShare", "share",
                    new Class[] {
                            Activity.class,
                            Class.forName("com.tencent.wegame.opensdk.share.WeSDKShare$ShareChannel"),
                            Class.forName("com.tencent.wegame.opensdk.share.WeSDKShare$ContentType"),
                            String.class,
                            String.class,
                            String.class,
                            String.class,
                            JSONObject.class,
                            Class.forName("com.tencent.wegame.opensdk.share.WeSDKShareCallback")
                    },
                    new Object[] {
                            activity,
                            Util.getEnumByName(channel,
                                    Class.forName("com.tencent.wegame.opensdk.share.WeSDKShare$ShareChannel")),
                            Util.getEnumByName(type,
                                    Class.forName("com.tencent.wegame.opensdk.share.WeSDKShare$ContentType")),
                            webView.getTitle() != null ? webView.getTitle() : "",
                            !TextUtils.isEmpty(title) ? title : "",
                            "http://null.jpg",
                            webView.getUrl() != null ? webView.getUrl() : "",
                            null,
                            extra
                    });

        } catch (Exception e) {
            e.printStackTrace();
            Log.error(TAG, e.toString());
        }
    }

    /**
     * Only changes the title passed by later shares; no view shows it.
     */
    public void setTitle(String title) {
        this.title = title;
    }

    /**
     * The parent gives the window token for showAtLocation and the handler for the delayed
     * fade-in.
     */
    public void toggle(View parent) {
        if (!isShowing()) {
            showAtLocation(parent, Gravity.BOTTOM, 0, 0);
            parent.postDelayed(new Runnable() {
                @Override
                public void run() {
                    // The sheet may have been dismissed during the 300 ms wait; then the space
                    // view stays invisible.
                    if (!isShowing()) {
                        return;
                    }
                    // Fades the space view's alpha from 0 to 1 over 300 ms.
                    ObjectAnimator.ofFloat(spaceView, "alpha", 0, 1).setDuration(300).start();
                    spaceView.setVisibility(View.VISIBLE);
                }
            }, 300);
        } else {
            this.dismiss();
        }
    }

    @Override
    public void onClick(View v) {

        // Every share button uses the URL content type and differs only in channel name; cancel
        // and the space view both dismiss.
        if(v.getId() == R.id.btn_wx) {
            this.doShare("WXMSG", "WESDKSHARECONTENTTYPEURL");
        } else if(v.getId() == R.id.btn_wxfriend) {
            this.doShare("WXTIMELINE", "WESDKSHARECONTENTTYPEURL");
        } else if(v.getId() == R.id.btn_qq) {
            this.doShare("QQ", "WESDKSHARECONTENTTYPEURL");
        } else if(v.getId() == R.id.btn_qzone) {
            this.doShare("QZONE", "WESDKSHARECONTENTTYPEURL");

        } else if(v.getId() == R.id.tv_cancle) {
            this.dismiss();
        } else if(v.getId() == R.id.view_space) {
            this.dismiss();
        }
    }
}
