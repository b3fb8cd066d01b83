/*
 * Turns account security actions into network requests for one stored account. Most methods follow
 * the same steps on the calling thread. They read the account's record from the DBManager
 * singleton for its auth password and account type, take the current game id from GameTypeUtils,
 * and load the "snfile" and "keyfile" contents through UtilTools. They then return the matching
 * RetrofitManager Observable without subscribing to it. closeAuthUnlock2 skips the database and
 * sends caller-supplied values, and the two login-remind methods fetch only the auth password.
 */
package com.velberia.android.cat.model.impl;

import com.velberia.android.cat.MyApplication;
import com.velberia.android.cat.bean.AccountInfo;
import com.velberia.android.cat.database.DBManager;
import com.velberia.android.cat.network.BaseResponse;
import com.velberia.android.cat.network.RetrofitManager;
import com.velberia.android.cat.network.responsemode.UserStateData;
import com.velberia.android.cat.utils.GameTypeUtils;
import com.velberia.android.cat.utils.UtilTools;

import io.reactivex.Observable;

public class AccountSecurityModelImpl {

    /**
     * The account must already have a stored record, since the result of getAccountInfo is
     * dereferenced with no null check. Only this method also sends the device's Android id, placed
     * after the empty-string argument.
     */
    public Observable<BaseResponse<UserStateData>> bindUser2(String account) {
        DBManager dbManager = DBManager.getInstance(MyApplication.getAppContext());
        AccountInfo info = dbManager.getAccountInfo(account);
        String password = info.getAuthPasswd();
        String accountType = info.getAccountType();
        String gameCode = GameTypeUtils.getInstance().getGameId();
        // loadFile is called with fixed names; every method in this class loads these same two
        // files and sends their contents with its request.
        String snFile = UtilTools.loadFile(MyApplication.getAppContext(), "snfile");
        String keyFile = UtilTools.loadFile(MyApplication.getAppContext(), "keyfile");
        String androidId = UtilTools.getAndroidId(MyApplication.getAppContext());
        // Any exception thrown while reading the database or files propagates from this call
        // itself, not through the returned stream, since those reads happen before the Observable
        // exists.
        return RetrofitManager.getInstance().bindUser(gameCode, account, password, accountType,
                snFile, keyFile, "", androidId);
    }

    /**
     * Same lookup as bindUser2 but without the Android id; gameCode leads the argument list, as in
     * most methods here.
     */
    public Observable<BaseResponse<UserStateData>> unBindUser2(String account) {
        DBManager dbManager = DBManager.getInstance(MyApplication.getAppContext());
        AccountInfo info = dbManager.getAccountInfo(account);
        String password = info.getAuthPasswd();
        String accountType = info.getAccountType();
        String snFile = UtilTools.loadFile(MyApplication.getAppContext(), "snfile");
        String keyFile = UtilTools.loadFile(MyApplication.getAppContext(), "keyfile");
        String gameCode = GameTypeUtils.getInstance().getGameId();
        return RetrofitManager.getInstance().unBindUser(gameCode, account, password, accountType,
                snFile, keyFile, "");
    }

    /**
     * The argument order differs from its siblings: account, password and account type come first
     * and gameCode fourth, so any change to RetrofitManager's parameter order must be matched
     * here.
     */
    public Observable<BaseResponse<UserStateData>> queryUserState2(String account) {
        DBManager dbManager = DBManager.getInstance(MyApplication.getAppContext());
        AccountInfo info = dbManager.getAccountInfo(account);
        String password = info.getAuthPasswd();
        String accountType = info.getAccountType();
        String snFile = UtilTools.loadFile(MyApplication.getAppContext(), "snfile");
        String keyFile = UtilTools.loadFile(MyApplication.getAppContext(), "keyfile");
        String gameCode = GameTypeUtils.getInstance().getGameId();
        return RetrofitManager.getInstance().queryUserState(account, password, accountType,
                gameCode, snFile, keyFile, "");
    }

