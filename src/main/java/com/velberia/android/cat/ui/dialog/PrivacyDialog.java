/*
 * Shows a modal privacy consent dialog with a web view, two text links and an agree button that
 * stays disabled until the checkbox is ticked. The web view shows one page, and the two links open
 * other pages in an outside app. onCreate binds the views, configures the web view and wires every
 * listener to the public handler methods below, so those handlers only take effect after the
 * dialog has been created. Agreeing dismisses the dialog and forwards the click to the listener
 * the caller set through setOnClickAgreeButtonListener. Disagreeing ends the whole process, and
 * since the dialog is not cancelable these two buttons are the only ways out.
 */
package com.velberia.android.cat.ui.dialog;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;

import com.velberia.android.cat.R;

@SuppressLint("NonConstantResourceId")
public class PrivacyDialog extends Dialog {
    Button bt_disagree;
    Button bt_agree;
    CheckBox cb_agreePrivacy;
    WebView wv_agreement;
    TextView tv_agree_privacy;
    TextView tv_third_sdk_privacy;

    /**
     * Page loaded into wv_agreement when the dialog is created.
     */
    private final String privacy_url = "http://activity.example/show-6470-5-1.html";
    /**
     * Opened in an outside app by tv_third_sdk_agree_privacy.
     */
    private final String third_sdk_privacy_url = "http://activity.example/show-6470-8-1.html";
    /**
     * Opened in an outside app by tv_agree_privacy; it is not the page shown in the web view.
     */
    private final String url = "http://activity.example/show-6470-6-1.html";
    /**
     * Caller-supplied action for the agree button; it must be set before that button is pressed,
     * because onClickAgreeButton calls it directly.
     */
    private View.OnClickListener agreeButtonListener;
    /**
     * Context from the constructor, used for colour lookups and to start the link intents.
     */
    private Context mContext;

    public PrivacyDialog(@NonNull Context context, int themeResId) {
        super(context, themeResId);
        mContext = context;
    }

    /**
     * Switches the agree button between enabled (clickable, enabled drawable) and disabled (not
     * clickable, disabled drawable), with white text in both states. The checkbox listener from
     * onCreate calls it, so unticking the box after ticking it disables the button again.
     */
    public void onCheckedChangedAgreePrivacy(CompoundButton buttonView, boolean isChecked) {
        if (isChecked) {
            bt_agree.setClickable(true);
            bt_agree.setEnabled(true);
            bt_agree.setBackgroundResource(R.drawable.enable_privacy_agree_btn);
            bt_agree.setTextColor(ContextCompat.getColor(mContext,R.color.color_white));
        } else {
            bt_agree.setBackgroundResource(R.drawable.disable_privacy_agree_btn);
            bt_agree.setClickable(false);
            bt_agree.setEnabled(false);
            bt_agree.setTextColor(ContextCompat.getColor(mContext, R.color.color_white));
        }
    }

    // 同意按钮
    public void onClickAgreeButton(View v) {
        // Dismiss runs first, so the dialog is already closing when the caller's listener reacts;
        // the same view v is passed on.
        dismiss();
        agreeButtonListener.onClick(v);
    }

    // 不同意按钮
    public void onClickDisagreeButton() {
        // Terminates the whole process with status 0 rather than finishing an activity, so nothing
        // after this call runs.
        System.exit(0);
    }

    @Override
    @SuppressLint("NewApi")
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Width 480 is in pixels, not dp, and is written to the window's attributes before the
        // layout is set.
        getWindow().getAttributes().width = 480;
        setContentView(R.layout.privacy_dialog_layout);
        cb_agreePrivacy = findViewById(R.id.cb_agree_privacy);
        bt_agree = findViewById(R.id.bt_agree);
        bt_disagree = findViewById(R.id.bt_disagree);
        tv_agree_privacy = findViewById(R.id.tv_agree_privacy);
        tv_third_sdk_privacy = findViewById(R.id.tv_third_sdk_privacy);
        wv_agreement = findViewById(R.id.wv_agreement);
        // Back presses and outside touches no longer close the dialog.
        setCancelable(false);

        // The agree button starts disabled to match the unticked checkbox, because the change
        // listener only runs when the box changes.
        bt_agree.setClickable(false);
        bt_agree.setEnabled(false);
        wv_agreement.setSaveEnabled(false);
        WebSettings webSettings = wv_agreement.getSettings();
        // File URLs are blocked three ways: direct file access, and script access from file pages
        // to other files or to any origin.
        webSettings.setAllowFileAccess(false);
        webSettings.setAllowFileAccessFromFileURLs(false);
        webSettings.setAllowUniversalAccessFromFileURLs(false);
        // A wide viewport combined with overview mode lays the page out at full width and scales
        // it down to fit the dialog.
        webSettings.setUseWideViewPort(true);
        //设置此属性，页面内容自适应宽度
        webSettings.setLoadWithOverviewMode(true);
        //设置webview是否可以打开系统弹窗，默认false
        webSettings.setJavaScriptCanOpenWindowsAutomatically(true);
        // Zooming is switched off entirely: no pinch zoom and no on-screen controls.
        webSettings.setDisplayZoomControls(false);
        webSettings.setBuiltInZoomControls(false);
        webSettings.setSupportZoom(false);
        webSettings.setJavaScriptEnabled(true);
        webSettings.setDisplayZoomControls(false);
        wv_agreement.setHorizontalScrollBarEnabled(false);//水平不显示
        wv_agreement.setVerticalScrollBarEnabled(true); //垂直显示
        wv_agreement.setBackgroundColor(mContext.getColor(R.color.color_transparent));
        wv_agreement.setBackgroundResource(R.color.color_white);

        // The page loads once per onCreate; the two link pages are never shown in this web view.
        wv_agreement.loadUrl(privacy_url);
        cb_agreePrivacy.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                onCheckedChangedAgreePrivacy(buttonView, isChecked);
            }
        });

        bt_agree.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onClickAgreeButton(v);
            }
        });

        bt_disagree.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onClickDisagreeButton();
            }
        });

        tv_agree_privacy.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                tv_agree_privacy();
            }
        });
        tv_third_sdk_privacy.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                tv_third_sdk_agree_privacy();
            }
        });
    }

    public void setOnClickAgreeButtonListener(View.OnClickListener agreeButtonListener) {
        this.agreeButtonListener = agreeButtonListener;
    }

    /**
     * Sends an ACTION_VIEW intent for url so the system picks an app to open it; startActivity
     * throws ActivityNotFoundException if no app can handle it.
     */
    public void tv_agree_privacy() {
        Uri uri = Uri.parse(url);
        Intent intent = new Intent();
        intent.setAction("android.intent.action.VIEW");
        intent.setData(uri);
        mContext.startActivity(intent);
    }

    /**
     * Same as tv_agree_privacy, but for third_sdk_privacy_url.
     */
    public void tv_third_sdk_agree_privacy() {
        Uri uri = Uri.parse(third_sdk_privacy_url);
        Intent intent = new Intent();
        intent.setAction("android.intent.action.VIEW");
        intent.setData(uri);
        mContext.startActivity(intent);
    }
}
