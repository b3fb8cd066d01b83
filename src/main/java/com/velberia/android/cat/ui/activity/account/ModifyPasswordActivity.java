/*
 * Final step of the password change. It reads the account, authorization password and verification
 * code passed in by the captcha screen, checks the new password typed twice, and hands it to a
 * presenter. initView attaches the activity as the presenter's view, so results come back through
 * onPasswordModified or onPasswordModifyFailed. On success it opens AccountSecurityActivity with
 * the same account and authorization password.
 */
package com.velberia.android.cat.ui.activity.account;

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
import com.velberia.android.cat.presenter.ModifyPasswordPresenter;
import com.velberia.android.cat.presenter.impl.ModifyPasswordPresenterImpl;
import com.velberia.android.cat.ui.base.BaseActivity;
import com.velberia.android.cat.ui.view.ModifyPasswordView;
import com.velberia.android.cat.utils.UtilTools;

/**
 * 修改密码
 */
public class ModifyPasswordActivity extends BaseActivity implements ModifyPasswordView{

    @BindView(R.id.actionbar_left_img)
    ImageView actionbarLeftImg;
    @BindView(R.id.actionbar_title)
    TextView   actionbarTitle;
    @BindView(R.id.tv_account_title)
    TextView   tvAccountTitle;
    @BindView(R.id.btn_modify_new_phone)
    Button     btnModifyNewPhone;
    @BindView(R.id.edt_pwd)
    EditText   edtPwd;
    @BindView(R.id.edt_new_pwd)
    EditText   edtNewPwd;

    /**
     * Filled in initView from the intent extras "account", "authPasswd" and "captche". They are
     * sent unchanged to the presenter together with the new password.
     */
    private String account = null;
    private String authPasswd = null;
    private String captche = null;
    /**
     * Trimmed contents of the two password fields, read again on each press of the submit button.
     */
    private String pwd = null;
    private String newPwd = null;
    private Activity hostActivity = null;
    private ModifyPasswordPresenter presenter;

    @Override
    public void onPasswordModified(String account, String result) {
        showToast2(result);
        MyApplication.getEventTracker().onEvent("addAccount/changePassword","添加账号成功/修改密码成功");

        Bundle bundle = new Bundle();
        // Uses the account read from the extras, not the account argument of the callback.
        bundle.putString("account",this.account);
        bundle.putString("authPasswd",authPasswd);
        openActivityWithBundle(AccountSecurityActivity.class,bundle,true);
    }

    @Override
    protected void initView() {
        super.initView();

        account = getStringExtra2("account");
        authPasswd = getStringExtra2("authPasswd");
        captche = getStringExtra2("captche");
        // Without an account extra, the title keeps the text it has in the layout.
        if(account!=null){
            tvAccountTitle.setText(String.format(getString(R.string.modify_pwd_result_explain_string),account));
        }

        presenter = new ModifyPasswordPresenterImpl();
        presenter.attachView(this);
    }

    @Override
    public int getLayoutId() {
        return R.layout.modify_password_result_view;
    }

    @Override
    public void initData() {
        actionbarLeftImg.setVisibility(View.VISIBLE);
        actionbarTitle.setText(getString(R.string.modify_password));

        // With long-press and text selection off on both password fields, the selection menu and
        // its copy and paste actions cannot be opened there.
        edtPwd.setLongClickable(false);
        edtPwd.setTextIsSelectable(false);
        edtNewPwd.setLongClickable(false);
        edtNewPwd.setTextIsSelectable(false);

        hostActivity = this;

    }

    @OnClick({R.id.actionbar_left_img, R.id.btn_modify_new_phone})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.actionbar_left_img:
               onBackPressed();
                break;
            case R.id.btn_modify_new_phone:
                // Checks run in order and stop at the first failure, each showing one toast: first
                // field empty, second field empty, fields differ, length outside 8 to 32, then
                // UtilTools.validatePassword. Leading and trailing spaces are trimmed first. For
                // example, "abc123" typed twice fails the length check, while a 12 character match
                // goes on to validatePassword.
                pwd = edtPwd.getText().toString().trim();
                newPwd = edtNewPwd.getText().toString().trim();

                if (TextUtils.isEmpty(pwd)) {
                    Toast.makeText(hostActivity, hostActivity.getString(R.string.new_password), Toast.LENGTH_LONG)
                            .show();
                } else if (TextUtils.isEmpty(newPwd)) {
                    Toast.makeText(hostActivity, hostActivity.getString(R.string.re_new_password), Toast.LENGTH_LONG)
                            .show();
                } else if(!pwd.equals(newPwd)){
                    Toast.makeText(hostActivity, hostActivity.getString(R.string.password_not_equal), Toast.LENGTH_LONG)
                            .show();
                } else if (pwd.length() < 8 || newPwd.length() < 8 || pwd.length() > 32 || newPwd.length() >32) {
                    Toast.makeText(hostActivity, hostActivity.getString(R.string.ks_pwd_extend), Toast.LENGTH_LONG)
                            .show();
                } else if(UtilTools.validatePassword(hostActivity,pwd)) {
                    presenter.modifyPassword(account,captche,authPasswd,
                            pwd);
                }
                break;
        }
    }

    @Override
    public void onPasswordModifyFailed(String account, String error) {
        // The error text is shown as given and nothing is closed, so the user can edit the fields
        // and submit again.
        showToast2(error);
    }
}
