/*
 * Confirms a bound-phone change for a stored account, sending the stored auth password and type
 * with newMobilePhone and the saved "snfile" and "keyfile" values.
 */
package com.velberia.android.cat.model.impl;

import com.velberia.android.cat.MyApplication;
import com.velberia.android.cat.database.DBManager;
import com.velberia.android.cat.network.BaseResponse;
import com.velberia.android.cat.network.RetrofitManager;
import com.velberia.android.cat.utils.UtilTools;

import io.reactivex.Observable;

public class ModifyBindPhoneResultModelImpl {
    public Observable<BaseResponse<Object>> confirmModifyPhone2(String username, String newMobilePhone) {
        String password = DBManager.getInstance(MyApplication.getContext()).getAuthPassword(username);
        // A second lookup by the same username fetches the type; if it yields null, getAccountType
        // throws NullPointerException.
        String accountType = DBManager.getInstance(MyApplication.getContext()).getAccountInfo(username).getAccountType();
        String sn = UtilTools.loadFile(MyApplication.getContext(), "snfile");
        String key = UtilTools.loadFile(MyApplication.getContext(), "keyfile");
        return RetrofitManager.getInstance().confirmModifyPhone(username, password, accountType, newMobilePhone, sn, key, "");
    }
}
