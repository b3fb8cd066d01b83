/*
 * Reports the device's push token to a server as a signed POST and logs the outcome through the
 * app's event tracker. The caller supplies the endpoint and the device details, and getInstance
 * gives a lazily created shared instance.
 */
package com.velberia.android.cat.utils;

import android.content.Context;
import android.text.TextUtils;

import com.velberia.android.cat.MyApplication;
import com.fenredor.message.push.HelpUtil;
import com.fenredor.message.push.HttpUtils;
import com.fenredor.message.push.IHttpExecuteCallback;

import java.util.LinkedList;

public class PushConfig {

  /**
   * Key passed to HelpUtil.getSign when the parameter list is signed.
   */
  private static String signKey = "YOUR_SIGN_KEY";

  public static PushConfig instance;

  public static PushConfig getInstance() {
    if (instance == null) {
      synchronized (PushConfig.class) {
        if (instance == null) {
          instance = new PushConfig();
        }
      }
    }
    return instance;
  }

  public void init(Context context) {
  }

  public void uploadPushToken(
      String url,
      String pushToken,
      String appId,
      String uid,
      String deviceModel,
      String systemVersion,
      String sdkVersion) {

    // Only url, pushToken and uid are checked; if any of them is empty, the upload is skipped and
    // no callback runs.
    if (TextUtils.isEmpty(url) || TextUtils.isEmpty(pushToken) || TextUtils.isEmpty(uid)) {
      return;
    }

    LinkedList listParam = new LinkedList<>();

    HelpUtil.addParam(listParam, "appId", appId);
    HelpUtil.addParam(listParam, "platform", "android");
    HelpUtil.addParam(listParam, "pushToken", pushToken);
    HelpUtil.addParam(listParam, "uid", uid);
    // Spaces in the model and version strings become hyphens before they go into the query.
    HelpUtil.addParam(listParam, "deviceModel", deviceModel.replace(" ", "-"));
    HelpUtil.addParam(listParam, "systemVersion", systemVersion.replace(" ", "-"));
    HelpUtil.addParam(listParam, "sdkVersion", sdkVersion);

    try {
      // The signature covers the seven parameters in the order they were added; sign itself is
      // appended afterwards as the last query field.
      String sign = HelpUtil.getSign(listParam, signKey);

      String paramStr =
          url + "?" + HelpUtil.getParm(listParam).append("&").append("sign").append("=").append(sign).toString();

      HttpUtils.executeHttpPost(
          paramStr,
          "",
          true,
          new IHttpExecuteCallback() {
            @Override
            public void callback(int code, String message) {
              // Whatever the response code, the callback records a login for the account stored in
              // snfile when that file loads, and then logs the code and the message.
              if (UtilTools.loadFile(MyApplication.getAppContext(), "snfile") != null) {
                MyApplication.getEventTracker().onAccountLogin(UtilTools.loadFile(MyApplication.getAppContext(), "snfile"));
              }
              MyApplication.getEventTracker().onEvent("推送token上报", "code：" + code + " message：" + message);
            }
          });
    } catch (Exception e) {
      // Failures while signing or sending are printed and swallowed, so the caller gets no error.
      e.printStackTrace();
    }
  }
}