    /**
     * Each call re-reads both files and the database row, so nothing is cached between requests,
     * and a changed auth password is picked up by the next call.
     */
    public Observable<BaseResponse<UserStateData>> loginLock2(String account) {
        DBManager dbManager = DBManager.getInstance(MyApplication.getAppContext());
        AccountInfo info = dbManager.getAccountInfo(account);
        String password = info.getAuthPasswd();
        String accountType = info.getAccountType();
        String snFile = UtilTools.loadFile(MyApplication.getAppContext(), "snfile");
        String keyFile = UtilTools.loadFile(MyApplication.getAppContext(), "keyfile");
        String gameCode = GameTypeUtils.getInstance().getGameId();
        return RetrofitManager.getInstance().loginLock(gameCode, account, password, accountType,
                snFile, keyFile, "");
    }

    /**
     * Same sequence as loginLock2; only the RetrofitManager endpoint differs.
     */
    public Observable<BaseResponse<UserStateData>> unFreezeUser2(String account) {
        DBManager dbManager = DBManager.getInstance(MyApplication.getAppContext());
        AccountInfo info = dbManager.getAccountInfo(account);
        String password = info.getAuthPasswd();
        String accountType = info.getAccountType();
        String snFile = UtilTools.loadFile(MyApplication.getAppContext(), "snfile");
        String keyFile = UtilTools.loadFile(MyApplication.getAppContext(), "keyfile");
        String gameCode = GameTypeUtils.getInstance().getGameId();
        return RetrofitManager.getInstance().unFreezeUser(gameCode, account, password, accountType,
                snFile, keyFile, "");
    }

    /**
     * openTradeLock2 and closeTradeLock2 are a mirror pair with identical inputs; the action is
     * chosen only by which RetrofitManager method is called.
     */
    public Observable<BaseResponse<UserStateData>> openTradeLock2(String account) {
        DBManager dbManager = DBManager.getInstance(MyApplication.getAppContext());
        AccountInfo info = dbManager.getAccountInfo(account);
        String password = info.getAuthPasswd();
        String accountType = info.getAccountType();
        String snFile = UtilTools.loadFile(MyApplication.getAppContext(), "snfile");
        String keyFile = UtilTools.loadFile(MyApplication.getAppContext(), "keyfile");
        String gameCode = GameTypeUtils.getInstance().getGameId();
        return RetrofitManager.getInstance().openTradeLock(gameCode, account, password, accountType,
                snFile, keyFile, "");
    }

    /**
     * Mirror of openTradeLock2, with the same argument order.
     */
    public Observable<BaseResponse<UserStateData>> closeTradeLock2(String account) {
        DBManager dbManager = DBManager.getInstance(MyApplication.getAppContext());
        AccountInfo info = dbManager.getAccountInfo(account);
        String password = info.getAuthPasswd();
        String accountType = info.getAccountType();
        String snFile = UtilTools.loadFile(MyApplication.getAppContext(), "snfile");
        String keyFile = UtilTools.loadFile(MyApplication.getAppContext(), "keyfile");
        String gameCode = GameTypeUtils.getInstance().getGameId();
        return RetrofitManager.getInstance().closeTradeLock(gameCode, account, password, accountType,
                snFile, keyFile, "");
    }

    /**
     * Same inputs as the trade-lock methods, sent to the chat-protection endpoint; all reads
     * complete before RetrofitManager is called.
     */
    public Observable<BaseResponse<UserStateData>> closeChatProtectionLock2(String account) {
        DBManager dbManager = DBManager.getInstance(MyApplication.getAppContext());
        AccountInfo info = dbManager.getAccountInfo(account);
        String password = info.getAuthPasswd();
        String accountType = info.getAccountType();
        String gameCode = GameTypeUtils.getInstance().getGameId();
        String snFile = UtilTools.loadFile(MyApplication.getAppContext(), "snfile");
        String keyFile = UtilTools.loadFile(MyApplication.getAppContext(), "keyfile");
        return RetrofitManager.getInstance().closeChatProtectionLock(gameCode, account, password,
                accountType, snFile, keyFile, "");
    }

    /**
     * Counterpart of closeChatProtectionLock2, sending the same seven arguments to the open
     * endpoint.
     */
    public Observable<BaseResponse<UserStateData>> openChatProtectionLock2(String account) {
        DBManager dbManager = DBManager.getInstance(MyApplication.getAppContext());
        AccountInfo info = dbManager.getAccountInfo(account);
        String password = info.getAuthPasswd();
        String accountType = info.getAccountType();
        String gameCode = GameTypeUtils.getInstance().getGameId();
        String snFile = UtilTools.loadFile(MyApplication.getAppContext(), "snfile");
        String keyFile = UtilTools.loadFile(MyApplication.getAppContext(), "keyfile");
        return RetrofitManager.getInstance().openChatProtectionLock(gameCode, account, password,
                accountType, snFile, keyFile, "");
    }

