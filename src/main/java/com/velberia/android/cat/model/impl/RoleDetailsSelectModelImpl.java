/*
 * Supplies the three lookups behind choosing a role: the server list, the roles on a server, and
 * one role's details. Each method gathers the current game id, the account type from the local
 * account record, and the saved "snfile" and "keyfile" contents, then returns the Observable that
 * RetrofitManager builds from them. The two role calls also send the stored auth password, while
 * the server list needs only the account type.
 */
package com.velberia.android.cat.model.impl;

import com.velberia.android.cat.MyApplication;
import com.velberia.android.cat.bean.AccountInfo;
import com.velberia.android.cat.database.DBManager;
import com.velberia.android.cat.network.BaseResponse;
import com.velberia.android.cat.network.RetrofitManager;
import com.velberia.android.cat.network.responsemode.RoleData;
import com.velberia.android.cat.network.responsemode.RoleDetailsData;
import com.velberia.android.cat.network.responsemode.ServerData;
import com.velberia.android.cat.utils.GameTypeUtils;
import com.velberia.android.cat.utils.UtilTools;

import io.reactivex.Observable;

import java.util.ArrayList;

public class RoleDetailsSelectModelImpl {
    /**
     * fromType is passed through untouched to getRoleDetails, which
     * ServiceRoleDetailsModelImpl.getRoleDetails3 also calls with its own flag in this slot.
     */
    public Observable<BaseResponse<RoleDetailsData>> getRoleDetails2(String account, String serverId, String roleId, int fromType) {
        String game_id = GameTypeUtils.getInstance().getGameId();
        AccountInfo accountInfo = DBManager.getInstance(MyApplication.getContext()).getAccountInfo(account);
        String passwd = accountInfo.getAuthPasswd();
        String accountType = accountInfo.getAccountType();
        String snfile = UtilTools.loadFile(MyApplication.getContext(), "snfile");
        String keyfile = UtilTools.loadFile(MyApplication.getContext(), "keyfile");
        return RetrofitManager.getInstance().getRoleDetails(game_id, account, passwd, accountType, serverId,
                roleId, fromType, snfile, keyfile, "");
    }

    /**
     * serverId and keyword are forwarded as given, with no trimming or empty check here.
     */
    public Observable<BaseResponse<ArrayList<RoleData>>> getRoleList2(String account, String serverId, String keyword) {
        String game_id = GameTypeUtils.getInstance().getGameId();
        AccountInfo accountInfo = DBManager.getInstance(MyApplication.getContext()).getAccountInfo(account);
        String passwd = accountInfo.getAuthPasswd();
        String accountType = accountInfo.getAccountType();
        String snfile = UtilTools.loadFile(MyApplication.getContext(), "snfile");
        String keyfile = UtilTools.loadFile(MyApplication.getContext(), "keyfile");
        return RetrofitManager.getInstance().getRoleList(game_id, account, passwd, accountType,
                serverId, keyword, snfile, keyfile, "");
    }

    public Observable<BaseResponse<ArrayList<ServerData>>> getServerList2(String account) {
        String game_id = GameTypeUtils.getInstance().getGameId();
        // Only the account type is read from the account record; if getAccountInfo yields null,
        // this chained call throws NullPointerException before any request exists.
        String accountType = DBManager.getInstance(MyApplication.getContext()).getAccountInfo(account).getAccountType();
        String snfile = UtilTools.loadFile(MyApplication.getContext(), "snfile");
        String keyfile = UtilTools.loadFile(MyApplication.getContext(), "keyfile");
        return RetrofitManager.getInstance().getServerList(game_id, accountType, snfile, keyfile, "");
    }
}
