/*
 * Shows a dialog where the user enters an activation code, with a title, tips and a help link
 * taken from login parameters that are read by reflection. show stores the auth info, parses those
 * parameters in initData and then binds the views in initView, so the texts are known before the
 * views are set up. The activate button sends the code to XGActivationCode for verification. A
 * failed check shows a toast and the error tip, while a successful one dismisses the dialog and
 * reports the activation; the close button reports a failure with code 1200.
 */
package com.syverio.client.core.dialog;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.Paint;
import android.net.Uri;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.syverio.client.api.utils.StringUtil;
import com.syverio.client.api.utils.XGLog;
import com.syverio.client.core.activationcode.XGActivationCode;
import com.syverio.client.core.activationcode.XGVerifyActivationCodeListener;
import com.syverio.client.core.utils.RUtil;
import com.syverio.client.core.utils.ToastUtil;

import org.json.JSONObject;

import java.lang.reflect.Method;

public class XGActivationDialog extends BaseDialog implements View.OnClickListener {

    private EditText et_activation_input;
    private ImageView img_close;
    private ImageView img_clear;
    private Button bt_active;

    private TextView infoTipTV;

    private String authInfo;
    private String cdkeyTitle;
    private String cdkeyDefaultTips;
    private String cdkeyErrorTips;
    private String cdkeyUrl;

    public XGActivationDialog(Context context) {
        super(context, null);
    }

    /**
     * Reads the login parameters by reflection; any failure returns an empty string, which
     * initData treats as no configuration.
     */
    private String getLoginParams() {
        String loginParams = "";
        try {
            XGLog.i("start getLoginParams method");
            Method method = Class.forName("com.syverio.client.api.utils.XGInfo")
                    .getMethod("getLoginParams");
            loginParams = (String) method.invoke(null);
            XGLog.i("getLoginParams success. loginParams = " + loginParams);
        } catch (Throwable e) {
        }
        return loginParams;
    }

    /**
     * authInfo is kept for the later verify call; initData must run before initView because
     * initView reads the parsed texts.
     */
    public void show(String info){
        super.show();

        authInfo = info;
        initData();
        initView();
    }

    private void initData(){
        String loginParams = getLoginParams();
        if(TextUtils.isEmpty(loginParams)){
            return;
        }
        try {
            XGLog.i("XGActivationDialog: loginParma = "+loginParams);
            JSONObject jsonParams = new JSONObject(loginParams);
            // getString throws when a key is missing, so the fields are set in order up to the
            // first missing key and the rest stay null; for example, a missing cdkeyErrorTips also
            // leaves cdkeyUrl null.
            cdkeyTitle = jsonParams.getString("cdkeyTitle");
            cdkeyDefaultTips = jsonParams.getString("cdkeyDefaultTips");
            cdkeyErrorTips = jsonParams.getString("cdkeyErrorTips");
            cdkeyUrl = jsonParams.getString("cdkeyUrl");
        } catch (Throwable e) {
            e.printStackTrace();
        }
    }

    /**
     * A null context or an empty URL does nothing, and a missing browser is logged rather than
     * thrown.
     */
    public static void openBrowser(Context context, String url) {
        if(context == null ){
            return;
        }
        if(TextUtils.isEmpty(url)){
            return;
        }
        Intent i = new Intent();
        i.setAction(Intent.ACTION_VIEW);
        i.setData(Uri.parse(url));
        try {
            context.startActivity(i);
        } catch (Throwable e) {
            e.printStackTrace();
            XGLog.w("OpenBrowser failed, url = " + url);
        }
    }

    protected void setLayout() {
        setContentView(RUtil.getLayout(context, "syverio_activation_code_dialog"));
    }

