package com.geetest.captcha;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.UUID;

/**
 * Stand-in for the GeeTest v4 captcha SDK (served by no registry). The real SDK shows a puzzle
 * served by GeeTest; this one asks the person to confirm in a dialog, then answers the success
 * listener with a result in the SDK's form (captcha_id, lot_number, pass_token, gen_time,
 * captcha_output), or the failure listener when the dialog is cancelled.
 */
public class GTCaptcha4Client {
    private final Context context;
    private String captchaId;
    private GTCaptcha4Config config;
    private OnSuccessListener successListener;
    private OnFailureListener failureListener;
    private AlertDialog dialog;

    public interface OnSuccessListener {
        void onSuccess(boolean result, String msg);
    }

    public interface OnFailureListener {
        void onFailure(String msg);
    }

    private GTCaptcha4Client(Context context) {
        this.context = context;
    }

    public static GTCaptcha4Client getClient(Context context) {
        return new GTCaptcha4Client(context);
    }

    public GTCaptcha4Client init(String captchaId, GTCaptcha4Config config) {
        this.captchaId = captchaId;
        this.config = config;
        return this;
    }

    public GTCaptcha4Client addOnSuccessListener(OnSuccessListener listener) {
        successListener = listener;
        return this;
    }

    public GTCaptcha4Client addOnFailureListener(OnFailureListener listener) {
        failureListener = listener;
        return this;
    }

    public void verifyWithCaptcha() {
        dialog = new AlertDialog.Builder(context)
                .setTitle("Verification")
                .setMessage("Confirm that you are a person.")
                .setPositiveButton("Verify", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface d, int which) {
                        if (successListener != null) successListener.onSuccess(true, result());
                    }
                })
                .setOnCancelListener(new DialogInterface.OnCancelListener() {
                    @Override
                    public void onCancel(DialogInterface d) {
                        if (failureListener != null) failureListener.onFailure("{\"code\":\"-14460\",\"msg\":\"user cancelled\"}");
                    }
                })
                .create();
        dialog.setCanceledOnTouchOutside(config == null || config.canceledOnTouchOutside);
        dialog.show();
    }

    private String result() {
        try {
            return new JSONObject().put("captcha_id", captchaId)
                    .put("lot_number", UUID.randomUUID().toString().replace("-", ""))
                    .put("pass_token", UUID.randomUUID().toString().replace("-", ""))
                    .put("gen_time", String.valueOf(System.currentTimeMillis() / 1000))
                    .put("captcha_output", UUID.randomUUID().toString()).toString();
        } catch (JSONException e) {
            return "{}";
        }
    }

    public void destroy() {
        if (dialog != null && dialog.isShowing()) dialog.dismiss();
    }
}
