/*
 * Builds the modal dialogs that ask the user to approve or refuse an unlock request. Each builder
 * inflates a layout, fills it from an account name or an UnlockData, and wires the two buttons to
 * the caller's OnClickListener callbacks. The account is labelled as an identity code when its
 * stored account type is "10". The dialogs cannot be cancelled with back or outside taps, and no
 * button dismisses them, so the callbacks must close the returned dialog. The two UnlockData
 * builders can lock the confirm button for ten seconds, and the special variant also returns the
 * user's mask choices.
 */
package com.velberia.android.cat.utils;

import android.app.Dialog;
import android.content.Context;
import android.os.CountDownTimer;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.TextView;

import com.velberia.android.cat.R;
import com.velberia.android.cat.database.DBManager;
import com.velberia.android.cat.network.responsemode.UnlockData;

import org.json.JSONArray;

public class UnlockDialogUtils {
    /**
     * Receives null from every button, except confirm in createSpecialUnlockDialog, which passes
     * the updated mask selections.
     */
    public interface OnClickListener {
        void onResult(final JSONArray result);
    }

    /**
     * Shows the account name and the source text. The account's type is read from DBManager, so
     * the account must exist there. The window is sized 360 by 330 dp.
     */
    public static Dialog createSimpleUnlockDialog(Context context, String accountName, String sourceText, final OnClickListener negativeClick, final OnClickListener positiveClick) {
        View inflate = LayoutInflater.from(context).inflate(R.layout.dialog_auth_unlock_layout, null);
        TextView auth_unlock_dialogTitle = inflate.findViewById(R.id.auth_unlock_dialogTitle);
        TextView auth_unlock_accountNameTitle = inflate.findViewById(R.id.auth_unlock_accountNameTitle);
        TextView auth_unlock_accountNameText = inflate.findViewById(R.id.auth_unlock_accountNameText);
        TextView auth_unlock_sourceText = inflate.findViewById(R.id.auth_unlock_sourceText);
        Button btn_auth_unlock_cancel = inflate.findViewById(R.id.btn_auth_unlock_cancel);
        Button btn_auth_unlock_confirm = inflate.findViewById(R.id.btn_auth_unlock_confirm);

        // Type "10" labels the value as an identity code; any other type labels it as an account.
        if ("10".equals(DBManager.getInstance(context).getAccountInfo(accountName).getAccountType())) {
            auth_unlock_accountNameTitle.setText("身份码：");
        } else {
            auth_unlock_accountNameTitle.setText("账号：");
        }

        auth_unlock_accountNameText.setText(accountName);
        auth_unlock_sourceText.setText(sourceText);

        btn_auth_unlock_cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (negativeClick != null) {
                    negativeClick.onResult(null);
                }
            }
        });
        btn_auth_unlock_confirm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (positiveClick != null) {
                    positiveClick.onResult(null);
                }
            }
        });

        Dialog dialog = new Dialog(context, R.style.Dialog);
        dialog.setContentView(inflate);
        dialog.setCancelable(false);
        if (dialog.getWindow() != null) {
            WindowManager.LayoutParams layoutParams = new WindowManager.LayoutParams();
            // Copying the current attributes keeps the other window settings; only the width and
            // height are replaced.
            layoutParams.copyFrom(dialog.getWindow().getAttributes());
            layoutParams.width = UtilTools.dipToPx(context, 360f);
            layoutParams.height = UtilTools.dipToPx(context, 330f);
            dialog.getWindow().setAttributes(layoutParams);
        }
        return dialog;
    }

    /**
     * isWarn picks the warning layout and a taller window. showConfirmButton hides nothing: it
     * starts a ten-second lock on the confirm button.
     */
    public static Dialog createUnlockDialog(Context context, final UnlockData unlockData, final OnClickListener negativeClick, final OnClickListener positiveClick, boolean isWarn, boolean showConfirmButton) {
        View inflate = null;
        if (isWarn) {
            inflate = LayoutInflater.from(context).inflate(R.layout.dialog_unlock_layout_warning, null);
        } else {
            inflate = LayoutInflater.from(context).inflate(R.layout.dialog_unlock_layout, null);
        }
        TextView unlock_dialogTitle = inflate.findViewById(R.id.dialog_tv_title);
        TextView unlock_roleNameText = inflate.findViewById(R.id.tv_role_value);
        TextView unlock_zoneNameText = inflate.findViewById(R.id.tv_local_value);
        TextView unlock_accountTitle = inflate.findViewById(R.id.tv_account_title);
        TextView unlock_accountText = inflate.findViewById(R.id.tv_account_value);
        TextView unlock_requestIpText = inflate.findViewById(R.id.tv_request_value);
        TextView unlock_originText = inflate.findViewById(R.id.unlock_originText);
        TextView unlock_confirmButton = inflate.findViewById(R.id.dialog_tv_sure);
        TextView unlock_refuseButton = inflate.findViewById(R.id.dialog_tv_cancel);

        // With no game name, the layout's own title text is kept.
        if (unlockData.gameName != null && !unlockData.gameName.isEmpty()) {
            unlock_dialogTitle.setText(String.format(context.getString(R.string.dialog_title_alert), unlockData.gameName));
        }
        unlock_roleNameText.setText(unlockData.roleName);
        unlock_zoneNameText.setText(unlockData.group);
        unlock_originText.setText(unlockData.origin);

        if ("10".equals(DBManager.getInstance(context).getAccountInfo(unlockData.account).getAccountType())) {
            unlock_accountTitle.setText("身份码：");
        } else {
            unlock_accountTitle.setText("账号：");
        }
        unlock_accountText.setText(unlockData.account);
        unlock_requestIpText.setText(unlockData.requestIP);

        CountDownTimer countDownTimer = null;
        if (showConfirmButton) {
            // Ticks about once per second, and the label shows the whole seconds left, e.g. 7400
            // ms left shows 7s. Each tick disables the button, and onFinish enables it again.
            countDownTimer = new CountDownTimer(10000, 1000) {
                @Override
                public void onTick(long millisUntilFinished) {
                    unlock_confirmButton.setEnabled(false);
                    unlock_confirmButton.setText("解锁（" + (millisUntilFinished / 1000) + "s）");
                }

                @Override
                public void onFinish() {
                    unlock_confirmButton.setText("解锁");
                    unlock_confirmButton.setEnabled(true);
                }
            };

            countDownTimer.start();
        }

        // A final copy is needed because the anonymous listeners can capture only an effectively
        // final local, and countDownTimer is assigned twice.
        final CountDownTimer finalCountDownTimer = countDownTimer;
        unlock_refuseButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Stopping the timer first keeps later ticks from changing the button after the
                // user has chosen.
                if (finalCountDownTimer != null) {
                    finalCountDownTimer.cancel();
                }
                if (negativeClick != null) {
                    negativeClick.onResult(null);
                }
            }
        });
        unlock_confirmButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (finalCountDownTimer != null) {
                    finalCountDownTimer.cancel();
                }
                if (positiveClick != null) {
                    positiveClick.onResult(null);
                }
            }
        });

        Dialog dialog = new Dialog(context, R.style.Dialog);
        dialog.setContentView(inflate);
        dialog.setCancelable(false);
        if (dialog.getWindow() != null) {
            WindowManager.LayoutParams layoutParams = new WindowManager.LayoutParams();
            layoutParams.copyFrom(dialog.getWindow().getAttributes());
            layoutParams.width = UtilTools.dipToPx(context, 360f);
            // The heights match the two layouts: 322 dp for the warning one, 276 dp for the other.
            if (isWarn) {
                layoutParams.height = UtilTools.dipToPx(context, 322f);
            } else {
                layoutParams.height = UtilTools.dipToPx(context, 276f);
            }
            dialog.getWindow().setAttributes(layoutParams);
        }
        return dialog;
    }

    /**
     * Works like createUnlockDialog, but shows up to four checkboxes from
     * unlockData.maskSelectList and returns their states on confirm. No window size is set, so the
     * Dialog style decides it.
     */
    public static Dialog createSpecialUnlockDialog(Context context, final UnlockData unlockData, final OnClickListener negativeClick, final OnClickListener positiveClick, boolean isWarn, boolean showConfirmButton) {
        View inflate = null;
        if (isWarn) {
            inflate = LayoutInflater.from(context).inflate(R.layout.dialog_special_unlock_layout_warning, null);
        } else {
            inflate = LayoutInflater.from(context).inflate(R.layout.dialog_special_unlock_layout, null);
        }
        TextView unlock_dialogTitle = inflate.findViewById(R.id.unlock_dialogTitle);
        TextView unlock_roleNameText = inflate.findViewById(R.id.unlock_roleNameText);
        TextView unlock_zoneNameText = inflate.findViewById(R.id.unlock_zoneNameText);
        TextView unlock_accountTitle = inflate.findViewById(R.id.unlock_accountTitle);
        TextView unlock_accountText = inflate.findViewById(R.id.unlock_accountText);
        TextView unlock_requestIpText = inflate.findViewById(R.id.unlock_requestIpText);
        TextView unlock_originText = inflate.findViewById(R.id.unlock_originText);
        CheckBox specialCheckBox0 = inflate.findViewById(R.id.unlock_specialCheckBox0);
        CheckBox specialCheckBox1 = inflate.findViewById(R.id.unlock_specialCheckBox1);
        CheckBox specialCheckBox2 = inflate.findViewById(R.id.unlock_specialCheckBox2);
        CheckBox specialCheckBox3 = inflate.findViewById(R.id.unlock_specialCheckBox3);
        // All four boxes start hidden, and the loop below shows one per list entry, so entries
        // past the fourth get no box.
        specialCheckBox0.setVisibility(View.GONE);
        specialCheckBox1.setVisibility(View.GONE);
        specialCheckBox2.setVisibility(View.GONE);
        specialCheckBox3.setVisibility(View.GONE);
        TextView unlock_refuseButton = inflate.findViewById(R.id.unlock_refuseButton);
        TextView unlock_confirmButton = inflate.findViewById(R.id.unlock_confirmButton);

        CountDownTimer countDownTimer = null;
        if (showConfirmButton) {
            countDownTimer = new CountDownTimer(10000, 1000) {
                @Override
                public void onTick(long millisUntilFinished) {
                    unlock_confirmButton.setEnabled(false);
                    unlock_confirmButton.setText("解锁（" + (millisUntilFinished / 1000) + "s）");
                }

                @Override
                public void onFinish() {
                    unlock_confirmButton.setText("解锁");
                    unlock_confirmButton.setEnabled(true);
                }
            };

            countDownTimer.start();
        }

        if ("10".equals(DBManager.getInstance(context).getAccountInfo(unlockData.account).getAccountType())) {
            unlock_accountTitle.setText("身份码：");
        } else {
            unlock_accountTitle.setText("账号：");
        }

        // Unlike createUnlockDialog, this sets the title even when gameName is null or empty.
        unlock_dialogTitle.setText(String.format(context.getString(R.string.dialog_title_alert), unlockData.gameName));
        unlock_roleNameText.setText(unlockData.roleName);
        unlock_zoneNameText.setText(unlockData.group);
        unlock_accountText.setText(unlockData.account);
        unlock_requestIpText.setText(unlockData.requestIP);
        unlock_originText.setText(unlockData.origin);

        // Each index from 0 to 3 fills the matching box with the entry's name and preselected
        // state.
        for (int i = 0; i < unlockData.maskSelectList.size(); i++) {
            final UnlockData.MaskSelect maskSelect = unlockData.maskSelectList.get(i);
            LinglongLog.debug("count " + i + "  " + maskSelect.toString());
            if (i == 0) {
                specialCheckBox0.setText(maskSelect.name);
                specialCheckBox0.setChecked(maskSelect.select);
                specialCheckBox0.setVisibility(View.VISIBLE);
            } else if (i == 1) {
                specialCheckBox1.setText(maskSelect.name);
                specialCheckBox1.setChecked(maskSelect.select);
                specialCheckBox1.setVisibility(View.VISIBLE);
            } else if (i == 2) {
                specialCheckBox2.setText(maskSelect.name);
                specialCheckBox2.setChecked(maskSelect.select);
                specialCheckBox2.setVisibility(View.VISIBLE);
            } else if (i == 3) {
                specialCheckBox3.setText(maskSelect.name);
                specialCheckBox3.setChecked(maskSelect.select);
                specialCheckBox3.setVisibility(View.VISIBLE);
            }
        }

        final CountDownTimer finalCountDownTimer = countDownTimer;
        unlock_refuseButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (finalCountDownTimer != null) {
                    finalCountDownTimer.cancel();
                }
                if (negativeClick != null) {
                    negativeClick.onResult(null);
                }
            }
        });
        unlock_confirmButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (finalCountDownTimer != null) {
                    finalCountDownTimer.cancel();
                }
                if (positiveClick != null) {
                    // Writes the box states back into the caller's unlockData before the result is
                    // built; entries past the fourth keep their old select value.
                    for (int i = 0; i < unlockData.maskSelectList.size(); i++) {
                        if (i == 0) {
                            unlockData.maskSelectList.get(0).select = specialCheckBox0.isChecked();
                        } else if (i == 1) {
                            unlockData.maskSelectList.get(1).select = specialCheckBox1.isChecked();
                        } else if (i == 2) {
                            unlockData.maskSelectList.get(2).select = specialCheckBox2.isChecked();
                        } else if (i == 3) {
                            unlockData.maskSelectList.get(3).select = specialCheckBox3.isChecked();
                        }
                    }
                    // The confirm callback gets whatever getMaskSelects builds from the list just
                    // updated.
                    positiveClick.onResult(unlockData.getMaskSelects());
                }
            }
        });

        Dialog dialog = new Dialog(context, R.style.Dialog);
        dialog.setContentView(inflate);
        dialog.setCancelable(false);
        return dialog;
    }
}
