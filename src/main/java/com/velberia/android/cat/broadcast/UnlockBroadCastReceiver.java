/*
 * Turns an incoming unlock-request broadcast into a confirmation dialog. onReceive parses the JSON
 * "result" extra and looks up a stored auth password for the account. If one exists, it records
 * the request through addDialogInfo, which sets the shared static dialogShowing flag that decides
 * whether showDialog runs. setActivity, setHandler and setDialogInfoList must be called before a
 * broadcast arrives, because these methods use those fields directly. Confirming or cancelling
 * sends a what-257 message carrying the request to the handler and posts the choice to the server
 * as "1" or "2"; the same message is also queued one minute after the dialog opens.
 */
package com.velberia.android.cat.broadcast;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;
import android.widget.Toast;

import com.velberia.android.cat.MyApplication;
import com.velberia.android.cat.R;
import com.velberia.android.cat.database.DBManager;
import com.velberia.android.cat.bean.AccountDialogInfo;
import com.velberia.android.cat.bean.AccountDialogInfoDiff;
import com.velberia.android.cat.customview.CenterDialogView;
import com.velberia.android.cat.network.BaseResponse;
import com.velberia.android.cat.network.RetrofitManager;

import java.util.List;

import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class UnlockBroadCastReceiver extends BroadcastReceiver {

    private Activity activity;
    public  CenterDialogView dialog = null;

    private Handler handler;
    /**
     * Static, so it is shared by every receiver instance; addDialogInfo sets it and onReceive
     * reads it, and a false value is consumed by onReceive, which sets it back to true.
     */
    public  static boolean dialogShowing = true;
    private AccountDialogInfo accountDialogInfo;
    private List<AccountDialogInfo> dialogInfoList;
    /**
     * Scratch flag for addDialogInfo's loop, reset to false at the end of each pass over a
     * non-empty list.
     */
    private boolean matched = false;

    public UnlockBroadCastReceiver(){

    }


    public  void setActivity(Activity c){

        this.activity = c;
    }


    public void setHandler(Handler g) {
        handler = g;
    }

    public void setDialogInfoList(List<AccountDialogInfo> h) {
        dialogInfoList = h;
    }

    /**
     * Created on the first showDialog call and reused after that, so it keeps the context from
     * that first call.
     */
    private CenterDialogView.Builder dialogBuilder = null;
    @Override
    public void onReceive(final Context context, Intent intent) {
        Bundle mBundle=intent.getExtras();
        String result=mBundle.getString("result");
        String roleName="";
        String group = null;
        String account = null;
        String reqId = null;
        String requestIP = null;
        // Malformed JSON or a missing key is only logged; fields read before the failure keep
        // their values, and the rest stay null, or empty for roleName.
        try {

            JSONObject mjson=new JSONObject(result);
            account=mjson.getString("account");
            // requestId is read as a long and kept as its decimal text, e.g. 1024 becomes "1024",
            // so it compares with stored request IDs as strings.
            reqId=String.valueOf(mjson.getLong("requestId"));
            Log.d("tag", "The reqId broad is-->"+reqId);
            group=mjson.getString("group");
            requestIP=mjson.getString("requestIP");
            roleName=mjson.getString("roleName");

        } catch (Exception e) {

            Log.e("tcp", " broadcast error", e);
        }

        Log.d("tcp", "The broadcast is-->"+activity);
        // Uses the stored activity rather than the context parameter, so setActivity must already
        // have been called.
        String authPassed = DBManager.getInstance(activity).getAuthPassword(account);
        Log.d("tcp","Unbroadcast,The authpassed is empty-->"+TextUtils.isEmpty(authPassed));
        // With no stored auth password for the account, the request is dropped and only logged.
        if (TextUtils.isEmpty(authPassed)) {
            Log.d("tcp", "The authpassed is null,refresh");

        } else {

            try {
                accountDialogInfo=new AccountDialogInfo();
                accountDialogInfo.setRequestIP(requestIP);
                accountDialogInfo.setGroup(group);
                accountDialogInfo.setAccount(account);
                accountDialogInfo.setReqId(reqId);
                accountDialogInfo.setRoleName(roleName);

                // Must run before the check below, since it decides dialogShowing for this
                // request.
                addDialogInfo(accountDialogInfo);
                if (dialogShowing) {
                    Log.d("tcp", "show the dialog");
                    showDialog(activity, accountDialogInfo);

                } else {
                    // A false flag skips this request's dialog and is reset to true, so it
                    // suppresses one request.
                    Log.d("tcp", "dialog is show,the isShow -->" + dialogShowing);
                    dialogShowing = true;
                }
            } catch (Exception e) {
                Log.e("UnlockBroadCastReceiver", e.toString(), e);
            }
        }

    }



    public void addDialogInfo(AccountDialogInfo dialogInfo) {

        // An empty list just takes the entry and leaves dialogShowing as it was.
        if (dialogInfoList.size() != 0) {
            for (int i = 0; i < dialogInfoList.size(); i++) {
                // The first entry for the same account decides the outcome: an identical request
                // ID hides the dialog, e.g. A/1 arriving while A/1 is stored.
                if (AccountDialogInfoDiff.isInDifferent(dialogInfo, dialogInfoList.get(i))) {
                    dialogShowing = false;      //已经存在相同的请求
                    matched = true;
                    break;
                } else if (dialogInfo.getAccount().equals(dialogInfoList.get(i).getAccount())
                    && !dialogInfo.getReqId().equals(dialogInfoList.get(i).getReqId())) {
                    // Same account with a new request ID: the old entry is removed and the new one
                    // appended, e.g. [A/1, B/5] plus A/2 gives [B/5, A/2], and the dialog is
                    // shown.
                    dialogInfoList.remove(dialogInfoList.get(i));     //如果游戏账号相等，请求ID 不相等
                    dialogInfoList.add(dialogInfo);
                    dialogShowing = true;
                    matched = true;
                    break;
                }
            }

            // No entry shares the account, so the request is appended, but dialogShowing is set
            // false and onReceive skips its dialog.
            if (!matched) {
                dialogInfoList.add(dialogInfo);    //如果游戏账号都不相等
                dialogShowing = false;
            }
            // Cleared so the next call starts its loop with matched false.
            matched = false;
        } else {
            dialogInfoList.add(dialogInfo);
        }
    }

    public void showDialog(final Context context,final AccountDialogInfo info) {
        // A null context or info does nothing, not even queue the timeout message.
        if (context != null && info != null) {
            // 布局填充器
            LayoutInflater inflater = (LayoutInflater) context
                    .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            // 获得自定义布局
            View v = inflater.inflate(R.layout.dialog_normal_view, null);
            TextView dialogMessage = (TextView) v.findViewById(R.id.message);
            TextView dialogTitle = (TextView) v.findViewById(R.id.title);
            Button negativeBtn = (Button) v.findViewById(R.id.negativeButton);
            Button positiveBtn = (Button) v.findViewById(R.id.positiveButton);
            Button positiveBtn2 = (Button)v.findViewById(R.id.positiveButton2);
            positiveBtn2.setVisibility(View.GONE);                // 隐藏第二个按钮
            // Read once here and captured by both button listeners, so both server calls send the
            // password stored when the dialog opened.
            final String authPassed = DBManager.getInstance(context).getAuthPassword(info.getAccount());

            // Any dialog still open is closed first, so this receiver keeps one dialog at a time.
            if (dialog != null) {
                dialog.cancel();
                dialog.dismiss();
                dialog = null;
            }

            if (dialogBuilder == null) {

                dialogBuilder = new CenterDialogView.Builder(context);
            }

            // The reused builder is bound again to the views inflated for this call.
            dialogBuilder.setViews(v, dialogTitle, dialogMessage, positiveBtn, negativeBtn, null);

            // Strings come from the activity field, while the context parameter is used for
            // inflation and toasts.
            dialogBuilder.setTitle(activity.getString(R.string.dialog_title_alert));

            // Four lines of label, full-width colon and value: role name, group, account and
            // request IP.
            String dialogMessageStr = activity.getString(R.string.dialog_role_name)
                    + "：" + info.getRoleName() + "\n"
                    + activity.getString(R.string.dialog_group)
                    + "：" + info.getGroup() + "\n"
                    + activity.getString(R.string.dialog_game_account)
                    + "：" + info.getAccount() + "\n"
                    + activity.getString(R.string.dialog_requestIP)
                    + "：" + info.getRequestIP();

            dialogBuilder.setMessage(dialogMessageStr);

            dialogBuilder.setPositiveButton(activity.getString(R.string.dia_ok),
                new android.content.DialogInterface.OnClickListener() {

                    @Override
                    public void onClick(android.content.DialogInterface dialog, int which) {

                        dialog.dismiss();

                        // Same what and obj as the cancel and timeout messages, so the handler
                        // gets the request back whichever way the dialog ends.
                        Message message = Message.obtain();
                        message.what = 257;
                        message.obj = info;
                        handler.sendMessage(message);


                        // 点击确定按钮后发送消息给服务端
                        MyApplication.getEventTracker().onEvent("unlock","一键解锁");

                        RetrofitManager apiInterface = RetrofitManager.getInstanceServiceManager();

                        // Sends request ID, account, choice code "1" and the auth password; the
                        // negative button sends "2" instead.
                        Call<BaseResponse<String>> confirmUnLockCall = apiInterface.getConfirmUnlock(info.getReqId(),
                            info.getAccount(), "1", authPassed);

                        confirmUnLockCall.enqueue(new Callback<BaseResponse<String>>() {
                            @Override
                            public void onResponse(Call<BaseResponse<String>> call,
                                                   Response<BaseResponse<String>> response) {
                                if (response.body() != null) {
                                    Log.d("tag", "onRes success,the code is-->"+response.body().getCode());
                                    Log.d("tag", "onRes success,the message is-->"+response.body().getMessage());
                                }

                                // A non-2xx HTTP status shows the invalid-request toast; a 2xx
                                // reply shows nothing, whatever code its body carries.
                                if (!response.isSuccessful()) {
                                    Toast.makeText(context,context.getString(R.string.unlock_request_invalid),Toast.LENGTH_LONG).show();
                                }
                            }

                            @Override
                            public void onFailure(Call<BaseResponse<String>> call, Throwable t) {
                                Log.d("tag", "onRes failure");
                                Toast.makeText(context,context.getString(R.string.unlock_request_invalid),Toast.LENGTH_LONG).show();
                            }
                        });
                    }
                });

            dialogBuilder.setNegativeButton(activity.getString(R.string.dia_cancel),
                new android.content.DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(android.content.DialogInterface dialog, int which) {

                        dialog.dismiss();

                        Message message = Message.obtain();
                        message.what = 257;
                        message.obj = info;
                        handler.sendMessage(message);

                        RetrofitManager apiInterface = RetrofitManager.getInstanceServiceManager();
                        Call<BaseResponse<String>> confirmUnLockCall = apiInterface.getConfirmUnlock(info.getReqId(),
                            info.getAccount(), "2", authPassed);
                        // Any reply is ignored here; only a failed call shows the toast.
                        confirmUnLockCall.enqueue(new Callback<BaseResponse<String>>() {
                            @Override
                            public void onResponse(Call<BaseResponse<String>> call,
                                                   Response<BaseResponse<String>> response) {
                            }

                            @Override
                            public void onFailure(Call<BaseResponse<String>> call, Throwable t) {

                                Toast.makeText(context,context.getString(R.string.unlock_request_invalid),Toast.LENGTH_LONG).show();
                            }
                        });

                    }
                });

            // dialog was cleared above, so a new one is built from the configured builder on each
            // call.
            if(dialog==null){

                dialog = dialogBuilder.create(2);
            }
            dialog.show();


            Message message = Message.obtain();
            message.what = 257;
            message.obj = info;
            // Delivered 60000 ms (one minute) later with the same what and obj as the button
            // messages, so the handler hears about this request even when neither button is
            // pressed.
            handler.sendMessageDelayed(message, 60000);

        }
    }


    /**
     * Does nothing when no dialog is open; otherwise cancels and dismisses it and clears the
     * field, so the next showDialog builds a new one.
     */
    public void dismissDialog(){
        if(dialog!=null){
            dialog.cancel();
            dialog.dismiss();
            dialog = null;
        }
    }


}