    protected void initView() {
        //初始化控件
        et_activation_input = (EditText) findViewById(RUtil.getId(context, "et_activation_input"));
        bt_active = (Button) findViewById(RUtil.getId(context, "bt_active"));
        img_close = (ImageView) findViewById(RUtil.getId(context, "img_close"));
        img_clear = (ImageView) findViewById(RUtil.getId(context, "img_clear"));

        // The title, the tip text and the link are each applied only when their value was parsed;
        // otherwise the layout's own content stays.
        if (!TextUtils.isEmpty(cdkeyTitle)) {
            TextView tv_cdkeyTitle = (TextView) findViewById(RUtil.getId(context, "ks_actionbar_title"));
            tv_cdkeyTitle.setText(cdkeyTitle);
        }
        infoTipTV = (TextView) findViewById(RUtil.getId(context, "tv_info_tip"));
        if (!TextUtils.isEmpty(cdkeyDefaultTips)) {
            infoTipTV.setVisibility(View.VISIBLE);
            infoTipTV.setText(cdkeyDefaultTips);
        }
        // The tip is underlined and made clickable only when a help URL exists, and its click is
        // then handled in onClick.
        if (!TextUtils.isEmpty(cdkeyUrl)) {
            infoTipTV.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG);
            infoTipTV.getPaint().setAntiAlias(true);
            infoTipTV.setOnClickListener(this);
        }

        //控件监听
        et_activation_input.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // The activate button is enabled and the clear icon shown only while the field
                // holds text.
                if (s.length() > 0) {
                    bt_active.setEnabled(true);
                    img_clear.setVisibility(View.VISIBLE);
                } else {
                    bt_active.setEnabled(false);
                    img_clear.setVisibility(View.GONE);
                }
                // Any edit resets the tip to the default text and color, undoing the error styling
                // set after a failed verification.
                if (!TextUtils.isEmpty(cdkeyDefaultTips) || !TextUtils.isEmpty(cdkeyErrorTips)) {
                    infoTipTV.setTextColor(Color.parseColor("#99080404"));
                    infoTipTV.setText(cdkeyDefaultTips);
                }
            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        });
        img_close.setOnClickListener(this);
        img_clear.setOnClickListener(this);
        bt_active.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        // Clicks are told apart by view id, because all four controls share this one listener.
        if (v.getId() == bt_active.getId()) {
            String content = et_activation_input.getText().toString();
            // An empty entry shows a toast and is not sent for verification.
            if (StringUtil.isEmpty(content)) {
                Toast.makeText(context, RUtil.getString(context, "syverio_core_activation_new_empty_tip"), Toast.LENGTH_LONG).show();
                return;
            }
            XGActivationCode.getInstance().verifyXGActivationCode(context, authInfo, content, new XGVerifyActivationCodeListener() {
                // The failure result is posted to the Activity's UI thread before any view is
                // touched, which requires the context to be an Activity.
                @Override
                public void verifyActivationCodeFail(final String errorString) {
                    ((Activity) context).runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            showVerifyActivationCodeFailMsg(errorString);
                            if (!TextUtils.isEmpty(cdkeyErrorTips)) {
                                infoTipTV.setVisibility(View.VISIBLE);
                                infoTipTV.setTextColor(Color.parseColor("#80ED5B5B"));
                                infoTipTV.setText(cdkeyErrorTips);
                            }
                        }
                    });
                }

                @Override
                public void verifyActivationCodeSuccess() {
                    dismiss();
                    XGActivationCode.getXgActivationCodeListener().ActivatedSuccess();
                }
            });
        } else if (v.getId() == img_close.getId()) {
            dismiss();
            // Closing the dialog counts as a failed activation, reported with code 1200 and an
            // empty message.
            XGActivationCode.getXgActivationCodeListener().ActivatedFail(1200, "");
        } else if (v.getId() == img_clear.getId()) {
            et_activation_input.setText("");
        } else if (v.getId() == infoTipTV.getId()) {
            openBrowser(this.context, cdkeyUrl);
        }

    }

    private void showVerifyActivationCodeFailMsg(String errorString) {
        ToastUtil.showToast(context, errorString);
    }

}
