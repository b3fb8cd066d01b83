/*
 * Shows a login page with WeGame one-tap authorization, QQ and WeChat login, and reports each
 * choice or cancellation through ReportDataProtocol. Scope, state and code-challenge values come
 * from intent extras read in onCreate and are copied into a SendAuthReq when the WeGame button is
 * tapped. That button is visible when package com.tencent.tgp is installed; otherwise a cached
 * flag decides at once, and LoginButtonConfigProtocol then refreshes both the view and the cache.
 * Cancelling sends retCode 2 to the static observer set through setLoginObserver, which onDestroy
 * clears. Activity results, new intents and permission results are forwarded to WGASdkPlatform.
 */
package com.tencent.wegame.opensdk.activity;

import app.auth.protocol.LoginButtonConfigProtocol;
import app.auth.protocol.ReportDataProtocol;
import app.pridalin.SendAuthReq;
import app.pridalin.PridaLin;
import app.pridalin.PridaLinFactory;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.ComponentName;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;
import android.widget.Toast;

import com.tencent.wegame.opensdk.Log;
import com.tencent.wegame.opensdk.MainLooper;
import com.tencent.wegame.opensdk.Util;
import com.tencent.wegame.opensdk.auth.R;
import com.tencent.wegame.opensdk.auth.api.InnerLoginObserver;
import com.tencent.wegame.opensdk.auth.api.WGASdkLogin;
import com.tencent.wegame.opensdk.auth.api.WGASdkLoginRet;
import com.tencent.wegame.opensdk.auth.api.WGASdkPlatform;
import com.tencent.wegame.opensdk.protocol.ProtocolCallback;
import com.tencent.wegame.opensdk.storage.DataStorage;

import java.io.UnsupportedEncodingException;
import java.net.URLDecoder;
import java.util.Properties;

import org.json.JSONObject;

public class WGALoginActivity extends Activity {

    /**
     * Static, so it can be set before the activity starts; onDestroy resets it to null, so it must
     * be set again before each launch that needs the cancel callback.
     */
    private static InnerLoginObserver mInnerLoginObserver;
    /**
     * The empty defaults are replaced in onCreate by getStringExtra, which yields null for a
     * missing extra; only permissions gets a fallback, at click time.
     */
    private String permissions = "";
    private String state = "";
    private String codeChallenge = "";
    private String codeChallengeMethod = "";

    /**
     * INVISIBLE keeps the tip's layout space, so the button does not shift.
     */
    private void hideTips() {
        findViewById(R.id.wegame_tips).setVisibility(View.INVISIBLE);
    }

    /**
     * Cancellation is reported through the observer's onSuccess, not a failure path, with retCode
     * 2 and a null second argument, so observers must check retCode. Event 201002 is sent with
     * empty properties and no callback, whether or not an observer is set.
     */
    private void cancelLogin() {
        WGASdkLoginRet sdkLoginRetError = new WGASdkLoginRet();
        sdkLoginRetError.retCode = 2;
        sdkLoginRetError.retMsg = getResources().getString(R.string.login_cancle);
        sdkLoginRetError.channel = "WeGame";
        sdkLoginRetError.channelId = 10000;
        sdkLoginRetError.methodId = 112;
        if (mInnerLoginObserver != null) {
            mInnerLoginObserver.onSuccess(sdkLoginRetError, null);
        }
        Properties properties = new Properties();
        ReportDataProtocol reportDataProtocol =
                new ReportDataProtocol("201002", properties, "", "");
        reportDataProtocol.request(null);
    }

    public static void setLoginObserver(InnerLoginObserver innerLoginObserver) {
        mInnerLoginObserver = innerLoginObserver;
    }