    /**
     * If getAccountInfo returns null for an unknown account, info.getAuthPasswd() throws a
     * NullPointerException on the caller's thread before any Observable is created.
     */
    public Observable<BaseResponse<UserStateData>> closeSpecialLock2(String account) {
        DBManager dbManager = DBManager.getInstance(MyApplication.getAppContext());
        AccountInfo info = dbManager.getAccountInfo(account);
        String password = info.getAuthPasswd();
        String accountType = info.getAccountType();
        String gameCode = GameTypeUtils.getInstance().getGameId();
        String snFile = UtilTools.loadFile(MyApplication.getAppContext(), "snfile");
        String keyFile = UtilTools.loadFile(MyApplication.getAppContext(), "keyfile");
        return RetrofitManager.getInstance().closeSpecialLock(gameCode, account, password,
                accountType, snFile, keyFile, "");
    }

    /**
     * Counterpart of closeSpecialLock2, with identical inputs.
     */
    public Observable<BaseResponse<UserStateData>> openSpecialLock2(String account) {
        DBManager dbManager = DBManager.getInstance(MyApplication.getAppContext());
        AccountInfo info = dbManager.getAccountInfo(account);
        String password = info.getAuthPasswd();
        String accountType = info.getAccountType();
        String gameCode = GameTypeUtils.getInstance().getGameId();
        String snFile = UtilTools.loadFile(MyApplication.getAppContext(), "snfile");
        String keyFile = UtilTools.loadFile(MyApplication.getAppContext(), "keyfile");
        return RetrofitManager.getInstance().openSpecialLock(gameCode, account, password,
                accountType, snFile, keyFile, "");
    }

    /**
     * Unlike the other methods, nothing is read from the database or GameTypeUtils. The account,
     * auth type, auth code and new password all come from the caller and are forwarded with the
     * two file contents, with no trailing empty-string argument.
     */
    public Observable<BaseResponse<UserStateData>> closeAuthUnlock2(String account, String authType,
                                                                   String authCode, String newPasswd) {
        String snFile = UtilTools.loadFile(MyApplication.getAppContext(), "snfile");
        String keyFile = UtilTools.loadFile(MyApplication.getAppContext(), "keyfile");
        return RetrofitManager.getInstance().closeAuthUnlock(account, authType, authCode, newPasswd,
                snFile, keyFile);
    }

    /**
     * Uses DBManager.getAuthPassword instead of the full record, so no account type is sent;
     * remindType takes the place where the other methods pass the account type.
     */
    public Observable<BaseResponse<UserStateData>> closeGameLoginRemind2(String account, String remindType) {
        String snFile = UtilTools.loadFile(MyApplication.getAppContext(), "snfile");
        String keyFile = UtilTools.loadFile(MyApplication.getAppContext(), "keyfile");
        String authPasswd = DBManager.getInstance(MyApplication.getAppContext()).getAuthPassword(account);
        String gameCode = GameTypeUtils.getInstance().getGameId();
        return RetrofitManager.getInstance().closeGameLoginRemind(gameCode, account, authPasswd, remindType,
                snFile, keyFile, "");
    }

    /**
     * Counterpart of closeGameLoginRemind2, forwarding the same remindType unchanged.
     */
    public Observable<BaseResponse<UserStateData>> openGameLoginRemind2(String account, String remindType) {
        String snFile = UtilTools.loadFile(MyApplication.getAppContext(), "snfile");
        String keyFile = UtilTools.loadFile(MyApplication.getAppContext(), "keyfile");
        String authPasswd = DBManager.getInstance(MyApplication.getAppContext()).getAuthPassword(account);
        String gameCode = GameTypeUtils.getInstance().getGameId();
        return RetrofitManager.getInstance().openGameLoginRemind(gameCode, account, authPasswd, remindType,
                snFile, keyFile, "");
    }
}
