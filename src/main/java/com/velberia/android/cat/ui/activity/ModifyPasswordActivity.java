/*
 * The last step of a password change. It receives the account name, the previously entered
 * password and a verification code through the intent. It checks the new password, which is typed
 * twice, and passes it to PasswordPresenter. The PasswordView callback onPasswordChanged shows a
 * toast, logs an event and opens AccountSecurityActivity with the account and the password.
 * showError shows any error message.
 */
package com.velberia.android.cat.ui.activity;

import android.app.Activity;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.OnClick;

import com.velberia.android.cat.MyApplication;
import com.velberia.android.cat.R;
import com.velberia.android.cat.presenter.PasswordPresenter;
import com.velberia.android.cat.presenter.impl.PasswordPresenterImpl;
import com.velberia.android.cat.ui.view.PasswordView;
import com.velberia.android.cat.ui.base.BaseActivity;
import com.velberia.android.cat.utils.UtilTools;

public class ModifyPasswordActivity extends BaseActivity implements PasswordView {
    @BindView(R.id.account)
    TextView account;
    @BindView(R.id.actionbar_left_img)
    ImageView actionbarLeftImg;
    @BindView(R.id.actionbar_title)
    TextView actionbarTitle;
    @BindView(R.id.newPasswordText)
    EditText newPasswordText;
    @BindView(R.id.reNewPasswordText)
    EditText reNewPasswordText;
    @BindView(R.id.modifyButton)
    Button modifyButton;
    /**
     * Created in initData with this activity as its view.
     */
    private PasswordPresenter passwordPresenter;

    private String accountName = null;
    private String authPassword = null;
    private String captcha = null;
    private String newPassword = null;
    private String reNewPassword = null;
    /**
     * Set in initView and used as the Context for every toast.
     */
    private Activity activity = null;

    @Override
    public int getLayoutId() {
        return R.layout.modify_password_result_view;
    }

    @Override
    protected void initData() {
        super.initData();
        accountName = getIntentString("account");
        authPassword = getIntentString("authPasswd");
        // The key is spelled "captche" to match the key ModifyPasswordCaptcheActivity puts in its
        // bundle.
        captcha = getIntentString("captche");
        // The account label is left unchanged when the intent carries no account.
        if (accountName != null) {
            account.setText(accountName);
        }
        passwordPresenter = new PasswordPresenterImpl(this);
    }

    @Override
    public void initView() {
        actionbarLeftImg.setVisibility(View.VISIBLE);
        actionbarTitle.setText(getString(R.string.modify_password));
        // Turning off long-press and text selection on both password fields removes the copy and
        // paste menu there.
        newPasswordText.setLongClickable(false);
        newPasswordText.setTextIsSelectable(false);
        reNewPasswordText.setLongClickable(false);
        reNewPasswordText.setTextIsSelectable(false);
        activity = this;
    }

    @Override
    public void onPasswordChanged(String successCode, String message) {
        Toast.makeText(activity, "修改密码成功!", Toast.LENGTH_LONG).show();
        MyApplication.getEventTracker().onEvent("addAccount/changePassword", "添加账号成功/修改密码成功");
        // Only the account and the earlier password are passed on; the verification code is not.
        Bundle bundle = new Bundle();
        bundle.putString("account", accountName);
        bundle.putString("authPasswd", authPassword);
        // true is passed along with the target class and bundle to the base class's openActivity.
        openActivity(AccountSecurityActivity.class, bundle, true);
    }

    @Override
    public void showError(String errorCode, String message) {
        showMessage(message);
    }

    @OnClick({R.id.actionbar_left_img, R.id.modifyButton})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.actionbar_left_img:
                ModifyPasswordActivity.this.onBackPressed();
                break;
            case R.id.modifyButton:
                // Both entries are trimmed first, so leading and trailing spaces do not count
                // toward the length and are not sent.
                newPassword = newPasswordText.getText().toString().trim();
                reNewPassword = reNewPasswordText.getText().toString().trim();
                // The checks run in order, and the first one that fails shows its toast and stops.
                // For example, "abc" typed twice passes the empty and equality checks but fails
                // the length check.
                if (TextUtils.isEmpty(newPassword)) {
                    Toast.makeText(activity, activity.getString(R.string.new_password), Toast.LENGTH_LONG).show();
                } else if (TextUtils.isEmpty(reNewPassword)) {
                    Toast.makeText(activity, activity.getString(R.string.re_new_password), Toast.LENGTH_LONG).show();
                } else if (!newPassword.equals(reNewPassword)) {
                    Toast.makeText(activity, activity.getString(R.string.password_not_equal), Toast.LENGTH_LONG).show();
                } else if (newPassword.length() < 8 || reNewPassword.length() < 8 || newPassword.length() > 32 || reNewPassword.length() > 32) {
                    Toast.makeText(activity, activity.getString(R.string.ks_pwd_extend), Toast.LENGTH_LONG).show();
                } else {
                    // If validatePassword returns false, nothing is sent and no toast is shown
                    // here.
                    if (UtilTools.validatePassword(activity, newPassword)) {
                        // The presenter gets the account, the code, the earlier password and the
                        // new password, in that order.
                        passwordPresenter.modifyPassword(accountName, captcha, authPassword, newPassword);
                    }
                }
                break;
        }
    }
}
