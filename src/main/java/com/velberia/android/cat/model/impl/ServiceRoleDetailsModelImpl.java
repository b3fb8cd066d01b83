/*
 * Loads every role of an account and the details of one role. Both methods gather the current game
 * id, the saved "snfile" and "keyfile" contents, and the auth password and account type from the
 * local account record, then return RetrofitManager's Observable. getRoleDetails3 sends the same
 * request as RoleDetailsSelectModelImpl.getRoleDetails2, with forceServer in the slot that method
 * fills with fromType.
 */
package com.velberia.android.cat.model.impl;

import com.velberia.android.cat.MyApplication;
import com.velberia.android.cat.bean.AccountInfo;
import com.velberia.android.cat.database.DBManager;
import com.velberia.android.cat.network.BaseResponse;
import com.velberia.android.cat.network.RetrofitManager;
import com.velberia.android.cat.network.responsemode.RoleDetailsData;
import com.velberia.android.cat.network.responsemode.ServiceRoleResponse;
import com.velberia.android.cat.utils.GameTypeUtils;
import com.velberia.android.cat.utils.UtilTools;

import io.reactivex.Observable;

public class ServiceRoleDetailsModelImpl {
    /**
     * No server id or keyword is sent here, only the game id, the account's credentials and the
     * two files.
     */
    public Observable<BaseResponse<ServiceRoleResponse>> getAllRoleList2(String account) {
        String game_id = GameTypeUtils.getInstance().getGameId();
        String snfile = UtilTools.loadFile(MyApplication.getContext(), "snfile");
        String keyfile = UtilTools.loadFile(MyApplication.getContext(), "keyfile");
        // If getAccountInfo yields null, the next line throws NullPointerException after both
        // files have already been read.
        AccountInfo accountInfo = DBManager.getInstance(MyApplication.getContext()).getAccountInfo(account);
        String passwd = accountInfo.getAuthPasswd();
        String accountType = accountInfo.getAccountType();
        return RetrofitManager.getInstance().getAllRoleList(game_id, account, passwd, accountType, snfile, keyfile, "");
    }

    public Observable<BaseResponse<RoleDetailsData>> getRoleDetails3(String account, String serverId, String roleId, int forceServer) {
        String game_id = GameTypeUtils.getInstance().getGameId();
        AccountInfo accountInfo = DBManager.getInstance(MyApplication.getContext()).getAccountInfo(account);
        String passwd = accountInfo.getAuthPasswd();
        String accountType = accountInfo.getAccountType();
        String snfile = UtilTools.loadFile(MyApplication.getContext(), "snfile");
        String keyfile = UtilTools.loadFile(MyApplication.getContext(), "keyfile");
        return RetrofitManager.getInstance().getRoleDetails(game_id, account, passwd, accountType, serverId,
                roleId, forceServer, snfile, keyfile, "");
    }
}
