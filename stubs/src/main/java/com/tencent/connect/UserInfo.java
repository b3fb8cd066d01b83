// Stand-in for the QQ connect SDK (com.tencent.connect), which no registry serves: the profile of the
// signed-in QQ user, asked at user/get_simple_userinfo of the one server setting (the stand-in server
// plays QQ's open API there), answered on the main thread.
package com.tencent.connect;

import android.content.Context;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;

import com.tencent.connect.auth.QQToken;
import com.tencent.tauth.IUiListener;
import com.tencent.tauth.UiError;
import com.velberia.android.cat.MyApplication;

import org.json.JSONObject;

import java.io.InputStream;
import java.net.URL;
import java.nio.charset.StandardCharsets;

public class UserInfo {
    private final QQToken token;

    public UserInfo(Context context, QQToken token) {
        this.token = token;
    }

    public void getUserInfo(final IUiListener listener) {
        final Handler main = new Handler(Looper.getMainLooper());
        if (!token.isSessionValid()) {
            listener.onError(new UiError(-1, "no valid QQ session", null));
            return;
        }
        final String url = Uri.parse(MyApplication.getServerUrl() + "/user/get_simple_userinfo").buildUpon()
                .appendQueryParameter("access_token", token.getAccessToken())
                .appendQueryParameter("oauth_consumer_key", token.getAppId())
                .appendQueryParameter("openid", token.getOpenId()).build().toString();
        new Thread(new Runnable() {
            @Override
            public void run() {
                Object result;
                try (InputStream in = new URL(url).openStream()) {
                    result = new JSONObject(new String(in.readAllBytes(), StandardCharsets.UTF_8));
                } catch (Exception e) {
                    result = new UiError(-2, "get_simple_userinfo failed", String.valueOf(e));
                }
                final Object answer = result;
                main.post(new Runnable() {
                    @Override
                    public void run() {
                        if (answer instanceof UiError) {
                            listener.onError((UiError) answer);
                        } else {
                            listener.onComplete(answer);
                        }
                    }
                });
            }
        }).start();
    }
}
