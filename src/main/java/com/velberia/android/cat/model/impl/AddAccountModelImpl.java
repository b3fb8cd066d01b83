/*
 * Forwards the add-account steps (login, login captcha request and token validation) to
 * RetrofitManager and attaches the contents of "snfile" and "keyfile" to each; none of these
 * methods touches the local database.
 */
package com.velberia.android.cat.model.impl;

import com.velberia.android.cat.MyApplication;
import com.velberia.android.cat.network.BaseResponse;
import com.velberia.android.cat.network.RetrofitManager;
import com.velberia.android.cat.network.responsemode.ValidateTokenData;
import com.velberia.android.cat.utils.GameTypeUtils;
import com.velberia.android.cat.utils.UtilTools;

import io.reactivex.Observable;

public class AddAccountModelImpl {

    public Observable<BaseResponse<String>> login2(String account, String phoneCode, String password) {
        String snFile = UtilTools.loadFile(MyApplication.getAppContext(), "snfile");
        String keyFile = UtilTools.loadFile(MyApplication.getAppContext(), "keyfile");

        // Caller values go straight through; phoneCode and password are not checked or stored
        // here.
        return RetrofitManager.getInstance().login(account, phoneCode, password, snFile, keyFile);
    }

    public Observable<BaseResponse<String>> getLoginCaptcha2(String account,
                                                               String step,String num) {
        String snFile = UtilTools.loadFile(MyApplication.getAppContext(), "snfile");
        String keyFile = UtilTools.loadFile(MyApplication.getAppContext(), "keyfile");
        // num is appended after the two file contents, so it comes last in the
        // RetrofitManager.getLoginCaptcha call, not next to step.
        return RetrofitManager.getInstance().getLoginCaptcha(account, step, snFile, keyFile, num);
    }

    public Observable<BaseResponse<ValidateTokenData>> validateToken2(String account
            , String token, String validationCode) {
        String snFile = UtilTools.loadFile(MyApplication.getAppContext(), "snfile");
        String keyFile = UtilTools.loadFile(MyApplication.getAppContext(), "keyfile");
        // Only validateToken2 adds the current game id, placed after the account and before the
        // token.
        String gameCode = GameTypeUtils.getInstance().getGameId();
        return RetrofitManager.getInstance().validateToken(account, gameCode, token, validationCode,
                snFile, keyFile);
    }
}
