/*
 * Sends the accounts stored in the local database to the server and marks each one as bound when
 * the server's answer names it. It then turns those marks into list rows plus a summary code for
 * the view. Login posts a confirmation for the chosen account. Both requests run on the io
 * scheduler, deliver their result on the main thread, and are held in one CompositeDisposable that
 * detachView disposes before dropping the view.
 */
package com.velberia.android.cat.presenter.impl;

import androidx.annotation.NonNull;

import com.velberia.android.cat.MyApplication;
import com.velberia.android.cat.bean.AccountInfo;
import com.velberia.android.cat.bean.AddAccountInfo;
import com.velberia.android.cat.database.DBManager;
import com.velberia.android.cat.network.RetrofitManager;
import com.velberia.android.cat.network.responsemode.BindUser;
import com.velberia.android.cat.presenter.ChoiceAccountPresenter;
import com.velberia.android.cat.ui.view.ChoiceAccountView;
import com.velberia.android.cat.utils.GameTypeUtils;
import com.velberia.android.cat.utils.UtilTools;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * The local accounts are sent to getBindUserList/v2; those the server answers are the ones bound
 * to this device (bindSN). The login confirms the scan login cid for the chosen account.
 */
public class ChoiceAccountPresenterImpl implements ChoiceAccountPresenter {

    private ChoiceAccountView view;
    /**
     * Collects every request subscription so that detachView can cancel them all in one call.
     */
    private CompositeDisposable disposables = new CompositeDisposable();

    public ChoiceAccountPresenterImpl(ChoiceAccountView view) {
        this.view = view;
    }

    @Override
    public void attachView(@NonNull ChoiceAccountView view) {
        this.view = view;
    }

    @Override
    public void detachView() {
        disposables.dispose();
        view = null;
    }

    @Override
    public void getBindUsers(String sn) {
        // The same local snapshot is used to build the request and, later, inside the callback to
        // build the rows, so both steps see the same accounts in the same order.
        final ArrayList<AccountInfo> local = DBManager.getInstance(MyApplication.getContext()).getAccountList();
        JSONArray accounts = new JSONArray();
        // Any exception while building the entries is swallowed, and the request goes out with
        // whatever entries were added before it.
        try {
            for (AccountInfo info : local) {
                accounts.put(new JSONObject().put("account", info.getAccountName()).put("accountType", info.getAccountType())
                        .put("gameCode", GameTypeUtils.getInstance().getGameId()));
            }
        } catch (Exception ignored) {
        }
        // For example, one local account gives
        // {"accounts":[{"account":"a","accountType":…,"gameCode":…}]}, and an empty database gives
        // {"accounts":[]}.
        String body = "{\"accounts\":" + accounts + "}";
        disposables.add(RetrofitManager.getInstance().getBindUserList(body, sn, UtilTools.loadFile(MyApplication.getContext(), "keyfile"), "")
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(response -> {
                    // A server failure and a success with no data are treated the same: the view
                    // gets the server's message.
                    if (!response.isSuccess() || response.getData() == null) {
                        view.onChoiceBindUserFailure(response.getMessage());
                        return;
                    }
                    ArrayList<BindUser> users = new ArrayList<>();
                    for (AccountInfo info : local) {
                        BindUser user = new BindUser();
                        user.account = info.getAccountName();
                        user.authPasswd = info.getAuthPasswd();
                        // The |= keeps bindSN true once any returned name matches, so duplicates
                        // in the answer do no harm. With local accounts a and b and an answer
                        // naming only b, a stays false and b becomes true.
                        for (AccountInfo bound : response.getData()) {
                            user.bindSN |= user.account.equals(bound.getAccountName());
                        }
                        users.add(user);
                    }
                    // One BindUser is produced for each local account, whether or not the server
                    // knew it.
                    view.onBindUserSuccess(users);
                }, throwable -> view.onChoiceBindUserFailure("网络访问错误")));
    }

    @Override
    public void loadAccountInfo(ArrayList<BindUser> users) {
        ArrayList<AddAccountInfo> list = new ArrayList<>();
        int bound = 0;
        for (BindUser user : users) {
            AddAccountInfo info = new AddAccountInfo();
            info.setAccountName(user.account);
            info.setAuthPasswd(user.authPasswd);
            // Type 1 marks a bound row and type 2 an unbound one.
            info.setType(user.bindSN ? 1 : 2);
            bound += user.bindSN ? 1 : 0;
            list.add(info);
        }
        // The code is "0" for no users, "1" when all are bound, "2" when none are, and "3" for a
        // mix. For example, 3 users with 1 bound give "3".
        view.onAccountListResult(list, users.isEmpty() ? "0" : bound == users.size() ? "1" : bound == 0 ? "2" : "3");
    }

    @Override
    public void login(String account, String sn, String cid, String authPasswd) {
        // The confirmation carries the chosen account, its password, the scan login cid, the
        // device sn and the stored key file contents.
        disposables.add(RetrofitManager.getInstance().getConfirmLogin(account, authPasswd, cid, 1, sn,
                        UtilTools.loadFile(MyApplication.getContext(), "keyfile"), "")
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(response -> {
                    // On success the response data goes to the view. Otherwise the server's
                    // message is passed on, and a transport error becomes a fixed network message.
                    if (response.isSuccess()) {
                        view.onLoginSuccess(response.getData());
                    } else {
                        view.onLoginFailure(response.getMessage());
                    }
                }, throwable -> view.onLoginFailure("网络访问错误")));
    }
}
