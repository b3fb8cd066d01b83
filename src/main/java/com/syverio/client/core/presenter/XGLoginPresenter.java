/*
 * Sends a login request through the model and turns the result into one success or failure call on
 * the view. The model's callback is moved onto the activity's UI thread before anything is
 * handled. A 200 response is parsed as a BaseResponse. The raw body goes to onLoginSuccess only
 * when isSuccess holds. A non-200 code or an unparseable body becomes failure -1001, and a parsed
 * failure passes on the server's code and message.
 */
package com.syverio.client.core.presenter;

import android.app.Activity;

import com.google.gson.Gson;
import com.google.gson.JsonParseException;
import com.syverio.client.api.utils.IHttpExecuteCallback;
import com.syverio.client.api.utils.XGLog;
import com.syverio.client.core.entity.BaseResponse;
import com.syverio.client.core.model.XGLoginModel;
import com.syverio.client.core.view.IXGLoginView;

public class XGLoginPresenter {

    /**
     * One model per presenter, reused by every Login call.
     */
    private XGLoginModel xgLoginModel = new XGLoginModel();

    /**
     * 普通登陆
     */
    public void Login(final Activity activity, String idCard, String userName,
                      final IXGLoginView loginView) {
        xgLoginModel.login(idCard, userName, new IHttpExecuteCallback() {
            @Override
            public void callback(final int code, final String data) {
                // runOnUiThread posts the handling onto the activity's main thread, so the view
                // methods run there whatever thread the model calls back on.
                activity.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                       XGLog.i("XGLogin data = " + data);
                        if (code == 200) {
                            Gson gson = new Gson();
                            // Stays null when Gson throws. Gson also returns null for a null or
                            // empty body, so both cases reach the -1001 branch below.
                            BaseResponse baseResponse = null;
                            try {
                                baseResponse = gson.fromJson(data, BaseResponse.class);
                            } catch (JsonParseException e) {
                                XGLog.i("XGLogin parse error = " + e.getMessage());
                            }
                            if (baseResponse == null) {
                                loginView.onLoginFail(-1001, "网络异常");
                            } else if (baseResponse.isSuccess()) {
                                // The view gets the unparsed response string, not the BaseResponse
                                // object.
                                loginView.onLoginSuccess(data);
                            } else {
                                loginView.onLoginFail(baseResponse.code, baseResponse.msg);
                            }
                        } else {
                            loginView.onLoginFail(-1001, "网络异常");
                        }
                    }
                });
            }
        });
    }
}