    /**
     * 提示需安装掌上WeGame才能一键授权
     */
    private void showInstallTips() {

        findViewById(R.id.wegame_tips).setVisibility(View.VISIBLE);

        SpannableStringBuilder spannableString = new SpannableStringBuilder();
        spannableString.append("需安装");
        SpannableString spannableString1 = new SpannableString("掌上WeGame");
        // Only the product name is coloured; the span covers its full length with exclusive
        // bounds, so text appended after it stays uncoloured.
        spannableString1.setSpan(new ForegroundColorSpan(0xFFFFB400),
                0,
                spannableString1.length(),
                Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        spannableString.append(spannableString1);
        spannableString.append("才能使用WeGame一键授权");

        ((TextView) findViewById(R.id.wegame_tips))
                .setText(spannableString);
        // Tapping the tip opens the store page for the same package whose presence onCreate
        // checks.
        findViewById(R.id.wegame_tips).setOnClickListener(new View.OnClickListener() {
            @Override public void onClick(View v) {
                openMarket(WGALoginActivity.this, "com.tencent.tgp");
            }
        });
    }

    /**
     * Starts an explicit activity inside package com.tencent.tgp as a new, separate task. If that
     * app or component is missing, startActivity throws and the error is only logged, so onCreate
     * carries on.
     */
    public static void startWeGameEmptyActivity(Context context) {
        try {
            Intent intent = new Intent();
            intent.setComponent(new ComponentName("com.tencent.tgp",
                    "com.tencent.wegame.openapi.WGAEmptyActivity"));
            intent.setAction("android.intent.action.MAIN");
            intent.addFlags(android.content.Intent.FLAG_ACTIVITY_NEW_TASK).addFlags(
                    Intent.FLAG_ACTIVITY_MULTIPLE_TASK);
            context.startActivity(intent);
        } catch (Exception e) {
            Log.error("WGALoginActivity", "startWeGameEmptyActivity" + e.getMessage());
        }
    }

    public void openMarket(Activity activity, String packageName) {
        try {
            Uri uri = Uri.parse("market://details?id=" + packageName);
            Intent goMarket = new Intent(Intent.ACTION_VIEW, uri);
            goMarket.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            activity.startActivity(goMarket);
        } catch (Exception e) {
            Toast.makeText(getApplicationContext(), getResources().getString(R.string.nomarket),
                    Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Any result, whatever its request code, is handed to WGASdkPlatform first and then closes
     * this page.
     */
    @Override protected void onActivityResult(int requestCode,
                                              int resultCode,
                                              Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        WGASdkPlatform.onActivityResult(requestCode, resultCode, data);
        finish();
    }

    @Override
    public void onBackPressed() {
        // The default back handling finishes the activity; the cancel is reported afterwards, just
        // as the back view does.
        super.onBackPressed();
        cancelLogin();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Window features must be requested before setContentView below.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        // The translucent status and navigation flags exist only from API 19.
        if (Build.VERSION.SDK_INT >= 19) {
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_NAVIGATION);
        }

        setContentView(R.layout.activity_login_v2);

        // Missing extras leave these fields null.
        permissions = getIntent().getStringExtra("PERMISSIONS_KEY");
        state = getIntent().getStringExtra("STATE_KEY");
        codeChallenge = getIntent().getStringExtra("CODECHALLENGE_KEY");
        codeChallengeMethod = getIntent().getStringExtra("CODECHALLENGEMETHOD_KEY");

        findViewById(R.id.back).setOnClickListener(new View.OnClickListener() {
            @Override public void onClick(View v) {
                // Finishes first, then reports the cancel; this is the same path as the system
                // back key.
                WGALoginActivity.this.finish();

                cancelLogin();
            }
        });

        findViewById(R.id.btn).setOnClickListener(new View.OnClickListener() {
            @Override public void onClick(View view) {
                // A null or empty scope falls back to "openid profile".
                if (TextUtils.isEmpty(permissions)) {
                    permissions = "openid profile";
                }

                // The handler is built from the platform's stored context rather than this
                // activity, and a new one is made on each tap.
                Context context = WGASdkPlatform.getContext();

                PridaLin authHandler =
                        PridaLinFactory.create(context, Util.getAppId(context),
                                Util.getAppKey(context), true);
                // Both checks must pass: the app installed and support for type 1001, the response
                // type WGAEntryActivity handles. Otherwise a dialog offers the store page.
                if (authHandler.isAppInstalled() && authHandler.isApiSupported(1001)) {
                    SendAuthReq req = new SendAuthReq(false);
                    req.openId = "";
                    req.transactionId = "";

                    req.state = state;
                    req.scope = permissions;

                    req.codeChallenge = codeChallenge;
                    req.codeChallengeMethod = codeChallengeMethod;

                    // redirectUri gets the URL-decoded form of the configured redirect URL while
                    // callbackUri keeps it as stored; for example, a stored "%3A" becomes ":" only
                    // in redirectUri. UTF-8 is always available in Java, so the catch is not
                    // expected to run.
                    try {
                        req.redirectUri = URLDecoder.decode(Util.getRedirectUrl(context), "UTF-8");
                    } catch (UnsupportedEncodingException e) {
                    }
                    req.callbackUri = Util.getRedirectUrl(context);
                    authHandler.sendReq(req);

                    // Event 201001 is shared by all three login buttons and told apart by the
                    // "type" property.
                    Properties properties = new Properties();
                    properties.put("type", "WeGame");
                    ReportDataProtocol reportDataProtocol =
                            new ReportDataProtocol("201001",
                                    properties, "", "");
                    reportDataProtocol.request(null);
                    // The page closes right after sending; the response is not awaited here.
                    WGALoginActivity.this.finish();
                } else {
                    AlertDialog.Builder builder = new AlertDialog.Builder(WGALoginActivity.this);
                    builder.setMessage(context.getResources().getString(R.string.not_support_wegame));
                    builder.setPositiveButton(context.getResources().getString(R.string.gotomarket), new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            dialog.dismiss();
                            openMarket(WGALoginActivity.this, "com.tencent.tgp");
                        }
                    });
                    builder.setNegativeButton(context.getResources().getString(R.string.cancel), new DialogInterface.OnClickListener() {
                        @Override public void onClick(DialogInterface dialog, int which) {
                            dialog.dismiss();
                        }
                    });
                    AlertDialog alertDialog = builder.create();
                    alertDialog.show();
                }
            }
        });

        // When the app is installed the button is always shown, and no config request or cache
        // read happens.
        if (com.tencent.wegame.opensdk.Util.isPackageInstalled(getApplicationContext(),
                "com.tencent.tgp")) {
            findViewById(R.id.btn).setVisibility(View.VISIBLE);
        } else {
            Boolean show = DataStorage.get(getApplicationContext(), "SAVE_KEY_WGAME_BTN_SHOW",
                    Boolean.class);
            Log.info("WGALoginActivity", "DataStorage readObject SAVE_KEY_WEGAME_BTN_SHOW " + show);
            // A missing cached flag, as on first launch, counts as show; the cached value gives an
            // answer before the network config returns.
            if (show == null ? true : show) {
                //show button
                findViewById(R.id.btn).setVisibility(View.VISIBLE);
                hideTips();
            } else {
                //hide button
                findViewById(R.id.btn).setVisibility(View.INVISIBLE);
                showInstallTips();
            }

            //请求按钮显示配置
            Log.info("WGALoginActivity", "LoginButtonConfigProtocol");
            LoginButtonConfigProtocol loginButtonConfigProtocol =
                    new LoginButtonConfigProtocol(getPackageName(),
                            Util.getVersionCode(getApplicationContext()),
                            Util.getAppId(getApplicationContext()),
                            Util.getDeviceId(getApplicationContext()),
                            WGASdkPlatform.getExternalSource(),
                            WGASdkPlatform.getApkChannel());
            loginButtonConfigProtocol.request(new ProtocolCallback() {
                @Override
                public void onSuccess(JSONObject jsonObject) {
                    Log.error("WGALoginActivity", "LoginButtonConfigProtocol onSuccess jsonObject = " + jsonObject);
                    // show == 1 shows the button; any other value, including a missing key
                    // (default 0), hides it and shows the install tip. The result is cached for
                    // the next launch. A null object or onFail leaves the current state unchanged.
                    if (jsonObject != null) {
                        int show = jsonObject.optInt("show", 0);
                        DataStorage.put(getApplicationContext(), "SAVE_KEY_WGAME_BTN_SHOW", show == 1 ? true : false);
                        if (show == 1) {
                            //show button
                            findViewById(R.id.btn).setVisibility(View.VISIBLE);
                            hideTips();
                        } else {
                            //hide button
                            findViewById(R.id.btn).setVisibility(View.INVISIBLE);
                            showInstallTips();
                        }
                    }
                }

                @Override
                public void onFail(int errCode, String errMsg) {
                    Log.error("WGALoginActivity", "LoginButtonConfigProtocol onFail errCode = " + errCode + " errMsg = " + errMsg);
                }
            });
        }

        findViewById(R.id.qq_login).setOnClickListener(new View.OnClickListener() {
            @Override public void onClick(View view) {
                // Login is started before the page decides whether to close. The posted finish
                // runs only in debug mode; otherwise the page stays open, for example until
                // onActivityResult finishes it.
                WGASdkLogin.login("QQ", "", "", "");
                MainLooper.runOnMainThread(new Runnable() {
                    @Override public void run() {
                        if (Util.isDebugMode(getApplicationContext())) {
                            WGALoginActivity.this.finish();
                        }
                    }
                });
                Properties properties = new Properties();
                properties.put("type", "QQ");
                ReportDataProtocol reportDataProtocol =
                        new ReportDataProtocol("201001", properties, "", "");
                reportDataProtocol.request(null);
                WGASdkLogin.setSource("登录页面");
            }
        });

        findViewById(R.id.wx_login).setOnClickListener(new View.OnClickListener() {
            @Override public void onClick(View view) {
                // Without package com.tencent.mm installed, only a toast is shown; no login is
                // started and no event is reported.
                if (!com.tencent.wegame.opensdk.Util.isPackageInstalled(getApplicationContext(),
                        "com.tencent.mm")) {
                    Toast.makeText(getApplicationContext(),
                            getResources().getString(R.string.please_install_wechat),
                            Toast.LENGTH_LONG).show();
                    return;
                }
                WGASdkLogin.login("WeChat", "", "", "");
                // Unlike the QQ path, the finish is posted unconditionally, so it runs after this
                // click handler returns.
                MainLooper.getHandler().post(new Runnable() {
                    @Override public void run() {
                        WGALoginActivity.this.finish();
                    }
                });
                Properties properties = new Properties();
                properties.put("type", "WeChat");
                ReportDataProtocol reportDataProtocol =
                        new ReportDataProtocol("201001", properties, "", "");
                reportDataProtocol.request(null);
                WGASdkLogin.setSource("登录页面");
            }
        });

        // When WGASdkLogin.isEnabled() is true, the WeChat button and view_interval are removed
        // from the layout with GONE.
        if (WGASdkLogin.isEnabled()) {
            findViewById(R.id.wx_login).setVisibility(View.GONE);
            findViewById(R.id.view_interval).setVisibility(View.GONE);
        }

        // Runs on every creation, after the page is set up; a launch failure is only logged.
        startWeGameEmptyActivity(this);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // After this, a cancel from a new instance reaches no observer until setLoginObserver is
        // called again.
        mInnerLoginObserver = null;
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        WGASdkPlatform.onNewIntent(intent);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode,
                                           String[] permissions,
                                           int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        WGASdkPlatform.onRequestPermissionsResult(requestCode, permissions, grantResults);
    }

    @Override protected void onStop() {
        super.onStop();
    }
}
