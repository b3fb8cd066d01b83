/*
 * Opens a separate security app through a deep-link intent and hands its token result back to a
 * static callback. startActivity first checks the app is installed, failing with code 1910
 * otherwise, then stores the callback and launches this activity with authInfo and extendInfo.
 * onCreate shows a loading layout and starts the deep link for a result; onActivityResult packs
 * the returned token, uid, account and expiry into JSON. If the user comes back without any
 * result, onRestart reports an unknown outcome and closes the screen.
 */
package com.syverio.client.core.bind.security;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Bundle;

import com.syverio.client.api.callback.BindSecurityAppCallback;
import com.syverio.client.api.utils.RUtils;
import com.syverio.client.api.utils.XGInfo;
import com.syverio.client.api.utils.XGLog;

import java.util.List;
import java.util.Locale;

import org.json.JSONObject;

public class BindSecurityAppActivity extends Activity {

    /**
     * Request code for the deep link; a result carrying any other code falls to the generic branch
     * in onActivityResult.
     */
    private static final int REQUEST_CODE = 10001;

    private static final int CODE_UNKNOWN = -1;
    private static final int CODE_SUCCESS = 0;

    private static final int CODE_NOT_INSTALLED = 1910; //未安装 app
    private static final String SECURITY_APP_PACKAGE_NAME = "com.velberia.android.cat";

    private static final String EXTRA_AUTH_INFO = "authInfo";
    private static final String EXTRA_EXTEND_INFO = "extendInfo";

    /**
     * Static because a plain Intent cannot carry the callback; only one pending bind is tracked,
     * and a new startActivity call replaces it.
     */
    private static BindSecurityAppCallback sCallback;

    private String authInfo;
    private String extendInfo;

    public static void startActivity(Context context, String authInfo, String extendInfo, BindSecurityAppCallback callback) {
        // When not installed the callback gets 1910 with an empty "{}" token, no activity starts
        // and the static callback is left unchanged.
        if (!isInstall(context)) {
            if (callback != null) {
                callback.onGetSecurityTokenFinish(CODE_NOT_INSTALLED, "未安装玲珑密码锁", "{}");
            }
            return;
        }
        sCallback = callback;
        Intent intent = new Intent(context, BindSecurityAppActivity.class);
        intent.putExtra(EXTRA_AUTH_INFO, authInfo);
        intent.putExtra(EXTRA_EXTEND_INFO, extendInfo);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        XGLog.i("BindSecurityAppActivity onCreate");
        // Must run before bindApp, which reads authInfo into the link.
        initParams();
        setContentView(RUtils.getLayout(this, "syverio_activity_bind_security_app_loading"));
        bindApp();
    }

    @Override
    protected void onRestart() {
        super.onRestart();
        XGLog.i("BindSecurityAppActivity onRestart");
        // Posted, because a result can still arrive between onRestart and onResume; only
        // a return without one is reported here.
        getWindow().getDecorView().post(new Runnable() {
            @Override
            public void run() {
                if (sCallback != null) {
                    sCallback.onGetSecurityTokenFinish(CODE_UNKNOWN, "Unable to receive callback", "{}");
                    sCallback = null;
                }
                finish();
            }
        });
    }

    private void initParams() {
        Intent intent = getIntent();
        authInfo = intent.getStringExtra(EXTRA_AUTH_INFO);
        extendInfo = intent.getStringExtra(EXTRA_EXTEND_INFO);
    }

    private void bindApp() {
        try {
            String dataStr = String.format("ks://security.main.activity?from=xg&xgAppId=%s&deviceId=%s&authInfo=%s",
                    XGInfo.getXGAppId(), XGInfo.getXGDeviceId(), authInfo);
            XGLog.i("bindApp url: " + dataStr);
            Uri data = Uri.parse(dataStr);
            Intent viewIntent = new Intent(Intent.ACTION_VIEW, data);
            // setPackage limits resolution to the security app, so if it cannot handle the link
            // startActivityForResult throws ActivityNotFoundException and the catch reports 1910.
            viewIntent.setPackage(SECURITY_APP_PACKAGE_NAME);
            startActivityForResult(viewIntent, REQUEST_CODE);
        } catch (Throwable e) {
            e.printStackTrace();
            XGLog.e("Fail to bind security app", e);
            if (sCallback != null) {
                sCallback.onGetSecurityTokenFinish(CODE_NOT_INSTALLED, "未安装玲珑密码锁", "{}");
            }
            finish();
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // With no result intent neither code nor message can be read, so an unknown result is
        // reported and the screen closes.
        if (data == null) {
            if (sCallback != null) {
                sCallback.onGetSecurityTokenFinish(CODE_UNKNOWN, "Intent is Empty", "{}");
                sCallback = null;
            }
            finish();
            return;
        }
        // A missing "code" extra defaults to success (0).
        int code = data.getIntExtra("code", CODE_SUCCESS);
        String msg = data.getStringExtra("msg");
        XGLog.i(String.format(Locale.getDefault(), "BindSecurityAppActivity onActivityResult, code: %d, msg: %s", code, msg));

        // Only a matching request code with RESULT_OK builds the token JSON, with expiredTime
        // defaulting to 0 when absent; any other combination passes the app's code and message
        // with an empty "{}" token.
        if (REQUEST_CODE == requestCode && RESULT_OK == resultCode) {
            try {
                JSONObject tokenJson = new JSONObject();
                tokenJson.put("token", data.getStringExtra("token"));
                tokenJson.put("uid", data.getStringExtra("uid"));
                tokenJson.put("passportAccount", data.getStringExtra("passportAccount"));
                tokenJson.put("expiredTime", data.getLongExtra("expiredTime", 0));
                if (sCallback != null) {
                    sCallback.onGetSecurityTokenFinish(code, msg, tokenJson.toString());
                }
            } catch (Throwable e) {
                // A JSON failure is reported as CODE_UNKNOWN with the exception message.
                XGLog.e("Failed to parse onActivityResult data", e);
                if (sCallback != null) {
                    sCallback.onGetSecurityTokenFinish(CODE_UNKNOWN, e.getMessage(), "{}");
                }
            }
        } else if (sCallback != null) {
            sCallback.onGetSecurityTokenFinish(code, msg, "{}");
        }

        // Cleared here so the check posted from onRestart, which runs after this result, finds
        // nothing left to report.
        sCallback = null;
        finish();
    }

    //如果手机没有安装某个程序，则不可以拉起，否则直接报错;否则可以拉起
    private static boolean isInstall(Context context) {
        // Walks every installed package and matches by exact package name; a null list counts as
        // not installed.
        PackageManager manager = context.getPackageManager();
        List<PackageInfo> installedPackages = manager.getInstalledPackages(0);
        if (installedPackages != null) {
            for (int i = 0; i < installedPackages.size(); i++) {
                PackageInfo pinfo = installedPackages.get(i);
                if (SECURITY_APP_PACKAGE_NAME.equals(pinfo.packageName)) {
                    return true;
                }
            }
        }

        return false;
    }
}
